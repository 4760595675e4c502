/*
 * Binds the settings screen layout to a SettingActivity.Presenter and a login flag. It collects
 * the layout's views once. Each variable setter then marks a dirty bit and asks for a rebind.
 * executeBindings reads those bits and either reattaches the ten click listeners, each forwarding
 * to one presenter method, or shows or hides the logout button. The static inflate and bind
 * methods create instances, and setPresenter, setLogin or setVariable supply the data. A pass that
 * runs before those setters sees a null presenter and login false, so every row has no listener
 * and the logout button is gone.
 */
package elvofen.cartraveller.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.SettingActivity;

public class ActivitySettingBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that carry no binding expression are located by id and placed at fixed slots of the
     * array mapBindings returns.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 11 and 12 are where the constructor reads tvVersion and tvCacheSize; changing
        // either index here means changing the matching bindings[] read below.
        sViewsWithIds.put(R.id.tv_version, 11);
        sViewsWithIds.put(R.id.tv_cache_size, 12);
    }
    /**
     * This is slot 0 of the mapped views, the root of the layout.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout updateVersionRow;
    @NonNull
    private final android.widget.Button logoutButton;
    @NonNull
    private final android.widget.TextView helpRow;
    @NonNull
    private final android.widget.TextView productRow;
    @NonNull
    private final android.widget.TextView inviteFriendsRow;
    @NonNull
    private final android.widget.TextView resetPswRow;
    @NonNull
    private final android.widget.TextView noticeSettingRow;
    @NonNull
    private final android.widget.LinearLayout clearCacheRow;
    @NonNull
    private final android.widget.TextView aboutUsRow;
    @NonNull
    private final android.widget.TextView feedbackRow;
    /**
     * Public so the activity can write the cache size text directly; no binding expression in
     * executeBindings touches it.
     */
    @NonNull
    public final android.widget.TextView tvCacheSize;
    @NonNull
    public final android.widget.TextView tvVersion;
    // variables
    @Nullable
    private SettingActivity.Presenter mPresenter;
    /**
     * Defaults to false, so the logout button is hidden by the first pass unless setLogin(true)
     * comes before it.
     */
    @Nullable
    private boolean mLogin;
    /**
     * Listener objects are created lazily on the first pass with a non-null presenter and kept
     * afterwards, so a new presenter is pushed into the same instance through setValue instead of
     * allocating a new one.
     */
    private OnClickListenerImpl3 mActivitySettingBindingImplNoticeSettingListener;
    private OnClickListenerImpl1 mActivitySettingBindingImplHelpListener;
    private OnClickListenerImpl2 mActivitySettingBindingImplProductListener;
    private OnClickListenerImpl4 mActivitySettingBindingImplUpdateVersionListener;
    private OnClickListenerImpl6 mActivitySettingBindingImplLogoutListener;
    private OnClickListenerImpl7 mActivitySettingBindingImplInviteFriendsListener;
    private OnClickListenerImpl8 mActivitySettingBindingImplAboutUsListener;
    private OnClickListenerImpl9 mActivitySettingBindingImplFeedbackListener;
    private OnClickListenerImpl mActivitySettingBindingImplResetPswListener;
    private OnClickListenerImpl5 mActivitySettingBindingImplClearCacheListener;
    // bit 0x1: presenter, bit 0x2: login, bit 0x4: rebind everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Runs through bind or DataBindingUtil.inflate once the view's layout tag has matched.
     */
    public ActivitySettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Thirteen slots: indices 0 to 10 hold the tagged views that get listeners or visibility,
        // and 11 and 12 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once its view has been collected, so the tag no longer holds the
        // value mapBindings looked it up by.
        this.rootLayout.setTag(null);
        this.updateVersionRow = (android.widget.LinearLayout) bindings[1];
        this.updateVersionRow.setTag(null);
        this.logoutButton = (android.widget.Button) bindings[10];
        this.logoutButton.setTag(null);
        this.helpRow = (android.widget.TextView) bindings[2];
        this.helpRow.setTag(null);
        this.productRow = (android.widget.TextView) bindings[3];
        this.productRow.setTag(null);
        this.inviteFriendsRow = (android.widget.TextView) bindings[4];
        this.inviteFriendsRow.setTag(null);
        this.resetPswRow = (android.widget.TextView) bindings[5];
        this.resetPswRow.setTag(null);
        this.noticeSettingRow = (android.widget.TextView) bindings[6];
        this.noticeSettingRow.setTag(null);
        this.clearCacheRow = (android.widget.LinearLayout) bindings[7];
        this.clearCacheRow.setTag(null);
        this.aboutUsRow = (android.widget.TextView) bindings[8];
        this.aboutUsRow.setTag(null);
        this.feedbackRow = (android.widget.TextView) bindings[9];
        this.feedbackRow.setTag(null);
        // This view and tvVersion were found by id rather than by tag, so their tags are not
        // cleared.
        this.tvCacheSize = (android.widget.TextView) bindings[12];
        this.tvVersion = (android.widget.TextView) bindings[11];
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; 0x4 matches both the 0x5 and 0x6 masks in
                // executeBindings, so any bits this overwrites would be rebound anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setter until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (62 == variableId) {
            setPresenter((SettingActivity.Presenter) variable);
        }
        else if (43 == variableId) {
            setLogin((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit is set under the lock, so a pass that sees bit 0x1
     * also reads the new presenter.
     */
    public void setPresenter(@Nullable SettingActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 62 are told first, then a rebind is scheduled, which runs
        // executeBindings later.
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public SettingActivity.Presenter getPresenter() {
        return mPresenter;
    }
    /**
     * Sets bit 0x2, so the next pass only recomputes logout visibility and leaves the listeners
     * alone.
     */
    public void setLogin(boolean login) {
        this.mLogin = login;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public boolean getLogin() {
        return mLogin;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a snapshot of the dirty bits, which is cleared under the lock; a setter that
        // runs after the snapshot sets fresh bits and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener presenterOnClickResetPswAndroid = null;
        android.view.View.OnClickListener presenterOnClickHelpAndroid = null;
        android.view.View.OnClickListener presenterOnClickProductAndroid = null;
        elvofen.cartraveller.ui.activity.SettingActivity.Presenter presenter = mPresenter;
        android.view.View.OnClickListener presenterOnClickNoticeSettingAndroid = null;
        int loginViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener presenterOnClickUpdateVersionAndroid = null;
        boolean login = mLogin;
        android.view.View.OnClickListener presenterOnClickClearCacheAndroid = null;
        android.view.View.OnClickListener presenterOnClickLogoutAndroid = null;
        android.view.View.OnClickListener presenterOnClickInviteFriendsAndroid = null;
        android.view.View.OnClickListener presenterOnClickAboutUsAndroid = null;
        android.view.View.OnClickListener presenterOnClickFeedbackAndroid = null;

        // Mask 0x5 covers a presenter change (0x1) or a full rebind (0x4). For example, after only
        // setLogin the flags are 0x2, 0x2 & 0x5 is 0, and this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null presenter every listener local stays null, so the block at the next
                // 0x5 check detaches all ten row listeners.
                if (presenter != null) {
                    // read presenter::onClickResetPsw
                    presenterOnClickResetPswAndroid = (((mActivitySettingBindingImplResetPswListener == null) ? (mActivitySettingBindingImplResetPswListener = new OnClickListenerImpl()) : mActivitySettingBindingImplResetPswListener).setValue(presenter));
                    // read presenter::onClickHelp
                    presenterOnClickHelpAndroid = (((mActivitySettingBindingImplHelpListener == null) ? (mActivitySettingBindingImplHelpListener = new OnClickListenerImpl1()) : mActivitySettingBindingImplHelpListener).setValue(presenter));
                    // read presenter::onClickProduct
                    presenterOnClickProductAndroid = (((mActivitySettingBindingImplProductListener == null) ? (mActivitySettingBindingImplProductListener = new OnClickListenerImpl2()) : mActivitySettingBindingImplProductListener).setValue(presenter));
                    // read presenter::onClickNoticeSetting
                    presenterOnClickNoticeSettingAndroid = (((mActivitySettingBindingImplNoticeSettingListener == null) ? (mActivitySettingBindingImplNoticeSettingListener = new OnClickListenerImpl3()) : mActivitySettingBindingImplNoticeSettingListener).setValue(presenter));
                    // read presenter::onClickUpdateVersion
                    presenterOnClickUpdateVersionAndroid = (((mActivitySettingBindingImplUpdateVersionListener == null) ? (mActivitySettingBindingImplUpdateVersionListener = new OnClickListenerImpl4()) : mActivitySettingBindingImplUpdateVersionListener).setValue(presenter));
                    // read presenter::onClickClearCache
                    presenterOnClickClearCacheAndroid = (((mActivitySettingBindingImplClearCacheListener == null) ? (mActivitySettingBindingImplClearCacheListener = new OnClickListenerImpl5()) : mActivitySettingBindingImplClearCacheListener).setValue(presenter));
                    // read presenter::onClickLogout
                    presenterOnClickLogoutAndroid = (((mActivitySettingBindingImplLogoutListener == null) ? (mActivitySettingBindingImplLogoutListener = new OnClickListenerImpl6()) : mActivitySettingBindingImplLogoutListener).setValue(presenter));
                    // read presenter::onClickInviteFriends
                    presenterOnClickInviteFriendsAndroid = (((mActivitySettingBindingImplInviteFriendsListener == null) ? (mActivitySettingBindingImplInviteFriendsListener = new OnClickListenerImpl7()) : mActivitySettingBindingImplInviteFriendsListener).setValue(presenter));
                    // read presenter::onClickAboutUs
                    presenterOnClickAboutUsAndroid = (((mActivitySettingBindingImplAboutUsListener == null) ? (mActivitySettingBindingImplAboutUsListener = new OnClickListenerImpl8()) : mActivitySettingBindingImplAboutUsListener).setValue(presenter));
                    // read presenter::onClickFeedback
                    presenterOnClickFeedbackAndroid = (((mActivitySettingBindingImplFeedbackListener == null) ? (mActivitySettingBindingImplFeedbackListener = new OnClickListenerImpl9()) : mActivitySettingBindingImplFeedbackListener).setValue(presenter));
                }
        }
        // Mask 0x6 covers a login change (0x2) or a full rebind (0x4); for example, flags 0x4 from
        // invalidateAll give 0x4 & 0x6 = 0x4, so visibility is recomputed.
        if ((dirtyFlags & 0x6L) != 0) {
        if((dirtyFlags & 0x6L) != 0) {
            if(login) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // read login ? View.VISIBLE : View.GONE
        loginViewGONEViewVISIBLE = ((login) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Uses the same mask as the listener block above, so listeners are reattached exactly when
        // they were recomputed, including being set to null.
        if ((dirtyFlags & 0x5L) != 0) {
            this.updateVersionRow.setOnClickListener(presenterOnClickUpdateVersionAndroid);
            this.logoutButton.setOnClickListener(presenterOnClickLogoutAndroid);
            this.helpRow.setOnClickListener(presenterOnClickHelpAndroid);
            this.productRow.setOnClickListener(presenterOnClickProductAndroid);
            this.inviteFriendsRow.setOnClickListener(presenterOnClickInviteFriendsAndroid);
            this.resetPswRow.setOnClickListener(presenterOnClickResetPswAndroid);
            this.noticeSettingRow.setOnClickListener(presenterOnClickNoticeSettingAndroid);
            this.clearCacheRow.setOnClickListener(presenterOnClickClearCacheAndroid);
            this.aboutUsRow.setOnClickListener(presenterOnClickAboutUsAndroid);
            this.feedbackRow.setOnClickListener(presenterOnClickFeedbackAndroid);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Only the logout button's visibility depends on login; the other rows are always
            // shown.
            this.logoutButton.setVisibility(loginViewGONEViewVISIBLE);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the presenter whose onClickResetPsw this listener calls.
         */
        private SettingActivity.Presenter value;
        /**
         * Returns this for a non-null presenter and null otherwise. The caller attaches the result
         * directly, so a missing presenter removes the listener from the view.
         */
        public OnClickListenerImpl setValue(SettingActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is non-null whenever this listener is attached, because setValue hands back
            // null instead of this for a null presenter.
            value.onClickResetPsw(arg0);
        }
    }
    /**
     * Works like OnClickListenerImpl but forwards clicks to onClickHelp; the other numbered
     * listener classes below each forward to their own presenter method in the same way.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private SettingActivity.Presenter value;
        public OnClickListenerImpl1 setValue(SettingActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onClickHelp(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private SettingActivity.Presenter value;
        public OnClickListenerImpl2 setValue(SettingActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onClickProduct(arg0);
        }
    }
    /**
     * Attached to updateVersionRow in executeBindings.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private SettingActivity.Presenter value;
        public OnClickListenerImpl4 setValue(SettingActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onClickUpdateVersion(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private SettingActivity.Presenter value;
        public OnClickListenerImpl3 setValue(SettingActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onClickNoticeSetting(arg0);
        }
    }
    /**
     * Attached to clearCacheRow, a LinearLayout row whose tvCacheSize child the activity fills.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private SettingActivity.Presenter value;
        public OnClickListenerImpl5 setValue(SettingActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onClickClearCache(arg0);
        }
    }
    /**
     * Attached to logoutButton, whose visibility is driven by login.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private SettingActivity.Presenter value;
        public OnClickListenerImpl6 setValue(SettingActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onClickLogout(arg0);
        }
    }
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private SettingActivity.Presenter value;
        public OnClickListenerImpl7 setValue(SettingActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onClickInviteFriends(arg0);
        }
    }
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private SettingActivity.Presenter value;
        public OnClickListenerImpl8 setValue(SettingActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onClickAboutUs(arg0);
        }
    }
    /**
     * Attached to feedbackRow.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private SettingActivity.Presenter value;
        public OnClickListenerImpl9 setValue(SettingActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onClickFeedback(arg0);
        }
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent, so the parent's layout params
        // apply and attachToRoot decides whether the view is added to it.
        return (ActivitySettingBinding)android.databinding.DataBindingUtil.<ActivitySettingBinding>inflate(inflater, elvofen.cartraveller.R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the resulting
        // root has no parent layout params.
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.activity_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_setting carries this root tag, so binding any other
        // view fails right away instead of producing a binding with views in the wrong slots.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and schedules the first pass; variables still have to be
        // set afterwards.
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
