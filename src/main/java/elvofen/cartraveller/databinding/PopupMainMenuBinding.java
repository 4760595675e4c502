/*
 * Gives typed access to the popup_main_menu layout: the root LinearLayout and its two entries,
 * with no variables to bind. A static id map puts ll_diary_create in slot 1 and ll_charge_record
 * in slot 2. The constructor casts the slots that mapBindings returns into the public fields.
 * Inflating or binding goes through bind's layout tag check before the constructor runs. The
 * dirty-flag methods only track a pending rebind, which executeBindings clears without changing
 * any view.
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

import elvofen.cartraveller.R;

/**
 * The menu that the plus button of the main bottom menu pops up: write a diary and record a
 * charge. MainBottomMenuFragment wires the two entries and the root, which dismisses the window.
 * There are no variables.
 */
public class PopupMainMenuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llChargeRecord;
    @NonNull
    public final LinearLayout llDiaryCreate;
    /**
     * Private; callers reach the root through getRoot rather than this field.
     */
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // The constructor reads slot 2 before slot 1; that order does not matter, but each slot
        // number here must match its cast there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_diary_create, 1);
        sViewsWithIds.put(R.id.ll_charge_record, 2);
    }

    public PopupMainMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0 plus the two entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llChargeRecord = (LinearLayout) bindings[2];
        this.llDiaryCreate = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests the first pass, which changes no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // There are no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PopupMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PopupMainMenuBinding>inflate(inflater, R.layout.popup_main_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopupMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The popup is inflated with no parent and attachToRoot false, so the root is built
        // without a parent's layout params.
        return bind(inflater.inflate(R.layout.popup_main_menu, null, false), bindingComponent);
    }

    @NonNull
    public static PopupMainMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupMainMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated popup_main_menu root carries this tag. A root already bound once
        // fails, because the constructor cleared its tag.
        if (!"layout/popup_main_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupMainMenuBinding(bindingComponent, view);
    }
}
