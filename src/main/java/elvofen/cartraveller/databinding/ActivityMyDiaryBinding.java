/*
 * Drives the activity_my_diary screen from two values: a click listener shared by a TextView and a
 * floating action button, and a flag saying whether there is data. When the flag is true the
 * SwipeRecyclerView is shown and the TextView is hidden; when it is false the reverse happens.
 * Setters set their own dirty bit (0x1 for the listener, 0x2 for the flag) under the object's lock
 * and request a rebind. executeBindings clears the bits and updates only the views tied to the
 * bits that were set, while bit 0x4 forces every view. Static inflate and bind methods create the
 * binding and check the root view's tag.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.cartraveller.R;

public class ActivityMyDiaryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // swipe_refresh is looked up by id at slot 4; no value is bound to it, so it is only
        // exposed as a public field.
        sViewsWithIds.put(R.id.swipe_refresh, 4);
    }

    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mOnClickAdd;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.support.design.widget.FloatingActionButton mboundView3;
    /**
     * Defaults to false, so before setHasData is called the first pass shows the TextView and
     * hides the list.
     */
    @Nullable
    private boolean mHasData;
    @NonNull
    public final elvofen.cartraveller.ui.view.SwipeRecyclerView rvContent;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;

    public ActivityMyDiaryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 the root, 1 the list, 2 the TextView, 3 the button, 4 the refresh layout;
        // the casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.design.widget.FloatingActionButton) bindings[3];
        this.mboundView3.setTag(null);
        this.rvContent = (elvofen.cartraveller.ui.view.SwipeRecyclerView) bindings[1];
        this.rvContent.setTag(null);
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is the full-refresh bit; the masks 0x5 and 0x6 both include it, so every
                // view is updated.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 52 takes the listener and id 25 takes the flag; any other id returns false. The flag
        // must be a non-null Boolean, because the cast unboxes it into setHasData's boolean
        // parameter.
        if (52 == variableId) {
            setOnClickAdd((View.OnClickListener) variable);
        }
        else if (25 == variableId) {
            setHasData((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickAdd(@Nullable View.OnClickListener OnClickAdd) {
        this.mOnClickAdd = OnClickAdd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified with the same id that setVariable uses for this value.
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnClickAdd() {
        return mOnClickAdd;
    }
    public void setHasData(boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            // Bit 0x2 on its own runs only the visibility block and leaves the click listeners as
            // they were.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setter that runs during this pass re-marks
            // its bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // field mOnClickAdd
        View.OnClickListener onClickAdd = mOnClickAdd;
        // field mHasData
        boolean hasData = mHasData;
        // field hasData ? View.VISIBLE : View.GONE
        int hasDataViewVISIBLEViewGONE = 0;
        // field hasData ? View.GONE : View.VISIBLE
        int hasDataViewGONEViewVISIBLE = 0;

        // Both visibilities come from the one flag, so the list and the TextView are always in
        // opposite states: true gives VISIBLE to the list and GONE to the TextView.
        if ((dirtyFlags & 0x6L) != 0) {
                if ((dirtyFlags & 0x6L) != 0) {
                    if(hasData) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    } else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }


                // read hasData ? View.VISIBLE : View.GONE
                hasDataViewVISIBLEViewGONE = ((hasData) ? (View.VISIBLE) : (View.GONE));
                // read hasData ? View.GONE : View.VISIBLE
                hasDataViewGONEViewVISIBLE = ((hasData) ? (View.GONE) : (View.VISIBLE));
        }
        // Runs for a new listener or a full refresh; the same listener goes on both views, and a
        // null listener removes their click handling.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView2.setOnClickListener(onClickAdd);
            this.mboundView3.setOnClickListener(onClickAdd);
        }
        // Example: setHasData(true) sets only bit 0x2, so this block hides mboundView2 and shows
        // rvContent, and the click block above is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setVisibility(hasDataViewGONEViewVISIBLE);
            this.rvContent.setVisibility(hasDataViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static ActivityMyDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMyDiaryBinding>inflate(inflater, R.layout.activity_my_diary, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMyDiaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the root through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_my_diary, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMyDiaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyDiaryBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_my_diary is accepted; otherwise a RuntimeException names
        // the tag that was found.
        if (!"layout/activity_my_diary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ActivityMyDiaryBinding(bindingComponent, view);
    }
}
