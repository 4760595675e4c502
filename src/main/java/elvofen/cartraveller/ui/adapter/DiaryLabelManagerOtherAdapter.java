/*
 * Shows diary labels as rows with a name and an icon whose background and glyph are looked up from
 * the label id. Callers move labels in and out of the list through add and remove. A tap on a
 * row's change icon hands that label to an optional listener, which is read at tap time.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDiaryLabelManagerOtherBinding;
import elvofen.cartraveller.entity.DiaryLabel;

import java.util.List;

public class DiaryLabelManagerOtherAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    private LayoutInflater inflater;
    private List<DiaryLabel> items;
    private OnIconClickListener onIconClickListener;

    public DiaryLabelManagerOtherAdapter(Context context, List<DiaryLabel> items) {
        inflater = LayoutInflater.from(context);
        // Wraps the caller's list, so add and remove change that same list.
        this.items = items;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_diary_label_manager_other, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        DiaryLabel label = items.get(position);
        ItemDiaryLabelManagerOtherBinding binding = (ItemDiaryLabelManagerOtherBinding) holder.getBinding();
        binding.setName(label.getName());
        binding.icMain.setBackgroundResource(DiaryLabel.getBgRes(label.getId()));
        binding.icMain.setText(DiaryLabel.getIconRes(label.getId()));
        binding.iconChange.setOnClickListener(v -> {
            if(onIconClickListener != null){
                onIconClickListener.onClick(label);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void remove(DiaryLabel label) {
        // Finds the label with equals; a label not in the list leaves everything unchanged, and
        // only the first match is removed.
        int index = items.indexOf(label);
        if(index >= 0){
            items.remove(index);
            notifyItemRemoved(index);
            // Also rebinds every remaining row, because the indexes after the removed one shift
            // down by one.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public void add(DiaryLabel label) {
        items.add(label);
        // Appends at the end, so the inserted index is the new count minus one.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    public interface OnIconClickListener{
        void onClick(DiaryLabel deleteLabel);
    }
}
