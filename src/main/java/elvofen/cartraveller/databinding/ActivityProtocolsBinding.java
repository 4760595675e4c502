/*
 * Binds the protocols screen, which has a progress bar, a hint text and a content text under a
 * root LinearLayout, and is driven by two variables, content and progress. The progress value
 * picks which of the three views is shown, while content is written into the content text. Setters
 * mark bits in mDirtyFlags and request a rebind, and executeBindings takes those bits under the
 * lock and refreshes only the visibility group, the text, or both. Instances come from the static
 * inflate and bind methods, and bind requires the root view's tag to match this layout.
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

public class ActivityProtocolsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is looked up by id; all four views come back from mapBindings in slots 0 to 3, and
     * each has its tag cleared.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @Nullable
    private String mContent;
    @Nullable
    private int mProgress;
    /**
     * Bit 1 marks a content change, bit 2 a progress change and bit 4 a full invalidation. It
     * starts at -1 until the constructor sets 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final TextView hintView;
    @NonNull
    private final TextView contentView;

    public ActivityProtocolsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.hintView = (TextView) bindings[2];
        this.hintView.setTag(null);
        this.contentView = (TextView) bindings[3];
        this.contentView.setTag(null);
        this.setRootTag(root);
        // The first pass applies progress 0, so only the content view is visible until progress is
        // set.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 16 and 63 map to content and progress, and any other id returns false. A null for id
        // 63 throws NullPointerException when it is unboxed to int.
        if (16 == variableId) {
            this.setContent((String) variable);
        } else if (63 == variableId) {
            this.setProgress((Integer) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setContent(@Nullable String content) {
        this.mContent = content;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public String getContent() {
        return this.mContent;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(63);
        super.requestRebind();
    }

    public int getProgress() {
        return this.mProgress;
    }

    /**
     * No observables are tracked, so field changes never cause a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and zeroes the bits in one locked step so that concurrent setters only affect
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int hintViewVisibility = 0;
        int contentViewVisibility = 0;
        String content = this.mContent;
        int progressBarVisibility = 0;
        int progress = this.mProgress;
        // Mask 6 is bit 2 (progress) or bit 4 (invalidateAll). The three comparisons each decide
        // one view's visibility.
        if ((6L & dirtyFlags) != 0L) {
            boolean isOne = progress == 1;
            boolean isZero = progress == 0;
            boolean isMinusOne = progress == -1;
            if ((6L & dirtyFlags) != 0L) {
                if (isOne) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }

            if ((6L & dirtyFlags) != 0L) {
                if (isZero) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            if ((6L & dirtyFlags) != 0L) {
                if (isMinusOne) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // Example: progress 1 gives the bar 0 (View.VISIBLE) and the other two views 8
            // (View.GONE). A value outside -1, 0 and 1, such as 2, leaves all three views gone.
            if (isOne) {
                progressBarVisibility = 0;
            } else {
                progressBarVisibility = 8;
            }

            // contentViewVisibility is VISIBLE only for progress 0, and hintViewVisibility only
            // for -1.
            if (isZero) {
                contentViewVisibility = 0;
            } else {
                contentViewVisibility = 8;
            }

            if (isMinusOne) {
                hintViewVisibility = 0;
            } else {
                hintViewVisibility = 8;
            }
        }

        // All three visibilities are applied together, so after a progress change exactly one
        // view, or none, is visible.
        if ((6L & dirtyFlags) != 0L) {
            this.progressBar.setVisibility(progressBarVisibility);
            this.hintView.setVisibility(hintViewVisibility);
            this.contentView.setVisibility(contentViewVisibility);
        }

        // Mask 5 is bit 1 (content) or bit 4 (invalidateAll), so a change to progress alone does
        // not rewrite the text.
        if ((5L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.contentView, content);
        }

    }

    @NonNull
    public static ActivityProtocolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProtocolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityProtocolsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_protocols, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityProtocolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProtocolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_protocols, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityProtocolsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProtocolsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout with a RuntimeException.
        if (!"layout/activity_protocols_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityProtocolsBinding(bindingComponent, view);
        }
    }
}
