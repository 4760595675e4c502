/*
 * Wires the rail-creation screen's views to three values: a presenter, a weeks string and an
 * address. Each setter stores its value, sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock, then refreshes only the views
 * tied to the bits that were set. The presenter drives the click handlers on the empty and time
 * rows and the radius seek bar's progress callback, the weeks string decides which of seven day
 * checkboxes are ticked, and the address fills a text view. The static inflate and bind methods
 * build an instance from the activity_rail_create layout.
 */
package elvofen.cartraveller.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import elvofen.cartraveller.R;

public class ActivityRailCreateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the layout IDs of views that carry no binding expression to slots 12 to 15 of the
        // array that mapBindings returns, so the constructor can reach them by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_view, 12);
        sViewsWithIds.put(R.id.et_name, 13);
        sViewsWithIds.put(R.id.tv_radius, 14);
        sViewsWithIds.put(R.id.tv_time, 15);
    }
    // views
    @NonNull
    public final android.widget.CheckBox cbWeek1;
    @NonNull
    public final android.widget.CheckBox cbWeek2;
    @NonNull
    public final android.widget.CheckBox cbWeek3;
    @NonNull
    public final android.widget.CheckBox cbWeek4;
    @NonNull
    public final android.widget.CheckBox cbWeek5;
    @NonNull
    public final android.widget.CheckBox cbWeek6;
    @NonNull
    public final android.widget.CheckBox cbWeek7;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final com.baidu.mapapi.map.MapView mapView;
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    @NonNull
    private final android.widget.LinearLayout layoutEmpty;
    @NonNull
    private final android.widget.LinearLayout layoutTime;
    @NonNull
    private final android.widget.TextView tvAddress;
    @NonNull
    public final android.support.v7.widget.AppCompatSeekBar seekRadius;
    @NonNull
    public final android.widget.TextView tvRadius;
    @NonNull
    public final android.widget.TextView tvTime;
    // variables
    private elvofen.cartraveller.ui.activity.RailCreateActivity.Presenter mPresenter;
    /**
     * Each digit 1 to 7 in this string ticks the matching day checkbox in executeBindings; null
     * leaves all seven unchecked.
     */
    private String mWeeks;
    private String mAddress;
    /**
     * These listener adapters are created on first use in executeBindings and then reused, each
     * repointed at the current presenter through setValue.
     */
    private elvofen.cartraveller.databinding.ActivityRailCreateBinding.OnClickListenerImpl mEmptyClickListener;
    private elvofen.cartraveller.databinding.ActivityRailCreateBinding.OnProgressChangedImpl mRadiusProgressListener;
    private elvofen.cartraveller.databinding.ActivityRailCreateBinding.OnClickListenerImpl1 mTimeClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x8
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    
    public ActivityRailCreateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a 16-slot array: slots 0 to 11 hold views found through their layout
        // tags, which the lines below clear with setTag(null), and slots 12 to 15 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.cbWeek1 = (android.widget.CheckBox) bindings[4];
        this.cbWeek1.setTag(null);
        this.cbWeek2 = (android.widget.CheckBox) bindings[5];
        this.cbWeek2.setTag(null);
        this.cbWeek3 = (android.widget.CheckBox) bindings[6];
        this.cbWeek3.setTag(null);
        this.cbWeek4 = (android.widget.CheckBox) bindings[7];
        this.cbWeek4.setTag(null);
        this.cbWeek5 = (android.widget.CheckBox) bindings[8];
        this.cbWeek5.setTag(null);
        this.cbWeek6 = (android.widget.CheckBox) bindings[9];
        this.cbWeek6.setTag(null);
        this.cbWeek7 = (android.widget.CheckBox) bindings[10];
        this.cbWeek7.setTag(null);
        this.etName = (android.widget.EditText) bindings[13];
        this.mapView = (com.baidu.mapapi.map.MapView) bindings[12];
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutEmpty = (android.widget.LinearLayout) bindings[1];
        this.layoutEmpty.setTag(null);
        this.layoutTime = (android.widget.LinearLayout) bindings[11];
        this.layoutTime.setTag(null);
        this.tvAddress = (android.widget.TextView) bindings[2];
        this.tvAddress.setTag(null);
        this.seekRadius = (android.support.v7.widget.AppCompatSeekBar) bindings[3];
        this.seekRadius.setTag(null);
        this.tvRadius = (android.widget.TextView) bindings[14];
        this.tvTime = (android.widget.TextView) bindings[15];
        setRootTag(root);
        // Schedules the first binding pass, so every bound view gets its starting value.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 overlaps each mask that executeBindings tests (0x9, 0xa, 0xc), so the
                // next pass refreshes every bound view; for example 0x8 & 0xa = 0x8, which is
                // nonzero.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while a setter or invalidateAll has marked work that executeBindings
            // has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id: 62 goes to the presenter, 91 to weeks and 1 to address. Any
        // other id returns false so the caller knows this binding has no such variable, and a
        // value of the wrong type fails at the cast with a ClassCastException.
        if (62 == variableId) {
            setPresenter((elvofen.cartraveller.ui.activity.RailCreateActivity.Presenter) variable);
        }
        else if (91 == variableId) {
            setWeeks((String) variable);
        }
        else if (1 == variableId) {
            setAddress((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable elvofen.cartraveller.ui.activity.RailCreateActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Presenter bit 0x1 makes the next pass rebuild all three listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.ui.activity.RailCreateActivity.Presenter getPresenter() {
        return mPresenter;
    }
    public void setWeeks(@Nullable String weeks) {
        this.mWeeks = weeks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Nullable
    public String getWeeks() {
        return mWeeks;
    }
    public void setAddress(@Nullable String Address) {
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public String getAddress() {
        return mAddress;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field change events never mark this binding dirty.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a setter running during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        elvofen.cartraveller.ui.activity.RailCreateActivity.Presenter Presenter = mPresenter;
        String weeks = mWeeks;
        boolean weeksIndexOf2 = false;
        boolean weeksIndexOf5 = false;
        boolean weeksIndexOf3 = false;
        boolean weeksIndexOf4 = false;
        boolean weeksIndexOf6 = false;
        boolean weeksIndexOf1 = false;
        boolean weeksIndexOf7 = false;
        elvofen.cartraveller.databinding.ActivityRailCreateBinding.OnClickListenerImpl PresenterOnClickEmptyAndroidViewViewOnClickListener = null;
        elvofen.cartraveller.databinding.ActivityRailCreateBinding.OnProgressChangedImpl PresenterOnProgressChangedAndroidWidgetSeekBarIntBooleanAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChangedAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = null;
        elvofen.cartraveller.databinding.ActivityRailCreateBinding.OnClickListenerImpl1 PresenterOnClickTimeAndroidViewViewOnClickListener = null;
        String address = mAddress;

        // Mask 0x9 matches the presenter bit or the full-refresh bit.
        if ((dirtyFlags & 0x9L) != 0) {





                // With a null presenter the three listener locals stay null, so the listeners
                // applied further down are cleared from their views.
                if (Presenter != null) {
                    // read presenter::onClickEmpty(android.view.View)
                    PresenterOnClickEmptyAndroidViewViewOnClickListener = (((mEmptyClickListener == null) ? (mEmptyClickListener = new OnClickListenerImpl()) : mEmptyClickListener).setValue(Presenter));
                    // read presenter::onProgressChanged(android.widget.SeekBar, int, boolean)
                    PresenterOnProgressChangedAndroidWidgetSeekBarIntBooleanAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChangedAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = (((mRadiusProgressListener == null) ? (mRadiusProgressListener = new OnProgressChangedImpl()) : mRadiusProgressListener).setValue(Presenter));
                    // read presenter::onClickTime(android.view.View)
                    PresenterOnClickTimeAndroidViewViewOnClickListener = (((mTimeClickListener == null) ? (mTimeClickListener = new OnClickListenerImpl1()) : mTimeClickListener).setValue(Presenter));
                }
        }
        // Mask 0xa matches the weeks bit or full refresh. Checkbox N is ticked when the string
        // contains the digit N anywhere, so "135" ticks boxes 1, 3 and 5, and a null string leaves
        // all seven false.
        if ((dirtyFlags & 0xaL) != 0) {



                if (weeks != null) {
                    // read weeks.contains("2")
                    weeksIndexOf2 = weeks.contains("2");
                    // read weeks.contains("5")
                    weeksIndexOf5 = weeks.contains("5");
                    // read weeks.contains("3")
                    weeksIndexOf3 = weeks.contains("3");
                    // read weeks.contains("4")
                    weeksIndexOf4 = weeks.contains("4");
                    // read weeks.contains("6")
                    weeksIndexOf6 = weeks.contains("6");
                    // read weeks.contains("1")
                    weeksIndexOf1 = weeks.contains("1");
                    // read weeks.contains("7")
                    weeksIndexOf7 = weeks.contains("7");
                }
        }
        // Checkbox states are written only when weeks changed or on a full refresh, so a change to
        // the presenter or the address alone leaves the checkboxes untouched.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbWeek1, weeksIndexOf1);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbWeek2, weeksIndexOf2);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbWeek3, weeksIndexOf3);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbWeek4, weeksIndexOf4);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbWeek5, weeksIndexOf5);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbWeek6, weeksIndexOf6);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbWeek7, weeksIndexOf7);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.layoutEmpty.setOnClickListener(PresenterOnClickEmptyAndroidViewViewOnClickListener);
            this.layoutTime.setOnClickListener(PresenterOnClickTimeAndroidViewViewOnClickListener);
            // Only the progress callback is bound; the start-tracking and stop-tracking handlers
            // and the inverse binding listener are passed as null.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekRadius, ((android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null), ((android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null), PresenterOnProgressChangedAndroidWidgetSeekBarIntBooleanAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChangedAndroidDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged, ((android.databinding.InverseBindingListener)null));
        }
        // Mask 0xc matches the address bit or full refresh, and a null address is passed straight
        // to setText.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, address);
        }
    }
    @NonNull
    public static ActivityRailCreateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The inflate and bind overloads without a component argument use the default binding
        // component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRailCreateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityRailCreateBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, elvofen.cartraveller.R.layout.activity_rail_create, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRailCreateBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRailCreateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag check below still
        // applies.
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.activity_rail_create, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRailCreateBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRailCreateBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of this layout, carrying this tag. Any other view, including
        // one with no tag, raises a RuntimeException that names the tag it found.
        if (!"layout/activity_rail_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRailCreateBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): weeks
        flag 2 (0x4L): address
        flag 3 (0x8L): null
    flag mapping end*/
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.RailCreateActivity.Presenter value;
        /**
         * Returns null for a null presenter, so executeBindings then sets no time-row listener.
         * onClick forwards the clicked view to the stored presenter's onClickTime.
         */
        public OnClickListenerImpl1 setValue(elvofen.cartraveller.ui.activity.RailCreateActivity.Presenter value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickTime(arg0); 
        }
    }

    /**
     * Forwards seek bar progress changes, including the fromUser flag, to the presenter's
     * onProgressChanged. As with the other adapters, setValue returns null for a null presenter.
     */
    public static class OnProgressChangedImpl implements android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private elvofen.cartraveller.ui.activity.RailCreateActivity.Presenter value;
        public OnProgressChangedImpl setValue(elvofen.cartraveller.ui.activity.RailCreateActivity.Presenter value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            this.value.onProgressChanged(arg0, arg1, arg2); 
        }
    }

    /**
     * Adapter for the empty row that forwards clicks to the presenter's onClickEmpty; setValue
     * yields null when there is no presenter.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.RailCreateActivity.Presenter value;
        public OnClickListenerImpl setValue(elvofen.cartraveller.ui.activity.RailCreateActivity.Presenter value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickEmpty(arg0); 
        }
    }
}
