/*
 * Binds a layout whose only bound view is a text view showing one message string. setMessage
 * stores the string, sets dirty bit 0x1 and requests a rebind. executeBindings then copies and
 * clears the flags under a lock and writes the message into the view. The static inflate and bind
 * helpers build instances after checking the root's layout tag.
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

public class ItemEmptyHintBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView emptyHint;
    private long mDirtyFlags;
    @Nullable
    private String mMessage;

    static {
        // No view is looked up by id, because the single text view is found through its layout
        // tag.
        sViewsWithIds = null;
    }

    public ItemEmptyHintBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // One slot is enough because the text view is the layout root, which is always index 0.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, ItemEmptyHintBinding.sIncludes, ItemEmptyHintBinding.sViewsWithIds);
        this.emptyHint = (TextView) bindings[0];
        this.emptyHint.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit, and executeBindings writes when either 0x1 or 0x2 is set.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only id 45 maps to the message; other ids return false without changing anything.
        if (45 == variableId) {
            this.setMessage((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable final String Message) {
        this.mMessage = Message;
        synchronized (this) {
            // Bit 0x1 records the new message, and requestRebind then schedules executeBindings to
            // apply it.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Nullable
    public String getMessage() {
        return this.mMessage;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing under the lock means a message set during this pass raises new
            // bits and a further pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final String message = this.mMessage;
        // Covers both a changed message (0x1) and the initial or forced refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // A null message clears the text.
            TextViewBindingAdapter.setText(this.emptyHint, message);
        }
    }

    @NonNull
    public static ItemEmptyHintBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEmptyHintBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ItemEmptyHintBinding) DataBindingUtil.inflate(inflater, R.layout.item_empty_hint, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemEmptyHintBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEmptyHintBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind, so the tag check runs here too.
        return bind(inflater.inflate(R.layout.item_empty_hint, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemEmptyHintBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEmptyHintBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Also throws on a second bind of the same root, since the constructor clears this tag.
        if (!"layout/item_empty_hint_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemEmptyHintBinding(bindingComponent, view);
    }
}
