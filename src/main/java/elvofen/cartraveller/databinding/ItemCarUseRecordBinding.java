/*
 * Shows one CarUseRecord in a list row: its mileage, its begin time and address, and its end time
 * and address. The end section is hidden unless the record reports end info. setRecord stores the
 * record, sets a bit and schedules a rebind. executeBindings then reads every field at once and
 * rewrites all six bound views when the record bit or the full-rebind bit is set. Both dates are
 * formatted through StringUtils.getTimeStr before display. The start and end sections are exposed
 * as fields for callers to use.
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
import elvofen.cartraveller.entity.CarUseRecord;
import elvofen.cartraveller.util.StringUtils;

import java.util.Date;

/**
 * One use of a car: the mileage, the start time and address, and the end time and address, whose
 * section shows only once the record has its end information. The adapter wires the start and end
 * sections to the map. The dirty bits are 1 for record and 2 for everything.
 */
public class ItemCarUseRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps only ll_start, to slot 7. The tagged views take slots 0 to 6, so the array is sized 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llEnd;
    @NonNull
    public final LinearLayout llStart;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    /**
     * May be null. A pass then shows null texts, passes null dates to getTimeStr and hides the end
     * section.
     */
    @Nullable
    private CarUseRecord mRecord;
    /**
     * Starts as all ones, but invalidateAll in the constructor replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_start, 7);
    }

    public ItemCarUseRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // bindings[1] to bindings[6] hold, in order, the mileage, the begin time, the begin
        // address, the end section, the end time and the end address.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.llEnd = (LinearLayout) bindings[4];
        // The end section is one of the bound views, so executeBindings can toggle its visibility.
        this.llEnd.setTag(null);
        this.llStart = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Sets 0x2 and asks for the first pass, which then writes every view.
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
            // True after construction and after each setRecord, until executeBindings zeroes the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 66 is the same id that setRecord notifies under. A value that is not a CarUseRecord
        // throws ClassCastException.
        if (66 == variableId) {
            setRecord((CarUseRecord) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRecord(@Nullable CarUseRecord Record) {
        this.mRecord = Record;
        synchronized (this) {
            // ORed in, so a full-rebind bit that is still pending is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Nullable
    public CarUseRecord getRecord() {
        return mRecord;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarUseRecord record = mRecord;
        String recordMileageStr = null;
        Date recordBeginTime = null;
        String recordBeginAddress = null;
        Date recordEndTime = null;
        String recordEndAddress = null;
        boolean recordHasEndInfo = false;
        String recordBeginTimeStr = null;
        String recordEndTimeStr = null;
        int endVisibility = 0;
        // 0x3 is record (0x1) or full rebind (0x2). There is no finer split, because one record
        // feeds all six views.
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a record, every value keeps its default: null texts, null dates and
            // hasEndInfo false.
            if (record != null) {
                recordMileageStr = record.getMileageStr();
                recordBeginTime = record.getBeginTime();
                recordBeginAddress = record.getBeginAddress();
                recordEndTime = record.getEndTime();
                recordEndAddress = record.getEndAddress();
                recordHasEndInfo = record.getHasEndInfo();
            }
            // Called even when a date is null, so getTimeStr receives null for a missing record or
            // a null end time.
            recordBeginTimeStr = StringUtils.getTimeStr(recordBeginTime);
            recordEndTimeStr = StringUtils.getTimeStr(recordEndTime);
            // For example, a record whose getHasEndInfo returns false yields GONE, so the end
            // section takes no space; true yields VISIBLE.
            endVisibility = recordHasEndInfo ? View.VISIBLE : View.GONE;
        }
        // Uses the same mask as the computation, so the views receive only values computed in this
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, recordMileageStr);
            TextViewBindingAdapter.setText(this.mboundView2, recordBeginTimeStr);
            TextViewBindingAdapter.setText(this.mboundView3, recordBeginAddress);
            this.llEnd.setVisibility(endVisibility);
            // The end texts are written even while the section is hidden, so they are current if
            // it becomes visible again.
            TextViewBindingAdapter.setText(this.mboundView5, recordEndTimeStr);
            TextViewBindingAdapter.setText(this.mboundView6, recordEndAddress);
        }
    }

    @NonNull
    public static ItemCarUseRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCarUseRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses a typed generic call instead of a cast. DataBindingUtil returns the binding for
        // item_car_use_record.
        return DataBindingUtil.<ItemCarUseRecordBinding>inflate(inflater, R.layout.item_car_use_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCarUseRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCarUseRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached from any parent and then checked by bind.
        return bind(inflater.inflate(R.layout.item_car_use_record, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCarUseRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCarUseRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_car_use_record carries this tag. A null or different tag
        // throws.
        if (!"layout/item_car_use_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the eight slots and queues the first full rebind.
        return new ItemCarUseRecordBinding(bindingComponent, view);
    }
}
