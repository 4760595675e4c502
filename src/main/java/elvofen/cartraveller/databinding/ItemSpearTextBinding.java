/*
 * Shows a single string in a separator row whose root view is itself the text view. A caller sets
 * the string through setText or setVariable. The setter stores the string, marks bit 1 and
 * requests a rebind. executeBindings takes the flags under this object's lock and writes the text
 * when bit 1 or the everything bit is set. The inflate and bind overloads create the binding, and
 * bind refuses views not tagged as this layout's root.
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
import android.widget.TextView;

import elvofen.cartraveller.R;

/**
 * Separator row of item_spear_text: its only view, the root, shows the text. The dirty bits are 1
 * for text and 2 for everything.
 */
public class ItemSpearTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView mboundView0;
    @Nullable
    private String mText;
    private long mDirtyFlags = -1L;

    public ItemSpearTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 1 means index 0 is both the root and the view that shows the text.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TextView) bindings[0];
        // Clearing the layout marker means a second bind on this same view would fail the tag
        // check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The everything bit 0x2 is inside mask 0x3, so the first pass writes the text even if
            // setText was never called. That text is null.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 83 routes to setText. Other ids return false, and a value that is not a String fails
        // the cast.
        if (83 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The text is stored before bit 1 is set, so the pass reads the new value. Several calls
     * before the pass leave one bit set, and the last stored text is shown.
     */
    public void setText(@Nullable String Text) {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared together under the lock. A setText that runs during
            // the pass then sets bit 1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = mText;
        // Mask 0x3 is the text bit plus the everything bit. For example, dirtyFlags 0x1 gives 0x1
        // & 0x3 = 1, so the text is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, text);
        }
    }

    @NonNull
    public static ItemSpearTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSpearTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSpearTextBinding>inflate(inflater, R.layout.item_spear_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSpearTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSpearTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached and then checked by bind.
        return bind(inflater.inflate(R.layout.item_spear_text, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSpearTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSpearTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this layout's root marker, including null, throws RuntimeException.
        if (!"layout/item_spear_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSpearTextBinding(bindingComponent, view);
    }
}
