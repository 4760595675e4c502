/*
 * Ties the views of the activity_diary_create_image layout to fields and sends four clicks to a
 * DiaryCreateImageActivity.Presenter. The constructor finds the views through mapBindings and
 * marks everything dirty. setPresenter, or setVariable with id 62, stores the presenter and raises
 * a dirty bit. The binding library later calls executeBindings, which takes and clears the bits
 * under the object's lock and then installs or clears the click listeners. Each listener class
 * holds one presenter and forwards onClick to one of its methods, and the static inflate and bind
 * methods are the only ways shown to get an instance.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.DiaryCreateImageActivity;

/**
 * Binds the second page of writing a diary: the text, the picture list and the add-picture,
 * preview, save and publish buttons, whose clicks go to the Presenter.
 */
public class ActivityDiaryCreateImageBinding extends ViewDataBinding {
    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns, for views found by id
     * rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the content editor and the picture list are found by id, in slots 5 and 6; slots 0
        // to 4 come from binding tags that the constructor clears afterwards.
        sViewsWithIds.put(R.id.et_content, 5);
        sViewsWithIds.put(R.id.rv_images, 6);
    }

    // views
    @NonNull
    public final EditText etContent;
    /**
     * Slot 0 is the root; its layout tag is cleared in the constructor and setRootTag then stores
     * this binding on it.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot 1 gets the add-picture click handler; it is a TextView, not a Button.
     */
    @NonNull
    private final TextView mboundView1;
    /**
     * Slots 2, 3 and 4 get the preview, save and publish handlers, in that order.
     */
    @NonNull
    private final Button mboundView2;
    @NonNull
    private final Button mboundView3;
    @NonNull
    private final Button mboundView4;
    @NonNull
    public final RecyclerView rvImages;
    // variables
    @Nullable
    private DiaryCreateImageActivity.Presenter mPresenter;
    // listeners
    private OnClickListenerImpl mOnClickAddImageListener;
    /**
     * Each listener field stays null until the first pass with a non-null presenter, and is then
     * reused with every later presenter.
     */
    private OnClickListenerImpl1 mOnClickPreviewListener;
    private OnClickListenerImpl2 mOnClickSaveListener;
    private OnClickListenerImpl3 mOnClickPublishListener;

    /**
     * Bit 0x1 marks a changed presenter and 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    /**
     * Wraps an already inflated root. The 7 given to mapBindings is the slot count, 0 through 6;
     * each cast below assumes the layout puts that view type in that slot, and a mismatch throws
     * ClassCastException.
     */
    public ActivityDiaryCreateImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.rvImages = (RecyclerView) bindings[6];
        // Stores this binding on the root, so that DataBindingUtil can find it again from the
        // view.
        setRootTag(root);
        // Sets the flags to 0x2, so the first pass sets the listeners, null ones while no
        // presenter is set.
        invalidateAll();
    }

    /**
     * Assigns the flags rather than ORing them, so a pending 0x1 is dropped. That loses nothing,
     * because executeBindings tests both bits with the same 0x3 mask.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // requestRebind asks the library to schedule executeBindings; the views are not touched
        // here.
        requestRebind();
    }

    /**
     * True from a setter or invalidateAll until the next executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 62 is accepted, the same id that setPresenter passes to
     * notifyPropertyChanged. Any other id returns false and changes nothing, and a value of the
     * wrong type under 62 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (62 == variableId) {
            setPresenter((DiaryCreateImageActivity.Presenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the presenter before raising bit 0x1, so the pass that follows reads the new value.
     * Null is accepted and makes the next pass remove all four handlers. Example: on a new binding
     * whose first pass has not run, the flags become 0x2 | 0x1 = 0x3.
     */
    public void setPresenter(@Nullable DiaryCreateImageActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public DiaryCreateImageActivity.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * No observable fields are watched, so a field change never marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags inside one lock. A setter that runs during the pass sets a fresh
     * bit and gets its own pass, so its change is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the presenter once, so all four listeners get the same value even if setPresenter
        // runs during the pass.
        DiaryCreateImageActivity.Presenter presenter = mPresenter;
        View.OnClickListener presenterOnClickAddImage = null;
        View.OnClickListener presenterOnClickPreview = null;
        View.OnClickListener presenterOnClickSave = null;
        View.OnClickListener presenterOnClickPublish = null;

        // The listener objects are created once and kept; setValue points them at the current
        // presenter. A null presenter leaves every listener null, which clears the views' handlers.
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            if (mOnClickAddImageListener == null) {
                mOnClickAddImageListener = new OnClickListenerImpl();
            }
            presenterOnClickAddImage = mOnClickAddImageListener.setValue(presenter);
            if (mOnClickPreviewListener == null) {
                mOnClickPreviewListener = new OnClickListenerImpl1();
            }
            presenterOnClickPreview = mOnClickPreviewListener.setValue(presenter);
            if (mOnClickSaveListener == null) {
                mOnClickSaveListener = new OnClickListenerImpl2();
            }
            presenterOnClickSave = mOnClickSaveListener.setValue(presenter);
            if (mOnClickPublishListener == null) {
                mOnClickPublishListener = new OnClickListenerImpl3();
            }
            presenterOnClickPublish = mOnClickPublishListener.setValue(presenter);
        }
        // Runs on bit 0x1 or 0x2. Example: flags 0x1 with a null presenter skip the block above
        // and set all four handlers to null; flags 0 leave the views as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(presenterOnClickAddImage);
            this.mboundView2.setOnClickListener(presenterOnClickPreview);
            this.mboundView3.setOnClickListener(presenterOnClickSave);
            this.mboundView4.setOnClickListener(presenterOnClickPublish);
        }
    }

    /**
     * Sends a click on the add-picture view to onClickAddImage of the presenter last given to
     * setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private DiaryCreateImageActivity.Presenter value;

        /**
         * Returns itself only for a non-null presenter, so a null presenter gives a null listener;
         * executeBindings calls it only with a non-null one.
         */
        public OnClickListenerImpl setValue(DiaryCreateImageActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // When attached by executeBindings, value is non-null here, because that method calls
            // setValue only with a non-null presenter.
            this.value.onClickAddImage(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onClickPreview.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private DiaryCreateImageActivity.Presenter value;

        public OnClickListenerImpl1 setValue(DiaryCreateImageActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickPreview(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onClickSave.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private DiaryCreateImageActivity.Presenter value;

        public OnClickListenerImpl2 setValue(DiaryCreateImageActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickSave(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onClickPublish.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private DiaryCreateImageActivity.Presenter value;

        public OnClickListenerImpl3 setValue(DiaryCreateImageActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickPublish(arg0);
        }
    }

    /**
     * Inflates with the library's default binding component.
     */
    @NonNull
    public static ActivityDiaryCreateImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate builds the view tree and returns its binding; the cast holds because
     * the layout id is fixed to activity_diary_create_image.
     */
    @NonNull
    public static ActivityDiaryCreateImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDiaryCreateImageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_diary_create_image, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDiaryCreateImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and unattached, then goes through the tag check in bind.
     */
    @NonNull
    public static ActivityDiaryCreateImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_diary_create_image, null, false), bindingComponent);
    }

    /**
     * Binds an already inflated view, using the default component.
     */
    @NonNull
    public static ActivityDiaryCreateImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryCreateImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_diary_create_image carries this tag; any other view is refused.
        if (!"layout/activity_diary_create_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiaryCreateImageBinding(bindingComponent, view);
    }
}
