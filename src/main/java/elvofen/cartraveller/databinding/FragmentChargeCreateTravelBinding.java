/*
 * Binds the travel charge-entry layout to a Charge and to a fragment Presenter. The constructor
 * maps the inflated views into fields. setPresenter and setCharge each store their value, set a
 * dirty bit and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them, and updates only the views that the changed variable drives: Presenter changes rewire the
 * click listeners on the type row, time row and save button, and Charge changes rewrite the title,
 * amount and remark text. The static inflate and bind factories build an instance from an inflater
 * or from a view already inflated whose root tag names this layout.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.ui.fragment.ChargeCreateTravelFragment;

public class FragmentChargeCreateTravelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_type, 7);
        sViewsWithIds.put(R.id.tv_time, 8);
        sViewsWithIds.put(R.id.fl_images, 9);
    }
    // views
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final FrameLayout flImages;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final Button mboundView6;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvType;
    // variables
    @Nullable
    private ChargeCreateTravelFragment.Presenter mPresenter;
    /**
     * Listener wrappers are cached here: each is created on the first rebind with a non-null
     * presenter and reused afterwards, with its target replaced through setValue.
     */
    private OnClickListenerImpl mPresenterOnClickSaveAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPresenterOnClickTypeAndroidViewViewOnClickListener;
    @Nullable
    private Charge mCharge;
    private OnClickListenerImpl2 mPresenterOnClickTimeAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a presenter change, 0x2 a charge change and 0x4 a full rebind. The field
     * starts with every bit set, and the constructor narrows it to 0x4 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentChargeCreateTravelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 7 to 9 come from sViewsWithIds and 0 to 6 are the remaining views located by
        // mapBindings.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.etAmount = (EditText) bindings[4];
        // Clearing the tag after mapping leaves each bound view's tag free for other code.
        this.etAmount.setTag(null);
        this.etRemark = (EditText) bindings[5];
        this.etRemark.setTag(null);
        this.etTitle = (EditText) bindings[1];
        this.etTitle.setTag(null);
        this.flImages = (FrameLayout) bindings[9];
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (Button) bindings[6];
        this.mboundView6.setTag(null);
        this.tvTime = (TextView) bindings[8];
        this.tvType = (TextView) bindings[7];
        // Tags the root with this binding so later lookups on the root view can find it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x5 and the 0x6 masks in executeBindings, so listeners and
                // text are both refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction, or from any setter call, until executeBindings zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the two ids tested here are accepted; any other id returns false so the caller
        // knows this layout has no such variable.
        if (62 == variableId) {
            setPresenter((ChargeCreateTravelFragment.Presenter) variable);
        }
        else if (9 == variableId) {
            setCharge((Charge) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable ChargeCreateTravelFragment.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Sets only the presenter bit, so the next pass rewires the listeners and leaves the
            // text fields untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public ChargeCreateTravelFragment.Presenter getPresenter() {
        return mPresenter;
    }
    public void setCharge(@Nullable Charge Charge) {
        this.mCharge = Charge;
        synchronized(this) {
            // Sets only the charge bit. For example, flags 0x2 give 0x2 & 0x5 = 0 (listeners
            // skipped) and 0x2 & 0x6 = 2 (text rebound).
            mDirtyFlags |= 0x2L;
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
        // No observable fields are tracked, so changes inside a Charge reach the views only when
        // setCharge is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a setter racing with this pass either lands in
        // this snapshot or leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chargeAmountJavaLangString = null;
        double chargeAmount = 0;
        java.lang.String chargeDescribe = null;
        java.lang.String chargeName = null;
        java.lang.String amountStr = null;
        boolean amountF = false;
        ChargeCreateTravelFragment.Presenter presenter = mPresenter;
        OnClickListenerImpl presenterOnClickSaveAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 presenterOnClickTypeAndroidViewViewOnClickListener = null;
        Charge charge = mCharge;
        OnClickListenerImpl2 presenterOnClickTimeAndroidViewViewOnClickListener = null;

        // Entered for a presenter change (0x1) or a full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null presenter all three listener locals stay null, so the
                // setOnClickListener calls below remove any existing handlers.
                if (presenter != null) {
                    // read presenter::onClickSave
                    presenterOnClickSaveAndroidViewViewOnClickListener = (((mPresenterOnClickSaveAndroidViewViewOnClickListener == null) ? (mPresenterOnClickSaveAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickSaveAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickType
                    presenterOnClickTypeAndroidViewViewOnClickListener = (((mPresenterOnClickTypeAndroidViewViewOnClickListener == null) ? (mPresenterOnClickTypeAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickTypeAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickTime
                    presenterOnClickTimeAndroidViewViewOnClickListener = (((mPresenterOnClickTimeAndroidViewViewOnClickListener == null) ? (mPresenterOnClickTimeAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnClickTimeAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        // Entered for a charge change (0x2) or a full rebind. Amount 12.5 yields "12.5", while 0.0
        // yields "", so a zero amount shows an empty field instead of "0.0".
        if ((dirtyFlags & 0x6L) != 0) {



                // A null charge leaves the amount at 0, so the amount field gets "", and the
                // remark and title receive null.
                if (charge != null) {
                    // read charge.amount
                    chargeAmount = charge.getAmount();
                    // read charge.describe
                    chargeDescribe = charge.getDescribe();
                    // read charge.name
                    chargeName = charge.getName();
                }
                // read String.valueOf(charge.amount)
                amountStr = String.valueOf(chargeAmount);


                // read charge.amount == 0.0
                amountF = (chargeAmount) == (0.0);
            // Records in the local flag copy which branch of the zero test applies; only this
            // local snapshot is changed.
            if((dirtyFlags & 0x6L) != 0) {
                if(amountF) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read charge.amount == 0.0 ? "" : String.valueOf(charge.amount)
                chargeAmountJavaLangString = ((amountF) ? ("") : (amountStr));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The type row, time row and save button share one presenter; each gets the listener
            // that forwards to its own presenter method.
            this.mboundView2.setOnClickListener(presenterOnClickTypeAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(presenterOnClickTimeAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(presenterOnClickSaveAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All three text views are always rewritten together from the same charge snapshot.
            TextViewBindingAdapter.setText(this.etAmount, chargeAmountJavaLangString);
            TextViewBindingAdapter.setText(this.etRemark, chargeDescribe);
            TextViewBindingAdapter.setText(this.etTitle, chargeName);
        }
    }
    // Listener Stub Implementations
    // callback impl #0
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The target presenter, replaced on each rebind that has a non-null presenter.
         */
        private ChargeCreateTravelFragment.Presenter value;
        public OnClickListenerImpl setValue(ChargeCreateTravelFragment.Presenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller pass the result straight to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter's save handler. The listener is only
            // attached while value is non-null.
            this.value.onClickSave(arg0); 
        }
    }
    // callback impl #1
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ChargeCreateTravelFragment.Presenter value;
        public OnClickListenerImpl1 setValue(ChargeCreateTravelFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards clicks on the type row to the presenter.
            this.value.onClickType(arg0); 
        }
    }
    // callback impl #2
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ChargeCreateTravelFragment.Presenter value;
        public OnClickListenerImpl2 setValue(ChargeCreateTravelFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards clicks on the time row to the presenter.
            this.value.onClickTime(arg0); 
        }
    }
    @NonNull
    public static FragmentChargeCreateTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChargeCreateTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns the binding
        // created for it.
        return (FragmentChargeCreateTravelBinding)DataBindingUtil.<FragmentChargeCreateTravelBinding>inflate(inflater, R.layout.fragment_charge_create_travel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChargeCreateTravelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChargeCreateTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then goes through bind so the root tag check
        // still applies.
        return bind(inflater.inflate(R.layout.fragment_charge_create_travel, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentChargeCreateTravelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChargeCreateTravelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view, including one with a null
        // tag, is rejected with a RuntimeException.
        if (!"layout/fragment_charge_create_travel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChargeCreateTravelBinding(bindingComponent, view);
    }
}
