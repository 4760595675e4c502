/*
 * Turns an AboutUsActivity.Presenter into click listeners on the about-us views and reapplies them
 * whenever the presenter changes. setPresenter stores the value, raises a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and touches
 * the views only if the presenter bit or the full-rebind bit was set. The static inflate and bind
 * methods create an instance from the activity_about_us layout, and the constructor ends with a
 * full rebind, so the first pass always attaches the listeners.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.AboutUsActivity;

/**
 * Binds the about-us page. Each of its five rows forwards its click to one method of the
 * Presenter.
 */
public class ActivityAboutUsBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is kept only for its id; every field below has a binding slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // variables
    @Nullable
    private AboutUsActivity.Presenter mPresenter;
    // listeners
    private OnClickListenerImpl mOnClickContactUsListener;
    /**
     * Each listener field stays null until the first bind with a non-null presenter, then is
     * reused for the life of the binding.
     */
    private OnClickListenerImpl1 mOnClickUseAgreementListener;
    private OnClickListenerImpl2 mOnClickWelcomeListener;
    private OnClickListenerImpl3 mOnClickPrivacyPolicyListener;
    private OnClickListenerImpl4 mOnClickJoinQQGroupListener;

    /**
     * Bit 0x1 marks a changed presenter and 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 0 passed to super is the count of observable fields this binding watches; it watches
     * none, which is why onFieldChange always returns false.
     */
    public ActivityAboutUsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the views under root and returns them by binding index, 0 being the
        // root LinearLayout and 1 to 5 the five rows, so the array size must equal that count.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each bound view's tag is reset to null once the view is stored in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil finds an existing
        // binding for that view.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-rebind bit and schedules
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written by the setters and by executeBindings, so each access
        // holds the lock on this.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later pass instead of running it here, so several setter
        // calls before that pass are applied together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 62, the id setPresenter reports, belongs to this layout; any other id
        // returns false so the caller knows it was not applied.
        if (62 == variableId) {
            setPresenter((AboutUsActivity.Presenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable AboutUsActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells any observers of this binding that the presenter changed, then schedules a rebind
        // that will see bit 0x1.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public AboutUsActivity.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying the bits and zeroing them under one lock means a setter that runs while the
            // views are being updated raises its bit again and gets its own later pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutUsActivity.Presenter presenter = mPresenter;
        View.OnClickListener presenterOnClickContactUs = null;
        View.OnClickListener presenterOnClickUseAgreement = null;
        View.OnClickListener presenterOnClickWelcome = null;
        View.OnClickListener presenterOnClickPrivacyPolicy = null;
        View.OnClickListener presenterOnClickJoinQQGroup = null;

        // The listener objects are created once and kept; setValue points them at the current
        // presenter. A null presenter leaves every listener null, which clears the views' handlers.
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            if (mOnClickContactUsListener == null) {
                mOnClickContactUsListener = new OnClickListenerImpl();
            }
            presenterOnClickContactUs = mOnClickContactUsListener.setValue(presenter);
            if (mOnClickUseAgreementListener == null) {
                mOnClickUseAgreementListener = new OnClickListenerImpl1();
            }
            presenterOnClickUseAgreement = mOnClickUseAgreementListener.setValue(presenter);
            if (mOnClickWelcomeListener == null) {
                mOnClickWelcomeListener = new OnClickListenerImpl2();
            }
            presenterOnClickWelcome = mOnClickWelcomeListener.setValue(presenter);
            if (mOnClickPrivacyPolicyListener == null) {
                mOnClickPrivacyPolicyListener = new OnClickListenerImpl3();
            }
            presenterOnClickPrivacyPolicy = mOnClickPrivacyPolicyListener.setValue(presenter);
            if (mOnClickJoinQQGroupListener == null) {
                mOnClickJoinQQGroupListener = new OnClickListenerImpl4();
            }
            presenterOnClickJoinQQGroup = mOnClickJoinQQGroupListener.setValue(presenter);
        }
        // 0x3 is the presenter bit plus the full-rebind bit. Example: setPresenter(p) on a bound
        // view leaves dirtyFlags at 0x1, 0x1 & 0x3 is nonzero, and all five views get listeners
        // that call p; setPresenter(null) takes the same path and sets all five to null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(presenterOnClickContactUs);
            this.mboundView2.setOnClickListener(presenterOnClickUseAgreement);
            this.mboundView3.setOnClickListener(presenterOnClickWelcome);
            this.mboundView4.setOnClickListener(presenterOnClickPrivacyPolicy);
            this.mboundView5.setOnClickListener(presenterOnClickJoinQQGroup);
        }
    }

    /**
     * Keeps the presenter that the contact-us row's click goes to. setValue returns null for a
     * null presenter, so executeBindings never attaches a listener whose value is null, and
     * onClick can call value directly.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private AboutUsActivity.Presenter value;

        public OnClickListenerImpl setValue(AboutUsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickContactUs(arg0);
        }
    }

    /**
     * Like OnClickListenerImpl, but sends the click to onClickUseAgreement.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private AboutUsActivity.Presenter value;

        public OnClickListenerImpl1 setValue(AboutUsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickUseAgreement(arg0);
        }
    }

    /**
     * Like OnClickListenerImpl, but sends the click to onClickWelcome.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private AboutUsActivity.Presenter value;

        public OnClickListenerImpl2 setValue(AboutUsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickWelcome(arg0);
        }
    }

    /**
     * Like OnClickListenerImpl, but sends the click to onClickPrivacyPolicy.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private AboutUsActivity.Presenter value;

        public OnClickListenerImpl3 setValue(AboutUsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickPrivacyPolicy(arg0);
        }
    }

    /**
     * Like OnClickListenerImpl, but sends the click to onClickJoinQQGroup.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private AboutUsActivity.Presenter value;

        public OnClickListenerImpl4 setValue(AboutUsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickJoinQQGroup(arg0);
        }
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which may be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_about_us and builds its binding; with attachToRoot
        // false, root only supplies layout parameters and the view is not added to it.
        return (ActivityAboutUsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_about_us, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the new root, so the tag check in bind still
        // applies.
        return bind(inflater.inflate(R.layout.activity_about_us, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_about_us carries this tag; any other view is refused.
        if (!"layout/activity_about_us_0".equals(view.getTag())) {
            // Fails fast when the view is not the root of this layout, since mapBindings would
            // otherwise read views that do not belong to it.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutUsBinding(bindingComponent, view);
    }
}
