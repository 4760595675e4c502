/*
 * Binds one Charge onto a five-view row. The row shows an icon and a type name taken from the
 * charge type, a short date string from its time, and its amount formatted to two decimals.
 * setCharge stores the value, sets bit 0x1 under the lock, notifies and requests a rebind.
 * executeBindings takes and clears the flags and, when either bit is set, recomputes and writes
 * all four views together. A null Charge is bound as amount 0.0, type 0 and a null time rather
 * than being skipped.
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
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.util.StringUtils;

public class ItemChargeStatisticChildBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Public, so code outside the binding can reach the icon view directly; its binding tag is
     * still cleared like the others'.
     */
    @NonNull
    public final IconFontView icType;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView typeNameView;
    @NonNull
    private final TextView timeView;
    @NonNull
    private final TextView amountView;
    // bit 0: charge, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    public ItemChargeStatisticChildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, the icon at 1, then the type name, time and amount at 2–4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.icType = (IconFontView) bindings[1];
        this.icType.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.typeNameView = (TextView) bindings[2];
        this.typeNameView.setTag(null);
        this.timeView = (TextView) bindings[3];
        this.timeView.setTag(null);
        this.amountView = (TextView) bindings[4];
        this.amountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask, so the next pass writes all four views.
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
        // Only id 9 is accepted and every other id returns false. A non-Charge object throws
        // ClassCastException, while null is passed through.
        boolean variableSet = true;
        if (9 == variableId) {
            setCharge((Charge) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * There is one flag for the whole charge, so the next pass rewrites every view from the new
     * value, or from the defaults if it is null.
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
        long dirtyFlags = 0;
        // Taking and clearing under the lock means a setCharge made during this pass sets the bit
        // again and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when charge is null: an amount of 0.0 formats as "0.00" and type 0 goes to
        // the Charge.Type lookups.
        java.lang.String chargeAmountToString = null;
        int chargeTypeIcon = 0;
        java.util.Date chargeTime = null;
        double chargeAmount = 0.0;
        int chargeType = 0;
        java.lang.String chargeTypeName = null;
        java.lang.String chargeTimeToShortDateStr = null;
        Charge charge = mCharge;

        if ((dirtyFlags & 0x3L) != 0) {
            if (charge != null) {
                chargeAmount = charge.getAmount();
                chargeType = charge.getType();
                chargeTime = charge.getTime();
            }

            // Rounds to two decimals with the default locale's separator; for example, 12.5
            // becomes "12.50".
            chargeAmountToString = String.format("%.2f", chargeAmount);
            // The icon and the name come from the same type code, so they change together.
            chargeTypeIcon = Charge.Type.getIconRes(chargeType);
            chargeTypeName = Charge.Type.getName(chargeType);
            // chargeTime is still null here when charge is null, and it is passed on unchanged.
            chargeTimeToShortDateStr = StringUtils.toShortDateStr(chargeTime);
        }

        // This uses the same mask as the computation above, so views are written only after their
        // values have been recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.icType.setText(chargeTypeIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeNameView, chargeTypeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, chargeTimeToShortDateStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, chargeAmountToString);
        }
    }
    private Charge mCharge;

    @NonNull
    public static ItemChargeStatisticChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeStatisticChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChargeStatisticChildBinding) DataBindingUtil.inflate(inflater, R.layout.item_charge_statistic_child,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemChargeStatisticChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeStatisticChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_charge_statistic_child, null, false), bindingComponent);
    }

    @NonNull
    public static ItemChargeStatisticChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeStatisticChildBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including one with a null tag, throws RuntimeException
        // instead of being bound.
        if (!"layout/item_charge_statistic_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChargeStatisticChildBinding(bindingComponent, view);
    }
}
