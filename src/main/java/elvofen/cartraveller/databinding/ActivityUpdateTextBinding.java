/*
 * Drives one EditText from two variables, a string and a length limit, each with its own dirty bit
 * so that a pass reapplies only what changed. The setters store the value, mark its bit and
 * request a rebind, and executeBindings then applies the limit and the text. The save button is
 * only located by id and exposed to callers; nothing here binds it.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import elvofen.cartraveller.R;

/**
 * Binds the one-field editor: the field shows text and takes at most maxLength characters.
 */
public class ActivityUpdateTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // btnSave has no binding tag, so mapBindings finds it by this id and puts it in slot 2,
        // while etName and the root are found by their tags.
        sViewsWithIds.put(R.id.btn_save, 2);
    }

    // views
    @NonNull
    public final Button btnSave;
    @NonNull
    public final EditText etName;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private String mText;
    /**
     * Starts at 0, and that 0 is what the first full pass gives the length adapter unless
     * setMaxLength runs before that pass.
     */
    private int mMaxLength;

    /**
     * Bit 0x1 marks a changed text, 0x2 a changed maxLength and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityUpdateTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnSave = (Button) bindings[2];
        this.etName = (EditText) bindings[1];
        // Clearing the binding tag frees the view's tag for other use. btnSave had no binding tag
        // and is left alone.
        this.etName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes both the 0x6 and the 0x5 test in executeBindings, so a full pass
            // sets both the limit and the text.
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
        // Unboxing means a null limit throws NullPointerException, while a null text is accepted.
        // Unknown ids return false and change nothing.
        if (83 == variableId) {
            setText((String) variable);
        } else if (44 == variableId) {
            setMaxLength((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setText(@Nullable String Text) {
        // Setting the same string again still marks it dirty and requests a pass.
        this.mText = Text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Nullable
    public String getText() {
        return mText;
    }

    public void setMaxLength(int MaxLength) {
        this.mMaxLength = MaxLength;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared together under the lock, so a setter that runs during
            // this pass sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked case: setText alone leaves the flags at 0x1, which fails 0x6 and passes 0x5, so
        // the limit is kept and only the text is set. setMaxLength alone gives 0x2, the reverse.
        String text = mText;
        int maxLength = mMaxLength;
        // The length limit goes in first, so a longer text is cut to it.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setMaxLength(this.etName, maxLength);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.etName, text);
        }
    }

    @NonNull
    public static ActivityUpdateTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUpdateTextBinding) DataBindingUtil.inflate(inflater, R.layout.activity_update_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUpdateTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root's layout tag is checked
        // before the constructor runs.
        return bind(inflater.inflate(R.layout.activity_update_text, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUpdateTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_update_text carries this tag; any other view is refused.
        if (!"layout/activity_update_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUpdateTextBinding(bindingComponent, view);
    }
}
