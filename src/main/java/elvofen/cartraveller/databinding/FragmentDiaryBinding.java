/*
 * Binds the diary screen layout: an app bar holding a toolbar, a search frame, two icon views and
 * tabs, above a view pager. The constructor maps each id-bearing view into a public field for
 * callers to use directly. No layout expression reads a variable, so executeBindings only clears
 * the dirty flags. The showTitle variable is stored and returned, but no view in this class reads
 * it. The inflate and bind factories reject any root whose tag does not name this layout.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.view.IconFontView;

public class FragmentDiaryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 7 are filled by id lookup; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.v_search, 3);
        sViewsWithIds.put(R.id.ic_menu, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.ic_manager, 6);
        sViewsWithIds.put(R.id.vp_content, 7);
    }
    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final IconFontView icManager;
    @NonNull
    public final IconFontView icMenu;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout vSearch;
    @NonNull
    public final ViewPager vpContent;
    // variables
    @Nullable
    private boolean mShowTitle;
    /**
     * 0x2 is the only bit set after construction and marks a full rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentDiaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.icManager = (IconFontView) bindings[6];
        this.icMenu = (IconFontView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root had a binding tag to clear; the id-mapped views keep their own tags.
        this.mboundView0.setTag(null);
        this.tabLayout = (TabLayout) bindings[5];
        this.toolbar = (Toolbar) bindings[2];
        this.vSearch = (FrameLayout) bindings[3];
        this.vpContent = (ViewPager) bindings[7];
        setRootTag(root);
        // Leaves the binding pending until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 makes hasPendingBindings true until the next pass.
                mDirtyFlags = 0x2L;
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
        // The value is unboxed to a primitive boolean, so it must be a non-null Boolean. Any other
        // id returns false.
        if (77 == variableId) {
            setShowTitle((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the value only; it sets no dirty bit and requests no rebind.
     */
    public void setShowTitle(boolean ShowTitle) {
        this.mShowTitle = ShowTitle;
    }
    public boolean getShowTitle() {
        return mShowTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them, which is all this pass does, since no view depends on a
        // variable.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDiaryBinding)DataBindingUtil.<FragmentDiaryBinding>inflate(inflater, R.layout.fragment_diary, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDiaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_diary, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDiaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiaryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not this layout's binding tag, including a null tag, causes a
        // RuntimeException.
        if (!"layout/fragment_diary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDiaryBinding(bindingComponent, view);
    }
}
