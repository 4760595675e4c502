/*
 * Connects the trajectory screen's views to a presenter, a date text and a retract flag, and
 * copies their values onto the views in batches. Each setter stores its value, sets one bit in a
 * shared dirty mask under the object's lock, and asks for a rebind. executeBindings later takes
 * and clears the mask, then updates only the views that depend on the bits that were set. Click
 * and checked-change events go through small reusable listener objects that forward to the
 * presenter, and the static inflate and bind methods build an instance from the layout.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.fragment.TrajectoryFragment;
import elvofen.cartraveller.ui.view.IconFontView;

/**
 * Exposes the map view and hand-marker checkbox as public fields. The date, day-step and retract
 * views stay private and are changed only in executeBindings.
 */
public class FragmentTrajectoryBinding extends ViewDataBinding {
    /**
     * Set to null in the static block, so no included layouts are resolved.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Tells mapBindings which slot receives a view found by its id rather than by a binding tag.
     * Only the map view is listed.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CheckBox cbHandMarker;
    public final MapView mapView;
    /**
     * Bit mask of values still to be copied onto the views. It is read and written only inside
     * synchronized blocks and is cleared at the start of executeBindings.
     */
    private long mDirtyFlags;
    private OnCheckedChangeListenerImpl mCheckedChangeListener;
    @Nullable
    private boolean mHasRetract;
    /**
     * Each listener field is created the first time it is needed and then reused, with setValue
     * swapping in the current presenter.
     */
    private OnClickListenerImpl mLastDayListener;
    private OnClickListenerImpl2 mNextDayListener;
    @Nullable
    private TrajectoryFragment.Presenter mPresenter;
    private OnClickListenerImpl3 mRetractListener;
    private OnClickListenerImpl1 mSelectDateListener;
    @Nullable
    private String mTimeText;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final IconFontView lastDayView;
    @NonNull
    private final TextView dateView;
    @NonNull
    private final IconFontView nextDayView;
    @NonNull
    private final IconFontView retractView;

    public FragmentTrajectoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Marks everything dirty before the views are mapped. invalidateAll at the end then
        // replaces this with the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Fills seven slots: slots 0 to 5 come from views carrying binding tags, and slot 6 comes
        // from the map view's id. The index casts below must match the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cbHandMarker = (CheckBox) bindings[4];
        // The binding tag has served its purpose in mapBindings, so it is cleared once the view is
        // captured.
        this.cbHandMarker.setTag(null);
        this.mapView = (MapView) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.lastDayView = (IconFontView) bindings[1];
        this.lastDayView.setTag(null);
        this.dateView = (TextView) bindings[2];
        this.dateView.setTag(null);
        this.nextDayView = (IconFontView) bindings[3];
        this.nextDayView.setTag(null);
        this.retractView = (IconFontView) bindings[5];
        this.retractView.setTag(null);
        // Tags the root so this binding can be found again from its view.
        setRootTag(root);
        // Queues the first full pass, so the views receive initial values even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any bits already pending are folded into the full
            // rebind, which covers them all.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            // Returns true straight after construction, since invalidateAll leaves the full-rebind
            // bit set.
            z = this.mDirtyFlags != 0;
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false instead of throwing. Passing null for the retract flag throws
        // during Boolean unboxing.
        switch (variableId) {
            case 32:
                setHasRetract(((Boolean) variable).booleanValue());
                break;
            case 62:
                setPresenter((TrajectoryFragment.Presenter) variable);
                break;
            case 86:
                setTimeText((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable TrajectoryFragment.Presenter Presenter) {
        // The value is stored first and its bit set second. requestRebind then schedules
        // executeBindings instead of touching views here, and the other two setters follow the
        // same order.
        this.mPresenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public TrajectoryFragment.Presenter getPresenter() {
        return this.mPresenter;
    }

    public void setTimeText(@Nullable String timeText) {
        this.mTimeText = timeText;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Nullable
    public String getTimeText() {
        return this.mTimeText;
    }

    public void setHasRetract(boolean hasRetract) {
        this.mHasRetract = hasRetract;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public boolean getHasRetract() {
        return this.mHasRetract;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field-change callbacks never trigger a rebind.
        return false;
    }

    // Dirty bits: 1 = presenter, 2 = timeText, 4 = hasRetract, 8 = full rebind.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the mask in one locked step means a setter called during this pass
        // sets a fresh bit and triggers another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TrajectoryFragment.Presenter presenter = this.mPresenter;
        String timeText = this.mTimeText;
        boolean hasRetract = this.mHasRetract;
        int retractViewVISIBLE = 0;
        View.OnClickListener retractViewAndroidViewViewOnClickListener = null;
        View.OnClickListener mPresenterOnClickSelectDateAndroidViewView = null;
        View.OnClickListener mPresenterOnClickLastDayAndroidViewView = null;
        View.OnClickListener mPresenterOnClickNextDayAndroidViewView = null;
        CompoundButton.OnCheckedChangeListener mPresenterOnCheckedChangedAndroidWidgetCompoundButtonBoolean = null;
        // Mask 13 covers presenter, hasRetract and full rebind. A change to the time text alone
        // (mask 2) skips this whole block, and only the setText step below runs.
        if ((dirtyFlags & 13) != 0) {
            if ((dirtyFlags & 12) != 0) {
                if (hasRetract) {
                    dirtyFlags = dirtyFlags | 32;
                } else {
                    dirtyFlags = dirtyFlags | 16;
                }
            }
            // When the presenter is null, the four listeners stay null, and the steps below remove
            // any listeners from the views.
            if ((dirtyFlags & 9) != 0 && presenter != null) {
                OnClickListenerImpl lastDayClickListener;
                OnClickListenerImpl2 nextDayClickListener;
                OnClickListenerImpl1 selectDateClickListener;
                OnCheckedChangeListenerImpl checkedChangeListener;
                if (this.mLastDayListener == null) {
                    lastDayClickListener = new OnClickListenerImpl();
                    this.mLastDayListener = lastDayClickListener;
                } else {
                    lastDayClickListener = this.mLastDayListener;
                }
                // setValue returns the listener itself for a non-null presenter. The same object
                // stays installed across passes, and only its target changes.
                mPresenterOnClickLastDayAndroidViewView = lastDayClickListener.setValue(presenter);
                if (this.mNextDayListener == null) {
                    nextDayClickListener = new OnClickListenerImpl2();
                    this.mNextDayListener = nextDayClickListener;
                } else {
                    nextDayClickListener = this.mNextDayListener;
                }
                mPresenterOnClickNextDayAndroidViewView = nextDayClickListener.setValue(presenter);
                if (this.mSelectDateListener == null) {
                    selectDateClickListener = new OnClickListenerImpl1();
                    this.mSelectDateListener = selectDateClickListener;
                } else {
                    selectDateClickListener = this.mSelectDateListener;
                }
                mPresenterOnClickSelectDateAndroidViewView = selectDateClickListener.setValue(presenter);
                if (this.mCheckedChangeListener == null) {
                    checkedChangeListener = new OnCheckedChangeListenerImpl();
                    this.mCheckedChangeListener = checkedChangeListener;
                } else {
                    checkedChangeListener = this.mCheckedChangeListener;
                }
                mPresenterOnCheckedChangedAndroidWidgetCompoundButtonBoolean = checkedChangeListener.setValue(presenter);
            }
            // The retract listener is built whenever the presenter is set and this block runs,
            // because the retract click binding below also depends on the hasRetract bit.
            if (presenter != null) {
                OnClickListenerImpl3 retractClickListener;
                if (this.mRetractListener == null) {
                    retractClickListener = new OnClickListenerImpl3();
                    this.mRetractListener = retractClickListener;
                } else {
                    retractClickListener = this.mRetractListener;
                }
                retractViewAndroidViewViewOnClickListener = retractClickListener.setValue(presenter);
            }
            if ((dirtyFlags & 12) != 0) {
                // Example: setHasRetract(false) gives mask 4, so the retract view becomes
                // INVISIBLE (4) and keeps its layout space. Passing true gives VISIBLE (0).
                retractViewVISIBLE = hasRetract ? 0 : 4;
            }
        }
        // Mask 9 means the presenter changed or a full rebind is due.
        if ((dirtyFlags & 9) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.cbHandMarker, mPresenterOnCheckedChangedAndroidWidgetCompoundButtonBoolean, null);
            this.lastDayView.setOnClickListener(mPresenterOnClickLastDayAndroidViewView);
            this.dateView.setOnClickListener(mPresenterOnClickSelectDateAndroidViewView);
            this.nextDayView.setOnClickListener(mPresenterOnClickNextDayAndroidViewView);
        }
        // Mask 10 means the time text changed or a full rebind is due. A null text is passed
        // straight to the adapter.
        if ((dirtyFlags & 10) != 0) {
            TextViewBindingAdapter.setText(this.dateView, timeText);
        }
        if ((dirtyFlags & 12) != 0) {
            this.retractView.setVisibility(retractViewVISIBLE);
        }
        if ((13 & dirtyFlags) != 0) {
            // The third argument sets whether the retract view is clickable. With hasRetract
            // false, the view ignores taps even though a listener may be attached.
            ViewBindingAdapter.setOnClick(this.retractView, retractViewAndroidViewViewOnClickListener, hasRetract);
        }
    }

    @NonNull
    public static FragmentTrajectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTrajectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the layout and can
        // attach the result to root.
        return (FragmentTrajectoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_trajectory, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTrajectoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTrajectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment and then calls bind, so the tag check there
        // applies.
        return bind(inflater.inflate(R.layout.fragment_trajectory, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTrajectoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTrajectoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other view, such as a child of this layout or the root of a different layout, fails
        // this check.
        if ("layout/fragment_trajectory_0".equals(view.getTag())) {
            return new FragmentTrajectoryBinding(bindingComponent, view);
        }
        // The message includes the actual tag, which shows which view was passed.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 6 matches the cast of bindings[6] to the map view in the constructor.
        sViewsWithIds.put(R.id.map_view, 6);
    }

    public static class OnCheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener {
        private TrajectoryFragment.Presenter value;

        public OnCheckedChangeListenerImpl setValue(TrajectoryFragment.Presenter value2) {
            this.value = value2;
            // Returning null for a null presenter lets the caller install no listener, rather than
            // one that would call through a null target.
            return value2 == null ? null : this;
        }

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            // Forwards to the presenter stored by the latest setValue. executeBindings only
            // installs this listener after giving it a non-null presenter.
            this.value.onCheckedChanged(arg0, arg1);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private TrajectoryFragment.Presenter value;

        public OnClickListenerImpl setValue(TrajectoryFragment.Presenter value2) {
            this.value = value2;
            return value2 == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Same forwarding pattern for the last-day view. The other click listeners differ only
            // in which presenter method they call.
            this.value.onClickLastDay(arg0);
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private TrajectoryFragment.Presenter value;

        public OnClickListenerImpl2 setValue(TrajectoryFragment.Presenter value2) {
            this.value = value2;
            return value2 == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickNextDay(arg0);
        }
    }

    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private TrajectoryFragment.Presenter value;

        public OnClickListenerImpl3 setValue(TrajectoryFragment.Presenter value2) {
            this.value = value2;
            return value2 == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickRetract(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private TrajectoryFragment.Presenter value;

        public OnClickListenerImpl1 setValue(TrajectoryFragment.Presenter value2) {
            this.value = value2;
            return value2 == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickSelectDate(arg0);
        }
    }
}
