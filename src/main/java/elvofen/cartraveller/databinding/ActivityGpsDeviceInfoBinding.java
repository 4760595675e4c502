/*
 * Binds one GpsDevice to the activity_gps_device_info layout, putting its car name, number, mode
 * and formatted end time into four TextViews. Setters and invalidateAll only record dirty bits in
 * mDirtyFlags under the object's lock and then ask for a rebind. executeBindings later snapshots
 * and clears those bits and writes the views. Bit 0x1 marks a new device and bit 0x2 forces a full
 * refresh; the views are rewritten when either is set. The static inflate and bind methods build
 * an instance from the layout, and bind rejects a root view whose tag does not belong to this
 * layout.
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
import elvofen.cartraveller.entity.GpsDevice;
import elvofen.cartraveller.util.StringUtils;

public class ActivityGpsDeviceInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // btn_unbind is located by its id and stored at slot 5 of the bindings array;
        // executeBindings never gives it a value.
        sViewsWithIds.put(R.id.btn_unbind, 5);
    }

    /**
     * Starts with every bit set; the constructor replaces this with the full-refresh bit 0x2
     * through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private GpsDevice mDevice;
    @NonNull
    public final android.widget.Button btnUnbind;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityGpsDeviceInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Maps the six views of the layout into slots 0 to 5; every cast below depends on these
        // slot numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnUnbind = (android.widget.Button) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once each tagged view has been mapped; btnUnbind, found by id, is not
        // touched.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the views are filled even if setDevice is never called; with
        // no device they receive null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning rather than OR-ing drops a pending device bit, which does no harm
                // because the 0x3 mask in executeBindings covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 18 is accepted; any other id returns false. A non-null value that is not a
        // GpsDevice throws ClassCastException.
        if (18 == variableId) {
            setDevice((GpsDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDevice(@Nullable GpsDevice Device) {
        this.mDevice = Device;
        // Only the dirty bit is set here; the views are written later in executeBindings, not by
        // this setter.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified with id 18, the same id setVariable matches, and then a rebind is
        // scheduled.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public GpsDevice getDevice() {
        return mDevice;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setDevice that lands during
        // this pass sets the bit again and triggers another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field mDevice
        GpsDevice device = mDevice;
        // field mDevice.endTime
        java.util.Date deviceEndTime = null;
        // field mDevice.carName
        java.lang.String deviceCarName = null;
        // field mDevice.number
        java.lang.String deviceNumber = null;
        // field StringUtils.toDateStr(mDevice.endTime)
        java.lang.String stringUtilsToDateStrDeviceEndTime = null;
        // field mDevice.mode
        java.lang.String deviceMode = null;

        // With a null device every value stays null, so the TextViews get null text; the end time
        // is still passed to StringUtils.toDateStr as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (device != null) {
                    // read mDevice.endTime
                    deviceEndTime = device.getEndTime();
                    // read mDevice.carName
                    deviceCarName = device.getCarName();
                    // read mDevice.number
                    deviceNumber = device.getNumber();
                    // read mDevice.mode
                    deviceMode = device.getMode();
                }


                // read StringUtils.toDateStr(mDevice.endTime)
                stringUtilsToDateStrDeviceEndTime = StringUtils.toDateStr(deviceEndTime);
        }
        // Either a new device (0x1) or a full refresh (0x2) rewrites all four TextViews together.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, deviceCarName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, deviceNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, deviceMode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringUtilsToDateStrDeviceEndTime);
        }
    }

    @NonNull
    public static ActivityGpsDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGpsDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityGpsDeviceInfoBinding>inflate(inflater, R.layout.activity_gps_device_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGpsDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGpsDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check applies.
        return bind(inflater.inflate(R.layout.activity_gps_device_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGpsDeviceInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGpsDeviceInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view is rejected with its
        // actual tag in the message.
        if (!"layout/activity_gps_device_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ActivityGpsDeviceInfoBinding(bindingComponent, view);
    }

}
