/*
 * Lists chat messages, one row each, followed by a load-more footer whose presence and state come
 * from the progress field. Positions below items.size() are message rows, and one extra footer
 * position exists whenever progress is not -1. Taps and long presses on a row go to optional
 * listeners. delete and setRead change the shared list entry and write the change through the chat
 * message DAO.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemMessageChatBinding;
import elvofen.cartraveller.databinding.ItemMoreBinding;
import elvofen.cartraveller.entity.ChatMessage;
import elvofen.cartraveller.util.DaoUtils;

import java.util.List;

public class ChatMessageListAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_MORE = 2;

    private List<ChatMessage> items;
    private LayoutInflater inflater;
    private int progress;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ChatMessageListAdapter(Context context, List<ChatMessage> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the message list is the footer; getItemCount adds at
        // most one such position.
        return position < items.size() ? TYPE_DEFAULT : TYPE_MORE;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_DEFAULT
                ? R.layout.item_message_chat
                : R.layout.item_more;
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_DEFAULT: {
                ChatMessage message = items.get(position);
                ItemMessageChatBinding binding = (ItemMessageChatBinding) holder.getBinding();
                binding.setMsg(message);
                binding.ivAvatar.loadSmallImage(message.getAvatarLocalPath(),
                        R.mipmap.ic_default_avatar);
                // The listener field is checked at tap time, so a listener set after binding still
                // receives taps.
                binding.getRoot().setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(message);
                    }
                });
                binding.getRoot().setOnLongClickListener(v -> {
                    // Returns false when no long-click listener is set, so the press is not
                    // consumed.
                    return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(message);
                });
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
        // progress -1 hides the footer, and any other value, including the initial 0, shows it.
        // For example, 5 messages with progress 0 give 6 rows.
        return items.size() + (progress == -1 ? 0 : 1);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // A full refresh is used because a change to or from -1 adds or removes the footer row.
        notifyDataSetChanged();
    }

    public void delete(ChatMessage msg) {
        int pos = items.indexOf(msg);
        if (pos >= 0) {
            items.remove(pos);
            notifyItemRemoved(pos);
            // getItemCount already reflects the removal, so this range covers every remaining row,
            // including the footer.
            notifyItemRangeChanged(0, getItemCount());

            // The database row is deleted only when the message was in the list.
            DaoUtils.daoSession.getChatMessageDao().delete(msg);
        }
    }

    public void setRead(ChatMessage msg) {
        int pos = items.indexOf(msg);
        if (pos >= 0) {
            // The flag is set on the instance passed in and then persisted, but only when that
            // message is in the list.
            msg.setReaded(true);
            notifyItemChanged(pos);

            DaoUtils.daoSession.getChatMessageDao().update(msg);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ChatMessage msg);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ChatMessage msg);
    }
}
