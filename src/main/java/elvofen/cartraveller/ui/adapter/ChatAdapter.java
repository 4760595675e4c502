/*
 * Shows a chat conversation in a RecyclerView, with messages sent by the logged-in user in one
 * layout and everyone else's in another. The view type comes from comparing each message's sender
 * id with the user id read at construction. It chooses both the layout inflated in
 * onCreateViewHolder and the binding class cast in onBindViewHolder, so the two must stay in step.
 * Binding sets the content and a show-time flag taken from the next message, and sends avatar
 * clicks and content long presses to an optional Callback. The caller's list is kept by reference
 * and changed in place by the add, delete and error methods, each followed by its matching notify
 * call.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.applib.LoginUserInfo;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemChatTextLeftBinding;
import elvofen.cartraveller.databinding.ItemChatTextRightBinding;
import elvofen.cartraveller.entity.ChatMessage;
import elvofen.cartraveller.util.DaoUtils;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    
    private static final int TYPE_TEXT_LEFT = 1;
    private static final int TYPE_TEXT_RIGHT = 2;
    
    private List<ChatMessage> items;
    private LayoutInflater inflater;
    private Callback callback;
    /**
     * Read once in the constructor, so view types keep following this id even if the logged-in
     * user changes later.
     */
    private String userId;
    
    public ChatAdapter(Context context, List<ChatMessage> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        userId = LoginUserInfo.getCurrent().getUserId();
    }
    
    @Override
    public int getItemViewType(int position) {
        // A message whose sender id is null gets TYPE_TEXT_LEFT, because equals(null) returns
        // false.
        return userId.equals(items.get(position).getSendUserId()) ? TYPE_TEXT_RIGHT : TYPE_TEXT_LEFT;
    }
    
    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_TEXT_LEFT ? R.layout.item_chat_text_left : R.layout.item_chat_text_right;
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new BindingViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ChatMessage item = items.get(position);
        
        ViewDataBinding binding = holder.getBinding();
        // 16: binding variable id of the message content
        binding.setVariable(16, item.getContent());
    
        // 76: binding variable id of the show-time flag
        if (position == getItemCount() - 1) {
            // The final position has no following message to compare with, so its time is always
            // shown.
            binding.setVariable(76, true);
        } else {
            // addData inserts at index 0, so position + 1 holds a message that was added earlier
            // than this one.
            ChatMessage lastItem = items.get(position + 1);
            // A missing send time counts as 0 ms. A timed message next to one without a time
            // therefore differs by far more than five minutes and shows its time.
            long lastTime = lastItem.getSendTime() == null ? 0 : lastItem.getSendTime().getTime();
            long itemTime = item.getSendTime() == null ? 0 : item.getSendTime().getTime();
            // Math.abs makes the order of the pair irrelevant. For example, 299,000 ms apart stays
            // under 300,000 and hides the time, while 360,000 ms apart shows it.
            boolean showTime = Math.abs(lastTime - itemTime) > 5 * 60 * 1000; // 5分钟显示一次时间
            binding.setVariable(76, showTime);
        }
        
        // Listeners are set again on every bind because holders are reused for other messages; the
        // cast is valid only for the layout that onCreateViewHolder chose for this type.
        switch (getItemViewType(position)) {
            case TYPE_TEXT_LEFT:
                ItemChatTextLeftBinding leftBinding = (ItemChatTextLeftBinding) holder.getBinding();
                leftBinding.ivAvatar.loadSmallImage(item.getAvatarLocalPath(), R.mipmap.ic_default_avatar);
                leftBinding.ivAvatar.setOnClickListener(v -> onClickAvatar(item.getSendUserId()));
                leftBinding.tvContent.setOnLongClickListener(v -> onLongClickContent(item));
                break;
            case TYPE_TEXT_RIGHT:
                ItemChatTextRightBinding rightBinding = (ItemChatTextRightBinding) holder.getBinding();
                rightBinding.ivAvatar.loadSmallImage(item.getAvatarLocalPath(), R.mipmap.ic_default_avatar);
                rightBinding.ivAvatar.setOnClickListener(v -> onClickAvatar(item.getSendUserId()));
                rightBinding.tvContent.setOnLongClickListener(v -> onLongClickContent(item));
                break;
            default:
                break;
        }
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    private void onClickAvatar(String userId) {
        if (callback != null) {
            callback.onClickAvatar(userId);
        }
    }
    
    /**
     * Returns true only when a callback took the long press; false leaves the press to the view's
     * default handling.
     */
    private boolean onLongClickContent(ChatMessage msg) {
        if (callback != null) {
            callback.onLongClickContent(msg);
            return true;
        }
        return false;
    }
    
    /**
     * A null message is ignored; otherwise it goes to the front of the list.
     */
    public void addData(ChatMessage message) {
        if (message != null) {
            items.add(0, message);
            notifyItemInserted(0);
        }
    }
    
    public void addDataList(List<ChatMessage> list) {
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            // After addAll the new messages fill the last list.size() slots. For example, 10
            // existing plus 3 new notifies a range starting at 10 with length 3.
            notifyItemRangeInserted(getItemCount() - list.size(), list.size());
        }
    }
    
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    
    /**
     * indexOf matches by equals. If the message is not in the list, its progress is left unchanged
     * and nothing is rebound.
     */
    public void setSendError(ChatMessage message) {
        int pos = items.indexOf(message);
        if (pos >= 0) {
            message.setProgress(-1);
            notifyItemChanged(pos);
        }
    }
    
    public void delete(ChatMessage msg) {
        int pos = items.indexOf(msg);
        if (pos >= 0) {
            items.remove(pos);
            notifyItemRemoved(pos);
            // Every remaining row is rebound because each row's show-time flag depends on its
            // neighbour, which changes after a removal.
            notifyItemRangeChanged(0, getItemCount());
            
            // The stored message is deleted only when it was found in the adapter's list; a
            // message missing from the list stays in the database.
            DaoUtils.daoSession.getChatMessageDao().delete(msg);
        }
    }
    
    /**
     * Optional receiver of avatar taps, which pass the sender id, and content long presses, which
     * pass the whole message.
     */
    public interface Callback {
        void onClickAvatar(String userId);
        void onLongClickContent(ChatMessage msg);
    }
}
