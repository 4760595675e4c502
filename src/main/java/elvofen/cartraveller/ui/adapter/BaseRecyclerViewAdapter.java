/*
 * Base for data-bound list adapters that append one footer row for load-more state. Positions
 * below items.size() use the subclass layout and are bound by onBindData. The extra position
 * inflates item_more_simple and gets no binding here. progress drives the footer: -1 removes it
 * from the count, any other value keeps it, and setProgress refreshes the whole list.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;

import java.util.List;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    private int layoutRes;
    /**
     * Subclasses and callers share this list. Changes made from outside must be followed by a
     * notify call.
     */
    protected List<?> items;
    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_MORE = 2;
    protected LayoutInflater inflater;
    private int progress; // 加载更多的进度

    public BaseRecyclerViewAdapter(Context context, List<?> items, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 items and the footer shown, positions 0 to 4 are items and position
        // 5 is the footer.
        return position < items.size() ? TYPE_DEFAULT : TYPE_MORE;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int vl = viewType == TYPE_DEFAULT ? layoutRes : R.layout.item_more_simple;
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, vl, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_DEFAULT) {
            ViewDataBinding binding = holder.getBinding();
            // Listeners are read at click time, so setting them after binding still works. The
            // position is captured when the row is bound.
            binding.getRoot().setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            binding.getRoot().setOnLongClickListener(v ->
                    onItemLongClickListener != null &&
                    onItemLongClickListener.onItemLongClick(position));
            onBindData(holder, position);
        }
    }

    /**
     * itemCount = items.size() + 加载更多项 (progress 为 -1 时隐藏)
     */
    @Override
    public int getItemCount() {
        // progress starts at 0, so a new adapter counts the footer until it is set to -1.
        return items.size() + (progress == -1 ? 0 : 1);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyDataSetChanged();
    }

    public abstract void onBindData(BindingViewHolder holder, int position);

    public void delete(Object obj) {
        int index = items.indexOf(obj);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
            // Rebinds every row after a removal so the click lambdas capture shifted positions;
            // otherwise rows below the removed one would report stale indexes.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }
}
