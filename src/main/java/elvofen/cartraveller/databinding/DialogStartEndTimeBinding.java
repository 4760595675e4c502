/*
 * Shows a start time and an end time as hour and minute values on four NumberPicker widgets in the
 * dialog_start_end_time layout. Each of the four int setters stores its value, raises its own bit
 * in mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the object
 * lock and writes each picker only when its own bit or the invalidate-all bit is set. The static
 * inflate and bind methods build an instance, and bind checks the root view's tag first.
 */
package elvofen.cartraveller.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DialogStartEndTimeBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.NumberPicker npEndHour;
    @NonNull
    public final android.widget.NumberPicker npEndMinute;
    @NonNull
    public final android.widget.NumberPicker npStartHour;
    @NonNull
    public final android.widget.NumberPicker npStartMinute;
    /**
     * These ints start at 0, so until a setter runs the first pass puts 0 on every picker.
     */
    @Nullable
    private int mEMinute;
    @Nullable
    private int mSMinute;
    @Nullable
    private int mEHour;
    @Nullable
    private int mSHour;
    /**
     * Bits: 0x1 end minute, 0x2 start minute, 0x4 end hour, 0x8 start hour and 0x10 full refresh.
     * The initial -1L holds every bit until invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DialogStartEndTimeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots. Index 0 is the root LinearLayout, 1 and 2 are the start hour and minute, and
        // 3 and 4 are the end hour and minute.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.npEndHour = (android.widget.NumberPicker) bindings[3];
        this.npEndHour.setTag(null);
        this.npEndMinute = (android.widget.NumberPicker) bindings[4];
        this.npEndMinute.setTag(null);
        this.npStartHour = (android.widget.NumberPicker) bindings[1];
        this.npStartHour.setTag(null);
        this.npStartMinute = (android.widget.NumberPicker) bindings[2];
        this.npStartMinute.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings writes all four pickers, because 0x10 is part of every
        // mask there.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10 alone. That bit appears in each of the four masks, so any
     * setter bits it overwrites are still covered.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Id 21 sets the end minute, 70 the start minute, 20 the end hour and 69 the start hour, the
     * same ids the setters notify with. Other ids return false. The value is unboxed from Integer,
     * so null throws NullPointerException and a non-Integer throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setEMinute((Integer) variable);
        }
        else if (70 == variableId) {
            setSMinute((Integer) variable);
        }
        else if (20 == variableId) {
            setEHour((Integer) variable);
        }
        else if (69 == variableId) {
            setSHour((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * There is no range check; the value goes to the picker unchanged on the next pass. Bit 0x1 is
     * OR-ed in so other pending changes are kept.
     */
    public void setEMinute(int EMinute) {
        this.mEMinute = EMinute;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public int getEMinute() {
        return mEMinute;
    }

    public void setSMinute(int SMinute) {
        this.mSMinute = SMinute;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    public int getSMinute() {
        return mSMinute;
    }

    /**
     * Raises 0x4, which only the end hour mask 0x14 tests, so the other three pickers are not
     * rewritten.
     */
    public void setEHour(int EHour) {
        this.mEHour = EHour;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public int getEHour() {
        return mEHour;
    }

    public void setSHour(int SHour) {
        this.mSHour = SHour;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    public int getSHour() {
        return mSHour;
    }

    /**
     * The super constructor was given 0 observed fields, so there is nothing to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step lets a concurrent setter's bit survive for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int endMinute = mEMinute;
        int startMinute = mSMinute;
        int endHour = mEHour;
        int startHour = mSHour;

        // Each picker has its own mask: its bit plus 0x10. Example: setSHour(9) alone gives flags
        // 0x8. Then 0x8 & 0x18 is nonzero and the start hour picker gets 9, while 0x8 & 0x14, 0x8
        // & 0x11 and 0x8 & 0x12 are all zero, so the other pickers keep their values.
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npEndHour, endHour);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npEndMinute, endMinute);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npStartHour, startHour);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            android.databinding.adapters.NumberPickerBindingAdapter.setValue(this.npStartMinute, startMinute);
        }
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndTimeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then checks the tag through bind. The
     * overloads without a component argument pass DataBindingUtil's default component.
     */
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndTimeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.dialog_start_end_time
                , null
                , false), bindingComponent);
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndTimeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil does the inflation, placing the view into root only when attachToRoot is
     * true.
     */
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndTimeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<elvofen.cartraveller.databinding.DialogStartEndTimeBinding>inflate(inflater, elvofen.cartraveller.R.layout.dialog_start_end_time, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndTimeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static elvofen.cartraveller.databinding.DialogStartEndTimeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Requires the root tag "layout/dialog_start_end_time_0". Any other tag, or none, throws
        // RuntimeException with the tag in the message.
        if (!"layout/dialog_start_end_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new elvofen.cartraveller.databinding.DialogStartEndTimeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): EMinute
        flag 1 (0x2L): SMinute
        flag 2 (0x4L): EHour
        flag 3 (0x8L): SHour
        flag 4 (0x10L): null
    flag mapping end*/
}
