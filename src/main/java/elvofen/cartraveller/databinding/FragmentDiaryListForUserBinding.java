/*
 * Wraps fragment_diary_list_for_user, whose root is the refresh layout itself, and exposes the
 * refresh layout and the list as fields. Factories either inflate the layout or accept an existing
 * root view, and bind checks that root's tag. The constructor then takes the root from slot 0 and
 * the list from slot 1. No variables are declared, so the rebind cycle only sets and clears the
 * full-rebind bit and writes nothing to the views.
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

import elvofen.cartraveller.R;

/**
 * Binds a user's diary list inside its pull-to-refresh, which is the root.
 */
public class FragmentDiaryListForUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 holds the root, so the list found by id gets slot 1, and the binding array is
        // sized 2.
        sViewsWithIds.put(R.id.rv_content, 1);
    }

    // views
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Bit 0x1 is the full-rebind bit. This layout has no variables, so a pass only clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentDiaryListForUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 2 covers exactly the two slots that the casts below read, 0 and 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rvContent = (RecyclerView) bindings[1];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        // The public field points at the root. Its layout tag is cleared once the root has been
        // mapped.
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the binding reports pending work right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with the single bit this layout uses.
            mDirtyFlags = 0x1L;
        }
        // Scheduled outside the lock. The pass then runs executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or invalidateAll until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, which tells the caller the value was not used.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here observes fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and zeroed in one locked step, so a concurrent invalidateAll survives for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDiaryListForUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDiaryListForUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for the layout id. The cast expects it to be
        // this one.
        return (FragmentDiaryListForUserBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_diary_list_for_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDiaryListForUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDiaryListForUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then validates the result through bind.
        return bind(inflater.inflate(R.layout.fragment_diary_list_for_user, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDiaryListForUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDiaryListForUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_diary_list_for_user carries this tag; any other view is refused.
        if (!"layout/fragment_diary_list_for_user_0".equals(view.getTag())) {
            // Rejects a view whose tag differs, including a null tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and requests the initial rebind.
        return new FragmentDiaryListForUserBinding(bindingComponent, view);
    }
}
