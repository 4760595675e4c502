/*
 * Maps the system message page's root and its web view once and exposes the web view through a
 * public field, so callers can load content into it. There are no variables or expressions, so a
 * binding pass only clears the single dirty bit. Instances come from inflate or bind, both of
 * which end in the constructor.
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
import android.webkit.WebView;
import android.widget.LinearLayout;

import elvofen.cartraveller.R;

/**
 * Binds the system message page, a web view that shows the message's HTML.
 */
public class ActivitySystemMessageDetailsBinding extends ViewDataBinding {
    /**
     * No layouts are included into this one.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The web view is found by id and placed in slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.web_view, 1);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final WebView webView;

    /**
     * Bit 0x1 is the full-rebind bit. This layout has no variables, so a pass only clears it.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps two slots. Only the root carries a binding tag and has it cleared; the web view keeps
     * the tag the layout gave it.
     */
    public ActivitySystemMessageDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.webView = (WebView) bindings[1];
        setRootTag(root);
        // Queues one pass, which only clears the bit.
        invalidateAll();
    }

    /**
     * Sets the single bit, so hasPendingBindings returns true until the next pass clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first pass, and again after each invalidateAll
     * call.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
    }

    /**
     * The superclass was given zero observed fields, so there are no field changes to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bit under the lock, and nothing is written to the web view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySystemMessageDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates activity_system_message_details and returns its binding, cast to
     * this type.
     */
    @NonNull
    public static ActivitySystemMessageDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySystemMessageDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_system_message_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySystemMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind, so the root tag check
     * applies.
     */
    @NonNull
    public static ActivitySystemMessageDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_system_message_details, null, false), bindingComponent);
    }

    /**
     * Binds an already inflated activity_system_message_details root, using the default component.
     */
    @NonNull
    public static ActivitySystemMessageDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySystemMessageDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_system_message_details carries this tag; any other view is refused.
        if (!"layout/activity_system_message_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySystemMessageDetailsBinding(bindingComponent, view);
    }
}
