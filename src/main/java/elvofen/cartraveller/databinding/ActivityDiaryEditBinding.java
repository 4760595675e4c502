/*
 * Connects the diary-edit screen layout to a DiaryEditActivity.Presenter and an integer position.
 * The constructor finds the views once through mapBindings. After that, setPresenter and
 * setPosition only record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits under the object's lock and does only the
 * affected work: bit 0x1 or 0x4 rewires the click listeners to the presenter, and bit 0x2 or 0x4
 * chooses which of llItem0 and llItem1 is visible. Each click listener is a small reusable holder
 * that forwards to one presenter method, and the static inflate and bind factories build
 * instances.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.DiaryEditActivity;
import elvofen.cartraveller.ui.view.AspectRatioLayout;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.ui.view.SupperImageView;

public class ActivityDiaryEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout IDs of views that have an ID but no binding expression to their slot in the
     * array returned by mapBindings. Slots 14 to 26 come from this table, while slots 0 to 13 are
     * found through binding tags on the views themselves.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_title, 14);
        sViewsWithIds.put(R.id.ic_plus_img, 15);
        sViewsWithIds.put(R.id.iv_cover, 16);
        sViewsWithIds.put(R.id.rv_labels, 17);
        sViewsWithIds.put(R.id.ll_charges, 18);
        sViewsWithIds.put(R.id.ic_time, 19);
        sViewsWithIds.put(R.id.tv_time, 20);
        sViewsWithIds.put(R.id.tv_charge, 21);
        sViewsWithIds.put(R.id.tv_address, 22);
        sViewsWithIds.put(R.id.ic_weather, 23);
        sViewsWithIds.put(R.id.tv_weather, 24);
        sViewsWithIds.put(R.id.et_content, 25);
        sViewsWithIds.put(R.id.rv_images, 26);
    }
    // views
    @NonNull
    public final EditText etContent;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final IconFontView icPlusImg;
    @NonNull
    public final IconFontView icTime;
    @NonNull
    public final IconFontView icWeather;
    @NonNull
    public final SupperImageView ivCover;
    @NonNull
    public final LinearLayout llCharges;
    @NonNull
    public final LinearLayout llItem0;
    @NonNull
    public final LinearLayout llItem1;
    @NonNull
    public final LinearLayout llWeather;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final AspectRatioLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final IconFontView mboundView9;
    @NonNull
    public final RecyclerView rvImages;
    @NonNull
    public final RecyclerView rvLabels;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvCharge;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvWeather;
    // variables
    @Nullable
    private DiaryEditActivity.Presenter mPresenter;
    @Nullable
    private int mPosition;
    // listeners
    private OnClickListenerImpl mPresenterOnClickSaveAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPresenterOnClickPreviewAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPresenterOnClickAddImageAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPresenterOnClickAddressAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPresenterOnClickChargeAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mPresenterOnClickWeatherAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mPresenterOnClickPublishAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mPresenterOnClickCoverImgAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mPresenterOnClickToImageAndroidViewViewOnClickListener;
    private OnClickListenerImpl9 mPresenterOnClickTimeAndroidViewViewOnClickListener;

    /**
     * The zero passed to super is the number of observable fields this binding watches, which
     * matches onFieldChange never reporting a change.
     */
    public ActivityDiaryEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the inflated tree and fills a 27-slot array. Each slot is then cast to
        // the view type expected at that index, so the layout and these indices must stay in step
        // or a ClassCastException follows.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[25];
        this.etTitle = (EditText) bindings[14];
        this.icPlusImg = (IconFontView) bindings[15];
        this.icTime = (IconFontView) bindings[19];
        this.icWeather = (IconFontView) bindings[23];
        this.ivCover = (SupperImageView) bindings[16];
        this.llCharges = (LinearLayout) bindings[18];
        this.llItem0 = (LinearLayout) bindings[1];
        // Views found through binding tags have their tag cleared once captured, leaving the tag
        // free for other use. Every slot from 0 to 13 gets the same treatment below.
        this.llItem0.setTag(null);
        this.llItem1 = (LinearLayout) bindings[8];
        this.llItem1.setTag(null);
        this.llWeather = (LinearLayout) bindings[6];
        this.llWeather.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (AspectRatioLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (IconFontView) bindings[9];
        this.mboundView9.setTag(null);
        this.rvImages = (RecyclerView) bindings[26];
        this.rvLabels = (RecyclerView) bindings[17];
        this.tvAddress = (TextView) bindings[22];
        this.tvCharge = (TextView) bindings[21];
        this.tvTime = (TextView) bindings[20];
        this.tvWeather = (TextView) bindings[24];
        // setRootTag marks the root so the binding can later be retrieved from that view.
        // invalidateAll then schedules a first full pass, so listeners and visibility are applied
        // even if no variable is ever set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x4 outright instead of OR-ing it in. That one bit falls inside both the 0x5 and 0x6
     * masks tested in executeBindings, so it forces both the listener pass and the visibility
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, that is, from a setter or invalidateAll call until
     * the next executeBindings resets the flags to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by numeric variable id: 62 goes to setPresenter and 60 to setPosition. Any other
     * id changes nothing and returns false, telling the caller that this layout has no such
     * variable. For id 60 the argument must be a non-null Integer, because it is unboxed to int
     * and unboxing null throws NullPointerException. A value of the wrong type for either id
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (62 == variableId) {
            setPresenter((DiaryEditActivity.Presenter) variable);
        }
        else if (60 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter before raising bit 0x1, so the next executeBindings reads the new
     * reference. Null is accepted and ends with every bound click listener being cleared.
     * notifyPropertyChanged(62) tells observers of this binding that the presenter changed.
     */
    public void setPresenter(@Nullable DiaryEditActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public DiaryEditActivity.Presenter getPresenter() {
        return mPresenter;
    }
    /**
     * Raises bit 0x2, which only the visibility pass depends on, so changing position never
     * rebuilds the click listeners. For example, setPosition(0) shows llItem0 and hides llItem1,
     * and a value other than 0 or 1, such as 5, hides both.
     */
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public int getPosition() {
        return mPosition;
    }

    /**
     * No observable objects are registered, so there is never a field change to react to and
     * nothing here triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs when a requested rebind is carried out. It copies presenter and position into locals
     * once, so every view updated in this pass sees the same pair of values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing the flags under the lock means a setter running at the same
        // time either lands before the snapshot and is handled now, or sets fresh bits that lead
        // to another pass. No change is lost either way.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean positionInt0 = false;
        boolean positionInt1 = false;
        int llItem0Visibility = 0;
        int llItem1Visibility = 0;
        android.view.View.OnClickListener presenterOnClickSaveAndroidViewViewOnClickListener = null;
        DiaryEditActivity.Presenter presenter = mPresenter;
        android.view.View.OnClickListener presenterOnClickPreviewAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickAddImageAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickAddressAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickChargeAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickWeatherAndroidViewViewOnClickListener = null;
        int position = mPosition;
        android.view.View.OnClickListener presenterOnClickPublishAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickCoverImgAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickToImageAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickTimeAndroidViewViewOnClickListener = null;

        // Mask 0x5 combines the presenter bit 0x1 with the full-invalidate bit 0x4. For example,
        // after setPosition alone the flags are 0x2, and 0x2 & 0x5 is zero, so the listener work
        // is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // When the presenter is null all ten locals stay null, and the later
                // setOnClickListener calls then remove any listener left over from an earlier
                // presenter.
                if (presenter != null) {
                    // read presenter::onClickSave
                    android.view.View.OnClickListener presenterOnClickSaveAndroidViewViewOnClickListenerPresenter = ((mPresenterOnClickSaveAndroidViewViewOnClickListener == null) ? (mPresenterOnClickSaveAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickSaveAndroidViewViewOnClickListener).setValue(presenter);
                    // read presenter::onClickPreview
                    android.view.View.OnClickListener presenterOnClickPreviewAndroidViewViewOnClickListenerPresenter = ((mPresenterOnClickPreviewAndroidViewViewOnClickListener == null) ? (mPresenterOnClickPreviewAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickPreviewAndroidViewViewOnClickListener).setValue(presenter);
                    // read presenter::onClickAddImage
                    android.view.View.OnClickListener presenterOnClickAddImageAndroidViewViewOnClickListenerPresenter = ((mPresenterOnClickAddImageAndroidViewViewOnClickListener == null) ? (mPresenterOnClickAddImageAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnClickAddImageAndroidViewViewOnClickListener).setValue(presenter);
                    // read presenter::onClickAddress
                    android.view.View.OnClickListener presenterOnClickAddressAndroidViewViewOnClickListenerPresenter = ((mPresenterOnClickAddressAndroidViewViewOnClickListener == null) ? (mPresenterOnClickAddressAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPresenterOnClickAddressAndroidViewViewOnClickListener).setValue(presenter);
                    // read presenter::onClickCharge
                    android.view.View.OnClickListener presenterOnClickChargeAndroidViewViewOnClickListenerPresenter = ((mPresenterOnClickChargeAndroidViewViewOnClickListener == null) ? (mPresenterOnClickChargeAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPresenterOnClickChargeAndroidViewViewOnClickListener).setValue(presenter);
                    // read presenter::onClickWeather
                    android.view.View.OnClickListener presenterOnClickWeatherAndroidViewViewOnClickListenerPresenter = ((mPresenterOnClickWeatherAndroidViewViewOnClickListener == null) ? (mPresenterOnClickWeatherAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mPresenterOnClickWeatherAndroidViewViewOnClickListener).setValue(presenter);
                    // read presenter::onClickPublish
                    android.view.View.OnClickListener presenterOnClickPublishAndroidViewViewOnClickListenerPresenter = ((mPresenterOnClickPublishAndroidViewViewOnClickListener == null) ? (mPresenterOnClickPublishAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mPresenterOnClickPublishAndroidViewViewOnClickListener).setValue(presenter);
                    // read presenter::onClickCoverImg
                    android.view.View.OnClickListener presenterOnClickCoverImgAndroidViewViewOnClickListenerPresenter = ((mPresenterOnClickCoverImgAndroidViewViewOnClickListener == null) ? (mPresenterOnClickCoverImgAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mPresenterOnClickCoverImgAndroidViewViewOnClickListener).setValue(presenter);
                    // read presenter::onClickToImage
                    android.view.View.OnClickListener presenterOnClickToImageAndroidViewViewOnClickListenerPresenter = ((mPresenterOnClickToImageAndroidViewViewOnClickListener == null) ? (mPresenterOnClickToImageAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mPresenterOnClickToImageAndroidViewViewOnClickListener).setValue(presenter);
                    // read presenter::onClickTime
                    android.view.View.OnClickListener presenterOnClickTimeAndroidViewViewOnClickListenerPresenter = ((mPresenterOnClickTimeAndroidViewViewOnClickListener == null) ? (mPresenterOnClickTimeAndroidViewViewOnClickListener = new OnClickListenerImpl9()) : mPresenterOnClickTimeAndroidViewViewOnClickListener).setValue(presenter);



                    presenterOnClickSaveAndroidViewViewOnClickListener = presenterOnClickSaveAndroidViewViewOnClickListenerPresenter;
                    presenterOnClickPreviewAndroidViewViewOnClickListener = presenterOnClickPreviewAndroidViewViewOnClickListenerPresenter;
                    presenterOnClickAddImageAndroidViewViewOnClickListener = presenterOnClickAddImageAndroidViewViewOnClickListenerPresenter;
                    presenterOnClickAddressAndroidViewViewOnClickListener = presenterOnClickAddressAndroidViewViewOnClickListenerPresenter;
                    presenterOnClickChargeAndroidViewViewOnClickListener = presenterOnClickChargeAndroidViewViewOnClickListenerPresenter;
                    presenterOnClickWeatherAndroidViewViewOnClickListener = presenterOnClickWeatherAndroidViewViewOnClickListenerPresenter;
                    presenterOnClickPublishAndroidViewViewOnClickListener = presenterOnClickPublishAndroidViewViewOnClickListenerPresenter;
                    presenterOnClickCoverImgAndroidViewViewOnClickListener = presenterOnClickCoverImgAndroidViewViewOnClickListenerPresenter;
                    presenterOnClickToImageAndroidViewViewOnClickListener = presenterOnClickToImageAndroidViewViewOnClickListenerPresenter;
                    presenterOnClickTimeAndroidViewViewOnClickListener = presenterOnClickTimeAndroidViewViewOnClickListenerPresenter;
                }
        }
        // Mask 0x6 combines the position bit 0x2 with the full-invalidate bit 0x4. For example,
        // flags 0x2 with position 1 make positionInt0 false and positionInt1 true, so llItem0
        // becomes GONE and llItem1 VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {



                // read position == 0
                positionInt0 = position == 0;
                // read position == 1
                positionInt1 = position == 1;
                // Bits 0x8 through 0x40 record which branch of each comparison was taken. They
                // live only in the local snapshot, so they never leave pending work in
                // mDirtyFlags.
                if((dirtyFlags & 0x6L) != 0) {
                    if(positionInt0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(positionInt1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read position == 0 ? View.VISIBLE : View.GONE
                llItem0Visibility = (positionInt0) ? View.VISIBLE : View.GONE;
                // read position == 1 ? View.VISIBLE : View.GONE
                llItem1Visibility = (positionInt1) ? View.VISIBLE : View.GONE;
        }
        // Visibility is written only when the position or full-invalidate mask fired, so a
        // presenter-only change leaves the current visibility untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            this.llItem0.setVisibility(llItem0Visibility);
            this.llItem1.setVisibility(llItem1Visibility);
        }
        // Listeners are applied under the same 0x5 mask that recomputed them, so the views always
        // receive the latest values, null included.
        if ((dirtyFlags & 0x5L) != 0) {

            this.llWeather.setOnClickListener(presenterOnClickWeatherAndroidViewViewOnClickListener);
            // mboundView10 and mboundView9 both receive the add-image listener, so tapping either
            // view calls the same presenter action.
            this.mboundView10.setOnClickListener(presenterOnClickAddImageAndroidViewViewOnClickListener);
            this.mboundView11.setOnClickListener(presenterOnClickPublishAndroidViewViewOnClickListener);
            this.mboundView12.setOnClickListener(presenterOnClickSaveAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(presenterOnClickPreviewAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(presenterOnClickCoverImgAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(presenterOnClickTimeAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(presenterOnClickChargeAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(presenterOnClickAddressAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(presenterOnClickToImageAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(presenterOnClickAddImageAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Each holder keeps one presenter reference and forwards clicks to a single presenter
         * method. The nine numbered holders below follow the same pattern, each with a different
         * target method.
         */
        private DiaryEditActivity.Presenter value;
        /**
         * Returns null for a null presenter so the caller can pass the result straight to
         * setOnClickListener and clear the handler. Otherwise it returns this holder.
         */
        public OnClickListenerImpl setValue(DiaryEditActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSave(arg0);        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private DiaryEditActivity.Presenter value;
        public OnClickListenerImpl1 setValue(DiaryEditActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickPreview(arg0);        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private DiaryEditActivity.Presenter value;
        public OnClickListenerImpl2 setValue(DiaryEditActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickAddImage(arg0);        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private DiaryEditActivity.Presenter value;
        public OnClickListenerImpl3 setValue(DiaryEditActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickAddress(arg0);        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private DiaryEditActivity.Presenter value;
        public OnClickListenerImpl4 setValue(DiaryEditActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCharge(arg0);        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private DiaryEditActivity.Presenter value;
        public OnClickListenerImpl5 setValue(DiaryEditActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickWeather(arg0);        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private DiaryEditActivity.Presenter value;
        public OnClickListenerImpl6 setValue(DiaryEditActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickPublish(arg0);        }
    }
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private DiaryEditActivity.Presenter value;
        public OnClickListenerImpl7 setValue(DiaryEditActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCoverImg(arg0);        }
    }
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private DiaryEditActivity.Presenter value;
        public OnClickListenerImpl8 setValue(DiaryEditActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickToImage(arg0);        }
    }
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private DiaryEditActivity.Presenter value;
        public OnClickListenerImpl9 setValue(DiaryEditActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickTime(arg0);        }
    }
    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    @NonNull
    public static ActivityDiaryEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDiaryEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_diary_edit and, when attachToRoot is true,
        // adds the result to root before returning this binding type.
        return (ActivityDiaryEditBinding)DataBindingUtil.<ActivityDiaryEditBinding>inflate(inflater, R.layout.activity_diary_edit, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses the default binding component and delegates to the two-argument overload.
     */
    @NonNull
    public static ActivityDiaryEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDiaryEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind for tag
        // validation. With no parent, layout params from a parent are not applied to the root.
        return bind(inflater.inflate(R.layout.activity_diary_edit, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDiaryEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Refuses to wrap a view that did not come from this layout: the root must carry the layout
     * tag checked below, or a RuntimeException naming the actual tag is thrown. For example, a
     * view inflated from another layout, or one whose tag is null, fails the equals check.
     */
    @NonNull
    public static ActivityDiaryEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_diary_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiaryEditBinding(bindingComponent, view);
    }
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
