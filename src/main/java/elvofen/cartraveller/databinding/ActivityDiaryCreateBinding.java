/*
 * Connects the first diary page layout to two variables, a presenter and a diary. Each setter
 * stores its value, ORs a dirty bit and schedules a rebind. executeBindings then copies the title
 * out of the diary and gives the clickable views listener objects that forward to the presenter.
 * The bits decide which of those two jobs a pass does, so a diary change never touches the
 * listeners and a presenter change never rewrites the title. The views mapped only by id (the
 * labels list and the weather icon and text) are left for the activity to fill.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.DiaryLocal;
import elvofen.cartraveller.ui.activity.DiaryCreateActivity;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.ui.view.SupperImageView;

/**
 * Binds the first page of writing a diary. diary fills the title; the cover, weather,
 * address, charge and next-step views forward their clicks to the Presenter. The activity
 * writes the address, weather and charge texts itself.
 */
public class ActivityDiaryCreateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only the views without expressions, in slots 7 to 9; slots 1 to 6 belong to the views
     * that carry binding expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_labels, 7);
        sViewsWithIds.put(R.id.ic_weather, 8);
        sViewsWithIds.put(R.id.tv_weather, 9);
    }

    // views
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final IconFontView icWeather;
    @NonNull
    public final SupperImageView ivCover;
    @NonNull
    public final LinearLayout llWeather;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Button mboundView6;
    @NonNull
    public final RecyclerView rvLabels;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvCharge;
    @NonNull
    public final TextView tvWeather;
    // variables
    @Nullable
    private DiaryCreateActivity.Presenter mPresenter;
    /**
     * The title is the only thing the bindings read from it.
     */
    @Nullable
    private DiaryLocal mDiary;
    // listeners
    private OnClickListenerImpl mOnClickAddCoverImgListener;
    private OnClickListenerImpl1 mOnClickSelectWeatherListener;
    private OnClickListenerImpl2 mOnClickSelectAddressListener;
    private OnClickListenerImpl3 mOnClickAddChargeListener;
    private OnClickListenerImpl4 mOnClickAddImageListener;

    /**
     * Bit 0x1 marks a changed presenter, 0x2 a changed diary and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityDiaryCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root, the six expression-bound views (1 to 6) and the three id-only views
        // (7 to 9).
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.etTitle = (EditText) bindings[2];
        // Each expression-bound view has its mapping tag cleared after lookup; the id-only views
        // in slots 7 to 9 are left as they are.
        this.etTitle.setTag(null);
        this.icWeather = (IconFontView) bindings[8];
        this.ivCover = (SupperImageView) bindings[1];
        this.ivCover.setTag(null);
        this.llWeather = (LinearLayout) bindings[3];
        this.llWeather.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (Button) bindings[6];
        this.mboundView6.setTag(null);
        this.rvLabels = (RecyclerView) bindings[7];
        this.tvAddress = (TextView) bindings[4];
        this.tvAddress.setTag(null);
        this.tvCharge = (TextView) bindings[5];
        this.tvCharge.setTag(null);
        this.tvWeather = (TextView) bindings[9];
        setRootTag(root);
        // 0x4 passes both masks in executeBindings (0x5 and 0x6), so the first pass sets the title
        // and all five handlers even if no setter is ever called.
        invalidateAll();
    }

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
        // These ids match the ones each setter passes to notifyPropertyChanged. A value of the
        // wrong type for its id throws ClassCastException, and an unknown id returns false with no
        // change.
        if (62 == variableId) {
            setPresenter((DiaryCreateActivity.Presenter) variable);
        } else if (19 == variableId) {
            setDiary((DiaryLocal) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Triggers only the listener work: 0x1 is inside mask 0x5 but not 0x6. Calling this and
     * setDiary before the pass runs leaves 0x3, and one pass handles both.
     */
    public void setPresenter(@Nullable DiaryCreateActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public DiaryCreateActivity.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * Triggers only the title work: 0x2 is inside mask 0x6 but not 0x5, so the listeners stay as
     * they are.
     */
    public void setDiary(@Nullable DiaryLocal Diary) {
        this.mDiary = Diary;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Nullable
    public DiaryLocal getDiary() {
        return mDiary;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Working copies, so each field is read once per pass after the flags have been taken.
        DiaryCreateActivity.Presenter presenter = mPresenter;
        DiaryLocal diary = mDiary;
        View.OnClickListener presenterOnClickAddCoverImg = null;
        View.OnClickListener presenterOnClickSelectWeather = null;
        View.OnClickListener presenterOnClickSelectAddress = null;
        View.OnClickListener presenterOnClickAddCharge = null;
        View.OnClickListener presenterOnClickAddImage = null;

        // The listener objects are created once and kept; setValue points them at the current
        // presenter. A null presenter leaves every listener null, which clears the views' handlers.
        if ((dirtyFlags & 0x5L) != 0 && presenter != null) {
            if (mOnClickAddCoverImgListener == null) {
                mOnClickAddCoverImgListener = new OnClickListenerImpl();
            }
            presenterOnClickAddCoverImg = mOnClickAddCoverImgListener.setValue(presenter);
            if (mOnClickSelectWeatherListener == null) {
                mOnClickSelectWeatherListener = new OnClickListenerImpl1();
            }
            presenterOnClickSelectWeather = mOnClickSelectWeatherListener.setValue(presenter);
            if (mOnClickSelectAddressListener == null) {
                mOnClickSelectAddressListener = new OnClickListenerImpl2();
            }
            presenterOnClickSelectAddress = mOnClickSelectAddressListener.setValue(presenter);
            if (mOnClickAddChargeListener == null) {
                mOnClickAddChargeListener = new OnClickListenerImpl3();
            }
            presenterOnClickAddCharge = mOnClickAddChargeListener.setValue(presenter);
            if (mOnClickAddImageListener == null) {
                mOnClickAddImageListener = new OnClickListenerImpl4();
            }
            presenterOnClickAddImage = mOnClickAddImageListener.setValue(presenter);
        }
        String diaryTitle = null;
        // Example: setDiary(d) alone leaves the flags at 0x2; 0x2 & 0x6 is 2, so etTitle gets
        // d.getTitle(). The text only flows into the view; nothing here copies what the user types
        // back into the diary.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null diary (a new one) leaves the title empty.
            if (diary != null) {
                diaryTitle = diary.getTitle();
            }
            TextViewBindingAdapter.setText(this.etTitle, diaryTitle);
        }
        // Example: with flags 0x2 alone, 0x2 & 0x5 is 0, so this is skipped and the views keep the
        // handlers they already had.
        if ((dirtyFlags & 0x5L) != 0) {
            this.ivCover.setOnClickListener(presenterOnClickAddCoverImg);
            this.llWeather.setOnClickListener(presenterOnClickSelectWeather);
            this.tvAddress.setOnClickListener(presenterOnClickSelectAddress);
            this.tvCharge.setOnClickListener(presenterOnClickAddCharge);
            // The Button in slot 6 gets the add-image handler.
            this.mboundView6.setOnClickListener(presenterOnClickAddImage);
        }
    }

    /**
     * Forwards clicks on ivCover to onClickAddCoverImg, passing the clicked view.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private DiaryCreateActivity.Presenter value;

        /**
         * Returns this for a non-null presenter, so the result can go straight to
         * setOnClickListener; a null presenter yields null, which removes the handler.
         */
        public OnClickListenerImpl setValue(DiaryCreateActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value is non-null whenever a view holds this listener, because executeBindings calls
            // setValue only with a non-null presenter and hands the views null otherwise.
            this.value.onClickAddCoverImg(arg0);
        }
    }

    /**
     * Forwards clicks on llWeather to onClickSelectWeather; setValue follows the same null rule as
     * OnClickListenerImpl.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private DiaryCreateActivity.Presenter value;

        public OnClickListenerImpl1 setValue(DiaryCreateActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickSelectWeather(arg0);
        }
    }

    /**
     * Forwards clicks on tvAddress to onClickSelectAddress.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private DiaryCreateActivity.Presenter value;

        public OnClickListenerImpl2 setValue(DiaryCreateActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickSelectAddress(arg0);
        }
    }

    /**
     * Forwards clicks on tvCharge to onClickAddCharge.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private DiaryCreateActivity.Presenter value;

        public OnClickListenerImpl3 setValue(DiaryCreateActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickAddCharge(arg0);
        }
    }

    /**
     * Forwards clicks on the slot 6 Button to onClickAddImage.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private DiaryCreateActivity.Presenter value;

        public OnClickListenerImpl4 setValue(DiaryCreateActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickAddImage(arg0);
        }
    }

    @NonNull
    public static ActivityDiaryCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument inflate, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding, attaching to root only when
        // attachToRoot is true.
        return (ActivityDiaryCreateBinding) DataBindingUtil.inflate(inflater, R.layout.activity_diary_create, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDiaryCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds through the tag check, so the root gets no container
        // layout parameters.
        return bind(inflater.inflate(R.layout.activity_diary_create, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDiaryCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_diary_create carries this tag; any other view is refused.
        if (!"layout/activity_diary_create_0".equals(view.getTag())) {
            // The message shows the tag found on the view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiaryCreateBinding(bindingComponent, view);
    }
}
