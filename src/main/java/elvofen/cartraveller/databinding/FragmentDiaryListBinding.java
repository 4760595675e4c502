/*
 * Binds a list tab to two variables: a flag that shows or hides a top bar, and a presenter that
 * receives clicks on two views in that bar. The setters store the value, set a dirty bit and
 * request a rebind, and executeBindings reads the bits and touches only the views whose inputs
 * changed. Click handling goes through two reusable listener objects that forward to the current
 * presenter. The address text, refresh layout, list and empty hint are found by id and exposed for
 * the owning code; nothing here binds them.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.fragment.DiaryListFragment;

/**
 * Binds one diary list tab. nearby shows the bar with the current address and the query and
 * map-mode buttons, whose clicks go to the Presenter.
 */
public class FragmentDiaryListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four views have no binding tags, so mapBindings puts them by id in slots 4 to 7.
        // Slots 0 to 3 hold the tagged root, the bar and the two clickable views.
        sViewsWithIds.put(R.id.tv_address, 4);
        sViewsWithIds.put(R.id.swipe_refresh, 5);
        sViewsWithIds.put(R.id.rv_content, 6);
        sViewsWithIds.put(R.id.empty_hint, 7);
    }

    // views
    @NonNull
    public final TextView emptyHint;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView tvAddress;
    // variables
    private boolean mNearby;
    @Nullable
    private DiaryListFragment.Presenter mPresenter;
    // listeners
    private OnClickListenerImpl mOnClickQueryListener;
    private OnClickListenerImpl1 mOnClickTaggerModeListener;

    /**
     * Bit 0x1 marks a changed nearby, 0x2 a changed presenter and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentDiaryListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emptyHint = (TextView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        // Binding tags are cleared only on the views that have expressions; the id-found views are
        // not touched.
        this.mboundView3.setTag(null);
        this.rvContent = (RecyclerView) bindings[6];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[5];
        this.tvAddress = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 passes both the 0x5 and the 0x6 test, so a full pass sets the bar's visibility
            // and both click listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unboxing means a null nearby throws NullPointerException. A null presenter is allowed
        // and clears the click handlers on the next pass. Unknown ids return false.
        if (49 == variableId) {
            setNearby((Boolean) variable);
        } else if (62 == variableId) {
            setPresenter((DiaryListFragment.Presenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNearby(boolean Nearby) {
        // The value is written outside the lock and the bit is set inside it, so repeated calls
        // before a pass merge into one pass with the last value.
        this.mNearby = Nearby;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    public boolean getNearby() {
        return mNearby;
    }

    public void setPresenter(@Nullable DiaryListFragment.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public DiaryListFragment.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared together under the lock, so a setter running during
            // this pass sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean nearby = mNearby;
        DiaryListFragment.Presenter presenter = mPresenter;
        View.OnClickListener presenterOnClickQuery = null;
        View.OnClickListener presenterOnClickTaggerMode = null;

        // The listener objects are created once and kept; setValue points them at the current
        // presenter. A null presenter leaves every listener null, which clears the views' handlers.
        if ((dirtyFlags & 0x6L) != 0 && presenter != null) {
            if (mOnClickQueryListener == null) {
                mOnClickQueryListener = new OnClickListenerImpl();
            }
            presenterOnClickQuery = mOnClickQueryListener.setValue(presenter);
            if (mOnClickTaggerModeListener == null) {
                mOnClickTaggerModeListener = new OnClickListenerImpl1();
            }
            presenterOnClickTaggerMode = mOnClickTaggerModeListener.setValue(presenter);
        }
        // Worked case: setNearby(false) alone leaves 0x1, which passes 0x5 and fails 0x6. The bar
        // becomes GONE, taking no space, and the click listeners are not reapplied.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setVisibility(nearby ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs even with a null presenter, so both views lose their handlers. The listener
            // objects then still point at the old presenter but are no longer attached.
            this.mboundView2.setOnClickListener(presenterOnClickQuery);
            this.mboundView3.setOnClickListener(presenterOnClickTaggerMode);
        }
    }

    /**
     * Forwards clicks to the presenter's onClickQuery and is set on the view in slot 2.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private DiaryListFragment.Presenter value;

        public OnClickListenerImpl setValue(DiaryListFragment.Presenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller pass the result straight to
            // setOnClickListener to clear the handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value is non-null whenever this listener is attached, because setValue returns this
            // only for a non-null presenter.
            this.value.onClickQuery(arg0);
        }
    }

    /**
     * Does the same forwarding as OnClickListenerImpl, but to onClickTaggerMode, for the view in
     * slot 3.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private DiaryListFragment.Presenter value;

        public OnClickListenerImpl1 setValue(DiaryListFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickTaggerMode(arg0);
        }
    }

    @NonNull
    public static FragmentDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDiaryListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_diary_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the root tag check applies here too.
        return bind(inflater.inflate(R.layout.fragment_diary_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDiaryListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDiaryListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_diary_list carries this tag; any other view is refused.
        if (!"layout/fragment_diary_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDiaryListBinding(bindingComponent, view);
    }
}
