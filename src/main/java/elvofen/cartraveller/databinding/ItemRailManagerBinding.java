/*
 * Binds one Rail to a swipeable list row, showing its area name, a formatted centre address, its
 * radius, its valid weeks and a begin-to-end time range. setRail and setVariable set bit 0x1 in
 * mDirtyFlags and request a rebind, while invalidateAll sets 0x2. executeBindings takes and clears
 * the flags under the lock. Either bit makes it rebuild all five texts from the current rail,
 * using format strings from the app resources. The delete view is exposed as a field with nothing
 * bound to it. The static inflate and bind methods build instances for item_rail_manager.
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
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Rail;
import elvofen.cartraveller.ui.view.SwipeLayout;
import elvofen.cartraveller.util.StringUtils;

import java.util.Date;

public class ItemRailManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Lists views found by id rather than by binding tag: btn_delete is placed in slot 6 of
        // the array that mapBindings builds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_delete, 6);
    }

    @NonNull
    public final TextView btnDelete;
    @NonNull
    private final SwipeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @Nullable
    private Rail mRail;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2, so the
     * first pass fills every text.
     */
    private long mDirtyFlags = -1L;

    public ItemRailManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the six tagged views at 0 to 5 plus btnDelete at 6. Only the tagged views
        // have their tags cleared; btnDelete is found through its id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnDelete = (TextView) bindings[6];
        this.mboundView0 = (SwipeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only id 64 is accepted, and its value is cast, so it must be a Rail or null. Other ids
        // return false and change nothing.
        if (64 == variableId) {
            setRail((Rail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRail(@Nullable Rail Rail) {
        this.mRail = Rail;
        synchronized (this) {
            // The bit is set under the lock before the rebind request so that executeBindings sees
            // the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Nullable
    public Rail getRail() {
        return mRail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so a setRail made during the pass
            // causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Rail rail = null;
        String beginTimeText = null;
        String centerAddrText = null;
        String radiusText = null;
        String areaName = null;
        String centerAddr = null;
        Date beginTime = null;
        int areaRadius = 0;
        Date endTime = null;
        String endTimeText = null;
        String validWeeks = null;
        String validTimeText = null;

        rail = mRail;
        // Mask 0x3 is rail plus invalidate. With a null rail every input keeps its default: texts
        // and dates null and radius 0. The format calls below still run on those defaults.
        if ((dirtyFlags & 0x3L) != 0) {
            if (rail != null) {
                areaName = rail.getAreaName();
                centerAddr = rail.getAreaAddr();
                beginTime = rail.getBeginTime();
                areaRadius = rail.getAreaRadius();
                endTime = rail.getEndTime();
                validWeeks = rail.getValidWeeks();
            }

            // Begin and end times are converted first because the valid-time text combines both in
            // one format call.
            beginTimeText = StringUtils.toTimeStr(beginTime);

            // Each format string is read through the resources of the view that will show the
            // result.
            centerAddrText = String.format(this.mboundView2.getResources().getString(R.string.text_format_rail_center_addr), centerAddr);
            endTimeText = StringUtils.toTimeStr(endTime);
            // areaRadius is boxed to an Integer, so the radius format string must accept an
            // integer argument.
            radiusText = String.format(this.mboundView3.getResources().getString(R.string.text_format_rail_area_radius), areaRadius);
            validTimeText = String.format(this.mboundView5.getResources().getString(R.string.text_format_rail_valid_time), beginTimeText, endTimeText);
        }
        // Uses the same mask as the computation, so all five texts are written together, and only
        // after they were rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, areaName);
            TextViewBindingAdapter.setText(this.mboundView2, centerAddrText);
            TextViewBindingAdapter.setText(this.mboundView3, radiusText);
            TextViewBindingAdapter.setText(this.mboundView4, validWeeks);
            TextViewBindingAdapter.setText(this.mboundView5, validTimeText);
        }
    }

    @NonNull
    public static ItemRailManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRailManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemRailManagerBinding>inflate(inflater, R.layout.item_rail_manager,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRailManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRailManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_rail_manager, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRailManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRailManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view causes a RuntimeException that
        // reports the tag it found.
        if (!"layout/item_rail_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRailManagerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): rail
        flag 1 (0x2L): null
    flag mapping end*/
}
