/*
 * Lists a user's DiaryCollect entries followed by one trailing item_more row that shows the
 * current progress value. The trailing row is present while progress is zero or more and absent
 * when progress is negative. Row taps and the delete control go to an optional listener.
 * delete(info) removes an entry from the shared list and refreshes the rows. setProgress also
 * refreshes every row.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDiaryCollectBinding;
import elvofen.cartraveller.databinding.ItemMoreBinding;
import elvofen.cartraveller.entity.DiaryCollect;

import java.util.List;

public class UserCollectListAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    /**
     * View types: data rows and the single trailing progress row.
     */
    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_MORE = 2;
    private LayoutInflater inflater;
    private List<DiaryCollect> items;
    /**
     * Defaults to 0, so the trailing row shows until a negative value is set.
     */
    private int progress;
    private OnItemClickListener onItemClickListener;

    public UserCollectListAdapter(Context context, List<DiaryCollect> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the data is the trailing row. For example, with 3 items, positions 0-2
        // are data rows and position 3 is the trailing row.
        return position < items.size() ? TYPE_DEFAULT : TYPE_MORE;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_DEFAULT ? R.layout.item_diary_collect : R.layout.item_more;
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_DEFAULT:
                DiaryCollect collect = items.get(position);
                ItemDiaryCollectBinding binding = (ItemDiaryCollectBinding) holder.getBinding();
                binding.setCollect(collect);
                // The listener is checked at bind time, so rows bound before
                // setOnItemClickListener get no click handlers until they are rebound.
                if (onItemClickListener != null) {
                    binding.getRoot().setOnClickListener(v -> onItemClickListener.onItemClick(collect));
                    binding.tvDelete.setOnClickListener(v -> onItemClickListener.onClickDelete(collect));
                }
                break;
            case TYPE_MORE:
                ItemMoreBinding mb = (ItemMoreBinding) holder.getBinding();
                // The trailing row only shows the progress number. Nothing here makes it
                // clickable.
                mb.setProgress(progress);
                break;
        }


    }

    @Override
    public int getItemCount() {
        int size = items.size();
        // Adds one row for the footer unless progress is negative. With 4 items, progress -1 gives
        // 4 rows and progress 0 gives 5.
        return size + (progress < 0 ? 0 : 1);
    }

    public void delete(DiaryCollect info) {
        // indexOf matches by equals. An entry that is not found leaves the list and views
        // unchanged.
        int pos = items.indexOf(info);
        if (pos >= 0) {
            items.remove(pos);
            notifyItemRemoved(pos);
            // Rebinds every row, including the trailing one, so the click lambdas refer to the
            // updated data.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // A full refresh is needed because the change can add or remove the trailing row as well
        // as update it.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(DiaryCollect info);

        void onClickDelete(DiaryCollect collect);
    }
}
