/*
 * Shows two calendar dates, a start and an end, as year, month and day values on six NumberPicker
 * widgets in the dialog_start_end_date layout. Callers pass the dates through setStartCal and
 * setEndCal, or through setVariable. Each setter stores its Calendar, raises its own bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads the stored calendars and rewrites only the picker group whose bit, or the
 * invalidate-all bit, is set. The static inflate and bind methods build an instance from the
 * layout, and bind checks the root view's tag first.
 */
package elvofen.cartraveller.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DialogStartEndDateBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both stay null, so mapBindings is given no include table and no table of extra views with
     * ids.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.NumberPicker npEndDay;
    @NonNull
    public final android.widget.NumberPicker npEndMonth;
    @NonNull
    public final android.widget.NumberPicker npEndYear;
    @NonNull
    public final android.widget.NumberPicker npStartDay;
    @NonNull
    public final android.widget.NumberPicker npStartMonth;
    @NonNull
    public final android.widget.NumberPicker npStartYear;
    /**
     * Held by reference and read only when executeBindings runs. Changing the Calendar's own
     * fields later raises no dirty bit, so setEndCal has to be called again to refresh the end
     * pickers.
     */
    @Nullable
    private java.util.Calendar mEndCal;
    @Nullable
    private java.util.Calendar mStartCal;
    /**
     * Bit 0x1 marks the end date, 0x2 the start date and 0x4 everything. Starting at -1L, with
     * every bit set, means the binding reports pending work from the moment it exists.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DialogStartEndDateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots. Index 0 is the root LinearLayout, 1 to 3 are the start year, month and day
        // pickers, and 4 to 6 are the end year, month and day pickers.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view is taken from the array. setRootTag afterwards
        // records this binding on the root view.
        this.mboundView0.setTag(null);
        this.npEndDay = (android.widget.NumberPicker) bindings[6];
        this.npEndDay.setTag(null);
        this.npEndMonth = (android.widget.NumberPicker) bindings[5];
        this.npEndMonth.setTag(null);
        this.npEndYear = (android.widget.NumberPicker) bindings[4];
        this.npEndYear.setTag(null);
        this.npStartDay = (android.widget.NumberPicker) bindings[3];
        this.npStartDay.setTag(null);
        this.npStartMonth = (android.widget.NumberPicker) bindings[2];
        this.npStartMonth.setTag(null);
        this.npStartYear = (android.widget.NumberPicker) bindings[1];
        this.npStartYear.setTag(null);
        setRootTag(root);
        // Raises the invalidate-all bit so that the first executeBindings fills all six pickers
        // even before any calendar is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4 rather than OR-ing it in. That single bit matches both masks 0x5
     * and 0x6 in executeBindings, so no pending change is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until the next executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by numeric id: 22 goes to setEndCal and 79 goes to setStartCal, the same ids
     * those setters pass to notifyPropertyChanged. Any other id changes nothing and returns false.
     * A non-null value that is not a Calendar throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setEndCal((java.util.Calendar) variable);
        }
        else if (79 == variableId) {
            setStartCal((java.util.Calendar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * OR-ing 0x1 keeps bits already raised by other calls, so a start change waiting for the same
     * pass is not lost.
     */
    public void setEndCal(@Nullable java.util.Calendar EndCal) {
        this.mEndCal = EndCal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on id 22 before scheduling the rebind. The pickers
        // themselves change only when executeBindings runs.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Nullable
    public java.util.Calendar getEndCal() {
        return mEndCal;
    }

    public void setStartCal(@Nullable java.util.Calendar StartCal) {
        this.mStartCal = StartCal;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    @Nullable
    public java.util.Calendar getStartCal() {
        return mStartCal;
    }

    /**
     * No observable fields are tracked, since the super constructor was given a count of 0, so no
     * field change ever needs handling.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so that a setter running during this update raises a
        // fresh bit for the next pass instead of having it wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidDatabindingPickersDateTime1Year = 0;
        int androidDatabindingPickersDateTime2Month = 0;
        java.util.Calendar endCal = mEndCal;
        int androidDatabindingPickersDateTime1Day = 0;
        int androidDatabindingPickersDateTime2Day = 0;
        java.util.Calendar startCal = mStartCal;
        int androidDatabindingPickersDateTime2Year = 0;
        int androidDatabindingPickersDateTime1MonthInt = 0;
        int androidDatabindingPickersDateTime1Month = 0;
        int androidDatabindingPickersDateTime2MonthInt = 0;

        // Mask 0x5 is the end-date bit plus the invalidate-all bit. Example: after only setEndCal
        // the flags are 0x1. Then 0x1 & 0x5 is nonzero, so the end pickers update, while 0x1 & 0x6
        // is zero, so the start pickers keep their values. With a null endCal the pickers get day
        // 0, year 0 and month 0 + 1 = 1.
        if ((dirtyFlags & 0x5L) != 0) {
                // Example: a calendar on 15 March gives DAY_OF_MONTH 15 and MONTH 2, so the end
                // pickers receive day 15 and month 3.
                if (endCal != null) {
                    androidDatabindingPickersDateTime1Year = endCal.get(java.util.Calendar.YEAR);
                    androidDatabindingPickersDateTime1Month = endCal.get(java.util.Calendar.MONTH);
                    androidDatabindingPickersDateTime1Day = endCal.get(java.util.Calendar.DAY_OF_MONTH);
                }

                // Calendar months are zero-based, the picker shows 1-12
                androidDatabindingPickersDateTime1MonthInt = (androidDatabindingPickersDateTime1Month) + (1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (startCal != null) {
                    androidDatabindingPickersDateTime2Day = startCal.get(java.util.Calendar.DAY_OF_MONTH);
                    androidDatabindingPickersDateTime2Year = startCal.get(java.util.Calendar.YEAR);
                    androidDatabindingPickersDateTime2Month = startCal.get(java.util.Calendar.MONTH);
                }

                // Calendar months are zero-based, the picker shows 1-12
                androidDatabindingPickersDateTime2MonthInt = (androidDatabindingPickersDateTime2Month) + (1);
        }
        // Values are read first and written afterwards under the same masks, so a picker group is
        // written only in a pass where its values were read.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npEndDay, androidDatabindingPickersDateTime1Day);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npEndMonth, androidDatabindingPickersDateTime1MonthInt);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npEndYear, androidDatabindingPickersDateTime1Year);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npStartDay, androidDatabindingPickersDateTime2Day);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npStartMonth, androidDatabindingPickersDateTime2MonthInt);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npStartYear, androidDatabindingPickersDateTime2Year);
        }
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind, so the tag check
     * there applies. The shorter overloads fill in DataBindingUtil's default component.
     */
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.dialog_start_end_date
                , null
                , false), bindingComponent);
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands inflation to DataBindingUtil, which inflates into the optional parent and attaches
     * only when attachToRoot is true.
     */
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<elvofen.cartraveller.databinding.DialogStartEndDateBinding>inflate(inflater, elvofen.cartraveller.R.layout.dialog_start_end_date, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the tag "layout/dialog_start_end_date_0". Any other tag, or
        // none, throws RuntimeException naming the tag, before any view is mapped.
        if (!"layout/dialog_start_end_date_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new elvofen.cartraveller.databinding.DialogStartEndDateBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): endCal
        flag 1 (0x2L): startCal
        flag 2 (0x4L): null
    flag mapping end*/
}
