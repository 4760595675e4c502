/*
 * Binds a text-input dialog layout to one String, which is pushed into the EditText. setText
 * stores the value, sets a dirty bit and requests a rebind. executeBindings later clears the bits
 * and writes the text if anything is pending. Every static inflate and bind factory ends in the
 * constructor, which maps the two views and queues a first bind.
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
import android.widget.EditText;
import android.widget.LinearLayout;

public class DialogInputTextBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending work bits: 0x1 means text changed and 0x2 means rebind everything. The initial -1
     * sets all bits until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final EditText etInput;
    @NonNull
    private final LinearLayout mboundView0;
    private String mText;

    public DialogInputTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the root LinearLayout and 1 the EditText. A full bind is queued so the field
        // is written once even if setText is never called.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.etInput = (EditText) bindings[1];
        this.etInput.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Id 83 routes to setText; other ids return false. A non-String value throws on the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (83 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 on every call. The binding runs one way: text typed into etInput is never
     * copied back into mText, so getText returns the last value set here, not what the user
     * entered.
     */
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized (this) {
            mDirtyFlags |= 0x1;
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
        //noinspection PointlessBooleanExpression,SimplifiableIfStatement
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a setText arriving during this pass
        // keeps its bit and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Text = mText;

        // Mask 0x3 covers a text change or a full invalidate. A null Text is handed to the adapter
        // as it is.
        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.etInput, Text);
        }
    }
    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns its binding.
        return (DialogInputTextBinding)DataBindingUtil.<DialogInputTextBinding>inflate(inflater, elvofen.cartraveller.R.layout.dialog_input_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the caller places the root view, then runs
        // the tag check in bind.
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.dialog_input_text, null, false), bindingComponent);
    }
    @NonNull
    public static DialogInputTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogInputTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag, including one with no tag, fails with a
        // RuntimeException instead of being bound.
        if (!"layout/dialog_input_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogInputTextBinding(bindingComponent, view);
    }
}
