/*
 * Binds the rail manager screen's empty hint to a presenter and a hasData flag. The setters store
 * their value, set a dirty bit and request a rebind. executeBindings clears the bits under the
 * lock, hides the hint when hasData is true and shows it otherwise, and routes clicks on the hint
 * to the presenter's onClickAdd. The static inflate and bind methods create the binding from the
 * activity_rail_manager layout after checking the root view's tag.
 */
package elvofen.cartraveller.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import elvofen.cartraveller.R;

public class ActivityRailManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // swipe_refresh and rv_content have IDs but no binding expressions, and they land in slots
        // 2 and 3.
        sViewsWithIds.put(R.id.swipe_refresh, 2);
        sViewsWithIds.put(R.id.rv_content, 3);
    }
    // views
    @NonNull
    public final android.widget.TextView emptyHint;
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    @NonNull
    public final elvofen.cartraveller.ui.view.SwipeRecyclerView rvContent;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    // variables
    private elvofen.cartraveller.ui.activity.RailManagerActivity.Presenter mPresenter;
    /**
     * Defaults to false, so the first pass shows the empty hint until setHasData(true) is called.
     */
    private boolean mHasData;
    private elvofen.cartraveller.databinding.ActivityRailManagerBinding.OnClickListenerImpl mAddClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll call narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    
    public ActivityRailManagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the hint at 1 are found by tag and untagged below, and
        // slots 2 and 3 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emptyHint = (android.widget.TextView) bindings[1];
        this.emptyHint.setTag(null);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.rvContent = (elvofen.cartraveller.ui.view.SwipeRecyclerView) bindings[3];
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overlaps both masks, 0x5 and 0x6, so the first pass sets both the hint's
                // visibility and its click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 62 selects the presenter and id 25 selects hasData. setHasData takes a primitive, so
        // a null value for id 25 throws a NullPointerException while unboxing, and an unknown id
        // returns false.
        if (62 == variableId) {
            setPresenter((elvofen.cartraveller.ui.activity.RailManagerActivity.Presenter) variable);
        }
        else if (25 == variableId) {
            setHasData((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable elvofen.cartraveller.ui.activity.RailManagerActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.ui.activity.RailManagerActivity.Presenter getPresenter() {
        return mPresenter;
    }
    public void setHasData(boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public boolean getHasData() {
        return mHasData;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field change events never mark this binding dirty.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step keeps a setter that runs mid-pass
            // from losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        elvofen.cartraveller.ui.activity.RailManagerActivity.Presenter Presenter = mPresenter;
        elvofen.cartraveller.databinding.ActivityRailManagerBinding.OnClickListenerImpl PresenterOnClickAddAndroidViewViewOnClickListener = null;
        int hasDataViewGONEViewVISIBLE = 0;
        boolean hasData = mHasData;

        // Mask 0x5 matches the presenter bit or full refresh. A null presenter leaves the listener
        // local null, so the hint's click listener is cleared.
        if ((dirtyFlags & 0x5L) != 0) {



                if (Presenter != null) {
                    // read presenter::onClickAdd(android.view.View)
                    PresenterOnClickAddAndroidViewViewOnClickListener = (((mAddClickListener == null) ? (mAddClickListener = new OnClickListenerImpl()) : mAddClickListener).setValue(Presenter));
                }
        }
        // Mask 0x6 matches the hasData bit or full refresh. For example, setHasData(true) sets
        // 0x2, and 0x2 & 0x6 is nonzero, so the hint becomes GONE; with false it becomes VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
                if (hasData) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

            hasDataViewGONEViewVISIBLE = hasData ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.emptyHint.setVisibility(hasDataViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Clicking the hint, which is visible only when hasData is false, calls the
            // presenter's onClickAdd.
            this.emptyHint.setOnClickListener(PresenterOnClickAddAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static ActivityRailManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRailManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityRailManagerBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, elvofen.cartraveller.R.layout.activity_rail_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRailManagerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRailManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.activity_rail_manager, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRailManagerBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRailManagerBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not this layout's root; the exception message includes the tag
        // it found.
        if (!"layout/activity_rail_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRailManagerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): hasData
        flag 2 (0x4L): null
        flag 3 (0x8L): hasData ? View.GONE : View.VISIBLE
        flag 4 (0x10L): hasData ? View.GONE : View.VISIBLE
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.RailManagerActivity.Presenter value;
        /**
         * Returns null for a null presenter, so executeBindings sets no listener; onClick forwards
         * the clicked view to onClickAdd.
         */
        public OnClickListenerImpl setValue(elvofen.cartraveller.ui.activity.RailManagerActivity.Presenter value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickAdd(arg0); 
        }
    }
}
