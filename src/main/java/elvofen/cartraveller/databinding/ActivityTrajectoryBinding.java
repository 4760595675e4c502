/*
 * Connects the trajectory layout to a page position and a TrajectoryActivity.Presenter. Setting
 * either value records a bit and asks for a rebind. executeBindings then takes and clears the bits
 * under the lock, checks the tab button that matches the position, and gives the presenter's
 * listeners to the back icon, both tab buttons and the save-to-diary text. Three small listener
 * classes each pass one event to the presenter; they are created on the first pass that has a
 * presenter and then reused. Instances come from inflate or bind, and the constructor queues the
 * first full pass.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.TrajectoryActivity;
import elvofen.cartraveller.ui.view.IconFontView;

/**
 * Binds the trajectory screen: the back and save-to-diary views, the two tab buttons (tags
 * "0" and "1", the pages they open) checked by position, and the pager.
 */
public class ActivityTrajectoryBinding extends ViewDataBinding {
    /**
     * No layouts are included into this one.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the pager is found by id, in slot 5; slots 0 to 4 come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vp_content, 5);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView1 to mboundView4 are the back icon, the two tab buttons and the save-to-diary
     * text, held privately because they have no id.
     */
    @NonNull
    private final IconFontView mboundView1;
    @NonNull
    private final RadioButton mboundView2;
    @NonNull
    private final RadioButton mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final ViewPager vpContent;
    // variables
    private int mPosition;
    @Nullable
    private TrajectoryActivity.Presenter mPresenter;
    // listeners
    private OnClickListenerImpl mOnClickBackListener;
    private OnCheckedChangeListenerImpl mOnCheckedChangedListener;
    private OnClickListenerImpl1 mOnClickSaveToDiaryListener;

    /**
     * Bit 0x1 marks a changed position, 0x2 a changed presenter and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps six slots and clears the binding tags of the root, the back icon and the save-to-diary
     * text; the pager keeps its own tag.
     */
    public ActivityTrajectoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The two tab buttons get back their tags "0" and "1", which the presenter reads as page
        // indexes; the layout held binding tags in their place.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (IconFontView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RadioButton) bindings[2];
        this.mboundView2.setTag("0");
        this.mboundView3 = (RadioButton) bindings[3];
        this.mboundView3.setTag("1");
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.vpContent = (ViewPager) bindings[5];
        setRootTag(root);
        // Queues the first full pass.
        invalidateAll();
    }

    /**
     * Assigns 0x4, which falls inside both 0x5 and 0x6, so a full pass writes the checked states
     * and the listeners. Example: pending flags of 0x1 become 0x4 and both blocks run.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 60 goes to setPosition and id 62 goes to setPresenter, the same id the
        // register binding uses for its presenter; other ids return false. The position is
        // unboxed, so it must be a non-null Integer.
        if (60 == variableId) {
            setPosition((Integer) variable);
        } else if (62 == variableId) {
            setPresenter((TrajectoryActivity.Presenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1, notifies observers of id 60 and schedules a pass. Only the checked states
     * depend on this bit, and any value other than 0 or 1 leaves both tab buttons unchecked.
     */
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Sets bit 0x2, notifies observers of id 62 and schedules a pass. On that pass a null
     * presenter sets all four handlers to null.
     */
    public void setPresenter(@Nullable TrajectoryActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public TrajectoryActivity.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * The superclass was given zero observed fields, so there are no field changes to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bits in one locked step, so a setter that runs during the pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = mPosition;
        TrajectoryActivity.Presenter presenter = mPresenter;
        View.OnClickListener presenterOnClickBack = null;
        CompoundButton.OnCheckedChangeListener presenterOnCheckedChanged = null;
        View.OnClickListener presenterOnClickSaveToDiary = null;

        // The listener objects are created once and kept; setValue points them at the current
        // presenter. A null presenter leaves every listener null, which clears the views' handlers.
        if ((dirtyFlags & 0x6L) != 0 && presenter != null) {
            if (mOnClickBackListener == null) {
                mOnClickBackListener = new OnClickListenerImpl();
            }
            presenterOnClickBack = mOnClickBackListener.setValue(presenter);
            if (mOnCheckedChangedListener == null) {
                mOnCheckedChangedListener = new OnCheckedChangeListenerImpl();
            }
            presenterOnCheckedChanged = mOnCheckedChangedListener.setValue(presenter);
            if (mOnClickSaveToDiaryListener == null) {
                mOnClickSaveToDiaryListener = new OnClickListenerImpl1();
            }
            presenterOnClickSaveToDiary = mOnClickSaveToDiaryListener.setValue(presenter);
        }
        // The checked states go in before the listeners below, so the first pass reports nothing
        // to the presenter.
        if ((dirtyFlags & 0x5L) != 0) {
            // Example with position 1: mboundView2 gets false and mboundView3 gets true. On a
            // later pass the listeners are already attached, so a flip like this reaches the
            // presenter through onCheckedChanged.
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, position == 0);
            CompoundButtonBindingAdapter.setChecked(this.mboundView3, position == 1);
        }
        // The mask 0x6 means presenter or full rebind. Example: flags of 0x1 alone give 0x1 & 0x6
        // = 0, so a change of position leaves the listeners as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setOnClickListener(presenterOnClickBack);
            CompoundButtonBindingAdapter.setListeners(this.mboundView2, presenterOnCheckedChanged, null);
            // Both tab buttons share one listener object, so the presenter tells them apart by the
            // button it receives.
            CompoundButtonBindingAdapter.setListeners(this.mboundView3, presenterOnCheckedChanged, null);
            this.mboundView4.setOnClickListener(presenterOnClickSaveToDiary);
        }
    }

    /**
     * Passes clicks on the back icon to onClickBack. setValue returns null for a null presenter,
     * so its result can be handed straight to the view.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private TrajectoryActivity.Presenter value;

        public OnClickListenerImpl setValue(TrajectoryActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickBack(arg0);
        }
    }

    /**
     * Shared by both tab buttons; it passes the button and its new checked state to
     * onCheckedChanged.
     */
    public static class OnCheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener {
        private TrajectoryActivity.Presenter value;

        public OnCheckedChangeListenerImpl setValue(TrajectoryActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            this.value.onCheckedChanged(arg0, arg1);
        }
    }

    /**
     * Passes clicks on the save-to-diary text to onClickSaveToDiary.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private TrajectoryActivity.Presenter value;

        public OnClickListenerImpl1 setValue(TrajectoryActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickSaveToDiary(arg0);
        }
    }

    @NonNull
    public static ActivityTrajectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates activity_trajectory and returns its binding, cast to this type.
     */
    @NonNull
    public static ActivityTrajectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTrajectoryBinding) DataBindingUtil.inflate(inflater, R.layout.activity_trajectory, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTrajectoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind, so the root tag check
     * applies.
     */
    @NonNull
    public static ActivityTrajectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_trajectory, null, false), bindingComponent);
    }

    /**
     * Binds an already inflated activity_trajectory root, using the default component.
     */
    @NonNull
    public static ActivityTrajectoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTrajectoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_trajectory carries this tag; any other view is refused.
        if (!"layout/activity_trajectory_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrajectoryBinding(bindingComponent, view);
    }
}
