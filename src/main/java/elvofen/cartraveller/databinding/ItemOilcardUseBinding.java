/*
 * Binds one Charge to a list row: the charge's type picks an icon and a name, and its time and
 * amount become text. Setting the charge through setCharge or setVariable sets bit 0x1 in
 * mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2. When executeBindings later
 * runs, it takes and clears the flags under the object's lock. Either bit makes it recompute all
 * four texts from the current charge and write them to the views. The static inflate and bind
 * methods build instances from the item_oilcard_use layout.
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

public class ItemOilcardUseBinding extends ViewDataBinding {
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
    @Nullable
    private Charge mCharge;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2, so the
     * first executeBindings fills every view.
     */
    private long mDirtyFlags = -1L;

    public ItemOilcardUseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the five tagged views of the layout into an array indexed by binding tag: index
        // 0 is the root LinearLayout and index 1 the icon view. Each tag is then cleared, and
        // setRootTag links this binding to the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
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
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags in this class holds the same lock, so a setter and
        // executeBindings never see a half-updated value.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a change not yet applied to the views. executeBindings resets the
        // field to 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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

    public void setCharge(@Nullable Charge Charge) {
        this.mCharge = Charge;
        synchronized (this) {
            // The bit is set before the rebind request so that the scheduled executeBindings knows
            // the charge changed.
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
        synchronized (this) {
            // Copies and clears the flags in one locked step. A setCharge that arrives while the
            // views are being written sets a fresh bit and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        double chargeAmount = 0;
        String amountText = null;
        int type = 0;
        int iconRes = 0;
        Date chargeTime = null;
        String chargeTypeName = null;
        String chargeTimeText = null;

        Charge charge = mCharge;
        // Mask 0x3 covers both the charge bit and the invalidate bit. With a null charge the
        // defaults remain: amount 0 becomes "0.00", type 0 is looked up, and a null time is passed
        // to toShortDateStr.
        if ((dirtyFlags & 0x3L) != 0) {
            if (charge != null) {
                chargeAmount = charge.getAmount();
                type = charge.getType();
                chargeTime = charge.getTime();
            }
            // Two decimals in the default locale; for example, 3.5 becomes "3.50" and 12.0 becomes
            // "12.00".
            amountText = String.format("%.2f", chargeAmount);
            iconRes = Charge.Type.getIconRes(type);
            chargeTypeName = Charge.Type.getName(type);
            chargeTimeText = StringUtils.toShortDateStr(chargeTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Uses the same mask as above, so the views are written only in a pass where the
            // values were just recomputed.
            this.icType.setText(iconRes);
            TextViewBindingAdapter.setText(this.mboundView2, chargeTypeName);
            TextViewBindingAdapter.setText(this.mboundView3, chargeTimeText);
            TextViewBindingAdapter.setText(this.mboundView4, amountText);
        }
    }

    @NonNull
    public static ItemOilcardUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOilcardUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, creates this binding for it and attaches it to root
        // only when attachToRoot is true.
        return DataBindingUtil.<ItemOilcardUseBinding>inflate(inflater, R.layout.item_oilcard_use,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOilcardUseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOilcardUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment; bind then checks the root tag.
        return bind(inflater.inflate(R.layout.item_oilcard_use, null, false), bindingComponent);
    }

    @NonNull
    public static ItemOilcardUseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOilcardUseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. A view from any other layout causes a
        // RuntimeException that reports the tag it found.
        if (!"layout/item_oilcard_use_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOilcardUseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): charge
        flag 1 (0x2L): null
    flag mapping end*/
}
