/*
 * Lets the user toggle diary labels and keeps the checked ones in checkList, which starts with the
 * first label checked. Each tap adds or removes the tapped label and rebinds only that row.
 * getCheckList exposes the live list so the caller can read the choice.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDiaryCreateLabelBinding;
import elvofen.cartraveller.entity.DiaryLabel;

import java.util.ArrayList;
import java.util.List;

public class DiaryCreateLabelAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private List<DiaryLabel> items;
    private List<DiaryLabel> checkList;
    private LayoutInflater inflater;

    public DiaryCreateLabelAdapter(Context context, List<DiaryLabel> labels) {
        inflater = LayoutInflater.from(context);
        items = labels;
        // With null or empty labels no label starts checked.
        checkList = new ArrayList<>();
        if (labels != null && !labels.isEmpty()) {
            checkList.add(labels.get(0));
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_diary_create_label, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        DiaryLabel label = items.get(position);
        ItemDiaryCreateLabelBinding binding = (ItemDiaryCreateLabelBinding) holder.getBinding();
        binding.setName(label.getName());
        // contains and remove rely on DiaryLabel's equals.
        binding.setChecked(checkList.contains(label));
        binding.getRoot().setOnClickListener(v -> {
            // at least one label always stays checked
            if (checkList.contains(label)) {
                // For example, with two labels checked, tapping one unchecks it, and tapping the
                // remaining one then leaves it checked.
                if (checkList.size() > 1) {
                    checkList.remove(label);
                }
            } else {
                checkList.add(label);
            }
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<DiaryLabel> getCheckList() {
        // Returns the internal list itself, so changes made by the caller change which rows show
        // as checked on the next bind.
        return checkList;
    }
}
