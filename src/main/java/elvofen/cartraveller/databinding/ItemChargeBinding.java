/*
 * Holds one Charge and writes its type icon, type name, formatted time and amount string into the
 * four text views of item_charge. A caller hands over the charge through setCharge or setVariable,
 * which sets a dirty bit and requests a rebind. The framework later runs executeBindings, which
 * reads and clears the dirty bits under the lock and, if any relevant bit was set, rewrites all
 * four views. The static inflate and bind methods build instances; bind checks the root's tag
 * before the constructor maps the views and marks everything dirty so the first pass fills them.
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
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.util.StringUtils;

import java.util.Date;

/**
 * Binds one Charge onto item_charge: the type icon, the type name, the date and the amount. The
 * icon background is set by the adapter. The dirty bits are 1 for charge and 2 for everything.
 */
public class ItemChargeBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings has nothing to merge in.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; every bound view is reached through its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final IconFontView icType;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private Charge mCharge;
    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemChargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 registers no observable fields, which is why onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0);
        // The array has 5 slots indexed by each view's binding tag; slot 0 is the root and slots 1
        // to 4 are the icon and the three text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.icType = (IconFontView) bindings[1];
        // Each view's binding tag is cleared once it has been picked up.
        this.icType.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // Schedules the first pass, so the views are filled even if no charge is ever set; they
        // then show the type-0 icon and name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (9 == variableId) {
            setCharge((Charge) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The charge is stored outside the lock and only the flag update is synchronized.
     * requestRebind schedules executeBindings instead of writing the views at once.
     */
    public void setCharge(@Nullable Charge Charge) {
        this.mCharge = Charge;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public Charge getCharge() {
        return mCharge;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means a setter called during this pass
        // sets a fresh bit and requests another rebind instead of being wiped out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Charge charge = mCharge;
        int chargeType = 0;
        Date chargeTime = null;
        String chargeAmountStr = null;
        int chargeTypeIcon = 0;
        String chargeTypeName = null;
        String chargeTimeStr = null;
        // 0x3 covers bit 1 (charge set) and bit 2 (invalidateAll). After setCharge alone the flags
        // are 0x1, and 0x1 & 0x3 is nonzero, so all four values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null charge leaves the type at 0 and time and amount at null; icon and name are
            // still looked up for type 0, and the null time is passed to StringUtils.toDateStr.
            if (charge != null) {
                chargeType = charge.getType();
                chargeTime = charge.getTime();
                chargeAmountStr = charge.getAmountStr();
            }
            chargeTypeIcon = Charge.Type.getIconRes(chargeType);
            chargeTypeName = Charge.Type.getName(chargeType);
            chargeTimeStr = StringUtils.toDateStr(chargeTime);
        }
        // Same mask as above, so views are written only when their values were just recomputed
        // rather than with the 0 and null defaults.
        if ((dirtyFlags & 0x3L) != 0) {
            // The icon arrives as an int from getIconRes and goes to the setText(int) overload,
            // not a String one.
            this.icType.setText(chargeTypeIcon);
            TextViewBindingAdapter.setText(this.mboundView2, chargeTypeName);
            TextViewBindingAdapter.setText(this.mboundView3, chargeTimeStr);
            TextViewBindingAdapter.setText(this.mboundView4, chargeAmountStr);
        }
    }

    @NonNull
    public static ItemChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemChargeBinding>inflate(inflater, R.layout.item_charge, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container supplies layout params, then goes through
        // bind and its tag check.
        return bind(inflater.inflate(R.layout.item_charge, null, false), bindingComponent);
    }

    @NonNull
    public static ItemChargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's root tag; any other view raises a RuntimeException
        // naming the tag it found.
        if (!"layout/item_charge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChargeBinding(bindingComponent, view);
    }
}
