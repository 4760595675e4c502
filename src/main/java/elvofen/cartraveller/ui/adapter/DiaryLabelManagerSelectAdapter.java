/*
 * Shows the labels a user has linked to diaries, one row per UserDiaryLabelLink, with the label's
 * name and an icon looked up from the linked label id. Links are moved in and out of the list
 * through add and remove. A tap on a row's change icon passes that link to an optional listener,
 * which is read at tap time rather than at bind time.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDiaryLabelManagerSelectBinding;
import elvofen.cartraveller.entity.DiaryLabel;
import elvofen.cartraveller.entity.UserDiaryLabelLink;

import java.util.List;

public class DiaryLabelManagerSelectAdapter extends RecyclerView.Adapter<BindingViewHolder>{
    private LayoutInflater inflater;
    private List<UserDiaryLabelLink> items;
    private OnIconClickListener onIconClickListener;

    public DiaryLabelManagerSelectAdapter(Context context, List<UserDiaryLabelLink> items) {
        inflater = LayoutInflater.from(context);
        // Wraps the caller's list, so add and remove change that same list.
        this.items = items;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_diary_label_manager_select, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        UserDiaryLabelLink link = items.get(position);
        ItemDiaryLabelManagerSelectBinding binding = (ItemDiaryLabelManagerSelectBinding) holder.getBinding();
        binding.setName(link.getDiaryLabelName());
        binding.icMain.setBackgroundResource(DiaryLabel.getBgRes(link.getDiaryLabelId()));
        binding.icMain.setText(DiaryLabel.getIconRes(link.getDiaryLabelId()));
        binding.iconChange.setOnClickListener(v -> {
            if(onIconClickListener != null){
                onIconClickListener.onClick(link);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    public void remove(UserDiaryLabelLink link) {
        // Finds the link with equals; a link not in the list leaves everything unchanged, and only
        // the first match is removed.
        int index = items.indexOf(link);
        if(index >= 0){
            items.remove(index);
            notifyItemRemoved(index);
            // Also rebinds every remaining row, because the indexes after the removed one shift
            // down by one.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public void add(UserDiaryLabelLink link) {
        items.add(link);
        // Appends at the end, so the inserted index is the new count minus one.
        notifyItemInserted(getItemCount() - 1);
    }

    public interface OnIconClickListener{
        void onClick(UserDiaryLabelLink deleteLabel);
    }
}
