/*
 * Binds the user-details screen's views to four values, a presenter and three booleans, and
 * reapplies only the parts whose inputs changed. Each setter stores its value, ORs one bit into
 * mDirtyFlags under the object's lock and asks the base class for a rebind. executeBindings later
 * takes and clears those bits, computes text, colour, visibility and click listeners, and writes
 * only the views tied to set bits. The constructor maps the inflated tree into fields and marks
 * everything dirty, so the first pass touches every bound view, and the four listener classes
 * forward clicks to the presenter's matching method.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;

public class ActivityUserDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_bar, 8);
        sViewsWithIds.put(R.id.toolbar_layout, 9);
        sViewsWithIds.put(R.id.fl_user_info, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.tab_labels, 12);
        sViewsWithIds.put(R.id.vp_content, 13);
    }

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout flUserInfo;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout coordinator;
    @NonNull
    private final elvofen.cartraveller.ui.view.IconFontView backView;
    @NonNull
    private final android.support.v4.widget.Space space;
    @NonNull
    private final android.widget.LinearLayout actionLayout;
    @NonNull
    private final android.widget.TextView attentionView;
    @NonNull
    private final android.widget.TextView diaryMapView;
    @NonNull
    private final android.widget.TextView messageView;
    @NonNull
    public final android.support.design.widget.TabLayout tabLabels;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ViewPager vpContent;
    @Nullable
    private elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter mPresenter;
    @Nullable
    private boolean mHasAttention;
    @Nullable
    private boolean mSelf;
    @Nullable
    private boolean mShowTitleName;
    /**
     * Each listener object is created when a non-null presenter is first bound and then kept, so
     * later rebinds only swap the presenter it forwards to instead of allocating a new one.
     */
    private OnClickListenerImpl mBackListener;
    private OnClickListenerImpl1 mMessageListener;
    private OnClickListenerImpl2 mDiaryMapListener;
    private OnClickListenerImpl3 mAttentionListener;
    // runtime variables
    private long mDirtyFlags = -1L;

    public ActivityUserDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // bindings
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[8];
        this.flUserInfo = (android.widget.FrameLayout) bindings[10];
        this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The tags on slots 0 to 7 were only needed to find these views, so each is reset to null
        // once the view is held in a field. Views found by id keep their tags.
        this.coordinator.setTag(null);
        this.backView = (elvofen.cartraveller.ui.view.IconFontView) bindings[1];
        this.backView.setTag(null);
        this.space = (android.support.v4.widget.Space) bindings[3];
        this.space.setTag(null);
        this.actionLayout = (android.widget.LinearLayout) bindings[4];
        this.actionLayout.setTag(null);
        this.attentionView = (android.widget.TextView) bindings[5];
        this.attentionView.setTag(null);
        this.diaryMapView = (android.widget.TextView) bindings[6];
        this.diaryMapView.setTag(null);
        this.messageView = (android.widget.TextView) bindings[7];
        this.messageView.setTag(null);
        this.tabLabels = (android.support.design.widget.TabLayout) bindings[12];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[11];
        this.toolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[9];
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.vpContent = (android.support.v4.view.ViewPager) bindings[13];
        setRootTag(root);
        // Schedules the first executeBindings so the defaults (a null presenter and all booleans
        // false) are pushed to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 alone matches every mask in executeBindings
                // (0x11, 0x12, 0x14, 0x18), so every view group is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-dirty bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id routes to one setter; an unknown id returns false and changes nothing. Passing
        // null for one of the three boolean variables throws NullPointerException while unboxing.
        if (62 == variableId) {
            setPresenter((elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter) variable);
        }
        else if (24 == variableId) {
            setHasAttention((Boolean) variable);
        }
        else if (71 == variableId) {
            setSelf((Boolean) variable);
        }
        else if (78 == variableId) {
            setShowTitleName((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 only causes the four click listeners to be rebuilt; notifyPropertyChanged
            // then reports the change under the same id that setVariable uses.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter getPresenter() {
        return mPresenter;
    }

    public void setHasAttention(boolean HasAttention) {
        this.mHasAttention = HasAttention;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public boolean getHasAttention() {
        return mHasAttention;
    }

    public void setSelf(boolean Self) {
        this.mSelf = Self;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    public boolean getSelf() {
        return mSelf;
    }

    public void setShowTitleName(boolean ShowTitleName) {
        this.mShowTitleName = ShowTitleName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    public boolean getShowTitleName() {
        return mShowTitleName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter called while bindings run
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter presenter = mPresenter;
        OnClickListenerImpl presenterOnClickBackAndroidViewOnClickListener = null;
        String hasAttentionAttentionViewAndroidStringTextAttentionHasAttentionViewAndroidStringTextAttention = null;
        int attentionViewAndroidColorHasAttentionViewAndroidColorTextGrayViewAndroidColorTextBlack = 0;
        OnClickListenerImpl1 presenterOnClickMessageAndroidViewOnClickListener = null;
        OnClickListenerImpl2 presenterOnClickDiaryMapAndroidViewOnClickListener = null;
        OnClickListenerImpl3 presenterOnClickAttentionAndroidViewOnClickListener = null;
        boolean hasAttention = mHasAttention;
        boolean self = mSelf;
        int selfViewGONEViewVISIBLE = 0;
        boolean showTitleName = mShowTitleName;
        int showTitleNameViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x11L) != 0) {



                // With a null presenter all four listener locals stay null, and the apply step
                // then clears the click handlers on those views.
                if (presenter != null) {
                    // read presenter::onClickBack
                    presenterOnClickBackAndroidViewOnClickListener = ((mBackListener == null) ? (mBackListener = new OnClickListenerImpl()) : mBackListener).setValue(presenter);
                    // read presenter::onClickMessage
                    presenterOnClickMessageAndroidViewOnClickListener = ((mMessageListener == null) ? (mMessageListener = new OnClickListenerImpl1()) : mMessageListener).setValue(presenter);
                    // read presenter::onClickDiaryMap
                    presenterOnClickDiaryMapAndroidViewOnClickListener = ((mDiaryMapListener == null) ? (mDiaryMapListener = new OnClickListenerImpl2()) : mDiaryMapListener).setValue(presenter);
                    // read presenter::onClickAttention
                    presenterOnClickAttentionAndroidViewOnClickListener = ((mAttentionListener == null) ? (mAttentionListener = new OnClickListenerImpl3()) : mAttentionListener).setValue(presenter);
                }


        }
        // Runs for bit 0x2 or 0x10. When true, it picks the text_attention_has string with gray
        // text; when false, it picks the text_attention string with black text. Both values are
        // read from attentionView's resources.
        if ((dirtyFlags & 0x12L) != 0) {



                if (hasAttention) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                    // read hasAttention ? @string/text_attention_has : @string/text_attention
                    hasAttentionAttentionViewAndroidStringTextAttentionHasAttentionViewAndroidStringTextAttention = ((hasAttention) ? (attentionView.getResources().getString(R.string.text_attention_has)) : (attentionView.getResources().getString(R.string.text_attention)));
                    // read hasAttention ? @color/text_gray : @color/text_black
                    attentionViewAndroidColorHasAttentionViewAndroidColorTextGrayViewAndroidColorTextBlack = ((hasAttention) ? (getColorFromResource(attentionView, R.color.text_gray)) : (getColorFromResource(attentionView, R.color.text_black)));
        }
        // Example: setSelf(true) sets only 0x4. This mask matches, so space and actionLayout
        // become GONE, while masks 0x11, 0x12 and 0x18 give 0 against 0x4 and leave the other
        // views untouched.
        if ((dirtyFlags & 0x14L) != 0) {



                if (self) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            // read self ? View.GONE : View.VISIBLE
            selfViewGONEViewVISIBLE = ((self) ? (View.GONE) : (View.VISIBLE));
        }
        // The title shows only when showTitleName is true, which is the reverse sense of the self
        // flag above.
        if ((dirtyFlags & 0x18L) != 0) {



                if (showTitleName) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            // read showTitleName ? View.VISIBLE : View.GONE
            showTitleNameViewVISIBLEViewGONE = ((showTitleName) ? (View.VISIBLE) : (View.GONE));
        }
        // Values are computed before any view is written. All four click listeners are set
        // together because they all depend on the presenter bit.
        if ((dirtyFlags & 0x11L) != 0) {

            this.backView.setOnClickListener(presenterOnClickBackAndroidViewOnClickListener);
            this.attentionView.setOnClickListener(presenterOnClickAttentionAndroidViewOnClickListener);
            this.diaryMapView.setOnClickListener(presenterOnClickDiaryMapAndroidViewOnClickListener);
            this.messageView.setOnClickListener(presenterOnClickMessageAndroidViewOnClickListener);
        }
        // The same visibility goes to both views, so the spacer and the action row always appear
        // or disappear together.
        if ((dirtyFlags & 0x14L) != 0) {

            this.space.setVisibility(selfViewGONEViewVISIBLE);
            this.actionLayout.setVisibility(selfViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Text and colour are applied together so the label and its shade stay consistent.
            TextViewBindingAdapter.setText(this.attentionView, hasAttentionAttentionViewAndroidStringTextAttentionHasAttentionViewAndroidStringTextAttention);
            this.attentionView.setTextColor(attentionViewAndroidColorHasAttentionViewAndroidColorTextGrayViewAndroidColorTextBlack);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.tvTitle.setVisibility(showTitleNameViewVISIBLEViewGONE);
        }
    }
    @NonNull
    public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding itself, attaching the result
        // to root only when attachToRoot is true.
        return (ActivityUserDetailsBinding)DataBindingUtil.<ActivityUserDetailsBinding>inflate(inflater, elvofen.cartraveller.R.layout.activity_user_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks and wraps the root through bind.
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.activity_user_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUserDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout's expected tag; any other view, including one whose tag
        // is null, makes this throw instead of casting views into the wrong fields.
        if (!"layout/activity_user_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserDetailsBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter value;
        public OnClickListenerImpl setValue(elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter value) {
            this.value = value;
            // Returning null for a null presenter lets executeBindings install no listener rather
            // than one that would call a missing presenter.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the presenter's back handler.
            this.value.onClickBack(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter value;
        public OnClickListenerImpl1 setValue(elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the presenter's message handler.
            this.value.onClickMessage(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter value;
        public OnClickListenerImpl2 setValue(elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the presenter's diary-map handler.
            this.value.onClickDiaryMap(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter value;
        public OnClickListenerImpl3 setValue(elvofen.cartraveller.ui.activity.UserDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the presenter's attention handler.
            this.value.onClickAttention(arg0); 
        }
    }
}
