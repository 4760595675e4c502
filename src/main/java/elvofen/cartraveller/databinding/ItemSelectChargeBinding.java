/*
 * Shows one charge in a multi-select list: the type icon and name, the date, the amount text and a
 * check mark. The charge and the checked state are set apart, through their setters or
 * setVariable. Each setter marks its own bit and requests a rebind. executeBindings takes the
 * flags under this object's lock, recomputes only the group whose bits are set and writes just
 * those views. The inflate and bind overloads create the binding and check the root tag before six
 * views are mapped.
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
 * One charge of the multi-select list: the type icon, the type name, the date and the amount, and a
 * check mark shown while checked. The icon background is set by the adapter. The dirty bits are 1
 * for charge, 2 for checked and 4 for everything.
 */
public class ItemSelectChargeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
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
    @NonNull
    private final TextView mboundView5;
    @Nullable
    private Charge mCharge;
    private boolean mChecked;
    private long mDirtyFlags = -1L;

    public ItemSelectChargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are six slots: the root at 0, the icon at 1, and texts at 2 to 5. Index 5 is the
        // check mark.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The icon is public so code holding the binding can reach it. The other views stay
        // private.
        this.icType = (IconFontView) bindings[1];
        this.icType.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The everything bit 0x4 lies in both masks, 0x5 and 0x6, so the first pass fills
            // every view.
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
        boolean variableSet = true;
        // Id 9 routes to setCharge and id 10 to setChecked. The checked value is unboxed, so null
        // throws NullPointerException. A value of the wrong class fails its cast, and other ids
        // return false.
        if (9 == variableId) {
            setCharge((Charge) variable);
        } else if (10 == variableId) {
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This stores the charge, then sets bit 1 under the lock, so the pass it triggers reads the
     * new value. The checked state is left alone.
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

    /**
     * Only bit 2 is set here. The following pass skips the charge texts and updates the check mark
     * alone.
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
        // The flags are copied and cleared atomically, so a setter that runs during the pass marks
        // a new bit and is not lost.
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
        boolean checked = mChecked;
        int checkedVisibility = 0;
        // Mask 0x5 is the charge bit plus the everything bit. For example, after setChecked alone
        // dirtyFlags is 0x2, and 0x2 & 0x5 = 0, so this block and the lookups are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null charge the type stays 0 and the time and amount stay null. The lookups
            // below still run with 0 and null.
            if (charge != null) {
                chargeType = charge.getType();
                chargeTime = charge.getTime();
                chargeAmountStr = charge.getAmountStr();
            }
            chargeTypeIcon = Charge.Type.getIconRes(chargeType);
            chargeTypeName = Charge.Type.getName(chargeType);
            chargeTimeStr = StringUtils.toDateStr(chargeTime);
        }
        // Mask 0x6 is the checked bit plus the everything bit. For example, after setCharge alone
        // 0x1 & 0x6 = 0, so the visibility is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            // An unchecked row uses INVISIBLE, not GONE, so the mark keeps its space and the row
            // layout does not shift when toggled.
            checkedVisibility = checked ? View.VISIBLE : View.INVISIBLE;
        }
        // The views are written under the same masks only after all values are computed, so each
        // group updates as a whole.
        if ((dirtyFlags & 0x5L) != 0) {
            this.icType.setText(chargeTypeIcon);
            TextViewBindingAdapter.setText(this.mboundView2, chargeTypeName);
            TextViewBindingAdapter.setText(this.mboundView3, chargeTimeStr);
            TextViewBindingAdapter.setText(this.mboundView4, chargeAmountStr);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView5.setVisibility(checkedVisibility);
        }
    }

    @NonNull
    public static ItemSelectChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSelectChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSelectChargeBinding>inflate(inflater, R.layout.item_select_charge, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSelectChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSelectChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached and then checked by bind before a binding is built.
        return bind(inflater.inflate(R.layout.item_select_charge, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSelectChargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSelectChargeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root marker throws RuntimeException.
        if (!"layout/item_select_charge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectChargeBinding(bindingComponent, view);
    }
}
