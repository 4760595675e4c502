/*
 * Lists the comments a user has written, then one trailing item_more row that displays the
 * progress value. The trailing row exists only while progress is not negative. Taps on a comment
 * row and on its delete control go to an optional listener. delete(comment) removes the entry from
 * the caller's list. setProgress redraws all rows.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemMoreBinding;
import elvofen.cartraveller.databinding.ItemUserCommentBinding;
import elvofen.cartraveller.entity.UserComment;

import java.util.List;

public class UserCommentListAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    /**
     * View type ids: one for comment rows and one for the trailing progress row.
     */
    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_MORE = 2;
    private LayoutInflater inflater;
    private List<UserComment> items;
    /**
     * Starts at 0, so an empty list still shows the trailing row until progress is set negative.
     */
    private int progress;
    private OnItemClickListener onItemClickListener;

    public UserCommentListAdapter(Context context, List<UserComment> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions from items.size() onward are the trailing row. With 2 comments, position 2 is
        // the trailing row.
        return position < items.size() ? TYPE_DEFAULT : TYPE_MORE;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_DEFAULT ? R.layout.item_user_comment : R.layout.item_more;
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_DEFAULT:
                UserComment comment = items.get(position);
                ItemUserCommentBinding binding = (ItemUserCommentBinding) holder.getBinding();
                binding.setComment(comment);
                // Handlers are attached only if a listener exists when the row is bound. Rows
                // bound earlier stay without handlers until they are rebound.
                if (onItemClickListener != null) {
                    binding.getRoot().setOnClickListener(v -> onItemClickListener.onItemClick(comment));
                    binding.tvDelete.setOnClickListener(v -> onItemClickListener.onClickDelete(comment));
                }
                break;
            case TYPE_MORE:
                ItemMoreBinding mb = (ItemMoreBinding) holder.getBinding();
                // Only the progress value is bound on the trailing row.
                mb.setProgress(progress);
                break;
        }


    }

    @Override
    public int getItemCount() {
        int size = items.size();
        // With 0 comments and progress 0 this returns 1, so only the trailing row is shown. A
        // negative progress returns just the comment count.
        return size + (progress < 0 ? 0 : 1);
    }

    public void delete(UserComment comment) {
        // Lookup uses equals. A comment that is not in the list is ignored.
        int pos = items.indexOf(comment);
        if (pos >= 0) {
            items.remove(pos);
            notifyItemRemoved(pos);
            // All rows are rebound so each click lambda again refers to the item now at its
            // position.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Redraws everything because a sign change in progress adds or removes the trailing row.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(UserComment comment);

        void onClickDelete(UserComment comment);
    }
}
