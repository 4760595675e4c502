/*
 * Binds the fragment_charge_create_car layout to six variables (a presenter, a charge type code, a
 * from-oil-card switch, a set of item codes, a Charge entity and an edit switch) and pushes their
 * values into the views. Each setter stores its value, marks one bit in mDirtyFlags and queues a
 * rebind. executeBindings later snapshots and clears those bits, then recomputes only the texts,
 * visibilities, clickable states and click listeners whose inputs changed. Click listeners are
 * small reusable objects that forward each click to one presenter method. Instances come from the
 * static inflate and bind methods; bind checks the root view's layout tag before constructing.
 */
package elvofen.cartraveller.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.fragment.ChargeCreateCarFragment;

public class FragmentChargeCreateCarBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included sub-layouts are bound, so mapBindings receives null for includes.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are found by id and stored at indices
        // 20 to 26 of the bindings array, after the bound views at 0 to 19. The constructor reads
        // tvCar, etMileage and the other id-only views from these slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_car, 20);
        sViewsWithIds.put(R.id.tv_time, 21);
        sViewsWithIds.put(R.id.et_mileage, 22);
        sViewsWithIds.put(R.id.tv_oil_card, 23);
        sViewsWithIds.put(R.id.tv_next_time_name, 24);
        sViewsWithIds.put(R.id.tv_expire_time, 25);
        sViewsWithIds.put(R.id.fl_images, 26);
    }
    @Nullable
    private ChargeCreateCarFragment.Presenter mPresenter;
    @Nullable
    private boolean mFromOliCard;
    /**
     * Listener wrappers are created on the first executeBindings that has a presenter and are then
     * reused; each rebind only repoints them at the current presenter.
     */
    private OnClickListenerImpl mPresenterOnClickSaveAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPresenterOnClickSelectCarAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPresenterOnClickExpireTimeAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPresenterOnClickOilCardAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mPresenterOnClickTimeAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPresenterOnClickTypeAndroidViewViewOnClickListener;
    @Nullable
    private int mType;
    @Nullable
    private java.util.Set mItems;
    @Nullable
    private elvofen.cartraveller.entity.Charge mCharge;
    @Nullable
    private boolean mIsEdit;
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final EditText etMileage;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final FrameLayout flImages;
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.view.View mboundView15;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final android.view.View mboundView17;
    @NonNull
    private final android.widget.Button mboundView19;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @NonNull
    public final TextView tvCar;
    @NonNull
    public final TextView tvExpireTime;
    @NonNull
    public final TextView tvNextTimeName;
    @NonNull
    public final TextView tvOilCard;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvType;
    /**
     * Holds one bit per variable (0x1 to 0x20) plus 0x40 for a full rebind. The starting -1 is
     * replaced by invalidateAll in the constructor, and the field is only touched under the
     * instance lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentChargeCreateCarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 27 slots cover the 20 bound views and the 7 id-only views; the index each view lands
        // at is fixed by the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.etAmount = (EditText) bindings[10];
        // Views reached through a binding marker get their tag cleared once mapped; id-only views
        // such as etMileage are not touched here.
        this.etAmount.setTag(null);
        this.etMileage = (EditText) bindings[22];
        this.etRemark = (EditText) bindings[18];
        this.etRemark.setTag(null);
        this.etTitle = (EditText) bindings[7];
        this.etTitle.setTag(null);
        this.flImages = (FrameLayout) bindings[26];
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.view.View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.Button) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.tvCar = (TextView) bindings[20];
        this.tvExpireTime = (TextView) bindings[25];
        this.tvNextTimeName = (TextView) bindings[24];
        this.tvOilCard = (TextView) bindings[23];
        this.tvTime = (TextView) bindings[21];
        this.tvType = (TextView) bindings[2];
        this.tvType.setTag(null);
        // invalidateAll comes last so the first executeBindings finds every view field already
        // assigned and recomputes all outputs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of each variable-based mask tested in executeBindings, so this
                // single bit makes every block run whatever the variables hold. Plain assignment
                // also drops any bits set earlier, which the full pass covers anyway.
                mDirtyFlags = 0x40L;
        }
        // requestRebind schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked bits that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a generic id to its typed setter; each id is the same one that setter passes
        // to notifyPropertyChanged. An unknown id changes nothing and returns false. The type,
        // fromOliCard and isEdit branches cast to wrapper types that are then unboxed, so they
        // expect a non-null value.
        boolean variableSet = true;
            if (62 == variableId) {
                setPresenter((ChargeCreateCarFragment.Presenter) variable);
            }
            else if (87 == variableId) {
                setType((Integer) variable);
            }
            else if (23 == variableId) {
                setFromOliCard((Boolean) variable);
            }
            else if (41 == variableId) {
                setItems((java.util.Set) variable);
            }
            else if (9 == variableId) {
                setCharge((elvofen.cartraveller.entity.Charge) variable);
            }
            else if (39 == variableId) {
                setIsEdit((Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setPresenter(@Nullable ChargeCreateCarFragment.Presenter Presenter) {
        // Every setter follows the same order: store the value, set its dirty bit under the lock,
        // notify property observers, then queue a rebind. Because executeBindings reads all bits
        // at once, several setters called before it runs are handled in one pass.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public ChargeCreateCarFragment.Presenter getPresenter() {
        return mPresenter;
    }
    /**
     * The type code is read only through Charge.Type.getName in executeBindings, whose result
     * fills tvType.
     */
    public void setType(int Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    public int getType() {
        return mType;
    }
    /**
     * When true, the next rebind hides mboundView3 and mboundView14 and makes the type and
     * oil-card rows non-clickable.
     */
    public void setFromOliCard(boolean FromOliCard) {
        this.mFromOliCard = FromOliCard;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public boolean getFromOliCard() {
        return mFromOliCard;
    }
    /**
     * The set is read only through contains with the Integer codes 0 to 4, each switching the
     * visibility of one or two rows; a null set hides all of those rows.
     */
    public void setItems(@Nullable java.util.Set Items) {
        this.mItems = Items;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Nullable
    public java.util.Set getItems() {
        return mItems;
    }
    /**
     * Supplies the amount, describe and name texts. A null charge empties the amount box and
     * passes null text for the remark and title.
     */
    public void setCharge(@Nullable elvofen.cartraveller.entity.Charge Charge) {
        this.mCharge = Charge;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.entity.Charge getCharge() {
        return mCharge;
    }
    /**
     * Affects only the rows for item codes 2 and 4, which show when their code is present and this
     * is false.
     */
    public void setIsEdit(boolean IsEdit) {
        this.mIsEdit = IsEdit;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public boolean getIsEdit() {
        return mIsEdit;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so that setters running meanwhile set fresh bits for
        // the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Outputs start as null, false, 0 or 0.0 and are filled only by blocks whose bits are set.
        // Each apply step at the end tests the same mask as the block that computed its value, so
        // defaults from skipped blocks are never written to views.
        android.view.View.OnClickListener presenterOnClickSaveListener = null;
        android.view.View.OnClickListener presenterOnClickSelectCarListener = null;
        android.view.View.OnClickListener presenterOnClickExpireTimeListener = null;
        android.view.View.OnClickListener presenterOnClickTimeListener = null;
        android.view.View.OnClickListener presenterOnClickTypeListener = null;
        android.view.View.OnClickListener presenterOnClickOilCardListener = null;
        ChargeCreateCarFragment.Presenter presenter = mPresenter;
        int type = mType;
        java.lang.String typeName = null;
        boolean fromOliCard = mFromOliCard;
        boolean notFromOliCard = false;
        int fromOliCardVisibility = 0;
        java.util.Set items = mItems;
        boolean itemsContains0 = false;
        boolean itemsContains1 = false;
        boolean itemsContains2 = false;
        boolean itemsContains3 = false;
        boolean itemsContains4 = false;
        int itemsContains0Visibility = 0;
        int itemsContains1Visibility = 0;
        int itemsContains3Visibility = 0;
        int itemsContains2NotEditVisibility = 0;
        int itemsContains4NotEditVisibility = 0;
        elvofen.cartraveller.entity.Charge charge = mCharge;
        double chargeAmount = 0.0;
        java.lang.String chargeDescribe = null;
        java.lang.String chargeName = null;
        boolean chargeAmountZero = false;
        java.lang.String stringValueOfChargeAmount = null;
        java.lang.String chargeAmountText = null;
        boolean isEdit = mIsEdit;
        boolean notIsEdit = false;

        if ((dirtyFlags & 0x45L) != 0) {
                // Branch bits like these are written only to the local copy, never back to
                // mDirtyFlags, so they last for this pass alone.
                if ((dirtyFlags & 0x44L) != 0) {
                    if(fromOliCard) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                // The save, select-car, expire-time and time listeners are refreshed only when the
                // presenter changed or on a full rebind. With a null presenter they stay null,
                // which detaches them from their views.
                if ((dirtyFlags & 0x41L) != 0 && presenter != null) {
                    // read presenter::onClickSave
                    presenterOnClickSaveListener = (((mPresenterOnClickSaveAndroidViewViewOnClickListener == null) ? (mPresenterOnClickSaveAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickSaveAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickSelectCar
                    presenterOnClickSelectCarListener = (((mPresenterOnClickSelectCarAndroidViewViewOnClickListener == null) ? (mPresenterOnClickSelectCarAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnClickSelectCarAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickExpireTime
                    presenterOnClickExpireTimeListener = (((mPresenterOnClickExpireTimeAndroidViewViewOnClickListener == null) ? (mPresenterOnClickExpireTimeAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPresenterOnClickExpireTimeAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickTime
                    presenterOnClickTimeListener = (((mPresenterOnClickTimeAndroidViewViewOnClickListener == null) ? (mPresenterOnClickTimeAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mPresenterOnClickTimeAndroidViewViewOnClickListener).setValue(presenter));
                }
                // The type and oil-card listeners are rebuilt whenever this block runs, even when
                // only fromOliCard changed, because they are applied together with the clickable
                // flag.
                if (presenter != null) {
                    // read presenter::onClickType
                    presenterOnClickTypeListener = (((mPresenterOnClickTypeAndroidViewViewOnClickListener == null) ? (mPresenterOnClickTypeAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickTypeAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickOilCard
                    presenterOnClickOilCardListener = (((mPresenterOnClickOilCardAndroidViewViewOnClickListener == null) ? (mPresenterOnClickOilCardAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPresenterOnClickOilCardAndroidViewViewOnClickListener).setValue(presenter));
                }
            // read !fromOliCard
            notFromOliCard = !fromOliCard;
                // For example, fromOliCard true gives GONE for mboundView14 and mboundView3, while
                // false gives VISIBLE.
                if ((dirtyFlags & 0x44L) != 0) {
                    // read fromOliCard ? View.GONE : View.VISIBLE
                    fromOliCardVisibility = ((fromOliCard) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // Runs when type changed or on a full rebind; the returned name goes straight into tvType.
        if ((dirtyFlags & 0x42L) != 0) {
            // read Charge.Type.getName(type)
            typeName = elvofen.cartraveller.entity.Charge.Type.getName(type);
        }
        // Mask 0x68 covers both items and isEdit because the rows for codes 2 and 4 depend on
        // both, so their contains lookups are redone even when only isEdit changed.
        if ((dirtyFlags & 0x68L) != 0) {
            if (items != null) {
                // read items.contains(2)
                itemsContains2 = items.contains(2);
                // read items.contains(4)
                itemsContains4 = items.contains(4);
            }
                if ((dirtyFlags & 0x68L) != 0) {
                    if(itemsContains2) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if(itemsContains4) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            // Codes 0, 1 and 3 depend on items alone (mask 0x48), so a change to isEdit skips
            // them.
            if ((dirtyFlags & 0x48L) != 0) {
                if (items != null) {
                    // read items.contains(3)
                    itemsContains3 = items.contains(3);
                    // read items.contains(1)
                    itemsContains1 = items.contains(1);
                    // read items.contains(0)
                    itemsContains0 = items.contains(0);
                }
                if ((dirtyFlags & 0x48L) != 0) {
                    if(itemsContains3) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x48L) != 0) {
                    if(itemsContains1) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x48L) != 0) {
                    if(itemsContains0) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read items.contains(3) ? View.VISIBLE : View.GONE
                itemsContains3Visibility = ((itemsContains3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read items.contains(1) ? View.VISIBLE : View.GONE
                itemsContains1Visibility = ((itemsContains1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read items.contains(0) ? View.VISIBLE : View.GONE
                itemsContains0Visibility = ((itemsContains0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // With a null charge, the amount stays 0.0 and describe and name stay null.
            if (charge != null) {
                // read charge.amount
                chargeAmount = charge.getAmount();
                // read charge.describe
                chargeDescribe = charge.getDescribe();
                // read charge.name
                chargeName = charge.getName();
            }
            // read charge.amount == 0.0
            chargeAmountZero = (chargeAmount==0.0);
                // For example, amount 12.5 is non-zero, so 0x80 is set, String.valueOf yields 12.5
                // as text, and that becomes the amount text. An amount of 0.0, or a null charge,
                // gives an empty string instead of showing a zero.
                if ((dirtyFlags & 0x50L) != 0) {
                    if(chargeAmountZero) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // read java.lang.String.valueOf(charge.amount)
            stringValueOfChargeAmount = java.lang.String.valueOf(chargeAmount);
        }
        // 0x1000 and 0x10000 mark items containing 2 or 4. When neither is present, !isEdit is not
        // needed because both row conditions are already false.
        if ((dirtyFlags & 0x11000L) != 0) {
            // read !isEdit
            notIsEdit = !isEdit;
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // read charge.amount == 0.0 ? "" : java.lang.String.valueOf(charge.amount)
            chargeAmountText = ((chargeAmountZero) ? ("") : (stringValueOfChargeAmount));
        }
        // A row for code 2 or 4 shows only when its code is present and edit mode is off. For
        // example, items {2} with isEdit true hides mboundView11 and mboundView12.
        if ((dirtyFlags & 0x68L) != 0) {
            // read items.contains(2) ? !isEdit : false
            boolean itemsContains2NotEdit = ((itemsContains2) ? (notIsEdit) : (false));
            // read items.contains(4) ? !isEdit : false
            boolean itemsContains4NotEdit = ((itemsContains4) ? (notIsEdit) : (false));
                if ((dirtyFlags & 0x68L) != 0) {
                    if(itemsContains2NotEdit) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if(itemsContains4NotEdit) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            itemsContains2NotEditVisibility = ((itemsContains2NotEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            itemsContains4NotEditVisibility = ((itemsContains4NotEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x50L) != 0) {
            // Applied only when charge changed or on a full rebind, so user edits in these boxes
            // survive rebinds triggered by other variables.
            TextViewBindingAdapter.setText(this.etAmount, chargeAmountText);
            TextViewBindingAdapter.setText(this.etRemark, chargeDescribe);
            TextViewBindingAdapter.setText(this.etTitle, chargeName);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // ViewBindingAdapter.setOnClick attaches the listener and makes the row clickable only
            // when the screen was not opened from an oil card.
            ViewBindingAdapter.setOnClick(this.mboundView1, presenterOnClickTypeListener, notFromOliCard);
            ViewBindingAdapter.setOnClick(this.mboundView13, presenterOnClickOilCardListener, notFromOliCard);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // mboundView16 receives its visibility here and its expire-time listener below, so
            // hiding that row also hides its click target.
            this.mboundView11.setVisibility(itemsContains2NotEditVisibility);
            this.mboundView12.setVisibility(itemsContains2NotEditVisibility);
            this.mboundView16.setVisibility(itemsContains4NotEditVisibility);
            this.mboundView17.setVisibility(itemsContains4NotEditVisibility);
        }
        // For example, items {0, 2} with isEdit false shows mboundView4 and mboundView5 (code 0)
        // and, through the block above, mboundView11 and mboundView12 (code 2). The rows for codes
        // 1, 3 and 4 are hidden.
        if ((dirtyFlags & 0x48L) != 0) {
            this.mboundView13.setVisibility(itemsContains3Visibility);
            this.mboundView15.setVisibility(itemsContains3Visibility);
            this.mboundView4.setVisibility(itemsContains0Visibility);
            this.mboundView5.setVisibility(itemsContains0Visibility);
            this.mboundView6.setVisibility(itemsContains1Visibility);
            this.mboundView8.setVisibility(itemsContains1Visibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.mboundView14.setVisibility(fromOliCardVisibility);
            this.mboundView3.setVisibility(fromOliCardVisibility);
        }
        // mboundView4 also gets a visibility from code 0, so the select-car target disappears with
        // its row.
        if ((dirtyFlags & 0x41L) != 0) {
            this.mboundView16.setOnClickListener(presenterOnClickExpireTimeListener);
            this.mboundView19.setOnClickListener(presenterOnClickSaveListener);
            this.mboundView4.setOnClickListener(presenterOnClickSelectCarListener);
            this.mboundView9.setOnClickListener(presenterOnClickTimeListener);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.tvType, typeName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds one presenter and forwards each click to its onClickSave. setValue returns null
         * for a null presenter, so that case yields no listener at all. The other Impl classes
         * below follow the same pattern for one presenter method each.
         */
        private ChargeCreateCarFragment.Presenter value;
        public OnClickListenerImpl setValue(ChargeCreateCarFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSave(arg0); 
        }
    }
    /**
     * Forwards to onClickType; installed on mboundView1 together with its clickable flag.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ChargeCreateCarFragment.Presenter value;
        public OnClickListenerImpl1 setValue(ChargeCreateCarFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickType(arg0); 
        }
    }
    /**
     * Forwards to onClickSelectCar; installed on mboundView4.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ChargeCreateCarFragment.Presenter value;
        public OnClickListenerImpl2 setValue(ChargeCreateCarFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSelectCar(arg0); 
        }
    }
    /**
     * Forwards to onClickExpireTime; installed on mboundView16.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ChargeCreateCarFragment.Presenter value;
        public OnClickListenerImpl3 setValue(ChargeCreateCarFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickExpireTime(arg0); 
        }
    }
    /**
     * Forwards to onClickOilCard; installed on mboundView13 together with its clickable flag.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private ChargeCreateCarFragment.Presenter value;
        public OnClickListenerImpl4 setValue(ChargeCreateCarFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickOilCard(arg0); 
        }
    }
    /**
     * Forwards to onClickTime; installed on mboundView9.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private ChargeCreateCarFragment.Presenter value;
        public OnClickListenerImpl5 setValue(ChargeCreateCarFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickTime(arg0); 
        }
    }
    @NonNull
    public static FragmentChargeCreateCarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChargeCreateCarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches the layout to root when attachToRoot is
        // true.
        return (FragmentChargeCreateCarBinding)android.databinding.DataBindingUtil.<FragmentChargeCreateCarBinding>inflate(inflater, elvofen.cartraveller.R.layout.fragment_charge_create_car, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChargeCreateCarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChargeCreateCarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so nothing is attached and no parent layout params apply, then
        // binds the resulting view.
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.fragment_charge_create_car, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentChargeCreateCarBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChargeCreateCarBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's marker string; a view from any other layout
        // throws RuntimeException before a binding is built.
        if (!"layout/fragment_charge_create_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChargeCreateCarBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): type
        flag 2 (0x4L): fromOliCard
        flag 3 (0x8L): items
        flag 4 (0x10L): charge
        flag 5 (0x20L): isEdit
        flag 6 (0x40L): null
    flag mapping end*/
}
