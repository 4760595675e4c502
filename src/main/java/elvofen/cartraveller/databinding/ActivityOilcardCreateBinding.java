/*
 * Fills the four EditTexts of the activity_oilcard_create layout from one OilCard: name, number,
 * memo and amount. The amount is shown with two decimals, except that an amount of exactly 0.0
 * gives an empty field. setOilCard stores the card, sets dirty bit 0x1 under the object's lock and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings snapshots and clears these bits
 * and rewrites all four fields when either bit is set. Static inflate and bind methods create the
 * binding after checking the root view's tag.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.OilCard;

public class ActivityOilcardCreateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // btn_save is found by id at slot 5 and never receives a bound value.
        sViewsWithIds.put(R.id.btn_save, 5);
    }

    /**
     * Starts with all bits set; invalidateAll in the constructor then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private OilCard mOilCard;
    @NonNull
    public final android.widget.Button btnSave;
    @NonNull
    public final android.widget.EditText etAmount;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.EditText etNumber;
    @NonNull
    public final android.widget.EditText etRemark;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOilcardCreateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots: 0 the root, 1 name, 2 number, 3 amount, 4 remark, 5 the save button; each cast
        // below depends on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSave = (android.widget.Button) bindings[5];
        this.etAmount = (android.widget.EditText) bindings[3];
        this.etAmount.setTag(null);
        this.etName = (android.widget.EditText) bindings[1];
        this.etName.setTag(null);
        this.etNumber = (android.widget.EditText) bindings[2];
        this.etNumber.setTag(null);
        this.etRemark = (android.widget.EditText) bindings[4];
        this.etRemark.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // First pass: with no card set, the amount is 0, so the amount field is empty and the
        // other fields get null text.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 51 is recognised and other ids return false; a non-null value of another type
        // fails the cast with ClassCastException.
        if (51 == variableId) {
            setOilCard((OilCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOilCard(@Nullable OilCard OilCard) {
        this.mOilCard = OilCard;
        synchronized(this) {
            // Only a bit is set here, and the views are written in the next executeBindings, so
            // several setter calls can share one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Nullable
    public OilCard getOilCard() {
        return mOilCard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear under the lock: a setOilCard that arrives mid-pass sets 0x1 again and
            // gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field mOilCard
        OilCard oilCard = mOilCard;
        // field mOilCard.amount
        double oilCardAmount = 0;
        // field String.format("%.2f", mOilCard.amount)
        java.lang.String stringFormatJavaLangString2fOilCardAmount = null;
        // field mOilCard.amount == 0.0
        boolean oilCardAmountInt0 = false;
        // field mOilCard.amount == 0.0 ? "" : String.format("%.2f", mOilCard.amount)
        java.lang.String oilCardAmountInt0JavaLangStringStringFormatJavaLangString2fOilCardAmount = null;
        // field mOilCard.memo
        java.lang.String oilCardMemo = null;
        // field mOilCard.number
        java.lang.String oilCardNumber = null;
        // field mOilCard.name
        java.lang.String oilCardName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null card leaves the amount at 0 and the strings null, so the amount field
                // becomes empty and the others get null text.
                if (oilCard != null) {
                    // read mOilCard.amount
                    oilCardAmount = oilCard.getAmount();
                    // read mOilCard.memo
                    oilCardMemo = oilCard.getMemo();
                    // read mOilCard.number
                    oilCardNumber = oilCard.getNumber();
                    // read mOilCard.name
                    oilCardName = oilCard.getName();
                }


                // read mOilCard.amount == 0.0
                oilCardAmountInt0 = oilCardAmount == 0.0;
            // Local bits choose the amount branch: 0x8 for a zero amount and 0x4 for any other
            // value. They live only in this call's copy and never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(oilCardAmountInt0) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Formatting runs only for a non-zero amount. For example, 12.5 becomes "12.50" and 3.456
        // becomes "3.46". String.format uses the default locale, so the decimal separator follows
        // it.
        if ((dirtyFlags & 0x4L) != 0) {

                // read String.format("%.2f", mOilCard.amount)
                stringFormatJavaLangString2fOilCardAmount = java.lang.String.format("%.2f", oilCardAmount);
        }
        // The comparison with 0.0 is exact: only zero (or -0.0) gives an empty string, and a tiny
        // value such as 0.001 is shown as "0.00".
        if ((dirtyFlags & 0x3L) != 0) {

                // read mOilCard.amount == 0.0 ? "" : String.format("%.2f", mOilCard.amount)
                oilCardAmountInt0JavaLangStringStringFormatJavaLangString2fOilCardAmount = ((oilCardAmountInt0) ? ("") : (stringFormatJavaLangString2fOilCardAmount));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The empty string for a zero amount leaves the amount field blank instead of showing
            // 0.00.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etAmount, oilCardAmountInt0JavaLangStringStringFormatJavaLangString2fOilCardAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etName, oilCardName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etNumber, oilCardNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etRemark, oilCardMemo);
        }
    }

    @NonNull
    public static ActivityOilcardCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOilcardCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOilcardCreateBinding>inflate(inflater, R.layout.activity_oilcard_create, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOilcardCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOilcardCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the result goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.activity_oilcard_create, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOilcardCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOilcardCreateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's root tag and reports the tag that was
        // found.
        if (!"layout/activity_oilcard_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ActivityOilcardCreateBinding(bindingComponent, view);
    }
}
