package elvofen.cartraveller.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds one boolean, hasData, to the activity_user_comment_list layout. The list and the empty
 * hint always get opposite visibilities.
 */
public class ActivityUserCommentListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull

    public final android.widget.TextView emptyHint;

    @NonNull

    private final android.support.design.widget.CoordinatorLayout mboundView0;

    @NonNull

    public final elvofen.cartraveller.ui.view.SwipeRecyclerView rvContent;

    @Nullable

    private boolean mHasData;

    // Invalidate flag. Each bit corresponds to a field which may have changed.

    private long mDirtyFlags = -1L;

    public ActivityUserCommentListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,    @NonNull View root) {

        super(bindingComponent, root, 0);

        // There are three slots: 0 is the root, 1 the list, 2 the hint. The tags are cleared
        // afterwards so the views no longer carry layout tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.emptyHint = (android.widget.TextView) bindings[2];
        this.emptyHint.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvContent = (elvofen.cartraveller.ui.view.SwipeRecyclerView) bindings[1];
        this.rvContent.setTag(null);

        setRootTag(root);

        // Marks everything dirty so the first pass applies the visibilities.
        invalidateAll();

    }

    /**
     * Marks all binding expressions dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {

        synchronized (ActivityUserCommentListBinding.this) {

        	// This replaces any pending bits rather than adding to them. Because 0x2 lies inside
        	// the 0x3 mask, the next pass still updates both views.
        	mDirtyFlags = 0x2L;


        }

        requestRebind();

    }

    /**
    * Returns true if the views bound to this instance have pending bindings.
    * This is useful when instrumentation tests are executing.
    */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            return mDirtyFlags != 0;

        }

    }

    /**
     * @param variableId The variable in this viewDataBinding which will be set.
     * @param variable The variable value. The variable and value will be of the same definition
     *                 as the layout file expects.
     * @return true if the variable is used by this layout, false otherwise.
     *
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        if (25 == variableId) {

            // A null value fails on unboxing and a non-Boolean fails the cast. Any other id leaves
            // the state untouched and returns false.
            setHasData((boolean) variable) ;

        } else {

            variableSet = false;

        }

        return variableSet;

    }

    public void setHasData(boolean HasData) {

        this.mHasData = HasData;

        synchronized (this) {

        	// Register usage

            mDirtyFlags |= 0x1L;

        }

        // This uses the same id 25 that setVariable accepts.
        notifyPropertyChanged(25);

        super.requestRebind();

    }

    public boolean getHasData() {

        return mHasData;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, 
        Object object, 
        int fieldId) {

        // The super constructor was given 0 observed fields, so nothing here reports a change.
        return false;

    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;

        int hasDataRvContentVISIBLEEmptyHintGONE = 0;
        int hasDataEmptyHintGONERvContentVISIBLE = 0;

        // Copy the flags and clear them under the same lock the setters use. A change made while
        // binding runs sets its bit again and causes another pass instead of being lost.
        synchronized(this) {

            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;

        }

        boolean hasData = mHasData;

        // determine the real value of each defined variable.

        if ((dirtyFlags & 0x3L) != 0L) {

            dirtyFlags = ((dirtyFlags & 0x3L) != 0L) ? (hasData
                ? (dirtyFlags | 0x8L | 0x20L)
                : (dirtyFlags | 0x4L | 0x10L)) : dirtyFlags;

            // With hasData true the list is VISIBLE and the hint GONE; with false it is the
            // reverse. Since mHasData starts false, the first pass shows the hint and hides the
            // list.
            hasDataRvContentVISIBLEEmptyHintGONE = ((hasData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            hasDataEmptyHintGONERvContentVISIBLE = ((hasData) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

        }

        // process data bindings

        if ((dirtyFlags & 0x3L) != 0L) {

            this.emptyHint.setVisibility(hasDataEmptyHintGONERvContentVISIBLE);

            this.rvContent.setVisibility(hasDataRvContentVISIBLEEmptyHintGONE);

        }

    }

    /**
     * Inflates the layout.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return The binding for the inflated layout.
     */
    @NonNull

    public static ActivityUserCommentListBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());

    }

    /**
     * Inflates the layout.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @param root The parent view, or null.
     * @param attachToRoot {@code True} if the inflated view should be attached to {@code root}.
     * @return The binding for the inflated layout.
     */
    @NonNull

    public static ActivityUserCommentListBinding inflate(@NonNull LayoutInflater inflater,    @Nullable ViewGroup root,
    boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());

    }
    /**
     * Inflates the layout using the specified bindingComponent.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @param root The parent view, or null.
     * @param attachToRoot {@code True} if the inflated view should be attached to {@code root}.
     * @return The binding for the inflated layout.
     */
    @NonNull

    public static ActivityUserCommentListBinding inflate(@NonNull LayoutInflater inflater,    @Nullable ViewGroup root, 
    boolean attachToRoot,    @Nullable android.databinding.DataBindingComponent bindingComponent) {

        return android.databinding.DataBindingUtil.<ActivityUserCommentListBinding>inflate(inflater, elvofen.cartraveller.R.layout.activity_user_comment_list, root, attachToRoot, bindingComponent);

    }
    /**
     * Inflates the layout using the specified bindingComponent.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return The binding for the inflated layout.
     */
    @NonNull

    public static ActivityUserCommentListBinding inflate(@NonNull LayoutInflater inflater,    @Nullable android.databinding.DataBindingComponent bindingComponent) {

        // With a null parent the root's layout_ attributes are not applied, and the view is left
        // unattached.
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.activity_user_comment_list, null, false), bindingComponent);

    }
    /**
     * Binds the specified view, which must be the root of this layout.
     *
     * @param view A view that the layout variables will be bound to.
     * @return The binding for the given view.
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    @NonNull

    public static ActivityUserCommentListBinding bind(@NonNull View view) {

        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());

    }
    /**
     * Binds the specified view, which must be the root of this layout.
     *
     * @param view A view that the layout variables will be bound to.
     * @return The binding for the given view.
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    @NonNull

    public static ActivityUserCommentListBinding bind(@NonNull View view,    @Nullable android.databinding.DataBindingComponent bindingComponent) {

        // A view not inflated from this layout, including one with a null tag, is rejected here.
        if (!"layout/activity_user_comment_list_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new ActivityUserCommentListBinding(bindingComponent, view);

    }
}
