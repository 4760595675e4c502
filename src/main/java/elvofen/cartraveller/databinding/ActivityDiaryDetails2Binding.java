/*
 * Binds a diary-details screen layout to a presenter, a Diary and several flags, and pushes their
 * values into eighteen mapped views. Six of the setters store a value, OR one bit into
 * mDirtyFlags, notify the property id and request a rebind. executeBindings later snapshots and
 * clears those bits under the object lock, then refreshes only the view groups whose mask bits are
 * set. Bit 0x80, set by invalidateAll and once by the constructor, is part of every mask, so a
 * full invalidation refreshes every group. Clicks go through four small reusable listener stubs
 * that forward to the presenter, and the static inflate and bind methods build instances.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.ui.activity.DiaryDetails2Activity;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.ui.view.RoundImageView;
import elvofen.cartraveller.ui.view.SupperImageView;

public class ActivityDiaryDetails2Binding extends ViewDataBinding {
    
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps view ids to slots in the bindings array for views that are looked up by id; the static
     * block assigns them slots 13 to 17, after the tagged views in slots 0 to 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.app_bar, 13);
        sViewsWithIds.put(R.id.toolbar_layout, 14);
        sViewsWithIds.put(R.id.iv_diary_cover, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.rv_content, 17);
    }
    
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout flBottom;
    @NonNull
    public final IconFontView icMenu;
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    public final RoundImageView ivAvatar2;
    @NonNull
    public final SupperImageView ivDiaryCover;
    @NonNull
    public final LinearLayout llUserInfo;
    @NonNull
    public final LinearLayout llUserInfo2;
    /**
     * Root of the layout, held in slot 0 of the bindings array; the mboundView fields are views
     * that are bound but have no public field.
     */
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final Space mboundView11;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final IconFontView mboundView5;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    /**
     * Source of all four click listeners; while it is null, every clickable view gets a null
     * listener on the next bind.
     */
    @Nullable
    private elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter mPresenter;
    @Nullable
    private boolean mHasMenu;
    @Nullable
    private elvofen.cartraveller.entity.Diary mDiary;
    @Nullable
    private boolean mCared;
    @Nullable
    private boolean mShowTitle;
    @Nullable
    private boolean mSelf;
    @Nullable
    private int mProgress;
    /**
     * Listener stubs created on the first bind with a non-null presenter and afterwards re-pointed
     * through setValue, so later rebinds reuse the same objects instead of allocating new ones.
     */
    private OnClickListenerImpl mPresenterOnClickBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPresenterOnClickCaredAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPresenterOnClickMenuAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPresenterOnClickUserAndroidViewViewOnClickListener;
    /**
     * One bit per variable: 0x1 presenter, 0x2 hasMenu, 0x4 diary, 0x8 cared, 0x10 showTitle, 0x20
     * self, and 0x80 for everything. It starts with all bits set until the constructor's
     * invalidateAll replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;
    
    public ActivityDiaryDetails2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 is the total slot count; views listed in sViewsWithIds go to their mapped slots, and
        // the remaining views are placed by their binding tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[13];
        this.flBottom = (FrameLayout) bindings[12];
        // Clearing the tag that mapBindings used to locate this view leaves the view's tag empty
        // for other uses.
        this.flBottom.setTag(null);
        this.icMenu = (IconFontView) bindings[10];
        this.icMenu.setTag(null);
        this.ivAvatar = (RoundImageView) bindings[7];
        this.ivAvatar.setTag(null);
        this.ivAvatar2 = (RoundImageView) bindings[2];
        this.ivAvatar2.setTag(null);
        this.ivDiaryCover = (SupperImageView) bindings[15];
        this.llUserInfo = (LinearLayout) bindings[6];
        this.llUserInfo.setTag(null);
        this.llUserInfo2 = (LinearLayout) bindings[1];
        this.llUserInfo2.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (Space) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (IconFontView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rvContent = (RecyclerView) bindings[17];
        this.toolbar = (Toolbar) bindings[16];
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[14];
        // Stores this binding on the root view.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view, even before any
        // setter is called.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (62 == variableId) {
            setPresenter((elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter) variable);
        }
        else if (28 == variableId) {
            setHasMenu((boolean) variable);
        }
        else if (19 == variableId) {
            setDiary((elvofen.cartraveller.entity.Diary) variable);
        }
        else if (8 == variableId) {
            setCared((boolean) variable);
        }
        else if (77 == variableId) {
            setShowTitle((boolean) variable);
        }
        else if (71 == variableId) {
            setSelf((boolean) variable);
        }
        else if (63 == variableId) {
            setProgress((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    /**
     * Marks bit 0x1, which drives only the listener block. Setting null clears every click
     * listener on the next bind.
     */
    public void setPresenter(@Nullable elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter getPresenter() {
        return mPresenter;
    }
    /**
     * Marks bit 0x2, which switches between showing the menu icon and showing the spacer.
     */
    public void setHasMenu(boolean HasMenu) {
        this.mHasMenu = HasMenu;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public boolean getHasMenu() {
        return mHasMenu;
    }
    /**
     * Marks bit 0x4, which drives the user name texts, the bottom bar's visibility and, together
     * with self, the two follow buttons.
     */
    public void setDiary(@Nullable elvofen.cartraveller.entity.Diary Diary) {
        this.mDiary = Diary;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.entity.Diary getDiary() {
        return mDiary;
    }
    /**
     * Marks bit 0x8, which restyles both follow buttons' text, colour and background.
     */
    public void setCared(boolean Cared) {
        this.mCared = Cared;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public boolean getCared() {
        return mCared;
    }
    /**
     * Marks bit 0x10, which switches between the two user-info rows.
     */
    public void setShowTitle(boolean ShowTitle) {
        this.mShowTitle = ShowTitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    public boolean getShowTitle() {
        return mShowTitle;
    }
    /**
     * Marks bit 0x20, which only feeds the follow-button visibility, and only when the diary state
     * is 20.
     */
    public void setSelf(boolean Self) {
        this.mSelf = Self;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    public boolean getSelf() {
        return mSelf;
    }
    /**
     * Stores the value only; no dirty bit is set and nothing is rebound.
     */
    public void setProgress(int Progress) {
        this.mProgress = Progress;
    }
    public int getProgress() {
        return mProgress;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A setter that runs while binding is in
        // progress sets its bit again and gets another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its neutral default unless the block for its mask runs, and it is
        // applied to a view only under that same mask.
        int diaryState = 0;
        DiaryDetails2Activity.Presenter presenter = mPresenter;
        boolean hasMenu = mHasMenu;
        java.lang.String caredMboundView9Text = null;
        int hasMenuViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener presenterOnClickBackAndroidViewViewOnClickListener = null;
        Diary diary = mDiary;
        boolean diaryStateInt20 = false;
        int diaryStateInt20SelfViewVISIBLEViewGONE = 0;
        int hasMenuViewGONEViewVISIBLE = 0;
        boolean cared = mCared;
        int showTitleViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener presenterOnClickCaredAndroidViewViewOnClickListener = null;
        java.lang.String caredMboundView4Text = null;
        int caredMboundView9TextColor = 0;
        android.view.View.OnClickListener presenterOnClickMenuAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickUserAndroidViewViewOnClickListener = null;
        boolean showTitle = mShowTitle;
        boolean notSelf = false;
        boolean self = mSelf;
        java.lang.String diaryUserName = null;
        int showTitleViewVISIBLEViewINVISIBLE = 0;
        int diaryStateInt20ViewVISIBLEViewGONE = 0;
        Drawable caredMboundView4Background = null;
        int caredMboundView4TextColor = 0;
        Drawable caredMboundView9Background = null;

        if ((dirtyFlags & 0x81L) != 0) {
            // With a null presenter the listener locals stay null, so the setOnClickListener calls
            // below clear the existing listeners.
            if (presenter != null) {
                // read presenter::onClickBack
                presenterOnClickBackAndroidViewViewOnClickListener = (((mPresenterOnClickBackAndroidViewViewOnClickListener == null) ? (mPresenterOnClickBackAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickBackAndroidViewViewOnClickListener).setValue(presenter));
                // read presenter::onClickCared
                presenterOnClickCaredAndroidViewViewOnClickListener = (((mPresenterOnClickCaredAndroidViewViewOnClickListener == null) ? (mPresenterOnClickCaredAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickCaredAndroidViewViewOnClickListener).setValue(presenter));
                // read presenter::onClickMenu
                presenterOnClickMenuAndroidViewViewOnClickListener = (((mPresenterOnClickMenuAndroidViewViewOnClickListener == null) ? (mPresenterOnClickMenuAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnClickMenuAndroidViewViewOnClickListener).setValue(presenter));
                // read presenter::onClickUser
                presenterOnClickUserAndroidViewViewOnClickListener = (((mPresenterOnClickUserAndroidViewViewOnClickListener == null) ? (mPresenterOnClickUserAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPresenterOnClickUserAndroidViewViewOnClickListener).setValue(presenter));
            }
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // read hasMenu

            // hasMenu ? (show menu, hide space) : (hide menu, show space)

            if((dirtyFlags & 0x82L) != 0) {
                if(hasMenu) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
            }
            // For example, hasMenu true gives icMenu VISIBLE and the spacer GONE; false gives the
            // reverse.
            hasMenuViewVISIBLEViewGONE = ((hasMenu) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            hasMenuViewGONEViewVISIBLE = ((hasMenu) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0xa4 covers diary, self and full invalidation. Self is included because the
        // follow-button visibility also depends on the diary state.
        if ((dirtyFlags & 0xa4L) != 0) {
            // read diary.state
            if (diary != null) {
                // A null diary leaves the state at 0. The check then fails, so the bottom bar and
                // follow buttons become GONE and the name is set to null.
                diaryState = diary.getState();
            }
            // read diary.state == 20
            diaryStateInt20 = (diaryState) == (20);
            if((dirtyFlags & 0xa4L) != 0) {
                // Bit 0x800000 is the signal read at the notSelf step below, so it must be set in
                // this same pass before that step.
                if(diaryStateInt20) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x84L) != 0) {
                if(diaryStateInt20) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if((dirtyFlags & 0x84L) != 0) {
                diaryStateInt20ViewVISIBLEViewGONE = ((diaryStateInt20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The name is read only when the diary changed or everything is invalid; when only
            // self changed, the 0x84 apply block is skipped anyway.
            if ((dirtyFlags & 0x84L) != 0 && diary != null) {
                // read diary.userName
                diaryUserName = diary.getUserName();
            }
        }
        // Both follow buttons, mboundView4 and mboundView9, get the same text, colour and
        // background choice.
        if ((dirtyFlags & 0x88L) != 0) {
            // read cared



            if((dirtyFlags & 0x88L) != 0) {
                if(cared) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000L;
                }
            }
            // cared true gives gray text, the text_attention_has string and a white round
            // background; false gives white text, text_attention and a red round background.
            if (cared) {
                // read cared ? R.color.text_gray : R.color.white
                caredMboundView9TextColor = getColorFromResource(mboundView9, R.color.text_gray);
            }
            else {
                // read cared ? R.color.text_gray : R.color.white
                caredMboundView9TextColor = getColorFromResource(mboundView9, R.color.white);
            }
            if (cared) {
                // read cared ? R.string.text_attention_has : R.string.text_attention
                caredMboundView9Text = mboundView9.getResources().getString(R.string.text_attention_has);
            }
            else {
                // read cared ? R.string.text_attention_has : R.string.text_attention
                caredMboundView9Text = mboundView9.getResources().getString(R.string.text_attention);
            }
            caredMboundView4Text = cared ? mboundView4.getResources().getString(R.string.text_attention_has) : mboundView4.getResources().getString(R.string.text_attention);
            if (cared) {
                // read cared ? R.color.text_gray : R.color.white
                caredMboundView4TextColor = getColorFromResource(mboundView4, R.color.text_gray);
            }
            else {
                // read cared ? R.color.text_gray : R.color.white
                caredMboundView4TextColor = getColorFromResource(mboundView4, R.color.white);
            }
            if (cared) {
                // read cared ? R.drawable.bg_white_round : R.drawable.bg_red_round
                caredMboundView9Background = getDrawableFromResource(mboundView9, R.drawable.bg_white_round);
            }
            else {
                // read cared ? R.drawable.bg_white_round : R.drawable.bg_red_round
                caredMboundView9Background = getDrawableFromResource(mboundView9, R.drawable.bg_red_round);
            }
            if (cared) {
                // read cared ? R.drawable.bg_white_round : R.drawable.bg_red_round
                caredMboundView4Background = getDrawableFromResource(mboundView4, R.drawable.bg_white_round);
            }
            else {
                // read cared ? R.drawable.bg_white_round : R.drawable.bg_red_round
                caredMboundView4Background = getDrawableFromResource(mboundView4, R.drawable.bg_red_round);
            }
        }
        // For example, showTitle true shows llUserInfo and removes llUserInfo2; false makes
        // llUserInfo INVISIBLE, so it keeps its space, and shows llUserInfo2.
        if ((dirtyFlags & 0x90L) != 0) {
            // read showTitle



            if((dirtyFlags & 0x90L) != 0) {
                if(showTitle) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000L;
                }
            }
            showTitleViewGONEViewVISIBLE = ((showTitle) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            showTitleViewVISIBLEViewINVISIBLE = ((showTitle) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // notSelf is computed only when the state is 20. That relies on bit 0x800000 set earlier
        // in this call, so this step must stay after the diary block.
        if ((dirtyFlags & 0x800000L) != 0) {
            // read !self
            notSelf = !self;
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // read diary.state == 20 ? !self : false
            boolean diaryStateInt20NotSelf = ((diaryStateInt20) ? (notSelf) : (false));
            if((dirtyFlags & 0xa4L) != 0) {
                if(diaryStateInt20NotSelf) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            diaryStateInt20SelfViewVISIBLEViewGONE = ((diaryStateInt20NotSelf) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The apply phase starts here, after every value has been computed. The same name goes to
        // both the collapsed and the expanded user row.
        if ((dirtyFlags & 0x84L) != 0) {
            this.flBottom.setVisibility(diaryStateInt20ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView3, diaryUserName);
            TextViewBindingAdapter.setText(this.mboundView8, diaryUserName);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // The user listener is shared by both avatars and both name texts, so a tap on any of
            // them reaches onClickUser.
            this.icMenu.setOnClickListener(presenterOnClickMenuAndroidViewViewOnClickListener);
            this.ivAvatar.setOnClickListener(presenterOnClickUserAndroidViewViewOnClickListener);
            this.ivAvatar2.setOnClickListener(presenterOnClickUserAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(presenterOnClickUserAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(presenterOnClickCaredAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(presenterOnClickBackAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(presenterOnClickUserAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(presenterOnClickCaredAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.icMenu.setVisibility(hasMenuViewVISIBLEViewGONE);
            // The spacer always takes the opposite visibility to icMenu.
            this.mboundView11.setVisibility(hasMenuViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.llUserInfo.setVisibility(showTitleViewVISIBLEViewINVISIBLE);
            this.llUserInfo2.setVisibility(showTitleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // Background, text and colour are applied together, so the two buttons never mix
            // styles from different cared values.
            ViewBindingAdapter.setBackground(this.mboundView4, caredMboundView4Background);
            TextViewBindingAdapter.setText(this.mboundView4, caredMboundView4Text);
            this.mboundView4.setTextColor(caredMboundView4TextColor);
            ViewBindingAdapter.setBackground(this.mboundView9, caredMboundView9Background);
            TextViewBindingAdapter.setText(this.mboundView9, caredMboundView9Text);
            this.mboundView9.setTextColor(caredMboundView9TextColor);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // Both follow buttons share one visibility, derived from the diary state and self.
            this.mboundView4.setVisibility(diaryStateInt20SelfViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(diaryStateInt20SelfViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The presenter this stub forwards to; it is replaced on each bind that has a non-null
         * presenter.
         */
        private elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter value;
        /**
         * Returns null for a null presenter, so the caller would store a null listener rather than
         * a stub with no target.
         */
        public OnClickListenerImpl setValue(elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this stub is attached, because executeBindings attaches
            // it only after setValue with a non-null presenter.
            this.value.onClickBack(arg0);
        }
    }
    /**
     * Same pattern as the back stub, forwarding to onClickCared; it is attached to both follow
     * buttons.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter value;
        public OnClickListenerImpl1 setValue(elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCared(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onClickMenu; it is attached only to icMenu.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter value;
        public OnClickListenerImpl2 setValue(elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickMenu(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onClickUser; it is attached to both avatars and both name texts.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter value;
        public OnClickListenerImpl3 setValue(elvofen.cartraveller.ui.activity.DiaryDetails2Activity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickUser(arg0);
        }
    }
    @NonNull
    public static ActivityDiaryDetails2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDiaryDetails2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDiaryDetails2Binding)DataBindingUtil.<ActivityDiaryDetails2Binding>inflate(inflater, R.layout.activity_diary_details2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDiaryDetails2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDiaryDetails2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_diary_details2, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDiaryDetails2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDiaryDetails2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose root tag names this layout, so a view from another layout
        // fails here instead of at a later cast.
        if (!"layout/activity_diary_details2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiaryDetails2Binding(bindingComponent, view);
    }
}
