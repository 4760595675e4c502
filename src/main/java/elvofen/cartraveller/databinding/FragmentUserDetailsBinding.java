/*
 * Binds a user-details layout of fifteen views to three inputs: a presenter that handles clicks, a
 * login flag that switches section visibility, and a user-info object whose name, label, sign name
 * and four counts are shown as text. Each setter stores its value, sets one bit in the shared
 * mDirtyFlags word under the instance lock, and asks for a rebind. executeBindings later takes and
 * clears that word and updates only the groups of views whose bits were set. The static inflate
 * and bind methods create instances, and the constructor marks everything dirty so the first pass
 * fills every view.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import elvofen.cartraveller.R;

public class FragmentUserDetailsBinding extends ViewDataBinding  {

    /**
     * No included sub-layouts exist, so mapBindings receives null here and resolves only views of
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for the three views that carry no expression; mapBindings
     * finds them by id and stores them at slots 12, 13 and 14, which the constructor then casts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_bg, 12);
        sViewsWithIds.put(R.id.fl_avatar, 13);
        sViewsWithIds.put(R.id.iv_avatar, 14);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout flAvatar;
    @NonNull
    public final elvofen.cartraveller.ui.view.RoundImageView ivAvatar;
    @NonNull
    public final elvofen.cartraveller.ui.view.SupperImageView ivBg;
    /**
     * Slot 0, the layout root; it only has its tag cleared and receives no bound value.
     */
    @NonNull
    private final elvofen.cartraveller.ui.view.AspectRatioLayout mboundView0;
    /**
     * Slot 1; it gets the onClickUser listener, the same instance also given to tvSingName.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Slot 3; shown while logged in and set to GONE otherwise, so it then takes no space.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Slot 7; set to INVISIBLE while logged out, so unlike slot 3 it keeps its space in the
     * layout.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Slots 8 to 11 each show one formatted count and each forward clicks to a different presenter
     * method.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvSingName;
    /**
     * Shown only while logged out, the inverse of slot 3.
     */
    @NonNull
    public final android.widget.TextView tvUnloginHint;
    // variables
    @Nullable
    private elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter mPresenter;
    /**
     * May be null; executeBindings then shows zero for every count and hides the label and
     * sign-name views.
     */
    @Nullable
    private elvofen.cartraveller.entity.UserInfo mUserInfo;
    /**
     * Starts false, so the first pass shows the logged-out state until setLogin is called.
     */
    @Nullable
    private boolean mLogin;
    // listeners
    private OnClickListenerImpl mPresenterOnClickDiaryAndroidViewViewOnClickListener;
    /**
     * Each listener field is created on the first pass with a non-null presenter and reused
     * afterwards; only the presenter it points to is replaced.
     */
    private OnClickListenerImpl1 mPresenterOnClickCareAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPresenterOnClickUserAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPresenterOnClickCollectAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPresenterOnClickBecareAndroidViewViewOnClickListener;

    /**
     * Passes 0 to super because no observable fields are tracked, which is why onFieldChange never
     * asks for a rebind.
     */
    public FragmentUserDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree into a 15-slot array: slots 12 to 14 come from the id map, the
        // others from binding tags placed on the views.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.flAvatar = (android.widget.FrameLayout) bindings[13];
        this.ivAvatar = (elvofen.cartraveller.ui.view.RoundImageView) bindings[14];
        this.ivBg = (elvofen.cartraveller.ui.view.SupperImageView) bindings[12];
        this.mboundView0 = (elvofen.cartraveller.ui.view.AspectRatioLayout) bindings[0];
        // The binding tags are cleared once the views are located, since they serve only for that
        // lookup.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvName = (android.widget.TextView) bindings[4];
        this.tvName.setTag(null);
        this.tvSingName = (android.widget.TextView) bindings[5];
        this.tvSingName.setTag(null);
        this.tvUnloginHint = (android.widget.TextView) bindings[2];
        this.tvUnloginHint.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks all state dirty so the first executeBindings fills every view even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x8; that bit is inside every mask executeBindings tests
                // (0xc, 0x9 and 0xa), so this single bit makes all blocks run.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings; the flag is written first so the scheduled pass sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x8 from invalidateAll, counts as a pending update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the id names one of the three variables; for any other id nothing
     * changes and false is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (62 == variableId) {
            setPresenter((elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter) variable);
        }
        else if (43 == variableId) {
            // The cast unboxes, so a null value for this id throws a NullPointerException.
            setLogin((boolean) variable);
        }
        else if (89 == variableId) {
            setUserInfo((elvofen.cartraveller.entity.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter keeps the same order: store the value, set its dirty bit under the lock, notify
     * observers with the variable id, then request a rebind; views change only later in
     * executeBindings.
     */
    public void setPresenter(@Nullable elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 selects just the listener blocks, whose mask is 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter getPresenter() {
        return mPresenter;
    }
    public void setLogin(boolean Login) {
        this.mLogin = Login;
        synchronized(this) {
            // Bit 0x2 selects just the visibility block; for example setLogin(true) gives 0x2 &
            // 0xc = 0 and 0x2 & 0x9 = 0, so texts and listeners are left alone, while 0x2 & 0xa =
            // 2 runs the visibility update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public boolean getLogin() {
        return mLogin;
    }
    public void setUserInfo(@Nullable elvofen.cartraveller.entity.UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Bit 0x4 selects the text block, whose mask is 0xc, and nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.entity.UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * No observable fields are registered, so field changes never trigger a rebind; only the
     * setters and invalidateAll do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen under the lock, so a setter called while this pass runs sets
        // fresh bits for the next pass instead of being cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean userInfoSignNameIsEmpty = false;
        java.lang.String beCareCountMboundView9AndroidStringTextFormatBecareCountMBeCareCount = null;
        android.view.View.OnClickListener presenterOnClickDiaryAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickCareAndroidViewViewOnClickListener = null;
        // The three variables are read once into locals so every block of this pass works from the
        // same values.
        elvofen.cartraveller.entity.UserInfo userInfo = mUserInfo;
        boolean login = mLogin;
        android.view.View.OnClickListener presenterOnClickUserAndroidViewViewOnClickListener = null;
        boolean userInfoLabelNameIsEmpty = false;
        elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter presenter = mPresenter;
        int loginViewVISIBLEViewGONE = 0;
        int userInfoCollectCount = 0;
        int userInfoCareCount = 0;
        android.view.View.OnClickListener presenterOnClickCollectAndroidViewViewOnClickListener = null;
        java.lang.String careCountMboundView10AndroidStringTextFormatCareCountMCareCount = null;
        java.lang.String userInfoSignName = null;
        int loginViewVISIBLEViewINVISIBLE = 0;
        java.lang.String diaryCountMboundView8AndroidStringTextFormatDiaryCountMDiaryCount = null;
        int userInfoBeCareCount = 0;
        java.lang.String userInfoName = null;
        java.lang.String collectCountMboundView11AndroidStringTextFormatCollectCountMCollectCount = null;
        java.lang.String userInfoLabelName = null;
        int loginViewGONEViewVISIBLE = 0;
        int userInfoDiaryCount = 0;
        int userInfoSignNameIsEmpty1 = 0;
        int userInfoLabelNameIsEmpty1 = 0;
        android.view.View.OnClickListener presenterOnClickBecareAndroidViewViewOnClickListener = null;

        // Runs when userInfo changed or on full invalidation, computing every text and
        // content-based visibility.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null userInfo the counts stay 0 and the strings stay null, so each count
                // text is its format filled with 0 and both optional texts end up hidden.
                if (userInfo != null) {
                    // read userInfo.careCount
                    userInfoCareCount = userInfo.getCareCount();
                    // read userInfo.signName
                    userInfoSignName = userInfo.getSignName();
                    // read userInfo.name
                    userInfoName = userInfo.getName();
                    // read userInfo.labelName
                    userInfoLabelName = userInfo.getLabelName();
                    // read userInfo.collectCount
                    userInfoCollectCount = userInfo.getCollectCount();
                    // read userInfo.beCareCount
                    userInfoBeCareCount = userInfo.getBeCareCount();
                    // read userInfo.diaryCount
                    userInfoDiaryCount = userInfo.getDiaryCount();
                }
                // read @{String.format(@string/text_format_care_count, userInfo.careCount)}
                careCountMboundView10AndroidStringTextFormatCareCountMCareCount = java.lang.String.format(mboundView10.getResources().getString(R.string.text_format_care_count), userInfoCareCount);


                // read TextUtils.isEmpty(userInfo.signName)
                userInfoSignNameIsEmpty = android.text.TextUtils.isEmpty(userInfoSignName);
                // read TextUtils.isEmpty(userInfo.labelName)
                userInfoLabelNameIsEmpty = android.text.TextUtils.isEmpty(userInfoLabelName);
                // read @{String.format(@string/text_format_collect_count, userInfo.collectCount)}
                collectCountMboundView11AndroidStringTextFormatCollectCountMCollectCount = java.lang.String.format(mboundView11.getResources().getString(R.string.text_format_collect_count), userInfoCollectCount);


                // read @{String.format(@string/text_format_becare_count, userInfo.beCareCount)}
                beCareCountMboundView9AndroidStringTextFormatBecareCountMBeCareCount = java.lang.String.format(mboundView9.getResources().getString(R.string.text_format_becare_count), userInfoBeCareCount);


                // read @{String.format(@string/text_format_diary_count, userInfo.diaryCount)}
                diaryCountMboundView8AndroidStringTextFormatDiaryCountMDiaryCount = java.lang.String.format(mboundView8.getResources().getString(R.string.text_format_diary_count), userInfoDiaryCount);

            if((dirtyFlags & 0xcL) != 0) {
                if(userInfoSignNameIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(userInfoLabelNameIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read TextUtils.isEmpty(userInfo.signName) ? View.GONE : View.VISIBLE
                userInfoSignNameIsEmpty1 = ((userInfoSignNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(userInfo.labelName) ? View.GONE : View.VISIBLE
                userInfoLabelNameIsEmpty1 = ((userInfoLabelNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs when the presenter changed or on full invalidation; with a null presenter all five
        // listener locals stay null.
        if ((dirtyFlags & 0x9L) != 0) {

                // Each listener object is made on first use and then reused; setValue points it at
                // the current presenter and returns it.
                if (presenter != null) {
                    // read presenter::onClickDiary
                    presenterOnClickDiaryAndroidViewViewOnClickListener = (((mPresenterOnClickDiaryAndroidViewViewOnClickListener == null) ? (mPresenterOnClickDiaryAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickDiaryAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickCare
                    presenterOnClickCareAndroidViewViewOnClickListener = (((mPresenterOnClickCareAndroidViewViewOnClickListener == null) ? (mPresenterOnClickCareAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickCareAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickUser
                    presenterOnClickUserAndroidViewViewOnClickListener = (((mPresenterOnClickUserAndroidViewViewOnClickListener == null) ? (mPresenterOnClickUserAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnClickUserAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickCollect
                    presenterOnClickCollectAndroidViewViewOnClickListener = (((mPresenterOnClickCollectAndroidViewViewOnClickListener == null) ? (mPresenterOnClickCollectAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPresenterOnClickCollectAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickBecare
                    presenterOnClickBecareAndroidViewViewOnClickListener = (((mPresenterOnClickBecareAndroidViewViewOnClickListener == null) ? (mPresenterOnClickBecareAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPresenterOnClickBecareAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        // Runs when login changed or on full invalidation. Example: login false yields mboundView3
        // GONE, mboundView7 INVISIBLE and tvUnloginHint VISIBLE; login true yields VISIBLE,
        // VISIBLE and GONE.
        if ((dirtyFlags & 0xaL) != 0) {

                if (login) {
                        dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                }


                // read login ? View.VISIBLE : View.GONE
                loginViewVISIBLEViewGONE = ((login) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read login ? View.GONE : View.VISIBLE
                loginViewGONEViewVISIBLE = ((login) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read login ? View.VISIBLE : View.INVISIBLE
                loginViewVISIBLEViewINVISIBLE = ((login) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Applies the listeners; a null presenter passes null, which removes any click handlers
        // set by an earlier pass.
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView1.setOnClickListener(presenterOnClickUserAndroidViewViewOnClickListener);
            this.mboundView10.setOnClickListener(presenterOnClickCareAndroidViewViewOnClickListener);
            this.mboundView11.setOnClickListener(presenterOnClickCollectAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(presenterOnClickDiaryAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(presenterOnClickBecareAndroidViewViewOnClickListener);
            // Tapping the sign name leads to the same presenter call as tapping slot 1.
            this.tvSingName.setOnClickListener(presenterOnClickUserAndroidViewViewOnClickListener);
        }
        // Applies texts; the label and sign-name views use GONE when their text is null or empty
        // and VISIBLE otherwise.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, careCountMboundView10AndroidStringTextFormatCareCountMCareCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, collectCountMboundView11AndroidStringTextFormatCollectCountMCollectCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, userInfoLabelName);
            this.mboundView6.setVisibility(userInfoLabelNameIsEmpty1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, diaryCountMboundView8AndroidStringTextFormatDiaryCountMDiaryCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, beCareCountMboundView9AndroidStringTextFormatBecareCountMBeCareCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userInfoName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSingName, userInfoSignName);
            this.tvSingName.setVisibility(userInfoSignNameIsEmpty1);
        }
        // Applies the three login-dependent visibilities computed above.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView3.setVisibility(loginViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(loginViewVISIBLEViewINVISIBLE);
            this.tvUnloginHint.setVisibility(loginViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter value;
        /**
         * Returns null for a null presenter so the view gets no listener; otherwise returns this
         * so the result can be passed straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Depends on setValue having stored a non-null presenter; executeBindings attaches
            // this listener only in that case.
            this.value.onClickDiary(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter value;
        /**
         * Same pattern as the diary listener, but clicks go to onClickCare.
         */
        public OnClickListenerImpl1 setValue(elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCare(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter value;
        /**
         * Same pattern, forwarding to onClickUser; one instance serves both slot 1 and tvSingName.
         */
        public OnClickListenerImpl2 setValue(elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickUser(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter value;
        /**
         * Same pattern, forwarding to onClickCollect.
         */
        public OnClickListenerImpl3 setValue(elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCollect(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter value;
        /**
         * Same pattern, forwarding to onClickBecare.
         */
        public OnClickListenerImpl4 setValue(elvofen.cartraveller.ui.fragment.UserDetailsFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickBecare(arg0); 
        }
    }
    // dirty flags: 0x1 presenter, 0x2 login, 0x4 userInfo, 0x8 rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentUserDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component for the given parent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentUserDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching only when attachToRoot is true,
        // and returns the binding for it.
        return android.databinding.DataBindingUtil.<elvofen.cartraveller.databinding.FragmentUserDetailsBinding>inflate(inflater, elvofen.cartraveller.R.layout.fragment_user_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentUserDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and the default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentUserDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params apply, then goes through the tag
        // check in bind.
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.fragment_user_details, null, false), bindingComponent);
    }
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentUserDetailsBinding bind(@NonNull android.view.View view) {
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentUserDetailsBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag identifies this layout; a view from any other layout is refused with a
        // RuntimeException that reports the tag it found.
        if (!"layout/fragment_user_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new elvofen.cartraveller.databinding.FragmentUserDetailsBinding(bindingComponent, view);
    }
}
