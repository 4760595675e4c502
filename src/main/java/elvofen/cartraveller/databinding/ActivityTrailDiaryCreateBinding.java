/*
 * Holds the views of the trail diary creation screen and connects three clickable rows to a
 * Presenter of TrailDiaryCreateActivity: the address row, the time row and the weather row. The
 * static inflate and bind methods build an instance. Its constructor finds the views, clears their
 * binding tags and schedules a first rebind. setPresenter stores the presenter and raises a dirty
 * bit. executeBindings later takes and clears the dirty bits under a lock, then attaches or
 * removes the click listeners, reusing one listener object per row.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.TrailDiaryCreateActivity;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.ui.view.SupperImageView;

/**
 * Only the presenter is bound. Every other view is exposed as a field for the activity to use
 * directly.
 */
public class ActivityTrailDiaryCreateBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the plain view ids to their slots in the 11-element array built by mapBindings. Slots 0
     * to 3 are absent here because those views are located through their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_title, 4);
        sViewsWithIds.put(R.id.tv_address, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.ic_weather, 7);
        sViewsWithIds.put(R.id.tv_weather, 8);
        sViewsWithIds.put(R.id.et_content, 9);
        sViewsWithIds.put(R.id.iv_map, 10);
    }
    // views
    @NonNull
    public final EditText etContent;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final IconFontView icWeather;
    @NonNull
    public final SupperImageView ivMap;
    @NonNull
    public final LinearLayout llWeather;
    /**
     * The root and the two rows that receive click listeners have no id of their own, so they are
     * reachable only through these private fields.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvWeather;
    // variables
    @Nullable
    private TrailDiaryCreateActivity.Presenter mPresenter;
    // listeners
    private OnClickListenerImpl mSelectAddressListener;
    /**
     * Each listener object is created lazily on the first bind with a non-null presenter and then
     * kept, so later rebinds only swap the presenter it holds.
     */
    private OnClickListenerImpl1 mSelectTimeListener;
    private OnClickListenerImpl2 mSelectWeatherListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTrailDiaryCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Passing 11 sizes the lookup array to cover slots 0 through 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[9];
        this.etTitle = (EditText) bindings[4];
        this.icWeather = (IconFontView) bindings[7];
        this.ivMap = (SupperImageView) bindings[10];
        this.llWeather = (LinearLayout) bindings[3];
        // Clearing the tag once the view is found removes the binding marker from the view.
        this.llWeather.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tvAddress = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[6];
        this.tvWeather = (TextView) bindings[8];
        setRootTag(root);
        // Forces the first executeBindings, so listeners are applied even if no presenter is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "rebind everything", and it replaces any earlier flags. Called
                // from the constructor, it turns the initial all-ones value into exactly 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll or from setPresenter, counts as pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 62 is the variable id this layout uses for the presenter, and the same id is passed to
        // notifyPropertyChanged below. Any other id is reported as not set.
        if (62 == variableId) {
            setPresenter((TrailDiaryCreateActivity.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable TrailDiaryCreateActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 marks the presenter as changed. For example, after construction the flags
            // are 0x2, and setting a presenter makes them 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        // Only schedules a rebind; listeners change when executeBindings runs, not during this
        // call.
        super.requestRebind();
    }
    @Nullable
    public TrailDiaryCreateActivity.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * No observable fields are tracked (the super constructor was given 0), so no field change can
     * ever trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setPresenter racing with this
        // method leaves its bit set for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so all three listeners are built from the same presenter even if
        // it is replaced meanwhile.
        TrailDiaryCreateActivity.Presenter presenter = mPresenter;
        android.view.View.OnClickListener androidViewViewOnClickListenerToCallPresenterMethods = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerToCallPresenterMethods1 = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerToCallPresenterMethods2 = null;

        // Mask 0x3 covers both the presenter bit and the full-rebind bit. With flags 0x2 the
        // listeners are still rebuilt from the current presenter.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null presenter the three locals stay null, so the views below get null
                // listeners and lose their click handling.
                if (presenter != null) {
                    // read presenter::onClickSelectAddress
                    androidViewViewOnClickListenerToCallPresenterMethods = (((mSelectAddressListener == null) ? (mSelectAddressListener = new OnClickListenerImpl()) : mSelectAddressListener).setValue(presenter));
                    // read presenter::onClickSelectTime
                    androidViewViewOnClickListenerToCallPresenterMethods1 = (((mSelectTimeListener == null) ? (mSelectTimeListener = new OnClickListenerImpl1()) : mSelectTimeListener).setValue(presenter));
                    // read presenter::onClickSelectWeather
                    androidViewViewOnClickListenerToCallPresenterMethods2 = (((mSelectWeatherListener == null) ? (mSelectWeatherListener = new OnClickListenerImpl2()) : mSelectWeatherListener).setValue(presenter));
                }
        }
        // Same mask as above, so views are updated exactly when the listeners were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            // The weather row uses the third listener, the address row (mboundView1) the first,
            // and the time row (mboundView2) the second.
            this.llWeather.setOnClickListener(androidViewViewOnClickListenerToCallPresenterMethods2);
            this.mboundView1.setOnClickListener(androidViewViewOnClickListenerToCallPresenterMethods);
            this.mboundView2.setOnClickListener(androidViewViewOnClickListenerToCallPresenterMethods1);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TrailDiaryCreateActivity.Presenter value;
        public OnClickListenerImpl setValue(TrailDiaryCreateActivity.Presenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller hand null straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view unchanged to the presenter.
            this.value.onClickSelectAddress(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private TrailDiaryCreateActivity.Presenter value;
        public OnClickListenerImpl1 setValue(TrailDiaryCreateActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickSelectTime(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private TrailDiaryCreateActivity.Presenter value;
        public OnClickListenerImpl2 setValue(TrailDiaryCreateActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickSelectWeather(arg0); 
        }
    }

    /**
     * Uses the default binding component; the overload below takes an explicit one.
     */
    @NonNull
    public static ActivityTrailDiaryCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrailDiaryCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The inflated layout is expected to carry the activity_trail_diary_create root tag that
        // bind checks.
        return (ActivityTrailDiaryCreateBinding)DataBindingUtil.<ActivityTrailDiaryCreateBinding>inflate(inflater, R.layout.activity_trail_diary_create, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTrailDiaryCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrailDiaryCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which runs the tag check.
        return bind(inflater.inflate(R.layout.activity_trail_diary_create, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTrailDiaryCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrailDiaryCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must name this layout and its first variant. A view from any other layout,
        // or one with no tag, fails here with a RuntimeException.
        if (!"layout/activity_trail_diary_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrailDiaryCreateBinding(bindingComponent, view);
    }

}
