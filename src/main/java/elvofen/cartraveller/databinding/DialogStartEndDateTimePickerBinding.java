/*
 * Shows a start and an end moment, each split into year, month, day, hour and minute, on ten
 * NumberPicker widgets in the dialog_start_end_date_time_picker layout. setStartCal and setEndCal,
 * or setVariable, store a Calendar, raise a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits under the object lock. It refreshes only the
 * five-picker group whose bit, or the invalidate-all bit, is set. The static inflate and bind
 * methods build an instance and require the root view to carry this layout's tag.
 */
package elvofen.cartraveller.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DialogStartEndDateTimePickerBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both stay null, so mapBindings gets no include table and no table of extra views with ids.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.NumberPicker npEDay;
    @NonNull
    public final android.widget.NumberPicker npEHour;
    @NonNull
    public final android.widget.NumberPicker npEMinute;
    @NonNull
    public final android.widget.NumberPicker npEMonth;
    @NonNull
    public final android.widget.NumberPicker npEYear;
    @NonNull
    public final android.widget.NumberPicker npSDay;
    @NonNull
    public final android.widget.NumberPicker npSHour;
    @NonNull
    public final android.widget.NumberPicker npSMinute;
    @NonNull
    public final android.widget.NumberPicker npSMonth;
    @NonNull
    public final android.widget.NumberPicker npSYear;
    /**
     * Kept by reference and read only during executeBindings. Mutating the Calendar afterwards
     * raises no bit, so the end pickers refresh only after another setEndCal call.
     */
    @Nullable
    private java.util.Calendar mEndCal;
    @Nullable
    private java.util.Calendar mStartCal;
    /**
     * Bit 0x1 is the end calendar, 0x2 the start calendar and 0x4 a full refresh. The initial -1L
     * keeps every bit set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DialogStartEndDateTimePickerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots. Index 0 is the root, 1 to 5 are the start year, month, day, hour and
        // minute, and 6 to 10 are the same five fields for the end. The field assignments below
        // are not in slot order, so match each name to its index with care.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view is mapped into its field. setRootTag then
        // records this binding on the root view.
        this.mboundView0.setTag(null);
        this.npEDay = (android.widget.NumberPicker) bindings[8];
        this.npEDay.setTag(null);
        this.npEHour = (android.widget.NumberPicker) bindings[9];
        this.npEHour.setTag(null);
        this.npEMinute = (android.widget.NumberPicker) bindings[10];
        this.npEMinute.setTag(null);
        this.npEMonth = (android.widget.NumberPicker) bindings[7];
        this.npEMonth.setTag(null);
        this.npEYear = (android.widget.NumberPicker) bindings[6];
        this.npEYear.setTag(null);
        this.npSDay = (android.widget.NumberPicker) bindings[3];
        this.npSDay.setTag(null);
        this.npSHour = (android.widget.NumberPicker) bindings[4];
        this.npSHour.setTag(null);
        this.npSMinute = (android.widget.NumberPicker) bindings[5];
        this.npSMinute.setTag(null);
        this.npSMonth = (android.widget.NumberPicker) bindings[2];
        this.npSMonth.setTag(null);
        this.npSYear = (android.widget.NumberPicker) bindings[1];
        this.npSYear.setTag(null);
        setRootTag(root);
        // Forces a first pass that fills all ten pickers, whether or not a calendar has been set.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4, which matches both masks 0x5 and 0x6 below, so every picker
     * is rewritten on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any remaining bit means a pass is still owed.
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
     * Id 22 goes to setEndCal and id 79 goes to setStartCal, matching the ids each setter sends to
     * notifyPropertyChanged. Other ids return false and change nothing. A non-null value that is
     * not a Calendar throws ClassCastException.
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
     * Null is accepted and reaches the pickers as zeros, except for the month. The bit is OR-ed
     * in, so start changes waiting for the same pass survive.
     */
    public void setEndCal(@Nullable java.util.Calendar EndCal) {
        this.mEndCal = EndCal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Nullable
    public java.util.Calendar getEndCal() {
        return mEndCal;
    }

    /**
     * Raises 0x2, which only the 0x6 mask in executeBindings tests. A start change therefore
     * leaves the five end pickers untouched.
     */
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
     * Nothing is observed, because the super constructor was given 0 fields, so there is never a
     * field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setter called mid-update leaves its bit
        // for the following pass rather than losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidDatabindingPickersDateTime1Year = 0;
        int androidDatabindingPickersDateTime2Month = 0;
        int androidDatabindingPickersDateTime1Minute = 0;
        int androidDatabindingPickersDateTime2Hour = 0;
        java.util.Calendar endCal = mEndCal;
        int androidDatabindingPickersDateTime2Minute = 0;
        int androidDatabindingPickersDateTime1Month = 0;
        int androidDatabindingPickersDateTime1Hour = 0;
        int androidDatabindingPickersDateTime2Day = 0;
        int androidDatabindingPickersDateTime1MonthInt = 0;
        int androidDatabindingPickersDateTime1Day = 0;
        int androidDatabindingPickersDateTime2MonthInt = 0;
        java.util.Calendar startCal = mStartCal;
        int androidDatabindingPickersDateTime2Year = 0;

        // Mask 0x5 is the end bit plus the invalidate-all bit. Example: after setEndCal alone the
        // flags are 0x1, which gives 0x1 & 0x5 = 1, so the end group updates. Because 0x1 & 0x6 =
        // 0, the start group is skipped. A null endCal leaves year, day, hour and minute at 0 and
        // gives month 0 + 1 = 1.
        if ((dirtyFlags & 0x5L) != 0) {
                // HOUR_OF_DAY counts 0 to 23. Example: 2:30 pm yields hour 14 and minute 30, so
                // the end hour picker shows 14, not 2.
                if (endCal != null) {
                    androidDatabindingPickersDateTime1Year = endCal.get(java.util.Calendar.YEAR);
                    androidDatabindingPickersDateTime1Minute = endCal.get(java.util.Calendar.MINUTE);
                    androidDatabindingPickersDateTime1Month = endCal.get(java.util.Calendar.MONTH);
                    androidDatabindingPickersDateTime1Hour = endCal.get(java.util.Calendar.HOUR_OF_DAY);
                    androidDatabindingPickersDateTime1Day = endCal.get(java.util.Calendar.DAY_OF_MONTH);
                }

                // Calendar months are zero-based, the picker shows 1-12
                androidDatabindingPickersDateTime1MonthInt = (androidDatabindingPickersDateTime1Month) + (1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (startCal != null) {
                    androidDatabindingPickersDateTime2Day = startCal.get(java.util.Calendar.DAY_OF_MONTH);
                    androidDatabindingPickersDateTime2Year = startCal.get(java.util.Calendar.YEAR);
                    androidDatabindingPickersDateTime2Hour = startCal.get(java.util.Calendar.HOUR_OF_DAY);
                    androidDatabindingPickersDateTime2Minute = startCal.get(java.util.Calendar.MINUTE);
                    androidDatabindingPickersDateTime2Month = startCal.get(java.util.Calendar.MONTH);
                }

                // Calendar months are zero-based, the picker shows 1-12
                androidDatabindingPickersDateTime2MonthInt = (androidDatabindingPickersDateTime2Month) + (1);
        }
        // Writes happen only after both groups are computed, and each write uses the same mask as
        // its computation, so stale zeros are never pushed to an unchanged group.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npEDay, androidDatabindingPickersDateTime1Day);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npEHour, androidDatabindingPickersDateTime1Hour);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npEMinute, androidDatabindingPickersDateTime1Minute);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npEMonth, androidDatabindingPickersDateTime1MonthInt);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npEYear, androidDatabindingPickersDateTime1Year);
        }
        // Start pickers get the values read from startCal. If startCal was null they get zeros,
        // with the month picker at 1.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npSDay, androidDatabindingPickersDateTime2Day);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npSHour, androidDatabindingPickersDateTime2Hour);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npSMinute, androidDatabindingPickersDateTime2Minute);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npSMonth, androidDatabindingPickersDateTime2MonthInt);
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npSYear, androidDatabindingPickersDateTime2Year);
        }
    }
    /**
     * Inflates without a parent, then passes through bind so the tag check applies. The overloads
     * without a component argument use DataBindingUtil's default component.
     */
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateTimePickerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateTimePickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.dialog_start_end_date_time_picker
                , null
                , false), bindingComponent);
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateTimePickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to DataBindingUtil, which inflates into root when one is given and attaches only
     * if attachToRoot is true.
     */
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateTimePickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<elvofen.cartraveller.databinding.DialogStartEndDateTimePickerBinding>inflate(inflater, elvofen.cartraveller.R.layout.dialog_start_end_date_time_picker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateTimePickerBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndDateTimePickerBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Anything other than the tag "layout/dialog_start_end_date_time_picker_0" on the root,
        // including no tag, throws RuntimeException before the constructor runs.
        if (!"layout/dialog_start_end_date_time_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new elvofen.cartraveller.databinding.DialogStartEndDateTimePickerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): endCal
        flag 1 (0x2L): startCal
        flag 2 (0x4L): null
    flag mapping end*/
}
