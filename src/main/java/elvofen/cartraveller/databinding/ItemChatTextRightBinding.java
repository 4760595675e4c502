/*
 * Holds a message string and a show-time flag and applies them to item_chat_text_right: the string
 * goes into tvContent and the flag shows or removes the view in slot 1. Each setter sets its own
 * dirty bit and schedules a rebind. executeBindings then uses masks so that only views depending
 * on a changed value are rewritten. The avatar is found by id and exposed through the public
 * ivAvatar field without any data bound to it.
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
import elvofen.cartraveller.ui.view.RoundImageView;

/**
 * Binds the message content and a show-time flag onto item_chat_text_right, the mirror of
 * item_chat_text_left for the user's own messages. The dirty bits are 1 for content, 2 for
 * showTime and 4 for everything.
 */
public class ItemChatTextRightBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below with the one view found by id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    public final TextView tvContent;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private String mContent;
    private boolean mShowTime;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts iv_avatar in slot 3 of the bindings array.
        sViewsWithIds.put(R.id.iv_avatar, 3);
    }

    public ItemChatTextRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: root 0, the tagged text views 1 and 2, and the avatar 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The avatar's tag is left alone because it was found by id, not by a binding tag.
        this.ivAvatar = (RoundImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvContent = (TextView) bindings[2];
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the everything bit; both masks used in executeBindings (0x6 and 0x5) include
            // it, so the first pass sets both visibility and text.
            mDirtyFlags = 0x4L;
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
        // Id 16 goes to setContent and 76 to setShowTime; others return false. A null passed for
        // 76 throws NullPointerException when unboxed, and a wrong type throws ClassCastException.
        boolean variableSet = true;
        if (16 == variableId) {
            setContent((String) variable);
        } else if (76 == variableId) {
            setShowTime((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 so the next pass rewrites the text and leaves visibility alone.
     */
    public void setContent(@Nullable String Content) {
        this.mContent = Content;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public String getContent() {
        return mContent;
    }

    /**
     * Sets bit 0x2 so the next pass recomputes visibility and leaves the text alone.
     */
    public void setShowTime(boolean ShowTime) {
        this.mShowTime = ShowTime;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    public boolean getShowTime() {
        return mShowTime;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copied and cleared together under the lock, so setters called during the pass set fresh
        // bits instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String content = mContent;
        boolean showTime = mShowTime;
        int showTimeVisibility = 0;
        // 0x6 is the show-time bit or the everything bit. After setShowTime(true) alone the flags
        // are 0x2, and 0x2 & 0x6 is nonzero, so the view becomes VISIBLE; 0x2 & 0x5 is 0, so the
        // text is not rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            // GONE rather than INVISIBLE, so a hidden time takes no space in the row.
            showTimeVisibility = showTime ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setVisibility(showTimeVisibility);
        }
        // 0x5 is the content bit or the everything bit; a null content is passed to the adapter as
        // is.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvContent, content);
        }
    }

    @NonNull
    public static ItemChatTextRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatTextRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemChatTextRightBinding>inflate(inflater, R.layout.item_chat_text_right, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemChatTextRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatTextRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_chat_text_right, null, false), bindingComponent);
    }

    @NonNull
    public static ItemChatTextRightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatTextRightBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_chat_text_right_0".equals(view.getTag())) {
            // A view without this layout's root tag raises a RuntimeException naming the tag it
            // found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatTextRightBinding(bindingComponent, view);
    }
}
