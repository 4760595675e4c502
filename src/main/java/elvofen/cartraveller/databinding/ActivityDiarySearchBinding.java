/*
 * Binds the diary search screen's layout to a presenter and an input flag. Setting the presenter
 * re-points four cached listener objects at it: back, clear and search clicks, plus text changes
 * on the input. Setting the input flag decides whether the clear icon is shown. Each setter stores
 * its value, raises its own dirty bit and requests a rebind. executeBindings then takes and clears
 * the bits under the lock and touches only the views whose inputs changed, while the nested
 * listener classes forward each event to the presenter they currently hold.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.DiarySearchActivity;
import elvofen.cartraveller.ui.view.IconFontView;

public class ActivityDiarySearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Toolbar, list and empty hint have no expressions and are looked up by id into slots 5, 6
        // and 7.
        viewsWithIds.put(R.id.toolbar, 5);
        viewsWithIds.put(R.id.rv_content, 6);
        viewsWithIds.put(R.id.empty_hint, 7);
    }

    // views
    @NonNull
    public final TextView emptyHint;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final IconFontView icBack;
    @NonNull
    public final IconFontView icClear;
    @NonNull
    public final IconFontView icSearch;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter mPresenter;
    /**
     * Defaults to false, so the first pass hides the clear icon until setHasInput(true) is called.
     */
    @Nullable
    private boolean mHasInput;
    // listeners
    private OnClickListenerImpl mBackListener;
    private OnClickListenerImpl1 mClearListener;
    private OnClickListenerImpl2 mSearchListener;
    private OnTextChangedImpl mTextChangedListener;

    /**
     * Bit 0x1 is the presenter, 0x2 the input flag and 0x4 a full invalidation. Mask 0x5 selects
     * the listener work and mask 0x6 the visibility work in executeBindings.
     */
    private long mDirtyFlags = -1L;
    public ActivityDiarySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots in total. Indices 0 to 4 are the tagged root, back icon, input, clear icon
        // and search icon, with their tags cleared after lookup. Indices 5 to 7 come from
        // viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.emptyHint = (TextView) bindings[7];
        this.etInput = (EditText) bindings[2];
        this.etInput.setTag(null);
        this.icBack = (IconFontView) bindings[1];
        this.icBack.setTag(null);
        this.icClear = (IconFontView) bindings[3];
        this.icClear.setTag(null);
        this.icSearch = (IconFontView) bindings[4];
        this.icSearch.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvContent = (RecyclerView) bindings[6];
        this.toolbar = (Toolbar) bindings[5];
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 62 sets the presenter and id 27 the input flag; any other id returns false. For id 27
        // a null value fails when unboxed for setHasInput, and a value of another type fails the
        // cast.
        if (62 == variableId) {
            setPresenter((elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter) variable);
        } else if (27 == variableId) {
            setHasInput((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * True shows the clear icon and false hides it with GONE on the next pass. The presenter and
     * the listeners are left untouched.
     */
    public void setHasInput(boolean HasInput) {
        this.mHasInput = HasInput;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public boolean getHasInput() {
        return mHasInput;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Get the data
        elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter presenter = mPresenter;
        View.OnClickListener backClickListener = null;
        // Both variables are read into locals once, so the view updates below use one consistent
        // pair even if a setter runs in the meantime.
        boolean hasInput = mHasInput;
        View.OnClickListener clearClickListener = null;
        View.OnClickListener searchClickListener = null;
        TextViewBindingAdapter.OnTextChanged textChangedListener = null;
        // hasInput ? View.VISIBLE : View.GONE
        int clearVisibility = 0;

        // Listeners are cached and re-pointed at the current presenter
        if ((dirtyFlags & 0x5L) != 0 && presenter != null) {
            // With a null presenter this block is skipped and all four listeners stay null. A pass
            // that sees 0x1 or 0x4 then strips the handlers from the views rather than leaving
            // them bound to an old presenter.
            OnClickListenerImpl backImpl;
            if (mBackListener == null) {
                backImpl = new OnClickListenerImpl();
                mBackListener = backImpl;
            } else {
                backImpl = mBackListener;
            }
            // setValue returns the object itself when given a presenter, so the view receives the
            // shared instance. The same pattern repeats for each of the four listeners.
            backClickListener = backImpl.setValue(presenter);
            OnClickListenerImpl1 clearImpl;
            if (mClearListener == null) {
                clearImpl = new OnClickListenerImpl1();
                mClearListener = clearImpl;
            } else {
                clearImpl = mClearListener;
            }
            clearClickListener = clearImpl.setValue(presenter);
            OnClickListenerImpl2 searchImpl;
            if (mSearchListener == null) {
                searchImpl = new OnClickListenerImpl2();
                mSearchListener = searchImpl;
            } else {
                searchImpl = mSearchListener;
            }
            searchClickListener = searchImpl.setValue(presenter);
            OnTextChangedImpl textChangedImpl;
            if (mTextChangedListener == null) {
                textChangedImpl = new OnTextChangedImpl();
                mTextChangedListener = textChangedImpl;
            } else {
                textChangedImpl = mTextChangedListener;
            }
            textChangedListener = textChangedImpl.setValue(presenter);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasInput) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // read hasInput ? View.VISIBLE : View.GONE
            clearVisibility = ((hasInput) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Only the on-change callback is installed. The before and after callbacks and the
            // inverse listener are null, so edits in the input are reported to the presenter but
            // never written back into a variable.
            TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged) null,
                    textChangedListener, (TextViewBindingAdapter.AfterTextChanged) null,
                    (InverseBindingListener) null);
            this.icBack.setOnClickListener(backClickListener);
            this.icClear.setOnClickListener(clearClickListener);
            this.icSearch.setOnClickListener(searchClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Guarded by the same 0x6 mask, so a change of presenter alone never resets the icon's
            // visibility.
            this.icClear.setVisibility(clearVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The presenter this callback forwards to; setValue overwrites it on each pass that sees a
         * presenter.
         */
        private elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter value;
        public OnTextChangedImpl setValue(elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller hand the result straight to the
            // view to clear its handler.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(
            java.lang.CharSequence arg0, int arg1, int arg2, int arg3){
            // Passes the text and its start, before and count values through unchanged to the
            // presenter.
            this.value.onTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter value;
        public OnClickListenerImpl2 setValue(elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0){
            // Attached to the search icon; forwards the tapped view to the presenter's search
            // handler.
            this.value.onClickSearch(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter value;
        public OnClickListenerImpl1 setValue(elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter value) {
            this.value = value;
            // Same null-for-null contract as the other listeners, so a missing presenter removes
            // the clear icon's handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0){
            // Attached to the clear icon; forwards the tapped view to the presenter's clear
            // handler.
            this.value.onClickClear(arg0);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter value;
        public OnClickListenerImpl setValue(elvofen.cartraveller.ui.activity.DiarySearchActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0){
            // Attached to the back icon; forwards the tapped view to the presenter's back handler.
            this.value.onClickBack(arg0);
        }
    }
    @NonNull
    public static ActivityDiarySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDiarySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDiarySearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_diary_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDiarySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDiarySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_diary_search, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDiarySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDiarySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout. Without this check, the constructor's
        // casts would fail or bind the wrong children.
        if (!"layout/activity_diary_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiarySearchBinding(bindingComponent, view);
    }
}
