/*
 * Binds one nullable String onto a TextView inside a LinearLayout row. setName stores the value,
 * sets bit 0x1 under the instance lock, notifies listeners and requests a rebind. executeBindings
 * takes and clears the flags and writes the text when either bit of 0x3 is set. Because the
 * constructor calls invalidateAll, the first pass writes the text even if setName was never
 * called; in that case the text is null. bind and the inflate overloads require the layout's tag
 * on the root view.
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

public class ItemChargeStatisticGroupBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView nameView;
    // bit 0: name, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    public ItemChargeStatisticGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the LinearLayout root at 0 and the name text view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them; 0x2 alone is enough to trigger
            // the text write.
            mDirtyFlags = 0x2L;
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
        // Only id 48 is accepted. A non-String object throws ClassCastException, null is stored as
        // is, and other ids return false.
        boolean variableSet = true;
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
            // The name reaches the view only when executeBindings runs, not here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Nullable
    public String getName() {
        return mName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock means a setName made during this pass sets 0x1 again
        // and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;

        // For example, after setName("Fuel") the flags are 0x1; 0x1 & 0x3 is nonzero, so nameView
        // receives "Fuel".
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
        }
    }
    private String mName;

    @NonNull
    public static ItemChargeStatisticGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeStatisticGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChargeStatisticGroupBinding) DataBindingUtil.inflate(inflater, R.layout.item_charge_statistic_group,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemChargeStatisticGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeStatisticGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_charge_statistic_group, null, false), bindingComponent);
    }

    @NonNull
    public static ItemChargeStatisticGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeStatisticGroupBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Any other root tag, including null, throws RuntimeException before construction.
        if (!"layout/item_charge_statistic_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChargeStatisticGroupBinding(bindingComponent, view);
    }
}
