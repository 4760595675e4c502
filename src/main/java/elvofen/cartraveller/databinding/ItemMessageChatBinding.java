/*
 * Binds a ChatMessage onto one row of the private-message list, filling the sender name, a
 * formatted send time and the content, and showing an unread dot while the message is unread.
 * setMsg stores the message and marks bit 0x1, and executeBindings reads the message's fields only
 * when 0x1 or the full bit 0x2 is set, then writes all four views together. ivAvatar is exposed
 * but never written here, so whoever creates the row has to fill it. The message is read only
 * during a rebind, so changing its fields later has no effect until setMsg or invalidateAll runs
 * again.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.ChatMessage;
import elvofen.cartraveller.ui.view.RoundImageView;
import elvofen.cartraveller.util.StringUtils;

import java.util.Date;

/**
 * One private message of the message list: sender name, time, content and an unread dot that
 * shows until the message is read. The avatar is loaded by the adapter. The dirty bits are 1 for
 * msg and 2 for everything.
 */
public class ItemMessageChatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final View mboundView4;
    @Nullable
    private ChatMessage mMsg;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The avatar has no binding expression, so it is found by id and placed in slot 5, after
        // the root and four bound views.
        sViewsWithIds.put(R.id.iv_avatar, 5);
    }

    public ItemMessageChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 to 4 are the root and the views with expressions (name, time, content,
        // unread dot), and 5 is the avatar.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The avatar is found by id and not by a binding tag, so its tag is left as it is.
        this.ivAvatar = (RoundImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full bit 0x2; the mask 0x3 in executeBindings covers it together with the
            // msg bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this id is accepted; others return false. A value that is not a ChatMessage makes
        // the cast throw.
        if (47 == variableId) {
            setMsg((ChatMessage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMsg(@Nullable ChatMessage Msg) {
        this.mMsg = Msg;
        synchronized (this) {
            // Marks the message views for the next pass; requestRebind below schedules that pass
            // instead of running it now.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Nullable
    public ChatMessage getMsg() {
        return mMsg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setMsg arriving during the pass sets a fresh bit
        // and gets a pass of its own.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatMessage msg = mMsg;
        String msgSendUserName = null;
        Date msgSendTime = null;
        String msgContent = null;
        boolean msgReaded = false;
        String msgTimeStr = null;
        int unreadVisibility = 0;
        // For a null msg, the name and content are set to null, the time string is whatever
        // getTimeStr returns for null, and msgReaded stays false, so the unread dot shows.
        if ((dirtyFlags & 0x3L) != 0) {
            if (msg != null) {
                msgSendUserName = msg.getSendUserName();
                msgSendTime = msg.getSendTime();
                msgContent = msg.getContent();
                msgReaded = msg.getReaded();
            }
            msgTimeStr = StringUtils.getTimeStr(msgSendTime);
            // A read message hides the dot with GONE, so it frees its space; an unread one shows
            // it.
            unreadVisibility = msgReaded ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, msgSendUserName);
            TextViewBindingAdapter.setText(this.mboundView2, msgTimeStr);
            TextViewBindingAdapter.setText(this.mboundView3, msgContent);
            // The visibility is written on every pass, together with the texts, so a recycled row
            // never keeps the dot state of its previous message.
            this.mboundView4.setVisibility(unreadVisibility);
        }
    }

    @NonNull
    public static ItemMessageChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMessageChatBinding>inflate(inflater, R.layout.item_message_chat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMessageChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.item_message_chat, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMessageChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root from item_message_chat that has not been bound yet still carries this tag;
        // any other view gets a RuntimeException naming its tag.
        if (!"layout/item_message_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageChatBinding(bindingComponent, view);
    }
}
