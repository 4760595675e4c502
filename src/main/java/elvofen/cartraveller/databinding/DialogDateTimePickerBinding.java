/*
 * Binds a date-and-time picker layout to a single Calendar, copying its year, month, day, hour and
 * minute into five NumberPickers. setCalendar stores the value, sets a dirty bit and requests a
 * rebind. executeBindings then snapshots and clears the bits and, if anything is pending, writes
 * all five values. Every static inflate and bind factory ends in the constructor, which maps the
 * views and queues a first full bind.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.NumberPickerBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DialogDateTimePickerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending work bits: 0x1 means calendar changed and 0x2 means rebind everything. The initial
     * -1 sets every bit until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final NumberPicker npDay;
    @NonNull
    public final NumberPicker npHour;
    @NonNull
    public final NumberPicker npMinute;
    @NonNull
    public final NumberPicker npMonth;
    @NonNull
    public final NumberPicker npYear;
    private Calendar mCalendar;

    public DialogDateTimePickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Maps six views by index: 0 is the root frame, 1 year, 2 month, 3 day, 4 hour and 5
        // minute. Each mapped view's tag is cleared and a full bind is queued, so the pickers get
        // defaults even when no calendar is ever set.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.npDay = (NumberPicker) bindings[3];
        this.npDay.setTag(null);
        this.npHour = (NumberPicker) bindings[4];
        this.npHour.setTag(null);
        this.npMinute = (NumberPicker) bindings[5];
        this.npMinute.setTag(null);
        this.npMonth = (NumberPicker) bindings[2];
        this.npMonth.setTag(null);
        this.npYear = (NumberPicker) bindings[1];
        this.npYear.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Replaces pending bits with 0x2, which the 0x3 masks in executeBindings accept, so every
     * picker is rewritten on the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only id 4 is accepted and routed to setCalendar; other ids return false. A non-Calendar
     * value throws on the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setCalendar((java.util.Calendar) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 on every call, even with the same instance. onFieldChange always returns false,
     * so edits to the Calendar's fields made after this call reach the pickers only when it is
     * called again.
     */
    public void setCalendar(@Nullable Calendar Calendar) {
        this.mCalendar = Calendar;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public Calendar getCalendar() {
        return mCalendar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        //noinspection PointlessBooleanExpression,SimplifiableIfStatement
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags in one locked step, so a setCalendar during this pass leaves
        // its bit set and triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int calendargetHourOfDay = 0;
        int calendargetDayOfMonth = 0;
        int calendargetMonth = 0;
        int calendargetYear = 0;
        int calendargetMinute = 0;
        Calendar calendar = mCalendar;

        // Mask 0x3 covers both a calendar change and a full invalidate. HOUR_OF_DAY is the 24-hour
        // value from 0 to 23, so 3 PM gives 15, not 3.
        if ((dirtyFlags & 0x3) != 0) {


            if (calendar != null) {
                calendargetHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                calendargetDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                calendargetMonth = calendar.get(Calendar.MONTH);
                calendargetYear = calendar.get(Calendar.YEAR);
                calendargetMinute = calendar.get(Calendar.MINUTE);
            }
            // Calendar.MONTH is zero-based, so MONTH 0 shows as 1 and 11 as 12. With a null
            // calendar, every picker gets 0 except month, which gets 1.
            calendargetMonth = calendargetMonth + 1;
        }
        // All five pickers are written together, with no per-field tracking, so any calendar
        // change rewrites every value.
        if ((dirtyFlags & 0x3) != 0) {
            NumberPickerBindingAdapter.setValue(this.npDay, calendargetDayOfMonth);
            NumberPickerBindingAdapter.setValue(this.npHour, calendargetHourOfDay);
            NumberPickerBindingAdapter.setValue(this.npMinute, calendargetMinute);
            NumberPickerBindingAdapter.setValue(this.npMonth, calendargetMonth);
            NumberPickerBindingAdapter.setValue(this.npYear, calendargetYear);
        }
    }
    @NonNull
    public static DialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns its binding.
        return (DialogDateTimePickerBinding)DataBindingUtil.<DialogDateTimePickerBinding>inflate(inflater, elvofen.cartraveller.R.layout.dialog_date_time_picker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, leaving the caller to place the root view, then
        // checks its tag through bind.
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.dialog_date_time_picker, null, false), bindingComponent);
    }
    @NonNull
    public static DialogDateTimePickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDateTimePickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without this layout's root tag, including an untagged one, fails with a
        // RuntimeException before a binding is built.
        if (!"layout/dialog_date_time_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDateTimePickerBinding(bindingComponent, view);
    }
}
