/*
 * Keeps two checked rows in step with one int. setSex stores the value, sets a dirty bit and
 * requests a rebind, and the scheduled executeBindings pass then checks exactly one row. The bind
 * helpers end in the constructor, which maps the three views and queues a first full pass. No
 * observable fields are tracked, so only setSex or setVariable changes what is shown.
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
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import elvofen.cartraveller.R;

/**
 * Binds the sex picker. The two rows carry the values "1" (男) and "0" (女) as tags for the
 * activity's onClickSex; sex checks the row it names, 0 being 女 as UserInfo reads it.
 */
public class ActivityUpdateSexBinding extends ViewDataBinding {
    /**
     * There are no included layouts and no id-only views, so mapBindings reaches all three views
     * through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CheckedTextView mboundView1;
    @NonNull
    private final CheckedTextView mboundView2;
    // variables
    private int mSex;

    /**
     * Bit 0x1 marks a changed sex and 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityUpdateSexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The rows get back their tags "1" and "0", the values onClickSex reads; the layout
        // held binding tags in their place.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CheckedTextView) bindings[1];
        this.mboundView1.setTag("1");
        this.mboundView2 = (CheckedTextView) bindings[2];
        this.mboundView2.setTag("0");
        // Records this binding on the root so it can be found from that view. The first pass then
        // shows mSex's default 0, which checks the second row, unless setSex runs before that
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 0x2 alone makes executeBindings redo both rows, and it
            // also replaces the -1 the field starts with.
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
        // Unboxing means a null value throws NullPointerException and a non-Integer throws
        // ClassCastException. Any other id returns false and changes nothing.
        if (75 == variableId) {
            setSex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSex(int Sex) {
        // The field is written outside the lock and only the dirty bit inside it. Several calls
        // before a pass merge into one pass that uses the last value.
        this.mSex = Sex;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    public int getSex() {
        return mSex;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared together under the lock, so a setSex arriving during
            // this pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int sex = mSex;
        if ((dirtyFlags & 0x3L) != 0) {
            // The two tests are complementary, so exactly one row is checked: sex 0 checks the
            // second row, while 1, 2 or -1 all check the first.
            this.mboundView1.setChecked(sex != 0);
            this.mboundView2.setChecked(sex == 0);
        }
    }

    @NonNull
    public static ActivityUpdateSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUpdateSexBinding) DataBindingUtil.inflate(inflater, R.layout.activity_update_sex, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUpdateSexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_update_sex, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUpdateSexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateSexBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_update_sex carries this tag; any other view is refused.
        if (!"layout/activity_update_sex_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUpdateSexBinding(bindingComponent, view);
    }
}
