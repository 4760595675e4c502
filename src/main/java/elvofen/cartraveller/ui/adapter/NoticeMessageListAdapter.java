/*
 * Binds notice messages from the list held by BaseRecyclerViewAdapter. It keeps that list, the
 * visible rows and the NoticeMessage DAO in step when a message is deleted or marked read. Each
 * row forwards taps on itself, its delete control and its read control to Callback, and the caller
 * decides whether to call delete or setRead.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemMessageNoticeBinding;
import elvofen.cartraveller.entity.NoticeMessage;
import elvofen.cartraveller.util.DaoUtils;

import java.util.List;

public class NoticeMessageListAdapter extends BaseRecyclerViewAdapter {

    private Callback callback;

    public NoticeMessageListAdapter(Context context, List<NoticeMessage> items) {
        super(context, items, R.layout.item_message_notice);
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        NoticeMessage message = (NoticeMessage) items.get(position);
        ItemMessageNoticeBinding binding = (ItemMessageNoticeBinding) holder.getBinding();
        binding.setMessage(message);
        String path = message.getSendLocalAvatar();
        binding.ivAvatar.loadSmallImage(path, R.mipmap.ic_default_avatar);
        // Listeners are attached only when a callback is already set at bind time, so setCallback
        // has to come before rows are bound.
        if (callback != null) {
            binding.getRoot().setOnClickListener(v -> callback.onItemClick(message));
            binding.tvDelete.setOnClickListener(v -> callback.onClickDelete(message));
            binding.tvRead.setOnClickListener(v -> callback.onClickRead(message));
        }
    }

    /**
     * Does nothing when the message is not in the list, and then the database row is left as it is
     * too. After the removal every remaining row is rebound so the rows that shifted up are
     * refreshed.
     */
    public void delete(NoticeMessage msg) {
        int pos = items.indexOf(msg);
        if (pos >= 0) {
            items.remove(pos);
            notifyItemRemoved(pos);
            notifyItemRangeChanged(0, getItemCount());
            DaoUtils.daoSession.getNoticeMessageDao().delete(msg);
        }
    }

    /**
     * Looks up the message first, so only a listed message is marked, redrawn and saved.
     */
    public void setRead(NoticeMessage msg) {
        int pos = items.indexOf(msg);
        if (pos >= 0) {
            msg.setIsLooked(true);
            notifyItemChanged(pos);
            DaoUtils.daoSession.getNoticeMessageDao().update(msg);
        }
    }

    /**
     * Only unread messages are changed, redrawn and written back, so rows that are already read
     * cause no database update.
     */
    public void setAllRead() {
        int len = items.size();
        for (int i = 0; i < len; i++) {
            NoticeMessage msg = (NoticeMessage) items.get(i);
            if (!msg.getIsLooked()) {
                msg.setIsLooked(true);
                notifyItemChanged(i);
                DaoUtils.daoSession.getNoticeMessageDao().update(msg);
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onItemClick(NoticeMessage msg);
        void onClickDelete(NoticeMessage msg);
        void onClickRead(NoticeMessage msg);
    }

}
