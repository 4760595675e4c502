/*
 * Connects the car-creation form layout to a Car, a purchase-date string and a presenter. Each
 * setter stores its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those flags under the lock, then writes only the affected values into the
 * views. The car fills the brand, name and mileage fields, the date fills a text view, and a
 * reused listener sends clicks on a row to the presenter's onClickBuyTime. Static inflate and bind
 * methods create instances, and bind rejects any view whose tag does not name this layout.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.ui.fragment.CarCreateBaseFragment;

public class FragmentCarCreateBaseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // fl_images is looked up by its id and placed in slot 6 of the bindings array; it is the
        // only mapped view whose tag the constructor leaves alone.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_images, 6);
    }

    @NonNull
    public final EditText etBrandName;
    @NonNull
    public final EditText etCarName;
    @NonNull
    public final EditText etMileage;
    @NonNull
    public final FrameLayout flImages;
    @Nullable
    private String mBuyDate;
    /**
     * Created once, on the first pass that has a presenter, then reused on later rebinds and
     * pointed at whichever presenter is current.
     */
    private OnClickListenerImpl mPresenterOnClickBuyTimeAndroidViewViewOnClickListener;
    @Nullable
    private Car mCar;
    @Nullable
    private CarCreateBaseFragment.Presenter mPresenter;
    /**
     * Bits are 0x1 presenter, 0x2 buy date, 0x4 car and 0x8 full rebind. The starting value of -1
     * has every bit set, so hasPendingBindings reports true from the start.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentCarCreateBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven view slots: 0 is the scroll root, 1, 2 and 5 are the edit texts, 3 is the
        // clickable row, 4 is the date text and 6 is the image frame.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etBrandName = (EditText) bindings[2];
        this.etBrandName.setTag(null);
        this.etCarName = (EditText) bindings[1];
        this.etCarName.setTag(null);
        this.etMileage = (EditText) bindings[5];
        this.etMileage.setTag(null);
        this.flImages = (FrameLayout) bindings[6];
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write every view even if no setter has been called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of ORing, because 0x8 on its own matches every mask tested in
            // executeBindings (0x9, 0xc and 0xa), so a full pass needs no other bit.
            mDirtyFlags = 0x8L;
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged. Any other id
        // returns false and leaves every field unchanged.
        if (62 == variableId) {
            setPresenter((CarCreateBaseFragment.Presenter) variable);
        }
        else if (3 == variableId) {
            setBuyDate((String) variable);
        }
        else if (5 == variableId) {
            setCar((Car) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable CarCreateBaseFragment.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Sets only the presenter bit, so the next pass rewires the click listener and leaves
            // the text fields untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public CarCreateBaseFragment.Presenter getPresenter() {
        return mPresenter;
    }

    public void setBuyDate(@Nullable String BuyDate) {
        this.mBuyDate = BuyDate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public String getBuyDate() {
        return mBuyDate;
    }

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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setter that runs during
            // this pass therefore sets a fresh bit and gets its own rebind, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String carCategoryName = null;
        elvofen.cartraveller.ui.fragment.CarCreateBaseFragment.Presenter presenter = mPresenter;
        java.lang.String buyDate = mBuyDate;
        android.view.View.OnClickListener presenterOnClickBuyTimeAndroidViewViewOnClickListener = null;
        elvofen.cartraveller.entity.Car car = mCar;
        java.lang.String carName = null;
        java.lang.String stringValueOfIntCarMileage = null;
        double carMileage = 0.0;

        // 0x9 means the presenter changed or a full rebind is due. With a null presenter the local
        // listener stays null, and the row's click listener is then removed.
        if ((dirtyFlags & 0x9L) != 0) {
                // read (presenter) != (null)
            if (presenter != null) {
                if (mPresenterOnClickBuyTimeAndroidViewViewOnClickListener == null) {
                        mPresenterOnClickBuyTimeAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                    presenterOnClickBuyTimeAndroidViewViewOnClickListener = mPresenterOnClickBuyTimeAndroidViewViewOnClickListener.setValue(presenter);
            }
        }
        // 0xc means the car changed or a full rebind is due. With a null car both names stay null
        // and mileage stays 0.0, so the mileage box shows "0". The int cast truncates toward zero:
        // 1234.9 shows "1234" and -7.8 shows "-7".
        if ((dirtyFlags & 0xcL) != 0) {
                if (car != null) {
                    // read car.categoryName
                    carCategoryName = car.getCategoryName();
                    // read car.name
                    carName = car.getName();
                    // read car.mileage
                    carMileage = car.getMileage();
                }

                // read String.valueOf((int) car.mileage)
                stringValueOfIntCarMileage = String.valueOf((int) carMileage);
        }
        // Uses the same mask as the block above, so the three strings computed there are always
        // fresh when they are written.
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etBrandName, carCategoryName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etCarName, carName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etMileage, stringValueOfIntCarMileage);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView3.setOnClickListener(presenterOnClickBuyTimeAndroidViewViewOnClickListener);
        }
        // 0xa means the buy date changed or a full rebind is due; a null date is passed to setText
        // unchanged.
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, buyDate);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.fragment.CarCreateBaseFragment.Presenter value;
        /**
         * Returns null for a null presenter so the caller can clear the listener. Otherwise it
         * returns this same instance with its value replaced, so clicks always reach the most
         * recent presenter.
         */
        public OnClickListenerImpl setValue(elvofen.cartraveller.ui.fragment.CarCreateBaseFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings only calls setValue with a non-null presenter before attaching this
            // listener, so value is set whenever the row is clicked.
            this.value.onClickBuyTime(arg0);
        }
    }
    @NonNull
    public static FragmentCarCreateBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCarCreateBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCarCreateBaseBinding)DataBindingUtil.<FragmentCarCreateBaseBinding>inflate(inflater, R.layout.fragment_car_create_base, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCarCreateBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCarCreateBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root has no parent LayoutParams until a caller adds it
        // to a container. bind then checks its layout tag.
        return bind(inflater.inflate(R.layout.fragment_car_create_base, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCarCreateBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCarCreateBaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must name the fragment_car_create_base layout. A view from any other layout, or
        // one with no tag, throws, and the message shows the tag it actually had.
        if (!"layout/fragment_car_create_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCarCreateBaseBinding(bindingComponent, view);
    }
}
