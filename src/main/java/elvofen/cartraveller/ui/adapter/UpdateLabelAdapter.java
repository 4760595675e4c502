/*
 * Shows a list of UserLabelLink entries, one item_update_label row each, and reports row taps to
 * an optional listener as the row's position. The adapter holds the caller's list by reference, so
 * a caller that changes the list must also call the notify methods.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemUpdateLabelBinding;
import elvofen.cartraveller.entity.UserLabelLink;

import java.util.List;

public class UpdateLabelAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    private List<UserLabelLink> items;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public UpdateLabelAdapter(Context context, List<UserLabelLink> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater,R.layout.item_update_label, parent,false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemUpdateLabelBinding binding = (ItemUpdateLabelBinding) holder.getBinding();
        UserLabelLink link = items.get(position);
        binding.setUserLabelLink(link);

        //点击事件
        binding.getRoot().setOnClickListener(v -> {
            // The listener is checked when the click happens, so a listener set after binding
            // still receives taps on rows already shown.
            if(onItemClickListener != null){
                // This is the position captured when the row was bound, not a value looked up at
                // click time.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
