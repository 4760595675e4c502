/*
 * Drives the load-more footer of a list from a single int progress value. setProgress stores it
 * and marks bit 0x1, and executeBindings, when 0x1 or the full bit 0x2 is set, turns the value
 * into the spinner's visibility and the footer text, then writes both. Only the value 1 counts as
 * loading, so any other state code a caller passes shows the idle footer.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import elvofen.cartraveller.R;

/**
 * Load-more footer. Progress 1 shows the spinner and "正在加载..."; any other value hides the
 * spinner and shows "加载更多". The dirty bits are 1 for progress and 2 for everything.
 */
public class ItemMoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Defaults to 0, so a footer whose progress is never set shows the idle text with the spinner
     * hidden.
     */
    private int mProgress;
    private long mDirtyFlags = -1L;

    public ItemMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full bit 0x2 is inside the mask 0x3, so the first pass draws the idle state from
            // the default 0.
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
        if (63 == variableId) {
            // The value is unboxed, so passing null throws NullPointerException and a non-Integer
            // throws ClassCastException; any other id returns false.
            setProgress((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized (this) {
            // Marks the footer for redraw; even setting the same value again costs a pass, since
            // there is no equality check.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setProgress during the pass sets a fresh bit
            // and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progress = mProgress;
        int progressVisibility = 0;
        String progressText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Exactly 1 means loading; 0, 2 or -1 all give the idle state, e.g. progress 2 hides
            // the spinner and shows the idle text.
            boolean loading = progress == 1;
            progressVisibility = loading ? View.VISIBLE : View.GONE;
            progressText = loading ? "正在加载..." : "加载更多";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // GONE rather than INVISIBLE, so the idle footer takes no space for the spinner.
            this.mboundView1.setVisibility(progressVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, progressText);
        }
    }

    @NonNull
    public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMoreBinding>inflate(inflater, R.layout.item_more, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then applies bind's tag check.
        return bind(inflater.inflate(R.layout.item_more, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root not from item_more, or one already bound once and so with its tag cleared, is
        // rejected with a RuntimeException.
        if (!"layout/item_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMoreBinding(bindingComponent, view);
    }
}
