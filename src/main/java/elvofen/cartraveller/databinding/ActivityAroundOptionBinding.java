/*
 * Fills nine option views from a String array and gives all of them a single click listener.
 * setItems and setOnItemClickListener each raise their own bit in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits under the lock, rewrites the texts and tags
 * when the items bit is set, and reassigns the listener when the listener bit is set; a full
 * rebind does both. Because each view's tag holds its item string, one listener can tell the
 * options apart.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;

/**
 * Binds the nine nearby-search options. Option i shows items[i] and carries it as its tag;
 * every option hands its click to onItemClickListener, which reads that tag.
 */
public class ActivityAroundOptionBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is kept only for its id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mboundView0;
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
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    // variables
    @Nullable
    private String[] mItems;
    /**
     * One listener serves all nine options; it can read the clicked view's tag to learn which item
     * was chosen.
     */
    @Nullable
    private View.OnClickListener mOnItemClickListener;

    /**
     * Bit 0x1 marks changed items, 0x2 a changed listener and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityAroundOptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 10 slots: the root LinearLayout at 0 and the nine options at 1 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each bound view's tag is reset to null here; for options 1 to 9, executeBindings then
        // sets it to the item string.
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
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-rebind bit 0x4 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 41 is the items array and id 58 the click listener; any other id returns
        // false.
        if (41 == variableId) {
            setItems((String[]) variable);
        } else if (58 == variableId) {
            setOnItemClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItems(@Nullable String[] Items) {
        this.mItems = Items;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports id 41 to observers; the rebind will see bit 0x1 and rewrite the texts and tags.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Nullable
    public String[] getItems() {
        return mItems;
    }

    public void setOnItemClickListener(@Nullable View.OnClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports id 58 to observers; the rebind will see bit 0x2 and only reassign the listener.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the bits under one lock means a setter that runs during the
            // update raises its bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String[] items = mItems;
        View.OnClickListener onItemClickListener = mOnItemClickListener;
        // getFromArray gives null past the end of the array (or for a null array), so a short
        // array leaves the later options blank and without a tag.
        if ((dirtyFlags & 0x5L) != 0) {
            // Option n shows and is tagged with items[n - 1]. Example: a three-element array fills
            // options 1 to 3, while options 4 to 9 get empty text and a null tag, so a listener
            // reading their tag receives null.
            TextViewBindingAdapter.setText(this.mboundView1, getFromArray(items, 0));
            this.mboundView1.setTag(getFromArray(items, 0));
            TextViewBindingAdapter.setText(this.mboundView2, getFromArray(items, 1));
            this.mboundView2.setTag(getFromArray(items, 1));
            TextViewBindingAdapter.setText(this.mboundView3, getFromArray(items, 2));
            this.mboundView3.setTag(getFromArray(items, 2));
            TextViewBindingAdapter.setText(this.mboundView4, getFromArray(items, 3));
            this.mboundView4.setTag(getFromArray(items, 3));
            TextViewBindingAdapter.setText(this.mboundView5, getFromArray(items, 4));
            this.mboundView5.setTag(getFromArray(items, 4));
            TextViewBindingAdapter.setText(this.mboundView6, getFromArray(items, 5));
            this.mboundView6.setTag(getFromArray(items, 5));
            TextViewBindingAdapter.setText(this.mboundView7, getFromArray(items, 6));
            this.mboundView7.setTag(getFromArray(items, 6));
            TextViewBindingAdapter.setText(this.mboundView8, getFromArray(items, 7));
            this.mboundView8.setTag(getFromArray(items, 7));
            TextViewBindingAdapter.setText(this.mboundView9, getFromArray(items, 8));
            this.mboundView9.setTag(getFromArray(items, 8));
        }
        // 0x6 is the listener bit plus the full-rebind bit; a null listener leaves all nine
        // options unclickable.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setOnClickListener(onItemClickListener);
            this.mboundView2.setOnClickListener(onItemClickListener);
            this.mboundView3.setOnClickListener(onItemClickListener);
            this.mboundView4.setOnClickListener(onItemClickListener);
            this.mboundView5.setOnClickListener(onItemClickListener);
            this.mboundView6.setOnClickListener(onItemClickListener);
            this.mboundView7.setOnClickListener(onItemClickListener);
            this.mboundView8.setOnClickListener(onItemClickListener);
            this.mboundView9.setOnClickListener(onItemClickListener);
        }
    }

    @NonNull
    public static ActivityAroundOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAroundOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_around_option and builds its binding; with
        // attachToRoot false, root only supplies layout parameters.
        return (ActivityAroundOptionBinding) DataBindingUtil.inflate(inflater, R.layout.activity_around_option, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAroundOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAroundOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_around_option, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAroundOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAroundOptionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_around_option carries this tag; any other view is refused.
        if (!"layout/activity_around_option_0".equals(view.getTag())) {
            // Refuses any view that is not this layout's root, since the ten slots would not match
            // its children.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAroundOptionBinding(bindingComponent, view);
    }
}
