package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.MessageMain;

public class ItemMessageMainNoticeBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final elvofen.cartraveller.ui.view.IconFontView iconView;
    @NonNull
    private final android.view.View unreadDot;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView contentView;
    // variables
    @Nullable
    private MessageMain mMessage;

    public ItemMessageMainNoticeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (elvofen.cartraveller.ui.view.IconFontView) bindings[1];
        this.iconView.setTag(null);
        this.unreadDot = (android.view.View) bindings[2];
        this.unreadDot.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.contentView = (android.widget.TextView) bindings[4];
        this.contentView.setTag(null);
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
            setMessage((MessageMain) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable MessageMain Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Nullable
    public MessageMain getMessage() {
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
        boolean messageIsSystem = false;
        int messageUnReadCount = 0;
        int unreadDotVISIBLEInvisible = 0;
        elvofen.cartraveller.entity.MessageMain message = mMessage;
        boolean messageContentIsEmpty = false;
        java.lang.String messageTitle = null;
        android.graphics.drawable.Drawable unreadDotAndroidBgUnread = null;
        android.graphics.drawable.Drawable iconViewBackground = null;
        java.lang.String messageContent = null;
        int messageContentViewVISIBLEGone = 0;
        java.lang.String messageIsSystemIconViewIcFansIconViewIcVolumeIconViewIcBell = null;
        int messageType = 0;
        java.lang.String iconViewIcVolumeIconViewIcFans = null;
        android.graphics.drawable.Drawable iconViewBgGreenRoundIconViewBgRedRound = null;

        if ((dirtyFlags & 0x3L) != 0) {

                    if (message != null) {
                        // read message.title
                        messageTitle = message.getTitle();
                        // read message.unReadCount
                        messageUnReadCount = message.getUnReadCount();
                        // read message.content
                        messageContent = message.getContent();
                        // read message.type
                        messageType = message.getType();
                    }


                    // read (message.unReadCount) > 0
                    boolean messageUnReadCountGt0 = (messageUnReadCount) > (0);
                    // read TextUtils.isEmpty(message.content)
                    messageContentIsEmpty = android.text.TextUtils.isEmpty(messageContent);
                    // read message.type == 1
                    messageIsSystem = (messageType) == (1);
                if((dirtyFlags & 0x3L) != 0) {
                    if(messageUnReadCountGt0) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(messageContentIsEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(messageIsSystem) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read message.unReadCount > 0 ? @drawable/bg_oval_red : @drawable/transparent
                    unreadDotAndroidBgUnread = messageUnReadCountGt0 ? getDrawableFromResource(unreadDot, R.drawable.bg_oval_red) : getDrawableFromResource(unreadDot, R.drawable.transparent);
                    // read message.unReadCount > 0 ? View.VISIBLE : View.INVISIBLE
                    unreadDotVISIBLEInvisible = messageUnReadCountGt0 ? View.VISIBLE : View.INVISIBLE;
                    // read TextUtils.isEmpty(message.content) ? View.GONE : View.VISIBLE
                    messageContentViewVISIBLEGone = messageContentIsEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x500L) != 0) {

                    // read message.type == 2
                    boolean messageTypeEq2 = (messageType) == (2);
                if((dirtyFlags & 0x100L) != 0) {
                    if(messageTypeEq2) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x400L) != 0) {
                    if(messageTypeEq2) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x100L) != 0) {
                        // read message.type == 2 ? @string/ic_volume : @string/ic_fans
                        iconViewIcVolumeIconViewIcFans = messageTypeEq2 ? iconView.getResources().getString(R.string.ic_volume) : iconView.getResources().getString(R.string.ic_fans);
                }
                if((dirtyFlags & 0x400L) != 0) {
                    // read message.type == 2 ? @drawable/bg_green_round : @drawable/bg_red_round
                    iconViewBgGreenRoundIconViewBgRedRound = messageTypeEq2 ? getDrawableFromResource(iconView, R.drawable.bg_green_round) : getDrawableFromResource(iconView, R.drawable.bg_red_round);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                    // read message.type == 1 ? @string/ic_bell : (message.type == 2 ? @string/ic_volume : @string/ic_fans)
                    messageIsSystemIconViewIcFansIconViewIcVolumeIconViewIcBell = messageIsSystem ? iconView.getResources().getString(R.string.ic_bell) : iconViewIcVolumeIconViewIcFans;
                    // read message.type == 1 ? @drawable/bg_orange_round : (message.type == 2 ? @drawable/bg_green_round : @drawable/bg_red_round)
                    iconViewBackground = messageIsSystem ? getDrawableFromResource(iconView, R.drawable.bg_orange_round) : iconViewBgGreenRoundIconViewBgRedRound;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.iconView, iconViewBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.iconView, messageIsSystemIconViewIcFansIconViewIcVolumeIconViewIcBell);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.unreadDot, unreadDotAndroidBgUnread);
            this.unreadDot.setVisibility(unreadDotVISIBLEInvisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, messageTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, messageContent);
            this.contentView.setVisibility(messageContentViewVISIBLEGone);
        }
    }

    @NonNull
    public static ItemMessageMainNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageMainNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMessageMainNoticeBinding) DataBindingUtil.inflate(inflater, R.layout.item_message_main_notice, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMessageMainNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageMainNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_message_main_notice, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMessageMainNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageMainNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_message_main_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageMainNoticeBinding(bindingComponent, view);
    }

    // dirty flag: bit 0 = message changed, bit 1 = invalidate all, higher bits record the chosen branches
    private long mDirtyFlags = 0xffffffffffffffffL;
}
