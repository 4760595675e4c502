/*
 * Shows message summaries, each as a chat or notice row depending on its type, plus either an
 * empty hint or a trailing more row. The emptyChat flag and the progress value decide which of
 * those extra rows appear. getItemCount decides how many extra rows exist and getItemViewType
 * decides the type at each position, so the two must agree. Every row, whatever its type, reports
 * its adapter position to OnItemClickListener. The caller owns the list and maps that position
 * back to an item.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemEmptyHintBinding;
import elvofen.cartraveller.databinding.ItemMessageMainChatBinding;
import elvofen.cartraveller.databinding.ItemMessageMainNoticeBinding;
import elvofen.cartraveller.databinding.ItemMoreBinding;
import elvofen.cartraveller.entity.MessageMain;

import java.util.List;

public class MessageMainAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private LayoutInflater inflater;
    private List<MessageMain> items;
    /**
     * Set by the caller through setEmptyChat. When true the more row is never counted, and an
     * empty hint row is counted unless progress is 1.
     */
    private boolean emptyChat = false;
    private int progress;
    private OnItemClickListener onItemClickListener;

    private static final int TYPE_NOTICE = 1;
    private static final int TYPE_CHAT = 2;
    private static final int TYPE_EMPTY = 3;
    private static final int TYPE_MORE = 4;

    public MessageMainAdapter(Context context, List<MessageMain> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * The empty type is chosen only when emptyChat is set and position equals the TYPE_EMPTY
     * constant. Otherwise positions inside the list map by the item's getType, where 0 gives a
     * chat row and any other value a notice row. Every later position is the more row.
     */
    @Override
    public int getItemViewType(int position) {
        if (emptyChat && position == TYPE_EMPTY) {
            return TYPE_EMPTY;
        } else if (position < items.size()) {
            return items.get(position).getType() == 0 ? TYPE_CHAT : TYPE_NOTICE;
        } else {
            return TYPE_MORE;
        }

    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        switch (viewType) {
            case TYPE_CHAT:
                layoutId = R.layout.item_message_main_chat;
                break;
            case TYPE_NOTICE:
                layoutId = R.layout.item_message_main_notice;
                break;
            case TYPE_EMPTY:
                layoutId = R.layout.item_empty_hint;
                break;
            case TYPE_MORE:
                layoutId = R.layout.item_more;
                break;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_CHAT:
                ItemMessageMainChatBinding b1 = (ItemMessageMainChatBinding) holder.getBinding();
                b1.setMessage(items.get(position));
                // The avatar is loaded from the other party's local path, and the default avatar
                // image is used as the fallback.
                b1.ivAvatar.loadSmallImage(items.get(position).getOtherAvatarLocalPath(), R.mipmap.ic_default_avatar);
                break;
            case TYPE_NOTICE:
                ItemMessageMainNoticeBinding b2 = (ItemMessageMainNoticeBinding) holder.getBinding();
                b2.setMessage(items.get(position));
                break;
            case TYPE_EMPTY:
                ((ItemEmptyHintBinding) holder.getBinding()).setMessage("没有私信");
                break;
            case TYPE_MORE:
                ItemMoreBinding b3 = (ItemMoreBinding) holder.getBinding();
                b3.setProgress(progress);
                b3.getRoot().setOnClickListener(v -> {
                });
                break;
        }
        // This listener is set after the switch, so it replaces any listener set in a case above,
        // including the one on the more row. The position captured here is the one at bind time.
        holder.getBinding().getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Counts the items, plus one more row when emptyChat is false and progress is not -1, plus one
     * empty row when emptyChat is true and progress is not 1. Example: 4 items with emptyChat
     * false and progress 0 give 5; emptyChat true with progress 1 gives 4.
     */
    @Override
    public int getItemCount() {
        int a = items.size();
        int b = (!emptyChat && progress != -1) ? 1 : 0;
        int c = emptyChat ? (progress == 1 ? 0 : 1) : 0;
        return a + b + c;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * This setter and setEmptyChat both refresh the whole list, because either value can change
     * the number of extra rows.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        notifyDataSetChanged();
    }

    public boolean isEmptyChat() {
        return emptyChat;
    }

    public void setEmptyChat(boolean emptyChat) {
        this.emptyChat = emptyChat;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
