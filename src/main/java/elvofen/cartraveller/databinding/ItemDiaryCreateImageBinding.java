/*
 * Gives typed access to the four views of item_diary_create_image (the frame, the image, the
 * delete icon and the text field) through public fields. It binds no data: the constructor looks
 * up those views by id and picks up the root. executeBindings only clears the pending flag. The
 * static inflate and bind methods build instances after checking the root's tag.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.ui.view.SupperImageView;

/**
 * One picture of a diary being written: the image in its frame, a delete icon and the picture's
 * text. The adapter fills and wires the views; the activities read the text back through
 * R.id.et_text. There are no variables.
 */
public class ItemDiaryCreateImageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below with the four views found by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etText;
    @NonNull
    public final FrameLayout flImage;
    @NonNull
    public final IconFontView icDelete;
    @NonNull
    public final SupperImageView ivImage;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 of the bindings array go to the frame, image, delete icon and text field;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.fl_image, 1);
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.ic_delete, 3);
        sViewsWithIds.put(R.id.et_text, 4);
    }

    public ItemDiaryCreateImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // These four views were found by id, so their tags are left as they are; only the root's
        // binding tag is cleared below.
        this.etText = (EditText) bindings[4];
        this.flImage = (FrameLayout) bindings[1];
        this.icDelete = (IconFontView) bindings[3];
        this.ivImage = (SupperImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one rebind, which only clears the flag so hasPendingBindings turns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the one bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written; the fields are there for callers to fill and wire themselves.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemDiaryCreateImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryCreateImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemDiaryCreateImageBinding>inflate(inflater, R.layout.item_diary_create_image, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDiaryCreateImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryCreateImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.item_diary_create_image, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDiaryCreateImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryCreateImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view that is not this layout's root raises a RuntimeException showing the tag it
        // carries.
        if (!"layout/item_diary_create_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiaryCreateImageBinding(bindingComponent, view);
    }
}
