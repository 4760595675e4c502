/*
 * Binds the car insurance form layout to five inputs: a presenter, three time strings and a Car.
 * Each setter stores its value, sets one dirty bit and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock, then updates only the views whose inputs changed.
 * Five Car numbers fill the edit texts, with zero shown as a string resource instead of a digit.
 * The three strings fill the time text views, and three reused click listeners send taps on the
 * time rows to the presenter. The static inflate and bind methods create instances, and bind
 * rejects a view whose tag does not match this layout.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.ui.fragment.CarCreateInsuranceFragment;

public class FragmentCarCreateInsuranceBinding extends ViewDataBinding {
    /**
     * Both are null, so mapBindings gets no included layouts and no views that are looked up by id
     * alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The edit texts are public so callers can read what the user typed. Binding only writes Car
     * values into them and never reads them back.
     */
    @NonNull
    public final EditText etInsuranceCycle;
    @NonNull
    public final EditText etMonthlyCycle;
    @NonNull
    public final EditText etRepairLastMileage;
    @NonNull
    public final EditText etRoadMaintenanceCycle;
    @NonNull
    public final EditText etYearExamine;
    /**
     * The three rows are the click targets for the time pickers; only executeBindings touches
     * them.
     */
    @NonNull
    private final LinearLayout layoutExamineTime;
    @NonNull
    private final LinearLayout layoutInsuranceTime;
    @NonNull
    private final LinearLayout layoutMaintenanceTime;
    /**
     * Each input is written by its setter before its dirty bit is set, and executeBindings reads
     * it once per pass into a local.
     */
    @Nullable
    private CarCreateInsuranceFragment.Presenter mPresenter;
    @Nullable
    private String mRepairTime;
    @Nullable
    private String mInsuranceTime;
    @Nullable
    private String mAuditTime;
    @Nullable
    private Car mCar;
    /**
     * Stored bits are 1 presenter, 2 repair time, 4 insurance time, 8 audit time, 16 car and 32
     * everything. Bits 64 to 32768 are set only in the local copy inside executeBindings. Starting
     * at -1 marks every bit until the constructor's invalidateAll replaces it with 32.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final NestedScrollView rootScrollView;
    /**
     * These text views show the three time strings exactly as given, null included.
     */
    @NonNull
    private final TextView tvRepairTime;
    @NonNull
    private final TextView tvInsuranceTime;
    @NonNull
    private final TextView tvAuditTime;
    /**
     * Each listener is created on the first pass that has a presenter, then pointed at each later
     * presenter instead of being rebuilt.
     */
    private FragmentCarCreateInsuranceBinding.OnClickListenerImpl2 mExamineTimeClickListener;
    private FragmentCarCreateInsuranceBinding.OnClickListenerImpl mInsuranceTimeClickListener;
    private FragmentCarCreateInsuranceBinding.OnClickListenerImpl1 mMaintenanceTimeClickListener;

    /**
     * Sends a click on the insurance time row to the presenter's onClickInsuranceTime.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private CarCreateInsuranceFragment.Presenter value;

        public FragmentCarCreateInsuranceBinding.OnClickListenerImpl setValue(CarCreateInsuranceFragment.Presenter value) {
            this.value = value;
            // Returning null for a null presenter lets executeBindings pass null to
            // setOnClickListener, so the row is left without a listener.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickInsuranceTime(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, but it calls onClickExamineTime.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private CarCreateInsuranceFragment.Presenter value;

        public FragmentCarCreateInsuranceBinding.OnClickListenerImpl2 setValue(CarCreateInsuranceFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickExamineTime(arg0);
        }
    }

    /**
     * Same pattern again, calling onClickMaintenanceTime.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private CarCreateInsuranceFragment.Presenter value;

        public FragmentCarCreateInsuranceBinding.OnClickListenerImpl1 setValue(CarCreateInsuranceFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickMaintenanceTime(arg0);
        }
    }

    /**
     * mapBindings walks the root and returns 12 views indexed by their binding tags. The root is
     * at 0, the edit texts at 1 to 4 and 11, the rows at 5, 7 and 9, and the time text views at 6,
     * 8 and 10. Each tag is cleared once its view is captured. setRootTag links the root to this
     * binding, and invalidateAll schedules the first full pass.
     */
    public FragmentCarCreateInsuranceBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        Object[] bindings = mapBindings(component, root, 12, sIncludes, sViewsWithIds);
        this.etInsuranceCycle = (EditText) bindings[1];
        this.etInsuranceCycle.setTag(null);
        this.etMonthlyCycle = (EditText) bindings[3];
        this.etMonthlyCycle.setTag(null);
        this.etRepairLastMileage = (EditText) bindings[11];
        this.etRepairLastMileage.setTag(null);
        this.etRoadMaintenanceCycle = (EditText) bindings[4];
        this.etRoadMaintenanceCycle.setTag(null);
        this.etYearExamine = (EditText) bindings[2];
        this.etYearExamine.setTag(null);
        this.rootScrollView = (NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.tvRepairTime = (TextView) bindings[10];
        this.tvRepairTime.setTag(null);
        this.layoutInsuranceTime = (LinearLayout) bindings[5];
        this.layoutInsuranceTime.setTag(null);
        this.tvInsuranceTime = (TextView) bindings[6];
        this.tvInsuranceTime.setTag(null);
        this.layoutExamineTime = (LinearLayout) bindings[7];
        this.layoutExamineTime.setTag(null);
        this.tvAuditTime = (TextView) bindings[8];
        this.tvAuditTime.setTag(null);
        this.layoutMaintenanceTime = (LinearLayout) bindings[9];
        this.layoutMaintenanceTime.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Assigns 32 instead of OR-ing it in. Every mask in executeBindings includes 32, so the next
     * pass refreshes all views whatever bits were pending.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }

        this.requestRebind();
    }

    /**
     * True while any bit is set, meaning a setter or invalidateAll ran after the last
     * executeBindings cleared the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Routes id 62 to the presenter, 68 to repair time, 36 to insurance time, 2 to audit time and
     * 5 to the car. Any other id returns false and changes nothing. A value of the wrong type
     * throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (62 == variableId) {
            this.setPresenter((CarCreateInsuranceFragment.Presenter) variable);
        } else if (68 == variableId) {
            this.setRepairTime((String) variable);
        } else if (36 == variableId) {
            this.setInsuranceTime((String) variable);
        } else if (2 == variableId) {
            this.setAuditTime((String) variable);
        } else if (5 == variableId) {
            this.setCar((Car) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, set its bit under the lock, notify
     * listeners of the property, then request a rebind so executeBindings runs later rather than
     * now.
     */
    public void setPresenter(@Nullable CarCreateInsuranceFragment.Presenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public CarCreateInsuranceFragment.Presenter getPresenter() {
        return this.mPresenter;
    }

    public void setRepairTime(@Nullable String repairTime) {
        this.mRepairTime = repairTime;
        synchronized (this) {
            // Repair time uses bit 2, so only masks that contain 2 or 32 refresh tvRepairTime.
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Nullable
    public String getRepairTime() {
        return this.mRepairTime;
    }

    public void setInsuranceTime(@Nullable String insuranceTime) {
        this.mInsuranceTime = insuranceTime;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }

        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Nullable
    public String getInsuranceTime() {
        return this.mInsuranceTime;
    }

    public void setAuditTime(@Nullable String auditTime) {
        this.mAuditTime = auditTime;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public String getAuditTime() {
        return this.mAuditTime;
    }

    /**
     * The Car is read only when bit 16 or 32 is set. A Car changed in place therefore shows up
     * only after setCar or invalidateAll runs again.
     */
    public void setCar(@Nullable Car car) {
        this.mCar = car;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public Car getCar() {
        return this.mCar;
    }

    /**
     * Nothing is observed, because zero observed fields were passed to super, so no field change
     * ever causes a rebind by itself.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Converts the dirty bits into view updates. It first builds listeners if the presenter
     * changed. Next it reads the five Car numbers and adds a derived zero or nonzero bit for each.
     * It then builds the display texts and finally writes only the views whose mask matches.
     */
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter called during this pass sets fresh
        // bits and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        CarCreateInsuranceFragment.Presenter presenter = this.mPresenter;
        String repairTime = this.mRepairTime;
        String insuranceTime = this.mInsuranceTime;
        String auditTime = this.mAuditTime;
        Car car = this.mCar;
        View.OnClickListener insuranceTimeClickListener = null;
        View.OnClickListener maintenanceTimeClickListener = null;
        View.OnClickListener examineTimeClickListener = null;
        int carRepairDistanceCycle = 0;
        double carRepairLastMileage = 0.0D;
        int carInsuranceCycle = 0;
        int carRepairMonthCycle = 0;
        int carAuditCycle = 0;
        boolean carRepairDistanceCycleIsZero = false;
        boolean carRepairLastMileageIsZero = false;
        boolean carInsuranceCycleIsZero = false;
        boolean carRepairMonthCycleIsZero = false;
        boolean carAuditCycleIsZero = false;
        String repairDistanceCycleString = null;
        String repairLastMileageString = null;
        String insuranceCycleString = null;
        String repairMonthCycleString = null;
        String auditCycleString = null;
        String roadMaintenanceCycleText = null;
        String repairLastMileageText = null;
        String insuranceCycleText = null;
        String monthlyCycleText = null;
        String yearExamineText = null;
        // If the presenter is null, the three listeners stay null and the click setters below
        // remove any earlier listener from the rows.
        if ((dirtyFlags & 33L) != 0L && presenter != null) {
            OnClickListenerImpl insuranceListener;
            if (this.mInsuranceTimeClickListener == null) {
                insuranceListener = new OnClickListenerImpl();
                this.mInsuranceTimeClickListener = insuranceListener;
            } else {
                insuranceListener = this.mInsuranceTimeClickListener;
            }

            // For example, after setPresenter(p) the flags are 1, the mask 33 matches, and the
            // cached listener is pointed at p and returned.
            insuranceTimeClickListener = insuranceListener.setValue(presenter);
            OnClickListenerImpl1 maintenanceListener;
            if (this.mMaintenanceTimeClickListener == null) {
                maintenanceListener = new OnClickListenerImpl1();
                this.mMaintenanceTimeClickListener = maintenanceListener;
            } else {
                maintenanceListener = this.mMaintenanceTimeClickListener;
            }

            maintenanceTimeClickListener = maintenanceListener.setValue(presenter);
            OnClickListenerImpl2 examineListener;
            if (this.mExamineTimeClickListener == null) {
                examineListener = new OnClickListenerImpl2();
                this.mExamineTimeClickListener = examineListener;
            } else {
                examineListener = this.mExamineTimeClickListener;
            }

            examineTimeClickListener = examineListener.setValue(presenter);
        }

        // A null car leaves all five numbers at their zero defaults, so every edit text gets the
        // empty resource text.
        if ((dirtyFlags & 48L) != 0L) {
            if (car != null) {
                carRepairDistanceCycle = car.getRepairDistanceCycle();
                carRepairLastMileage = car.getRepairLastMileage();
                carInsuranceCycle = car.getInsuranceCycle();
                carRepairMonthCycle = car.getRepairMonthCycle();
                carAuditCycle = car.getAuditCycle();
            }

            carRepairDistanceCycleIsZero = carRepairDistanceCycle == 0;
            carRepairLastMileageIsZero = carRepairLastMileage == 0.0D;
            carInsuranceCycleIsZero = carInsuranceCycle == 0;
            carRepairMonthCycleIsZero = carRepairMonthCycle == 0;
            carAuditCycleIsZero = carAuditCycle == 0;
            // For each number exactly one bit of a pair is set: the nonzero bits are 64, 1024,
            // 16384, 256 and 4096, and the zero bits are 128, 2048, 32768, 512 and 8192. Bit 64 or
            // 128 covers the repair distance cycle.
            if ((dirtyFlags & 48L) != 0L) {
                if (carRepairDistanceCycleIsZero) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            if ((dirtyFlags & 48L) != 0L) {
                // The mileage is a double, so it counts as zero only when it equals exactly 0.0.
                if (carRepairLastMileageIsZero) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }

            if ((dirtyFlags & 48L) != 0L) {
                if (carInsuranceCycleIsZero) {
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 16384L;
                }
            }

            if ((dirtyFlags & 48L) != 0L) {
                if (carRepairMonthCycleIsZero) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }

            if ((dirtyFlags & 48L) != 0L) {
                if (carAuditCycleIsZero) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }
        }

        // Strings are built only for nonzero values. For example, a mileage of 1500.0 becomes
        // "1500.0" through String.valueOf(double), and an insurance cycle of 12 becomes "12".
        if ((dirtyFlags & 1024L) != 0L) {
            repairLastMileageString = String.valueOf(carRepairLastMileage);
        }

        if ((dirtyFlags & 256L) != 0L) {
            repairMonthCycleString = String.valueOf(carRepairMonthCycle);
        }

        if ((dirtyFlags & 4096L) != 0L) {
            auditCycleString = String.valueOf(carAuditCycle);
        }

        if ((dirtyFlags & 64L) != 0L) {
            repairDistanceCycleString = String.valueOf(carRepairDistanceCycle);
        }

        if ((dirtyFlags & 16384L) != 0L) {
            insuranceCycleString = String.valueOf(carInsuranceCycle);
        }

        // Zero values are shown as the empty string resource
        if ((dirtyFlags & 48L) != 0L) {
            // A zero value takes the text from the view's own resources; a nonzero value takes the
            // string built above.
            if (carRepairDistanceCycleIsZero) {
                roadMaintenanceCycleText = this.etRoadMaintenanceCycle.getResources().getString(R.string.empty);
            } else {
                roadMaintenanceCycleText = repairDistanceCycleString;
            }

            if (carRepairMonthCycleIsZero) {
                monthlyCycleText = this.etMonthlyCycle.getResources().getString(R.string.empty);
            } else {
                monthlyCycleText = repairMonthCycleString;
            }

            if (carRepairLastMileageIsZero) {
                repairLastMileageText = this.etRepairLastMileage.getResources().getString(R.string.empty);
            } else {
                repairLastMileageText = repairLastMileageString;
            }

            if (carAuditCycleIsZero) {
                yearExamineText = this.etYearExamine.getResources().getString(R.string.empty);
            } else {
                yearExamineText = auditCycleString;
            }

            if (carInsuranceCycleIsZero) {
                insuranceCycleText = this.etInsuranceCycle.getResources().getString(R.string.empty);
            } else {
                insuranceCycleText = insuranceCycleString;
            }
        }

        // The edit texts are written only when bit 16 or 32 is set, so changing the presenter or a
        // time string does not overwrite what the user typed.
        if ((dirtyFlags & 48L) != 0L) {
            TextViewBindingAdapter.setText(this.etInsuranceCycle, insuranceCycleText);
            TextViewBindingAdapter.setText(this.etMonthlyCycle, monthlyCycleText);
            TextViewBindingAdapter.setText(this.etRepairLastMileage, repairLastMileageText);
            TextViewBindingAdapter.setText(this.etRoadMaintenanceCycle, roadMaintenanceCycleText);
            TextViewBindingAdapter.setText(this.etYearExamine, yearExamineText);
        }

        // Masks 34, 36 and 40 pair the repair, insurance and audit time bits with 32. After
        // setAuditTime alone, with flags 8, only tvAuditTime is rewritten.
        if ((dirtyFlags & 34L) != 0L) {
            TextViewBindingAdapter.setText(this.tvRepairTime, repairTime);
        }

        // Mask 33 re-attaches the row listeners whenever the presenter or everything is marked,
        // including a null listener when the presenter is null.
        if ((dirtyFlags & 33L) != 0L) {
            this.layoutExamineTime.setOnClickListener(examineTimeClickListener);
            this.layoutInsuranceTime.setOnClickListener(insuranceTimeClickListener);
            this.layoutMaintenanceTime.setOnClickListener(maintenanceTimeClickListener);
        }

        if ((dirtyFlags & 36L) != 0L) {
            TextViewBindingAdapter.setText(this.tvInsuranceTime, insuranceTime);
        }

        if ((dirtyFlags & 40L) != 0L) {
            TextViewBindingAdapter.setText(this.tvAuditTime, auditTime);
        }

    }

    /**
     * This overload and the next use the platform default component. With a parent,
     * DataBindingUtil.inflate builds the binding and can attach the view to that parent.
     */
    @NonNull
    public static FragmentCarCreateInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCarCreateInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCarCreateInsuranceBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_car_create_insurance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCarCreateInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCarCreateInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind, so the tag check below
        // applies.
        return bind(inflater.inflate(R.layout.fragment_car_create_insurance, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCarCreateInsuranceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCarCreateInsuranceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including one with
        // no tag, throws before a binding is built.
        if (!"layout/fragment_car_create_insurance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentCarCreateInsuranceBinding(bindingComponent, view);
        }
    }
}
