/*
 * Binds one diary-collect row. It keeps references to the row's swipe container, title, time and
 * delete views, and copies a DiaryCollect's title and formatted time into the two text views.
 * Setting the entity through setCollect or setVariable sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock, and writes the views
 * only when bit 0x1 or 0x2 is set. The static inflate and bind methods create instances for the
 * item_diary_collect layout.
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

import elvofen.cartraveller.R;

public class ItemDiaryCollectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are registered here with their slot in
        // the bindings array, so tv_delete lands in slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_delete, 3);
    }
    @NonNull
    private final elvofen.cartraveller.ui.view.SwipeLayout swipeLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView timeView;
    @NonNull
    public final android.widget.TextView tvDelete;
    @Nullable
    private elvofen.cartraveller.entity.DiaryCollect mCollect;
    /**
     * Bit 0x1 tracks collect and bit 0x2 forces a full rebind. The starting value of all bits set
     * is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    public ItemDiaryCollectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root hierarchy into 4 slots: slots 0 to 2 are the views with
        // binding expressions and slot 3 is the id-only delete view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.swipeLayout = (elvofen.cartraveller.ui.view.SwipeLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[2];
        this.timeView.setTag(null);
        // tvDelete keeps its tag because no expression writes to it; it is only exposed for
        // callers.
        this.tvDelete = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Ensures the first binding pass fills both text views even if setCollect is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending collect bit is dropped. That
                // loses nothing, because 0x2 also lies inside the 0x3 mask that guards every view
                // write.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable; 12 is
        // the same id that setCollect reports.
        if (12 == variableId) {
            setCollect((elvofen.cartraveller.entity.DiaryCollect) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCollect(@Nullable elvofen.cartraveller.entity.DiaryCollect Collect) {
        // Only the dirty bit is guarded by the lock, not the field write. A null collect is
        // accepted and simply leaves the title and date null in the next pass.
        this.mCollect = Collect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.entity.DiaryCollect getCollect() {
        return mCollect;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so property-change callbacks never schedule a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setter that runs during
            // this pass therefore sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Date collectDiaryTime = null;
        java.lang.String collectDiaryTitle = null;
        java.lang.String timeStrGetDiaryTime = null;
        elvofen.cartraveller.entity.DiaryCollect collect = mCollect;

        // Mask 0x3 covers both the collect bit and the full-rebind bit. With a null collect, the
        // title and date stay null, and the null date is still passed to getTimeStr.
        if ((dirtyFlags & 0x3L) != 0) {



                if (collect != null) {
                    // read collect.diaryTime
                    collectDiaryTime = collect.getDiaryTime();
                    // read collect.diaryTitle
                    collectDiaryTitle = collect.getDiaryTitle();
                }


                // read StringUtils.getTimeStr(collect.diaryTime)
                timeStrGetDiaryTime = elvofen.cartraveller.util.StringUtils.getTimeStr(collectDiaryTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both text views share one mask, so they are always refreshed together.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, collectDiaryTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeStrGetDiaryTime);
        }
    }

    @NonNull
    public static ItemDiaryCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemDiaryCollectBinding>inflate(inflater, R.layout.item_diary_collect, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDiaryCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent means the layout root's XML layout parameters are not applied
        // until the caller adds the view to a parent.
        return bind(inflater.inflate(R.layout.item_diary_collect, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDiaryCollectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryCollectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. For example, a view whose tag is
        // "layout/item_diary_comment_0" is rejected with a RuntimeException.
        if (!"layout/item_diary_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiaryCollectBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): collect
        flag 1 (0x2L): null
    flag mapping end*/
}
