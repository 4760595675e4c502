/*
 * Binds a second list-item layout to one nullable name string, shown in a text view, and gives
 * callers two icon views. All inflate and bind paths reach the constructor, which maps four views
 * into an array and schedules the first binding. setName stores the name, marks a bit in a
 * lock-guarded dirty mask and requests a rebind. executeBindings takes and clears that mask
 * atomically, then updates the text only when the name bit or the full-refresh bit is set.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.view.IconFontView;

public class ItemDiaryLabelManagerSelectBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Icon ids map to array slots 2 and 3; the root and the text view take slots 0 and 1 through
     * their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final IconFontView icMain;
    @NonNull
    public final IconFontView iconChange;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private String mName;
    /**
     * Bit 1 is a pending name change and bit 2 a full refresh; a value of zero means the views are
     * up to date.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_main, 2);
        sViewsWithIds.put(R.id.icon_change, 3);
    }

    @NonNull
    public static ItemDiaryLabelManagerSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryLabelManagerSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, and the result still passes through bind, which checks the tag.
        return bind(inflater.inflate(R.layout.item_diary_label_manager_select, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDiaryLabelManagerSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryLabelManagerSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDiaryLabelManagerSelectBinding) DataBindingUtil.inflate(inflater, R.layout.item_diary_label_manager_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDiaryLabelManagerSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryLabelManagerSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including an untagged one, throws a RuntimeException
        // that names the tag found.
        if ("layout/item_diary_label_manager_select_0".equals(view.getTag())) {
            return new ItemDiaryLabelManagerSelectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ItemDiaryLabelManagerSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root, slot 1 the name view, and slots 2 and 3 the icons looked up by id.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icMain = (IconFontView) bindings[2];
        this.iconChange = (IconFontView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tags used for mapping are cleared once each view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the mask to the full-refresh bit and schedules executeBindings, so the first pass
        // writes the name even if it is still null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough, because bit 2 by itself passes the mask 3 check.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 48 is the one accepted id; for other ids the method returns false and leaves state as it
        // is, and a non-String value throws ClassCastException.
        if (48 == variableId) {
            setName((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized (this) {
            // ORing preserves a full refresh already waiting: 2 | 1 gives 3.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Nullable
    public String getName() {
        return this.mName;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The read and the reset happen under one lock, so a change made after this point sets
            // its bit again and triggers another rebind.
            this.mDirtyFlags = 0;
        }
        String name = this.mName;
        // Mask 3 is the name bit (1) plus the refresh bit (2); after invalidateAll the mask is 2,
        // and 2 & 3 is nonzero, so the text is written.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, name);
        }
    }
}
