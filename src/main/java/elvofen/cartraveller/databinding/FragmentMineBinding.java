/*
 * Wires the views of the fragment_mine layout to a MineFragment.Presenter so that five rows
 * forward their clicks to the presenter. Construction maps the view tree into slots, clears the
 * binding tags and marks everything dirty. Setting a presenter ORs a dirty bit and asks for a
 * rebind. executeBindings then reads and clears the flags under the lock and, when the presenter
 * bits are set, points reusable listener objects at the presenter and installs them on the rows.
 * The static inflate and bind methods are the entry points that create instances.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.UserInfo;
import elvofen.cartraveller.ui.fragment.MineFragment;

public class FragmentMineBinding extends ViewDataBinding {
    /**
     * No included sub-layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the views found by id rather than by binding tag; here only fl_user_info, which lands
     * in slot 6 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Exposed to callers for direct use; executeBindings never touches it.
     */
    @NonNull
    public final FrameLayout flUserInfo;
    @NonNull
    private final LinearLayout mBoundView0;
    @NonNull
    private final LinearLayout mDiaryView;
    @NonNull
    private final LinearLayout mChargeView;
    @NonNull
    private final LinearLayout mCommentView;
    @NonNull
    private final LinearLayout mOilcardView;
    @NonNull
    private final LinearLayout mSettingView;
    // listeners
    private FragmentMineBinding.OnClickListenerImpl mSettingClickListener;
    /**
     * Each listener field is created lazily on the first bind with a presenter and reused
     * afterwards, only its presenter being swapped.
     */
    private FragmentMineBinding.OnClickListenerImpl1 mDiaryClickListener;
    private FragmentMineBinding.OnClickListenerImpl2 mOilcardClickListener;
    private FragmentMineBinding.OnClickListenerImpl3 mCommentClickListener;
    private FragmentMineBinding.OnClickListenerImpl4 mChargeClickListener;
    @Nullable
    private MineFragment.Presenter mPresenter;
    @Nullable
    private UserInfo mUserInfo;
    /**
     * Guarded by synchronized(this); the initial -1 is immediately replaced by 4 through
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_user_info, 6);
    }

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: indices 0 to 5 come from the tagged views, index 6 from the id
        // map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are tracked, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        this.flUserInfo = (FrameLayout) bindings[6];
        this.mBoundView0 = (LinearLayout) bindings[0];
        // Clearing the tag after capture means the view is no longer seen as a binding target by
        // later tree walks.
        this.mBoundView0.setTag((Object) null);
        this.mDiaryView = (LinearLayout) bindings[1];
        this.mDiaryView.setTag((Object) null);
        this.mChargeView = (LinearLayout) bindings[2];
        this.mChargeView.setTag((Object) null);
        this.mCommentView = (LinearLayout) bindings[3];
        this.mCommentView.setTag((Object) null);
        this.mOilcardView = (LinearLayout) bindings[4];
        this.mOilcardView.setTag((Object) null);
        this.mSettingView = (LinearLayout) bindings[5];
        this.mSettingView.setTag((Object) null);
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(root);
        // Forces the first executeBindings pass to apply every binding, even before any presenter
        // is set.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough, since 4 alone passes the mask 5 checks in
            // executeBindings.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    /**
     * True whenever any dirty bit is set, for example 4 right after construction or 1 after
     * setPresenter.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if (this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    /**
     * Id 62 routes to setPresenter and 89 to setUserInfo; any other id returns false so the caller
     * knows this binding does not own that variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (62 == variableId) {
            this.setPresenter((MineFragment.Presenter) variable);
        } else if (89 == variableId) {
            this.setUserInfo((UserInfo) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Null is accepted; on the next pass it clears the click listeners on all five rows.
     */
    public void setPresenter(@Nullable MineFragment.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies observers of this binding that the variable with id 62 changed, then schedules
        // executeBindings.
        this.notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public MineFragment.Presenter getPresenter() {
        return this.mPresenter;
    }

    public void setUserInfo(@Nullable UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
    }

    @Nullable
    public UserInfo getUserInfo() {
        return this.mUserInfo;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies pending changes; runs on the binding framework's schedule after requestRebind, not
     * on the setter's call.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Snapshot and reset happen atomically, so a setter that marks a bit during this pass
        // causes another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once into a local so all five listeners are bound to the same presenter even if it
        // is replaced mid-pass.
        MineFragment.Presenter presenter = this.mPresenter;
        View.OnClickListener SettingListenerAndroidViewViewOnClickListener = null;
        View.OnClickListener DiaryListenerAndroidViewViewOnClickListener = null;
        View.OnClickListener OilcardListenerAndroidViewViewOnClickListener = null;
        View.OnClickListener CommentListenerAndroidViewViewOnClickListener = null;
        View.OnClickListener ChargeListenerAndroidViewViewOnClickListener = null;
        // bit 1: presenter changed, bit 4: full rebind
        if ((dirtyFlags & 5L) != 0L && presenter != null) {
            // Each of the five listeners is allocated at most once; setValue returns the listener
            // itself because the presenter is non-null here.
            if (this.mSettingClickListener == null) {
                this.mSettingClickListener = new FragmentMineBinding.OnClickListenerImpl();
            }

            SettingListenerAndroidViewViewOnClickListener = this.mSettingClickListener.setValue(presenter);
            if (this.mDiaryClickListener == null) {
                this.mDiaryClickListener = new FragmentMineBinding.OnClickListenerImpl1();
            }

            DiaryListenerAndroidViewViewOnClickListener = this.mDiaryClickListener.setValue(presenter);
            if (this.mOilcardClickListener == null) {
                this.mOilcardClickListener = new FragmentMineBinding.OnClickListenerImpl2();
            }

            OilcardListenerAndroidViewViewOnClickListener = this.mOilcardClickListener.setValue(presenter);
            if (this.mCommentClickListener == null) {
                this.mCommentClickListener = new FragmentMineBinding.OnClickListenerImpl3();
            }

            CommentListenerAndroidViewViewOnClickListener = this.mCommentClickListener.setValue(presenter);
            if (this.mChargeClickListener == null) {
                this.mChargeClickListener = new FragmentMineBinding.OnClickListenerImpl4();
            }

            ChargeListenerAndroidViewViewOnClickListener = this.mChargeClickListener.setValue(presenter);
        }

        // Runs even when the presenter is null. Example: right after construction flags are 4 and
        // the presenter is null, so 4 & 5 is non-zero and every row receives a null listener.
        // After setPresenter(p) flags become 1, so the rows receive listeners that call p.
        if ((dirtyFlags & 5L) != 0L) {
            this.mDiaryView.setOnClickListener(DiaryListenerAndroidViewViewOnClickListener);
            this.mChargeView.setOnClickListener(ChargeListenerAndroidViewViewOnClickListener);
            this.mCommentView.setOnClickListener(CommentListenerAndroidViewViewOnClickListener);
            this.mOilcardView.setOnClickListener(OilcardListenerAndroidViewViewOnClickListener);
            this.mSettingView.setOnClickListener(SettingListenerAndroidViewViewOnClickListener);
        }

    }

    /**
     * Inflates through DataBindingUtil with the default component, optionally attaching to the
     * given parent.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMineBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so layout params from a container are not applied.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating detached and then calling bind runs the same tag check as a binding created
        // from an existing view.
        return bind(inflater.inflate(R.layout.fragment_mine, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root whose tag equals the layout's generated tag string is accepted; any other tag,
     * including null, throws RuntimeException with that tag in the message.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentMineBinding(bindingComponent, view);
        }
    }

    /**
     * Forwards clicks on the comment row to onClickMyComment.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private MineFragment.Presenter value;

        public FragmentMineBinding.OnClickListenerImpl3 setValue(MineFragment.Presenter value) {
            this.value = value;
            // Returning null for a null presenter lets executeBindings install a null listener
            // instead of one with nothing to call.
            return value == null ? null : this;
        }

        /**
         * Called only while attached, which happens only after setValue received a non-null
         * presenter.
         */
        public void onClick(View arg0) {
            this.value.onClickMyComment(arg0);
        }
    }

    /**
     * Forwards clicks on the charge row to onClickMyCharge.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private MineFragment.Presenter value;

        public FragmentMineBinding.OnClickListenerImpl4 setValue(MineFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickMyCharge(arg0);
        }
    }

    /**
     * Forwards clicks on the oil card row to onClickMyOilcard.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private MineFragment.Presenter value;

        public FragmentMineBinding.OnClickListenerImpl2 setValue(MineFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickMyOilcard(arg0);
        }
    }

    /**
     * Forwards clicks on the diary row to onClickMyDiary.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private MineFragment.Presenter value;

        public FragmentMineBinding.OnClickListenerImpl1 setValue(MineFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickMyDiary(arg0);
        }
    }

    /**
     * Forwards clicks on the setting row to onClickSetting.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MineFragment.Presenter value;

        public FragmentMineBinding.OnClickListenerImpl setValue(MineFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickSetting(arg0);
        }
    }
}
