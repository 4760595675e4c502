/*
 * Shows a single-choice list in which each row's text joins the values stored under keys 1 and 2
 * of a SparseArray. currentPosition holds the one checked row and starts at 0. Tapping a different
 * row moves the check, rebinds every row so the old check clears, and reports the new position to
 * an optional listener.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDetectNamesBinding;

import java.util.List;

public class DetectNameAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private List<SparseArray<String>> items;
    private LayoutInflater inflater;
    private int currentPosition;
    private OnItemClickListener onItemClickListener;

    public DetectNameAdapter(Context context, List<SparseArray<String>> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_detect_names, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        SparseArray<String> sa = items.get(position);
        ItemDetectNamesBinding binding = (ItemDetectNamesBinding) holder.getBinding();
        // SparseArray.get returns null for a missing key, which String.format prints as "null".
        binding.setItem(String.format("%s %s", sa.get(1), sa.get(2)));
        binding.setChecked(currentPosition == position);
        binding.getRoot().setOnClickListener(v -> {
            // Tapping the row that is already checked changes nothing and does not notify the
            // listener.
            if (currentPosition != position) {
                currentPosition = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * No notify call is made, so the check mark moves only when rows are next bound.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
