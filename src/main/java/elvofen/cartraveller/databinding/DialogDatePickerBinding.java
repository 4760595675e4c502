/*
 * Binds a date-picker dialog layout to two values. A Calendar's year, month and day go into three
 * NumberPickers, and a hasDay flag shows or hides the day picker and a TextView. Each setter
 * stores its value, sets a dirty bit and requests a rebind. executeBindings later snapshots and
 * clears the bits, then updates only the views whose inputs changed. Every static inflate and bind
 * factory ends in the constructor.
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
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

public class DialogDatePickerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit flags of pending work: 0x1 means hasDay changed, 0x2 means calendar changed, and 0x4
     * means rebind everything. Starting at -1 sets every bit, and the constructor's invalidateAll
     * then narrows it to 0x4.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final NumberPicker npDay;
    @NonNull
    public final NumberPicker npMonth;
    @NonNull
    public final NumberPicker npYear;
    @NonNull
    private final TextView mboundView4;
    private boolean mHasDay;
    private Calendar mCalendar;

    /**
     * Maps the five layout views by index: 0 is the root, 1 year, 2 month, 3 day and 4 the
     * TextView. It clears each mapped view's tag and queues a full bind, so the views get the
     * defaults (no calendar, hasDay false) even if no setter is ever called.
     */
    public DialogDatePickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.npDay = (NumberPicker) bindings[3];
        this.npDay.setTag(null);
        this.npMonth = (NumberPicker) bindings[2];
        this.npMonth.setTag(null);
        this.npYear = (NumberPicker) bindings[1];
        this.npYear.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x4, which matches both the 0x5 and 0x6 masks in
     * executeBindings. The next pass therefore rewrites visibility and all three picker values.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Id 26 goes to setHasDay and id 4 to setCalendar; any other id returns false. A value of the
     * wrong type throws on the cast, and a null for id 26 throws when unboxed to boolean.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setHasDay((Boolean) variable);
        } else if (4 == variableId) {
            setCalendar((java.util.Calendar) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 even when the value is unchanged, so every call schedules a visibility update.
     */
    public void setHasDay(boolean HasDay) {
        this.mHasDay = HasDay;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public boolean getHasDay() {
        return mHasDay;
    }

    /**
     * Sets bit 0x2 on every call, even with the same instance. onFieldChange always returns false,
     * so later edits to this Calendar's fields reach the pickers only when this is called again.
     */
    public void setCalendar(@Nullable Calendar Calendar) {
        this.mCalendar = Calendar;
        synchronized (this) {
            mDirtyFlags |= 0x2;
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
        // Copies and clears the flags in one locked step. A setter running during this pass then
        // leaves fresh bits and requests another rebind, instead of having its change wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasDay = mHasDay;
        int hasDayViewVISIBLEViewGONE = 0;
        Calendar calendar = mCalendar;
        int calendargetMonth = 0;
        int calendargetDayOfMonth = 0;
        int calendargetYear = 0;

        // Mask 0x5 means hasDay changed or everything is invalidated. true maps to VISIBLE and
        // false to GONE, which also takes the views out of the layout.
        if ((dirtyFlags & 0x5) != 0) {

            if ((dirtyFlags & 0x5) != 0) {
                if (hasDay) {
                    dirtyFlags |= 0x10;
                } else {
                    dirtyFlags |= 0x8;
                }
            }


            if (hasDay) {
                hasDayViewVISIBLEViewGONE = View.VISIBLE;
            } else {
                hasDayViewVISIBLEViewGONE = View.GONE;
            }
        }
        // Mask 0x6 means calendar changed or everything is invalidated. A null calendar leaves all
        // three values at 0 until the month step.
        if ((dirtyFlags & 0x6) != 0) {


            if (calendar != null) {
                calendargetMonth = calendar.get(Calendar.MONTH);
                calendargetDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                calendargetYear = calendar.get(Calendar.YEAR);
            }
            // Calendar.MONTH counts from 0, so one is added: MONTH 0 shows as 1 and 11 as 12. With
            // a null calendar, the month picker gets 1 while day and year get 0.
            calendargetMonth = calendargetMonth + 1;
        }
        if ((dirtyFlags & 0x5) != 0) {
            this.mboundView4.setVisibility(hasDayViewVISIBLEViewGONE);
            this.npDay.setVisibility(hasDayViewVISIBLEViewGONE);
        }
        // The day picker gets its value even while hidden, so it already holds the right day when
        // hasDay later turns true.
        if ((dirtyFlags & 0x6) != 0) {
            NumberPickerBindingAdapter.setValue(this.npDay, calendargetDayOfMonth);
            NumberPickerBindingAdapter.setValue(this.npMonth, calendargetMonth);
            NumberPickerBindingAdapter.setValue(this.npYear, calendargetYear);
        }
    }
    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding for it.
        return (DialogDatePickerBinding)DataBindingUtil.<DialogDatePickerBinding>inflate(inflater, elvofen.cartraveller.R.layout.dialog_date_picker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the caller must place the root view itself.
        // The view then passes through the tag check in bind.
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.dialog_date_picker, null, false), bindingComponent);
    }
    @NonNull
    public static DialogDatePickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDatePickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag, including one with no tag, fails with a
        // RuntimeException before the constructor runs.
        if (!"layout/dialog_date_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDatePickerBinding(bindingComponent, view);
    }
}
