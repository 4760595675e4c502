/*
 * Binds the oil card manager layout, which holds a root LinearLayout, an empty-state hint, a
 * RecyclerView and a SwipeRefreshLayout, and turns one variable, hasData, into the hint's
 * visibility. Setters record changes as bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object's lock and applies only the affected view
 * updates. Instances come from the static inflate or bind methods, which either inflate the layout
 * or wrap an already inflated view whose root tag matches.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;

public class ActivityOilcardManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final TextView emptyHint;
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @Nullable
    private boolean mHasData;
    /**
     * Pending-change bits: 1 means hasData changed and 2 means invalidateAll ran. It starts with
     * all bits set, and the constructor's invalidateAll replaces that with 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The swipe layout and the list are located by view id into slots 2 and 3 of the four-slot
        // bindings array. Slot 0 is the root and slot 1 the hint, and only those two get their
        // tags cleared in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.swipe_refresh, 2);
        viewsWithIds.put(R.id.rv_content, 3);
    }

    public ActivityOilcardManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.emptyHint = (TextView) bindings[1];
        this.emptyHint.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvContent = (RecyclerView) bindings[3];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[2];
        this.setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the current hasData, which
        // is false until set, and so leaves the hint visible.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any earlier bits; bit 2 alone is enough because
            // every check in executeBindings masks with 3.
            this.mDirtyFlags = 2L;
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
        // Only id 25 is handled, and any other id returns false so the caller knows this binding
        // has no such variable. A null value throws NullPointerException when it is unboxed for
        // setHasData.
        if (25 == variableId) {
            this.setHasData((Boolean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setHasData(boolean hasData) {
        this.mHasData = hasData;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    public boolean getHasData() {
        return this.mHasData;
    }

    /**
     * No observable fields are tracked, so no field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a setter that runs during this pass sets bits for
            // the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean hasData = this.mHasData;
        int hintVisibility = 0;
        if ((dirtyFlags & 3L) != 0L) {
            if ((dirtyFlags & 3L) != 0L) {
                if (hasData) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            if (hasData) {
                // Example: setHasData(true) sets bit 1, and 1 & 3 is nonzero, so the hint gets 8
                // (View.GONE); with false it gets 0 (View.VISIBLE).
                hintVisibility = 8;
            } else {
                hintVisibility = 0;
            }
        }

        // When neither bit is set the hint is left untouched, so the default 0 above never reaches
        // it.
        if ((dirtyFlags & 3L) != 0L) {
            this.emptyHint.setVisibility(hintVisibility);
        }

    }

    @NonNull
    public static ActivityOilcardManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOilcardManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityOilcardManagerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_oilcard_manager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOilcardManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOilcardManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.activity_oilcard_manager, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOilcardManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOilcardManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or an untagged one, is rejected with a RuntimeException
        // rather than cast.
        if (!"layout/activity_oilcard_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityOilcardManagerBinding(bindingComponent, view);
        }
    }
}
