/*
 * Binds a chat text row. A content string goes onto one text view, and a showTime flag switches
 * the time view between VISIBLE and GONE. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the lock, notifies listeners and requests a rebind. executeBindings takes and
 * clears the bits and touches only the view whose input changed, and bit 0x4 from invalidateAll
 * covers both. The avatar view is found by resource id rather than a binding tag, so it is exposed
 * but not bound here.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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

public class ItemChatTextLeftBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_avatar, 3);
    }

    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    public final TextView tvContent;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView timeView;
    // bit 0: content, bit 1: showTime, bit 2: invalidate all
    private long mDirtyFlags = -1L;

    public ItemChatTextLeftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, the time view at 1, the content view at 2, and the avatar at
        // 3 from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The avatar gets no setTag(null) because it is found by id, not through a binding tag.
        this.ivAvatar = (RoundImageView) bindings[3];
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.timeView = (TextView) bindings[1];
        this.timeView.setTag(null);
        this.tvContent = (TextView) bindings[2];
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both the 0x5 and 0x6 masks, so the next pass updates both the visibility
            // and the content.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts ids 16 and 76 and returns false for others. Null for 76 throws
        // NullPointerException when it is unboxed into setShowTime's boolean, and a wrong type
        // throws ClassCastException.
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

    public void setShowTime(boolean ShowTime) {
        this.mShowTime = ShowTime;
        synchronized (this) {
            // Bit 0x2 makes the next pass reapply only the time view's visibility.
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
        synchronized (this) {
            // Taking and clearing under the lock means a setter called during this pass sets fresh
            // bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String content = mContent;
        int showTimeViewVISIBLEViewGONE = 0;
        boolean showTime = mShowTime;

        // 0x6 is the showTime bit plus invalidate-all. mShowTime starts false, so the first pass
        // sets the time view to GONE, which also removes its space from the layout.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (showTime) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            showTimeViewVISIBLEViewGONE = showTime ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.timeView.setVisibility(showTimeViewVISIBLEViewGONE);
        }
        // 0x5 is the content bit plus invalidate-all. For example, setShowTime(true) alone leaves
        // 0x2, and 0x2 & 0x5 is 0, so the content is not rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, content);
        }
    }
    private String mContent;
    /**
     * Defaults to false, so the time view stays hidden until setShowTime(true).
     */
    private boolean mShowTime;

    @NonNull
    public static ItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChatTextLeftBinding) DataBindingUtil.inflate(inflater, R.layout.item_chat_text_left, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_chat_text_left, null, false), bindingComponent);
    }

    @NonNull
    public static ItemChatTextLeftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatTextLeftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including one with a null tag, throws RuntimeException
        // instead of being bound.
        if (!"layout/item_chat_text_left_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatTextLeftBinding(bindingComponent, view);
    }
}
