/*
 * Binds a string and a checked flag onto the single TextView that forms item_detect_names. The
 * string becomes the text, while the flag chooses between two text colors and two background
 * drawables loaded from resources. Each setter marks its own dirty bit and schedules a rebind.
 * executeBindings masks the bits so that a text change does not reload the resources and a check
 * change does not reset the text.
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

/**
 * One name of the detect result list. The root TextView shows item, and checked switches its text
 * color and frame as item_diary_create_label does. The dirty bits are 1 for item, 2 for checked
 * and 4 for everything.
 */
public class ItemDetectNamesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView mboundView0;
    @Nullable
    private String mItem;
    private boolean mChecked;
    private long mDirtyFlags = -1L;

    public ItemDetectNamesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A single slot, because the root itself is the bound TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the everything bit 0x4 and schedules the first pass, which applies text, color and
        // background together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Id 40 goes to setItem and 10 to setChecked; others return false. A null for 10 throws
        // NullPointerException when unboxed to boolean.
        boolean variableSet = true;
        if (40 == variableId) {
            setItem((String) variable);
        } else if (10 == variableId) {
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1, which only the text mask 0x5 picks up.
     */
    public void setItem(@Nullable String Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public String getItem() {
        return mItem;
    }

    /**
     * Sets bit 0x2, which only the style mask 0x6 picks up.
     */
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public boolean getChecked() {
        return mChecked;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copied and cleared under the lock, so a setter called during the pass sets a fresh bit
        // and requests another rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String item = mItem;
        boolean checked = mChecked;
        int textColor = 0;
        Drawable background = null;
        // 0x6 is the checked bit or the everything bit. After setChecked(true) alone the flags are
        // 0x2, so the text turns orange on the orange line frame, while 0x2 & 0x5 is 0 and the
        // text is kept.
        if ((dirtyFlags & 0x6L) != 0) {
            // Color and drawable are read from resources on each matching pass; unchecked gives
            // text_black on the transparent drawable.
            textColor = checked ? getColorFromResource(mboundView0, R.color.orange) : getColorFromResource(mboundView0, R.color.text_black);
            background = checked ? getDrawableFromResource(mboundView0, R.drawable.bg_orange_line_frame) : getDrawableFromResource(mboundView0, R.drawable.transparent);
        }
        // 0x5 is the item bit or the everything bit, so setItem alone (0x1) rewrites the text but
        // not the style.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, item);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Background and text color are written together because both follow the same flag.
            ViewBindingAdapter.setBackground(this.mboundView0, background);
            this.mboundView0.setTextColor(textColor);
        }
    }

    @NonNull
    public static ItemDetectNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDetectNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemDetectNamesBinding>inflate(inflater, R.layout.item_detect_names, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDetectNamesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDetectNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_detect_names, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDetectNamesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDetectNamesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag raises a RuntimeException naming the tag it found.
        if (!"layout/item_detect_names_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDetectNamesBinding(bindingComponent, view);
    }
}
