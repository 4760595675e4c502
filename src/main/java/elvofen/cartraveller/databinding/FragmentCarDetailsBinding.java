/*
 * Binds a car-details layout to three inputs and pushes them into its views: a presenter that
 * receives clicks, a car count and a car record. Each setter stores its value, sets one dirty bit
 * (presenter 0x1, count 0x2, car 0x4) and requests a rebind. invalidateAll sets 0x8, which every
 * mask in executeBindings includes, so a full refresh recomputes every group. executeBindings
 * snapshots and clears the bits, derives visibilities, texts and listeners only for the groups
 * whose bits are set, then writes them to the views. Eight small listener classes forward view
 * clicks to presenter methods, and the static inflate and bind methods build an instance from the
 * fragment_car_details layout.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.ui.fragment.CarDetailsFragment;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.selectalbums.view.PhotoCarouselLayout;

public class FragmentCarDetailsBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout has no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id rather than by a binding tag, each paired with its slot in the
     * bindings array the constructor reads; the three views at slots 20 to 22 never get a setTag
     * call.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.photo_carousel, 20);
        sViewsWithIds.put(R.id.title_name, 21);
        sViewsWithIds.put(R.id.fl_fragment, 22);
    }
    // views
    @NonNull
    public final TextView emptyHint;
    @NonNull
    public final FrameLayout flFragment;
    @NonNull
    public final IconFontView icDown;
    /**
     * Private views only receive visibilities, texts or listeners from executeBindings; slot 0 is
     * the root FrameLayout.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final TextView mboundView16;
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final LinearLayout mboundView18;
    @NonNull
    private final IconFontView mboundView3;
    @NonNull
    private final IconFontView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final View mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final View mboundView9;
    @NonNull
    public final PhotoCarouselLayout photoCarousel;
    @NonNull
    public final TextView titleName;
    // variables
    @Nullable
    private CarDetailsFragment.Presenter mPresenter;
    @Nullable
    private int mCarSize;
    /**
     * A null car leaves every text null, the mileage 0 and the phone test empty.
     */
    @Nullable
    private Car mCar;
    /**
     * Pending-change bits: 0x1 presenter, 0x2 car count, 0x4 car, 0x8 full refresh. It starts with
     * all bits set, but the constructor's invalidateAll replaces that with 0x8. Every access is
     * inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener is created lazily on the first bind that has a presenter, then reused and only
     * re-pointed at the current presenter through setValue.
     */
    private OnClickListenerImpl7 mPresenterOnClickLookBillAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mPresenterOnClickSelectAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mPresenterOnClickAddAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPresenterOnClickTrackingAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPresenterOnClickMenuAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPresenterOnClickMoreAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPresenterOnClickTrajectoryAndroidViewViewOnClickListener;
    private OnClickListenerImpl mPresenterOnClickBindGpsAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root and fills 23 slots (0 to 22). Tagged views are cast from their
     * slot and their tag is cleared, while flFragment, photoCarousel and titleName come through
     * sViewsWithIds. super receives 0 because no observable fields are tracked.
     */
    public FragmentCarDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.emptyHint = (TextView) bindings[19];
        this.emptyHint.setTag(null);
        this.flFragment = (FrameLayout) bindings[22];
        this.icDown = (IconFontView) bindings[2];
        this.icDown.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView3 = (IconFontView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (IconFontView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (View) bindings[9];
        this.mboundView9.setTag(null);
        this.photoCarousel = (PhotoCarouselLayout) bindings[20];
        this.titleName = (TextView) bindings[21];
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // full bind, so views show nothing bound until executeBindings runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 instead of OR-ing it in; 0x8 is part of every mask in
                // executeBindings (0x9, 0xa, 0xb, 0xc), so any bits pending before are covered
                // anyway.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (62 == variableId) {
            setPresenter((CarDetailsFragment.Presenter) variable);
        }
        else if (6 == variableId) {
            setCarSize((Integer) variable);
        }
        else if (5 == variableId) {
            setCar((Car) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The setters follow the same order: store the value, set the bit under the lock, notify the
     * property id, then request a rebind. The views change only later, in executeBindings.
     */
    public void setPresenter(@Nullable CarDetailsFragment.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public CarDetailsFragment.Presenter getPresenter() {
        return mPresenter;
    }
    /**
     * Sets bit 0x2, which recomputes the visibilities and icDown's clickable state but leaves car
     * texts untouched.
     */
    public void setCarSize(int CarSize) {
        this.mCarSize = CarSize;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public int getCarSize() {
        return mCarSize;
    }
    /**
     * Sets bit 0x4, which recomputes only the car texts and phone-dependent visibilities.
     */
    public void setCar(@Nullable Car Car) {
        this.mCar = Car;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public Car getCar() {
        return mCar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock; a setter that runs during this pass sets
        // fresh bits that cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener presenterOnClickSelectAndroidViewViewOnClickListener = null;
        java.lang.String carCategoryName = null;
        java.lang.String carNextInsuranceDateStr = null;
        boolean carSizeGreaterThanOne = false;
        java.lang.String carNextRepairDateStr = null;
        int emptyHintAndroidViewGONEEmptyHintAndroidViewVISIBLE = 0;
        int icDownAndroidViewVISIBLEIcDownAndroidViewINVISIBLE = 0;
        int carSizeZeroMboundView4AndroidViewVISIBLEMboundView4AndroidViewGONE = 0;
        android.view.View.OnClickListener presenterOnClickMoreAndroidViewViewOnClickListener1 = null;
        android.view.View.OnClickListener presenterOnClickLookBillAndroidViewViewOnClickListener = null;
        int carSizePositiveMboundView1AndroidViewVISIBLEMboundView1AndroidViewGONE = 0;
        java.lang.String carNextRepairMileageStr = null;
        android.view.View.OnClickListener presenterOnClickTrackingAndroidViewViewOnClickListener1 = null;
        android.view.View.OnClickListener presenterOnClickTrajectoryAndroidViewViewOnClickListener1 = null;
        java.lang.String stringFormatMboundView13AndroidContentResStringTextFormatMileageCarMileage = null;
        int devicePhoneEmptyAndroidViewGONEAndroidViewVISIBLE = 0;
        int devicePhoneEmptyAndroidViewVISIBLEAndroidViewGONE = 0;
        android.view.View.OnClickListener presenterOnClickAddAndroidViewViewOnClickListener1 = null;
        java.lang.String carName = null;
        java.lang.String carDevicePhone = null;
        // Reads the fields once into locals, so the whole pass works from one snapshot even if a
        // setter replaces a field meanwhile.
        CarDetailsFragment.Presenter presenter = mPresenter;
        int carSize = mCarSize;
        java.lang.String carNextAuditDateStr = null;
        double carMileage = 0;
        android.view.View.OnClickListener presenterOnClickBindGpsAndroidViewViewOnClickListener1 = null;
        Car car = mCar;
        android.view.View.OnClickListener presenterOnClickMenuAndroidViewViewOnClickListener1 = null;


        // Group for presenter, count or full refresh (0x1, 0x2, 0x8). It holds both the listeners
        // and the count visibilities because icDown's click binding needs the presenter and the
        // count together.
        if ((dirtyFlags & 0xbL) != 0) {

            // Only a presenter change or a full refresh rebuilds these seven listeners. With a
            // null presenter they stay null, and the views' listeners are cleared at the end.
            if ((dirtyFlags & 0x9L) != 0) {
                if (presenter != null) {
                    // read presenter::onClickMore
                    presenterOnClickMoreAndroidViewViewOnClickListener1 = (((mPresenterOnClickMoreAndroidViewViewOnClickListener == null) ? (mPresenterOnClickMoreAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnClickMoreAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickLookBill
                    presenterOnClickLookBillAndroidViewViewOnClickListener = (((mPresenterOnClickLookBillAndroidViewViewOnClickListener == null) ? (mPresenterOnClickLookBillAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mPresenterOnClickLookBillAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickTracking
                    presenterOnClickTrackingAndroidViewViewOnClickListener1 = (((mPresenterOnClickTrackingAndroidViewViewOnClickListener == null) ? (mPresenterOnClickTrackingAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPresenterOnClickTrackingAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickTrajectory
                    presenterOnClickTrajectoryAndroidViewViewOnClickListener1 = (((mPresenterOnClickTrajectoryAndroidViewViewOnClickListener == null) ? (mPresenterOnClickTrajectoryAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickTrajectoryAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickAdd
                    presenterOnClickAddAndroidViewViewOnClickListener1 = (((mPresenterOnClickAddAndroidViewViewOnClickListener == null) ? (mPresenterOnClickAddAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mPresenterOnClickAddAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickBindGps
                    presenterOnClickBindGpsAndroidViewViewOnClickListener1 = (((mPresenterOnClickBindGpsAndroidViewViewOnClickListener == null) ? (mPresenterOnClickBindGpsAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickBindGpsAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickMenu
                    presenterOnClickMenuAndroidViewViewOnClickListener1 = (((mPresenterOnClickMenuAndroidViewViewOnClickListener == null) ? (mPresenterOnClickMenuAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPresenterOnClickMenuAndroidViewViewOnClickListener).setValue(presenter));
                }
            }

            // The select listener is rebuilt on any 0xb change, not only presenter changes,
            // because icDown's setOnClick receives it together with the count-derived clickable
            // flag.
            if (presenter != null) {
                // read presenter::onClickSelect
                presenterOnClickSelectAndroidViewViewOnClickListener = (((mPresenterOnClickSelectAndroidViewViewOnClickListener == null) ? (mPresenterOnClickSelectAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mPresenterOnClickSelectAndroidViewViewOnClickListener).setValue(presenter));
            }

            // read carSize > 1
            carSizeGreaterThanOne = (carSize) > (1);
            if((dirtyFlags & 0xaL) != 0) {
                if(carSizeGreaterThanOne) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // icDown uses INVISIBLE rather than GONE, so it keeps its space when the count is 0 or
            // 1 and shows at 2 or more.
            if((dirtyFlags & 0xaL) != 0) {
                // read carSize > 1 ? View.VISIBLE : View.INVISIBLE
                icDownAndroidViewVISIBLEIcDownAndroidViewINVISIBLE = ((carSizeGreaterThanOne) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Example: carSize 0 shows emptyHint and mboundView4 and hides mboundView1 and
            // mboundView3, and carSize 1 reverses all four. A negative count such as -1 is neither
            // zero nor positive, so emptyHint shows while mboundView1, mboundView3 and mboundView4
            // are all GONE.
            if((dirtyFlags & 0xaL) != 0) {
                // read carSize == 0
                boolean carSizeEqualsZero = (carSize) == (0);
                // read carSize > 0
                boolean carSizeGreaterThanZero = (carSize) > (0);
                if((dirtyFlags & 0xaL) != 0) {
                    if(carSizeEqualsZero) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(carSizeGreaterThanZero) {
                            dirtyFlags |= 0x80L | 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L | 0x1000L;
                    }
                }
                // read carSize == 0 ? View.VISIBLE : View.GONE
                carSizeZeroMboundView4AndroidViewVISIBLEMboundView4AndroidViewGONE = ((carSizeEqualsZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read carSize > 0 ? View.GONE : View.VISIBLE
                emptyHintAndroidViewGONEEmptyHintAndroidViewVISIBLE = ((carSizeGreaterThanZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read carSize > 0 ? View.VISIBLE : View.GONE
                carSizePositiveMboundView1AndroidViewVISIBLEMboundView1AndroidViewGONE = ((carSizeGreaterThanZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Group for car changes or full refresh (0x4, 0x8). With a null car the strings stay null
        // and the mileage stays 0, so texts are cleared, the mileage formats as 0 and the phone
        // counts as empty.
        if ((dirtyFlags & 0xcL) != 0) {

            if (car != null) {
                // read car.nextRepairMileageStr
                carNextRepairMileageStr = car.getNextRepairMileageStr();
                // read car.categoryName
                carCategoryName = car.getCategoryName();
                // read car.nextInsuranceDateStr
                carNextInsuranceDateStr = car.getNextInsuranceDateStr();
                // read car.nextRepairDateStr
                carNextRepairDateStr = car.getNextRepairDateStr();
                // read car.devicePhone
                carDevicePhone = car.getDevicePhone();
                // read car.nextAuditDateStr
                carNextAuditDateStr = car.getNextAuditDateStr();
                // read car.name
                carName = car.getName();
                // read car.mileage
                carMileage = car.getMileage();
            }

            // read TextUtils.isEmpty(car.devicePhone)
            boolean carDevicePhoneJavaLangObjectIsEmpty = android.text.TextUtils.isEmpty(carDevicePhone);
            // read (int) car.mileage
            int carMileageInt = ((int) carMileage);
            // TextUtils.isEmpty treats null and "" alike. For either, mboundView5 becomes VISIBLE
            // and mboundView6 to mboundView10 become GONE; a non-empty phone reverses that.
            if((dirtyFlags & 0xcL) != 0) {
                if(carDevicePhoneJavaLangObjectIsEmpty) {
                        dirtyFlags |= 0x20L | 0x8000L;
                }
                else {
                        dirtyFlags |= 0x10L | 0x4000L;
                }
            }
            // read TextUtils.isEmpty(car.devicePhone) ? View.GONE : View.VISIBLE
            devicePhoneEmptyAndroidViewGONEAndroidViewVISIBLE = ((carDevicePhoneJavaLangObjectIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read TextUtils.isEmpty(car.devicePhone) ? View.VISIBLE : View.GONE
            devicePhoneEmptyAndroidViewVISIBLEAndroidViewGONE = ((carDevicePhoneJavaLangObjectIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read String.format(@string/text_format_mileage, (int) car.mileage)
            stringFormatMboundView13AndroidContentResStringTextFormatMileageCarMileage = java.lang.String.format(this.mboundView13.getResources().getString(R.string.text_format_mileage), java.lang.Integer.valueOf(carMileageInt));
        }

        // mboundView3 reuses mboundView1's visibility, so both appear only when carSize > 0.
        if ((dirtyFlags & 0xaL) != 0) {

            this.emptyHint.setVisibility(emptyHintAndroidViewGONEEmptyHintAndroidViewVISIBLE);
            this.icDown.setVisibility(icDownAndroidViewVISIBLEIcDownAndroidViewINVISIBLE);
            this.mboundView1.setVisibility(carSizePositiveMboundView1AndroidViewVISIBLEMboundView1AndroidViewGONE);
            this.mboundView3.setVisibility(carSizePositiveMboundView1AndroidViewVISIBLEMboundView1AndroidViewGONE);
            this.mboundView4.setVisibility(carSizeZeroMboundView4AndroidViewVISIBLEMboundView4AndroidViewGONE);
        }
        // setOnClick sets the listener and makes icDown clickable only when carSize > 1, so with
        // one car or none the icon ignores taps even when a presenter is set.
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.icDown, presenterOnClickSelectAndroidViewViewOnClickListener, carSizeGreaterThanOne);
        }
        // mboundView5 is visible exactly when mboundView6 to mboundView10 are hidden, so only one
        // of the two phone states is ever on screen.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView10.setVisibility(devicePhoneEmptyAndroidViewGONEAndroidViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, carName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, carCategoryName);
            // The text_format_mileage string comes from mboundView13's resources and receives the
            // mileage as an int. The cast truncates toward zero, so 12345.9 becomes 12345; values
            // beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, stringFormatMboundView13AndroidContentResStringTextFormatMileageCarMileage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, carNextInsuranceDateStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, carNextAuditDateStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, carNextRepairDateStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, carNextRepairMileageStr);
            this.mboundView5.setVisibility(devicePhoneEmptyAndroidViewVISIBLEAndroidViewGONE);
            this.mboundView6.setVisibility(devicePhoneEmptyAndroidViewGONEAndroidViewVISIBLE);
            this.mboundView7.setVisibility(devicePhoneEmptyAndroidViewGONEAndroidViewVISIBLE);
            this.mboundView8.setVisibility(devicePhoneEmptyAndroidViewGONEAndroidViewVISIBLE);
            this.mboundView9.setVisibility(devicePhoneEmptyAndroidViewGONEAndroidViewVISIBLE);
        }
        // onClickAdd serves both emptyHint and mboundView4, so both empty-state views trigger the
        // same presenter action. mboundView7 and mboundView9 receive a visibility but no listener.
        if ((dirtyFlags & 0x9L) != 0) {

            this.emptyHint.setOnClickListener(presenterOnClickAddAndroidViewViewOnClickListener1);
            this.mboundView10.setOnClickListener(presenterOnClickMoreAndroidViewViewOnClickListener1);
            this.mboundView18.setOnClickListener(presenterOnClickLookBillAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(presenterOnClickMenuAndroidViewViewOnClickListener1);
            this.mboundView4.setOnClickListener(presenterOnClickAddAndroidViewViewOnClickListener1);
            this.mboundView5.setOnClickListener(presenterOnClickBindGpsAndroidViewViewOnClickListener1);
            this.mboundView6.setOnClickListener(presenterOnClickTrackingAndroidViewViewOnClickListener1);
            this.mboundView8.setOnClickListener(presenterOnClickTrajectoryAndroidViewViewOnClickListener1);
        }
    }
    @NonNull
    public static FragmentCarDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCarDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentCarDetailsBinding>inflate(inflater, elvofen.cartraveller.R.layout.fragment_car_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCarDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCarDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.fragment_car_details, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCarDetailsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCarDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_car_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCarDetailsBinding(bindingComponent, view);
    }
    /**
     * Each listener class holds one presenter and forwards onClick to one of its methods. setValue
     * returns null for a null presenter, so the view then gets no listener. onClick dereferences
     * value, so a listener must only be attached after a non-null setValue.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private CarDetailsFragment.Presenter value;
        public OnClickListenerImpl7 setValue(CarDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickLookBill; bound to mboundView18.
            this.value.onClickLookBill(arg0); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private CarDetailsFragment.Presenter value;
        public OnClickListenerImpl6 setValue(CarDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickSelect; bound to icDown, which accepts taps only while carSize >
            // 1.
            this.value.onClickSelect(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private CarDetailsFragment.Presenter value;
        public OnClickListenerImpl5 setValue(CarDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickAdd; bound to both emptyHint and mboundView4.
            this.value.onClickAdd(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private CarDetailsFragment.Presenter value;
        public OnClickListenerImpl4 setValue(CarDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickTracking; bound to mboundView6, which is hidden when the device
            // phone is empty.
            this.value.onClickTracking(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private CarDetailsFragment.Presenter value;
        public OnClickListenerImpl3 setValue(CarDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickMenu; bound to mboundView3, which is visible only when carSize >
            // 0.
            this.value.onClickMenu(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CarDetailsFragment.Presenter value;
        public OnClickListenerImpl2 setValue(CarDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickMore; bound to mboundView10, which is hidden when the device
            // phone is empty.
            this.value.onClickMore(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CarDetailsFragment.Presenter value;
        public OnClickListenerImpl1 setValue(CarDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickTrajectory; bound to mboundView8, which is hidden when the device
            // phone is empty.
            this.value.onClickTrajectory(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CarDetailsFragment.Presenter value;
        public OnClickListenerImpl setValue(CarDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickBindGps; bound to mboundView5, which is visible only when the
            // device phone is empty.
            this.value.onClickBindGps(arg0); 
        }
    }
}
