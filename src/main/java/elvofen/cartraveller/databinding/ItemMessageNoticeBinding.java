package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.NoticeMessage;

public class ItemMessageNoticeBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_delete, 7);
    }
    // views
    @NonNull
    private final elvofen.cartraveller.ui.view.SwipeLayout swipeLayout;
    @NonNull
    public final elvofen.cartraveller.ui.view.RoundImageView ivAvatar;
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.widget.TextView timeView;
    @NonNull
    private final android.widget.TextView contentView;
    @NonNull
    public final android.widget.TextView tvDelete;
    @NonNull
    public final android.widget.TextView tvRead;
    @NonNull
    public final android.view.View vUnread;
    // variables
    @Nullable
    private NoticeMessage mMessage;

    public ItemMessageNoticeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivAvatar = (elvofen.cartraveller.ui.view.RoundImageView) bindings[2];
        this.ivAvatar.setTag(null);
        this.swipeLayout = (elvofen.cartraveller.ui.view.SwipeLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[3];
        this.nameView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[4];
        this.timeView.setTag(null);
        this.contentView = (android.widget.TextView) bindings[5];
        this.contentView.setTag(null);
        this.tvDelete = (android.widget.TextView) bindings[7];
        this.tvRead = (android.widget.TextView) bindings[1];
        this.tvRead.setTag(null);
        this.vUnread = (android.view.View) bindings[6];
        this.vUnread.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (45 == variableId) {
            setMessage((NoticeMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable NoticeMessage Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Nullable
    public NoticeMessage getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        elvofen.cartraveller.entity.NoticeMessage message = mMessage;
        java.lang.String messageContent = null;
        java.util.Date messageCreateTime = null;
        android.graphics.drawable.Drawable messageIsLookedVUnreadTransparentVUnreadBgOvalRed = null;
        int messageSendUserNameViewGoneViewVISIBLE = 0;
        java.lang.String stringGetTimeStrMessageCreateTime = null;
        int messageIsLookedViewGoneViewVISIBLE = 0;
        boolean messageSendUserNameIsEmpty = false;
        boolean messageIsLooked = false;
        java.lang.String messageSendUserName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                    if (message != null) {
                        // read message.content
                        messageContent = message.getContent();
                        // read message.sendUserName
                        messageSendUserName = message.getSendUserName();
                        // read message.createTime
                        messageCreateTime = message.getCreateTime();
                        // read message.isLooked
                        messageIsLooked = message.getIsLooked();
                    }


                    // read TextUtils.isEmpty(message.sendUserName)
                    messageSendUserNameIsEmpty = android.text.TextUtils.isEmpty(messageSendUserName);
                if((dirtyFlags & 0x3L) != 0) {
                    if(messageIsLooked) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x40L;
                    }
                }
                        // read StringUtils.getTimeStr(message.createTime)
                        stringGetTimeStrMessageCreateTime = elvofen.cartraveller.util.StringUtils.getTimeStr(messageCreateTime);
                    // read message.isLooked ? @drawable/transparent : @drawable/bg_oval_red
                    messageIsLookedVUnreadTransparentVUnreadBgOvalRed = messageIsLooked ? getDrawableFromResource(vUnread, R.drawable.transparent) : getDrawableFromResource(vUnread, R.drawable.bg_oval_red);
                    // read message.isLooked ? View.GONE : View.VISIBLE
                    messageIsLookedViewGoneViewVISIBLE = messageIsLooked ? View.GONE : View.VISIBLE;
                if((dirtyFlags & 0x3L) != 0) {
                    if(messageSendUserNameIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                        // read TextUtils.isEmpty(message.sendUserName) ? View.GONE : View.VISIBLE
                        messageSendUserNameViewGoneViewVISIBLE = messageSendUserNameIsEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivAvatar.setVisibility(messageSendUserNameViewGoneViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, messageSendUserName);
            this.nameView.setVisibility(messageSendUserNameViewGoneViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, stringGetTimeStrMessageCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, messageContent);
            this.tvRead.setVisibility(messageIsLookedViewGoneViewVISIBLE);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.vUnread, messageIsLookedVUnreadTransparentVUnreadBgOvalRed);
            this.vUnread.setVisibility(messageIsLookedViewGoneViewVISIBLE);
        }
    }

    @NonNull
    public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMessageNoticeBinding) DataBindingUtil.inflate(inflater, R.layout.item_message_notice, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_message_notice, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMessageNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_message_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageNoticeBinding(bindingComponent, view);
    }

    // dirty flag: bit 0 = message changed, bit 1 = invalidate all, higher bits record the chosen branches
    private long mDirtyFlags = 0xffffffffffffffffL;
}
