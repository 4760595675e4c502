/*
 * Binds the activity_welcome layout to a single int index. Three views get a filled oval
 * background when the index selects them and an outlined oval otherwise. setIndex stores the
 * value, sets bit 0x1 under the lock and requests a rebind; executeBindings takes the bits,
 * compares the index with 0, 1 and 2, and applies the three backgrounds when the index or a full
 * rebind (0x2) is pending. The ViewPager and text view are only exposed as public fields for the
 * caller to use, and static inflate and bind methods create instances.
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

public class ActivityWelcomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vp_content, 4);
        sViewsWithIds.put(R.id.tv_in, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout boundView0;
    @NonNull
    private final android.view.View boundView1;
    @NonNull
    private final android.view.View boundView2;
    @NonNull
    private final android.view.View boundView3;
    @NonNull
    public final android.widget.TextView tvIn;
    @NonNull
    public final android.support.v4.view.ViewPager vpContent;
    // variables
    @Nullable
    private int mIndex;
    /**
     * Bit 0x1 marks the index and 0x2 a full rebind; -1 keeps every bit set until the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityWelcomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.boundView0 = (android.widget.FrameLayout) bindings[0];
        // Each bound view's lookup tag is cleared after mapping, and nothing here sets it again.
        this.boundView0.setTag(null);
        this.boundView1 = (android.view.View) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (android.view.View) bindings[2];
        this.boundView2.setTag(null);
        this.boundView3 = (android.view.View) bindings[3];
        this.boundView3.setTag(null);
        this.tvIn = (android.widget.TextView) bindings[5];
        this.vpContent = (android.support.v4.view.ViewPager) bindings[4];
        setRootTag(root);
        // Forces a first pass so the three backgrounds are set even if setIndex is never called;
        // the index then defaults to 0, so boundView1 gets the filled oval.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 35 is accepted and any other id returns false; a null value cannot be unboxed to
        // int and throws NullPointerException.
        boolean variableSet = true;
        if (35 == variableId) {
            setIndex((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIndex(int index) {
        this.mIndex = index;
        synchronized(this) {
            // Either bit matches the single 0x3 mask in executeBindings, so every setIndex call
            // recomputes all three backgrounds, even for an unchanged index.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public int getIndex() {
        return mIndex;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields registered in the constructor, only setIndex and invalidateAll
        // mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together lets a setIndex that arrives during this pass
        // schedule another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int index = mIndex;
        boolean indexEQUALS0 = false;
        boolean indexEQUALS2 = false;
        android.graphics.drawable.Drawable boundView1JavaLangObjectNullBoundView1AndroidDrawableBgOvalWhiteBoundView1AndroidDrawableBgOvalWhiteLine = null;
        android.graphics.drawable.Drawable boundView3JavaLangObjectNullBoundView3AndroidDrawableBgOvalWhiteBoundView3AndroidDrawableBgOvalWhiteLine = null;
        android.graphics.drawable.Drawable boundView2JavaLangObjectNullBoundView2AndroidDrawableBgOvalWhiteBoundView2AndroidDrawableBgOvalWhiteLine = null;
        boolean indexEQUALS1 = false;

        // Each view compares the index against a different value, so at most one view gets the
        // filled oval. For example, index 2 fills boundView3 and outlines boundView1 and
        // boundView2, and an index outside 0 to 2, such as 3 or -1, outlines all three.
        if ((dirtyFlags & 0x3L) != 0) {



                // read index == 0
                indexEQUALS0 = (index) == (0);
                // read index == 2
                indexEQUALS2 = (index) == (2);
                // read index == 1
                indexEQUALS1 = (index) == (1);
            if ((dirtyFlags & 0x3L) != 0) {
                if (indexEQUALS0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (indexEQUALS2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (indexEQUALS1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // val indexEQUALS0 ? @drawable/bg_oval_white : @drawable/bg_oval_white_line
                boundView1JavaLangObjectNullBoundView1AndroidDrawableBgOvalWhiteBoundView1AndroidDrawableBgOvalWhiteLine = ((indexEQUALS0) ? (getDrawableFromResource(boundView1, R.drawable.bg_oval_white)) : (getDrawableFromResource(boundView1, R.drawable.bg_oval_white_line)));
                // val indexEQUALS2 ? @drawable/bg_oval_white : @drawable/bg_oval_white_line
                boundView3JavaLangObjectNullBoundView3AndroidDrawableBgOvalWhiteBoundView3AndroidDrawableBgOvalWhiteLine = ((indexEQUALS2) ? (getDrawableFromResource(boundView3, R.drawable.bg_oval_white)) : (getDrawableFromResource(boundView3, R.drawable.bg_oval_white_line)));
                // val indexEQUALS1 ? @drawable/bg_oval_white : @drawable/bg_oval_white_line
                boundView2JavaLangObjectNullBoundView2AndroidDrawableBgOvalWhiteBoundView2AndroidDrawableBgOvalWhiteLine = ((indexEQUALS1) ? (getDrawableFromResource(boundView2, R.drawable.bg_oval_white)) : (getDrawableFromResource(boundView2, R.drawable.bg_oval_white_line)));
        }
        // The drawables are loaded through each view's own resources and set on every matching
        // pass, because no earlier index is kept to compare against.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.boundView1, boundView1JavaLangObjectNullBoundView1AndroidDrawableBgOvalWhiteBoundView1AndroidDrawableBgOvalWhiteLine);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.boundView2, boundView2JavaLangObjectNullBoundView2AndroidDrawableBgOvalWhiteBoundView2AndroidDrawableBgOvalWhiteLine);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.boundView3, boundView3JavaLangObjectNullBoundView3AndroidDrawableBgOvalWhiteBoundView3AndroidDrawableBgOvalWhiteLine);
        }
    }
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; attachToRoot decides
        // whether the new view is added to root.
        return (ActivityWelcomeBinding)DataBindingUtil.<ActivityWelcomeBinding>inflate(inflater, R.layout.activity_welcome, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied, then checks
        // the tag and binds.
        return bind(inflater.inflate(R.layout.activity_welcome, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout is accepted; any other view fails with a
        // RuntimeException naming the tag found.
        if (!"layout/activity_welcome_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWelcomeBinding(bindingComponent, view);
    }
}
