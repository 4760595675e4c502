/*
 * Binds one UserLabelLink to the root TextView of item_update_label, so the view's text, text
 * colour and background follow the link. setUserLabelLink stores the link, marks bit 1 dirty and
 * requests a rebind, and setVariable routes variable id 90 to it. executeBindings takes and clears
 * the dirty bits under the lock, reads the link and writes all three view properties whenever
 * either bit was set. The inflate overloads reach the constructor through DataBindingUtil or
 * through bind's tag check. The constructor's invalidateAll makes sure the first pass writes the
 * views.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.UserLabelLink;

/**
 * One label of the user's label grid. The root TextView shows the label name, and a selected
 * label gets the orange text and frame of item_diary_create_label. The dirty bits are 1 for
 * userLabelLink and 2 for everything.
 */
public class ItemUpdateLabelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView mboundView0;
    @Nullable
    private UserLabelLink mUserLabelLink;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public ItemUpdateLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings tests the mask 3, so bit 2 alone forces a full write even when no
            // link has been set.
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
        // Any other id returns false and leaves the link as it was; a value under id 90 that is
        // not a UserLabelLink fails the cast.
        if (90 == variableId) {
            setUserLabelLink((UserLabelLink) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserLabelLink(@Nullable UserLabelLink UserLabelLink) {
        // Only the dirty bits are written under the lock; the link field itself is assigned
        // outside it.
        this.mUserLabelLink = UserLabelLink;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told property 90 changed, then a rebind is scheduled so executeBindings
        // picks up bit 1.
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Nullable
    public UserLabelLink getUserLabelLink() {
        return mUserLabelLink;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass works from that single value.
        UserLabelLink userLabelLink = mUserLabelLink;
        String labelName = null;
        boolean selected = false;
        int textColor = 0;
        Drawable background = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null link leaves labelName null and selected false, so the view ends up with no
            // text, text_black colour and the transparent background.
            if (userLabelLink != null) {
                labelName = userLabelLink.getLabelName();
                selected = userLabelLink.getSelected();
            }
            // Example: selected true gives orange text on bg_orange_line_frame; selected false
            // gives text_black on transparent.
            textColor = selected ? getColorFromResource(mboundView0, R.color.orange) : getColorFromResource(mboundView0, R.color.text_black);
            background = selected ? getDrawableFromResource(mboundView0, R.drawable.bg_orange_line_frame) : getDrawableFromResource(mboundView0, R.drawable.transparent);
        }
        // This uses the same mask as above, so a pass with no dirty bits writes nothing to the
        // view.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, background);
            TextViewBindingAdapter.setText(this.mboundView0, labelName);
            this.mboundView0.setTextColor(textColor);
        }
    }

    @NonNull
    public static ItemUpdateLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUpdateLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemUpdateLabelBinding>inflate(inflater, R.layout.item_update_label, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemUpdateLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUpdateLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_update_label, null, false), bindingComponent);
    }

    @NonNull
    public static ItemUpdateLabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUpdateLabelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated item_update_label root carries this tag. A root already bound
        // once fails, because the constructor cleared its tag.
        if (!"layout/item_update_label_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUpdateLabelBinding(bindingComponent, view);
    }
}
