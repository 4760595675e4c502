/*
 * Binds the diary list screen's layout to its views and wires one click listener to both the empty
 * hint text and the add button. The constructor maps the layout's views into fields, then marks
 * everything dirty so the first rebind applies the listener. setOnClickAdd stores the listener,
 * sets a dirty bit and requests a rebind. executeBindings later takes and clears the dirty bits
 * under the lock and pushes the listener onto the two views. Every static inflate and bind factory
 * ends in the constructor, and bind rejects any view whose root tag does not match this layout.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.view.SwipeRecyclerView;

public class ActivityDiaryMineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Views without binding expressions are found by id: swipe_refresh goes to slot 3 and
        // rv_content to slot 4 of the mapped array.
        viewsWithIds.put(R.id.swipe_refresh, 3);
        viewsWithIds.put(R.id.rv_content, 4);
    }

    // views
    @NonNull
    public final TextView emptyHint;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FloatingActionButton addButton;
    @NonNull
    public final SwipeRecyclerView rvContent;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    // variables
    @Nullable
    private View.OnClickListener mOnClickAdd;

    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full invalidation; executeBindings
     * tests both through the mask 0x3. The constructor's invalidateAll replaces this starting
     * value with 0x2 before any binding runs.
     */
    private long mDirtyFlags = -1L;
    public ActivityDiaryMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots in total. Indices 0 to 2 hold the tagged root, empty hint and add button,
        // whose tags are cleared once found. Indices 3 and 4 come from viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.emptyHint = (TextView) bindings[1];
        this.emptyHint.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addButton = (FloatingActionButton) bindings[2];
        this.addButton.setTag(null);
        this.rvContent = (SwipeRecyclerView) bindings[4];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[3];
        setRootTag(root);
        // Marks all bindings dirty so the listener, even while still null, is applied on the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending listener bit, which loses nothing because 0x2
            // alone already passes the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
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
        // Only variable id 52 is accepted. Any other id returns false, so the caller can tell the
        // binding has no such variable. A value of another type fails the cast with
        // ClassCastException.
        if (52 == variableId) {
            setOnClickAdd((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is allowed and clears the click listener on both views at the next pass. The field is
     * written before the dirty bit, so the rebind reads the new value.
     */
    public void setOnClickAdd(@Nullable View.OnClickListener OnClickAdd) {
        this.mOnClickAdd = OnClickAdd;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getOnClickAdd() {
        return mOnClickAdd;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the same lock the setters use means a setter
            // that runs after this point raises fresh bits and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Get the data
        android.view.View.OnClickListener onClickAdd = mOnClickAdd;

        // Both views share one listener, so a tap on the empty hint acts like a tap on the add
        // button; with a null listener neither view reacts.
        if ((dirtyFlags & 0x3L) != 0) {


            // View Setter Methods
            this.emptyHint.setOnClickListener(onClickAdd);
            this.addButton.setOnClickListener(onClickAdd);
        }
    }
    @NonNull
    public static ActivityDiaryMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDiaryMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDiaryMineBinding) DataBindingUtil.inflate(inflater, R.layout.activity_diary_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDiaryMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDiaryMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root tag through bind, unlike the
        // parent-aware overload, which goes through DataBindingUtil.
        return bind(inflater.inflate(R.layout.activity_diary_mine, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDiaryMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDiaryMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag checked here. A view inflated from any other
        // layout, or one with no tag, throws instead of having its children cast into the wrong
        // fields.
        if (!"layout/activity_diary_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiaryMineBinding(bindingComponent, view);
    }
}
