/*
 * Connects the views of the trail diary details layout to four bindable values: a click presenter,
 * a Diary, a cared flag and a self flag. Each setter stores its value, sets one bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes those bits and clears them, recomputes only
 * the expressions that depend on the set bits, and pushes the results into the views. The six
 * nested listener classes each hold the current presenter and forward one view's clicks to one
 * presenter method. The static inflate and bind helpers are the ways to obtain an instance, and
 * they check that the root view carries the expected layout tag.
 */
package elvofen.cartraveller.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.ui.view.RoundImageView;
import elvofen.cartraveller.ui.view.SupperImageView;

public class ActivityTrailDiaryDetailsBinding extends android.databinding.ViewDataBinding  {

    /**
     * Always null here, meaning the layout pulls in no included sub-layouts that need their own
     * binding.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, mapped to their slots 14 to 18 in the
        // bindings array; slots 0 to 13 are the expression-bound views that mapBindings finds by
        // their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.iv_cover, 16);
        sViewsWithIds.put(R.id.rv_comment, 17);
        sViewsWithIds.put(R.id.fl_bottom, 18);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.FrameLayout flBottom;
    @NonNull
    public final IconFontView icMenu;
    @NonNull
    public final IconFontView icWeather;
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    public final SupperImageView ivCover;
    @NonNull
    private final android.widget.LinearLayout llContainer;
    @NonNull
    private final IconFontView ivBack;
    @NonNull
    private final TextView tvWeather;
    @NonNull
    private final TextView tvLookMap;
    @NonNull
    private final TextView tvContent;
    @NonNull
    private final TextView tvUserName;
    @NonNull
    private final TextView tvCared;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvTime;
    @NonNull
    private final android.widget.LinearLayout llAddress;
    @NonNull
    private final TextView tvAddress;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvComment;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter mPresenter;
    @Nullable
    private elvofen.cartraveller.entity.Diary mDiary;
    @Nullable
    private boolean mCared;
    @Nullable
    private boolean mSelf;
    // listeners
    private OnClickListenerImpl1 mPresenterOnClickAddressAndroidViewViewOnClickListener;
    private OnClickListenerImpl mPresenterOnClickBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPresenterOnClickCaredAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mPresenterOnClickLookMapAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPresenterOnClickMenuAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPresenterOnClickUserAndroidViewViewOnClickListener;
    /**
     * Pending-change bits: 0x1 presenter, 0x2 diary, 0x4 cared, 0x8 self, 0x10 everything. 0x800
     * and 0x1000 are only used inside executeBindings to record the diary-state branch. Starting
     * at -1 means every bit is set before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Assigns the 19 views by slot and then schedules the first full binding pass.
     */
    public ActivityTrailDiaryDetailsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 is the number of slots, one past the highest index used below (18); the array is
        // indexed by the numbers put into sViewsWithIds and by the layout's binding tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[14];
        this.flBottom = (android.widget.FrameLayout) bindings[18];
        this.icMenu = (IconFontView) bindings[5];
        // Clearing the tag removes the binding marker that mapBindings used to find this view, so
        // it no longer looks like a binding view. The same is done for every expression-bound view
        // below.
        this.icMenu.setTag(null);
        this.icWeather = (IconFontView) bindings[10];
        this.icWeather.setTag(null);
        this.ivAvatar = (RoundImageView) bindings[2];
        this.ivAvatar.setTag(null);
        this.ivCover = (SupperImageView) bindings[16];
        this.llContainer = (android.widget.LinearLayout) bindings[0];
        this.llContainer.setTag(null);
        this.ivBack = (IconFontView) bindings[1];
        this.ivBack.setTag(null);
        this.tvWeather = (TextView) bindings[11];
        this.tvWeather.setTag(null);
        this.tvLookMap = (TextView) bindings[12];
        this.tvLookMap.setTag(null);
        this.tvContent = (TextView) bindings[13];
        this.tvContent.setTag(null);
        this.tvUserName = (TextView) bindings[3];
        this.tvUserName.setTag(null);
        this.tvCared = (TextView) bindings[4];
        this.tvCared.setTag(null);
        this.tvTitle = (TextView) bindings[6];
        this.tvTitle.setTag(null);
        this.tvTime = (TextView) bindings[7];
        this.tvTime.setTag(null);
        this.llAddress = (android.widget.LinearLayout) bindings[8];
        this.llAddress.setTag(null);
        this.tvAddress = (TextView) bindings[9];
        this.tvAddress.setTag(null);
        this.rvComment = (android.support.v7.widget.RecyclerView) bindings[17];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[15];
        // Marks the root view as owned by this binding so it can be looked up from the view later.
        setRootTag(root);
        // Without this pass the views would show layout defaults until some setter happened to be
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit, and every mask tested in executeBindings includes it,
                // so one full pass refreshes every bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change is recorded but executeBindings has not consumed it
            // yet.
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
            setPresenter((elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter) variable);
        }
        else if (19 == variableId) {
            setDiary((elvofen.cartraveller.entity.Diary) variable);
        }
        else if (8 == variableId) {
            // Unboxes the Object into a primitive boolean, so the caller must pass a Boolean for
            // id 8 and for id 71.
            setCared((boolean) variable);
        }
        else if (71 == variableId) {
            setSelf((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its dirty bit under the lock,
     * notify observers with the variable id, then request a rebind. Setting the bit before
     * requestRebind ensures the scheduled pass sees the change.
     */
    public void setPresenter(@Nullable elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The id passed here must match the one setVariable accepts for this variable.
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter getPresenter() {
        return mPresenter;
    }
    public void setDiary(@Nullable elvofen.cartraveller.entity.Diary Diary) {
        this.mDiary = Diary;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.entity.Diary getDiary() {
        return mDiary;
    }
    public void setCared(boolean Cared) {
        this.mCared = Cared;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public boolean getCared() {
        return mCared;
    }
    public void setSelf(boolean Self) {
        this.mSelf = Self;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    public boolean getSelf() {
        return mSelf;
    }

    /**
     * No bound value is observable, so a field-change callback never marks anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying the fields into locals keeps the values used in one pass consistent even if
            // a setter changes a field partway through.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String diaryDiaryAddr = null;
        int diarySTATE = 0;
        final elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter presenter = mPresenter;
        int weatherIcon = 0;
        final elvofen.cartraveller.entity.Diary diary = mDiary;
        final boolean cared = mCared;
        final boolean self = mSelf;
        boolean diaryStateInt20 = false;
        boolean notSelf = false;
        java.lang.String diaryWeather = null;
        java.lang.String diaryTitle = null;
        java.lang.String diaryUserName = null;
        java.lang.String timeStr = null;
        java.util.Date diaryDiaryTime = null;
        java.lang.String diaryContent = null;
        int caredVisibility = 0;
        java.lang.String textCaredResourcesGetStringRstringTextAttention = null;
        int textColorCaredCaredColorWhiteColorTextGray = 0;
        int selfViewGONEViewVISIBLEViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable caredCartravellerRDrawableBgWhiteRoundCare = null;
        android.view.View.OnClickListener presenterOnClickBackAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickAddressAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickCaredAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickMenuAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickUserAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickLookMapAndroidViewViewOnClickListener = null;

        // 0x11 means the presenter changed or everything is being refreshed. Each cached listener
        // is created once and then re-pointed at the new presenter. If the presenter is null, the
        // locals stay null and the views' click listeners are cleared below.
        if ((dirtyFlags & 0x11L) != 0 && presenter != null) {
            // reuse the cached listener instances, bound to the current presenter
            presenterOnClickBackAndroidViewViewOnClickListener = (mPresenterOnClickBackAndroidViewViewOnClickListener == null ? (mPresenterOnClickBackAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickBackAndroidViewViewOnClickListener).setValue(presenter);
            presenterOnClickAddressAndroidViewViewOnClickListener = (mPresenterOnClickAddressAndroidViewViewOnClickListener == null ? (mPresenterOnClickAddressAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickAddressAndroidViewViewOnClickListener).setValue(presenter);
            presenterOnClickCaredAndroidViewViewOnClickListener = (mPresenterOnClickCaredAndroidViewViewOnClickListener == null ? (mPresenterOnClickCaredAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnClickCaredAndroidViewViewOnClickListener).setValue(presenter);
            presenterOnClickMenuAndroidViewViewOnClickListener = (mPresenterOnClickMenuAndroidViewViewOnClickListener == null ? (mPresenterOnClickMenuAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPresenterOnClickMenuAndroidViewViewOnClickListener).setValue(presenter);
            presenterOnClickUserAndroidViewViewOnClickListener = (mPresenterOnClickUserAndroidViewViewOnClickListener == null ? (mPresenterOnClickUserAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPresenterOnClickUserAndroidViewViewOnClickListener).setValue(presenter);
            presenterOnClickLookMapAndroidViewViewOnClickListener = (mPresenterOnClickLookMapAndroidViewViewOnClickListener == null ? (mPresenterOnClickLookMapAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mPresenterOnClickLookMapAndroidViewViewOnClickListener).setValue(presenter);
        }

        // 0x1a covers diary, self and full refreshes. These are the inputs of the tvCared
        // visibility, which needs diary.state even when only self changed.
        if ((dirtyFlags & 0x1aL) != 0) {

            // Text values depend only on the diary. With a null diary every string and the date
            // stay null, and those nulls are still passed to the two helper lookups.
            if ((dirtyFlags & 0x12L) != 0) {

                if (diary != null) {
                    // read diary.diaryAddr
                    diaryDiaryAddr = diary.getDiaryAddr();
                    // read diary.weather
                    diaryWeather = diary.getWeather();
                    // read diary.title
                    diaryTitle = diary.getTitle();
                    // read diary.userName
                    diaryUserName = diary.getUserName();
                    // read diary.diaryTime
                    diaryDiaryTime = diary.getDiaryTime();
                    // read diary.content
                    diaryContent = diary.getContent();
                }

                // read Weather.getIcRes(diary.weather)
                weatherIcon = elvofen.cartraveller.entity.Weather.getIcRes(diaryWeather);
                // read StringUtils.getTimeStr(diary.diaryTime)
                timeStr = elvofen.cartraveller.util.StringUtils.getTimeStr(diaryDiaryTime);
            }
            // A null diary leaves diarySTATE at 0, so the state check below is false.
            if (diary != null) {
                // read diary.state
                diarySTATE = diary.getState();
            }

                // read diary.state == 20
                diaryStateInt20 = (diarySTATE) == (20);
            // Records which side of the state test was taken. For example, state 20 sets 0x1000,
            // which is the only case in which !self is evaluated further down.
            if((dirtyFlags & 0x1aL) != 0) {
                if(diaryStateInt20) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }

        // When cared is true, tvCared gets the text_attention_has string, the white background and
        // gray text. When cared is false, it gets text_attention, the red background and white
        // text. All three values come from tvCared's resources.
        if ((dirtyFlags & 0x14L) != 0) {

                // read cared ? @string/text_attention_has : @string/text_attention
                textCaredResourcesGetStringRstringTextAttention = (cared) ? (tvCared.getResources().getString(R.string.text_attention_has)) : (tvCared.getResources().getString(R.string.text_attention));
                // read cared ? @drawable/bg_white_round : @drawable/bg_red_round
                caredCartravellerRDrawableBgWhiteRoundCare = (cared) ? (getDrawableFromResource(tvCared, R.drawable.bg_white_round)) : (getDrawableFromResource(tvCared, R.drawable.bg_red_round));
                // read cared ? @color/text_gray : @color/white
                textColorCaredCaredColorWhiteColorTextGray = (cared) ? (getColorFromResource(tvCared, R.color.text_gray)) : (getColorFromResource(tvCared, R.color.white));
        }
        // icMenu is shown only when self is true; otherwise it is GONE and takes no space in the
        // layout.
        if ((dirtyFlags & 0x18L) != 0) {

                // read self ? View.VISIBLE : View.GONE
                selfViewGONEViewVISIBLEViewGONEViewVISIBLE = (self) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Computed only on the state-20 branch. Otherwise notSelf stays false, and the conditional
        // below does not read it.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read !self
                notSelf = !self;
        }

        // tvCared is visible only when the diary state equals 20 and the viewer is not self. For
        // example, state 20 with self false gives VISIBLE, state 20 with self true gives GONE, and
        // state 10 gives GONE whatever self is.
        if ((dirtyFlags & 0x1aL) != 0) {

                // read (diary.state == 20) && (!self)
                boolean diaryStateInt20NotSelf = (diaryStateInt20) ? (notSelf) : (false);

                // read (diary.state == 20) && (!self) ? View.VISIBLE : View.GONE
                caredVisibility = (diaryStateInt20NotSelf) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // ivAvatar and tvUserName share the same user listener, so a tap on either calls
        // onClickUser.
        if ((dirtyFlags & 0x11L) != 0) {

            this.icMenu.setOnClickListener(presenterOnClickMenuAndroidViewViewOnClickListener);
            this.ivAvatar.setOnClickListener(presenterOnClickUserAndroidViewViewOnClickListener);
            this.ivBack.setOnClickListener(presenterOnClickBackAndroidViewViewOnClickListener);
            this.tvLookMap.setOnClickListener(presenterOnClickLookMapAndroidViewViewOnClickListener);
            this.tvUserName.setOnClickListener(presenterOnClickUserAndroidViewViewOnClickListener);
            this.tvCared.setOnClickListener(presenterOnClickCaredAndroidViewViewOnClickListener);
            this.llAddress.setOnClickListener(presenterOnClickAddressAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.icMenu.setVisibility(selfViewGONEViewVISIBLEViewGONEViewVISIBLE);
        }
        // The weather value is used twice: its icon resource goes into icWeather, and the raw
        // string goes into tvWeather.
        if ((dirtyFlags & 0x12L) != 0) {

            this.icWeather.setText(weatherIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeather, diaryWeather);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, diaryContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, diaryUserName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, diaryTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, timeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, diaryDiaryAddr);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvCared, caredCartravellerRDrawableBgWhiteRoundCare);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCared, textCaredResourcesGetStringRstringTextAttention);
            this.tvCared.setTextColor(textColorCaredCaredColorWhiteColorTextGray);
        }
        // Applied after tvCared's style so that a full refresh sets its look and its visibility in
        // the same pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.tvCared.setVisibility(caredVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value;
        /**
         * Rebinds this reused listener to a presenter. Returning null for a null presenter lets
         * the caller install no listener instead of one that forwards to nothing.
         */
        public OnClickListenerImpl setValue(elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter's back handler. The other five listener
            // classes differ only in the presenter method they call.
            this.value.onClickBack(arg0); 
        }
    }

    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value;
        public OnClickListenerImpl1 setValue(elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on llAddress, so a tap anywhere in the address row reaches onClickAddress.
            this.value.onClickAddress(arg0); 
        }
    }

    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value;
        public OnClickListenerImpl2 setValue(elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on tvCared. Its style and visibility change with cared, self and diary
            // state, but the handler stays the same.
            this.value.onClickCared(arg0); 
        }
    }

    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value;
        public OnClickListenerImpl3 setValue(elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on icMenu, which is visible only when self is true.
            this.value.onClickMenu(arg0); 
        }
    }

    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value;
        public OnClickListenerImpl4 setValue(elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // One instance serves both ivAvatar and tvUserName.
            this.value.onClickUser(arg0); 
        }
    }

    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value;
        public OnClickListenerImpl5 setValue(elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on tvLookMap.
            this.value.onClickLookMap(arg0); 
        }
    }

    @NonNull
    public static ActivityTrailDiaryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrailDiaryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates activity_trail_diary_details and returns its binding, optionally attaching the
        // result to root.
        return android.databinding.DataBindingUtil.<ActivityTrailDiaryDetailsBinding>inflate(inflater, elvofen.cartraveller.R.layout.activity_trail_diary_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTrailDiaryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrailDiaryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root view is not attached anywhere, then binds it
        // through the tag check in bind.
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.activity_trail_diary_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTrailDiaryDetailsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrailDiaryDetailsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. A view inflated from any other layout fails
        // here instead of producing wrong casts in the constructor.
        if (!"layout/activity_trail_diary_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrailDiaryDetailsBinding(bindingComponent, view);
    }
}
