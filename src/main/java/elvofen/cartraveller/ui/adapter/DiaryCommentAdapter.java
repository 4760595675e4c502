/*
 * Lists diary comments followed by a load-more footer. Positions below items.size() are comments,
 * and one footer position exists while progress is not -1. Each comment row gets the selfDiary
 * flag fixed at construction, and its reply, delete, name and avatar taps go to a single optional
 * listener. addData, deleteData and setProgress change the list or the footer and send a
 * notification that matches the change.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDiaryCommentBinding;
import elvofen.cartraveller.databinding.ItemMoreBinding;
import elvofen.cartraveller.entity.DiaryComment;

import java.util.List;

public class DiaryCommentAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_MORE = 2;

    private List<DiaryComment> items;
    private LayoutInflater inflater;
    private int progress;
    private OnItemClickListener onItemClickListener;
    private boolean selfDiary;

    public DiaryCommentAdapter(Context context, List<DiaryComment> items, boolean selfDiary) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.selfDiary = selfDiary;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_DEFAULT : TYPE_MORE;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_DEFAULT
                ? R.layout.item_diary_comment
                : R.layout.item_more;
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_DEFAULT: {
                DiaryComment comment = items.get(position);
                ItemDiaryCommentBinding b = (ItemDiaryCommentBinding) holder.getBinding();
                b.setComment(comment);
                b.ivAvatar.loadSmallImage(comment.getAvatarLocalPath(), R.mipmap.ic_default_avatar);
                b.setSelfDiary(selfDiary);
                // Click handlers are attached only if a listener is already set at bind time; rows
                // bound earlier keep no handlers.
                if (onItemClickListener != null) {
                    b.tvReply.setOnClickListener(v -> onItemClickListener.onClickReply(comment));
                    b.tvDelete.setOnClickListener(v -> onItemClickListener.onClickDelete(comment));
                    b.ivAvatar.setOnClickListener(v -> onItemClickListener.onClickUser(comment.getUserId()));
                    b.tvName.setOnClickListener(v -> onItemClickListener.onClickUser(comment.getUserId()));
                    // Tapping the reply name reports the echo user id instead of the commenter's
                    // id.
                    b.tvReplyName.setOnClickListener(v -> onItemClickListener.onClickUser(comment.getEchoUserId()));
                }
                break;
            }
            case TYPE_MORE: {
                ItemMoreBinding binding = (ItemMoreBinding) holder.getBinding();
                binding.setProgress(progress);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + (progress == -1 ? 0 : 1);
    }

    public void addData(DiaryComment comment) {
        // An empty list gets a full refresh; otherwise the comment is inserted at the front and
        // only that insertion is announced.
        if (items.isEmpty()) {
            items.add(comment);
            notifyDataSetChanged();
        } else {
            items.add(0, comment);
            notifyItemInserted(0);
        }
    }

    public void deleteData(DiaryComment comment) {
        int pos = items.indexOf(comment);
        if (pos >= 0) {
            items.remove(pos);
            notifyItemRemoved(pos);
            // getItemCount already reflects the removal, so every remaining row, including any
            // footer, is rebound.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        int oldProgress = this.progress;
        this.progress = progress;
        // The footer sits at index items.size(), so showing it inserts there and hiding it removes
        // from there. For example, with 4 comments, going from -1 to 0 inserts position 4.
        if (oldProgress == -1 && progress != -1) {
            notifyItemInserted(items.size());
        } else if (oldProgress != -1 && progress == -1) {
            notifyItemRemoved(items.size());
        } else {
            // When the footer stays visible, the last position is rebound to show the new
            // progress.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickReply(DiaryComment comment);
        void onClickDelete(DiaryComment comment);
        void onClickUser(String userId);
    }
}
