/*
 * Binds a diary-details image item by writing a single describe string into one text view. The
 * image view and the progress bar are found by id and exposed as public fields; their tags are not
 * cleared and no values are bound to them. setDescribe sets bit 0x1 and invalidateAll sets 0x2,
 * and executeBindings, after taking and clearing the bits under the lock, updates the text when
 * either bit is set.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.view.SupperImageView;

public class ItemDiaryDetailsImageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The image view and progress bar are matched by id into slots 2 and 3. The root (slot 0)
        // and the describe text view (slot 1) come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.pb_loading, 3);
    }

    /**
     * Bit 0x1 marks a new describe value and 0x2 a full rebind. The initial -1 is overwritten when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private String mDescribe;
    @NonNull
    public final SupperImageView ivImage;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ItemDiaryDetailsImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 4 slots; only the tagged views have their tags cleared afterwards.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivImage = (SupperImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.pbLoading = (ProgressBar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 17 and returns false for any other id. A non-String value throws
        // ClassCastException.
        if (17 == variableId) {
            setDescribe((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting null is allowed; the next pass then clears the text view.
     */
    public void setDescribe(@Nullable String Describe) {
        this.mDescribe = Describe;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public String getDescribe() {
        return mDescribe;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared in one locked step, so a setDescribe call during the pass
        // schedules a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String describe = mDescribe;
        // Mask 0x3 covers both a describe change and a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, describe);
        }
    }

    @NonNull
    public static ItemDiaryDetailsImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryDetailsImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDiaryDetailsImageBinding)DataBindingUtil.inflate(inflater, R.layout.item_diary_details_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDiaryDetailsImageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryDetailsImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_diary_details_image, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDiaryDetailsImageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryDetailsImageBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the root tag differs from this layout's tag, so a view from
        // another layout cannot be wrapped.
        if (!"layout/item_diary_details_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiaryDetailsImageBinding(bindingComponent, view);
    }
}
