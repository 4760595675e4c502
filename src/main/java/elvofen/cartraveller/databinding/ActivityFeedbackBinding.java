/*
 * Binds the feedback form's layout to a presenter whose commit handler runs when the commit button
 * is tapped. The constructor maps the scroll view, radio buttons and text fields into fields and
 * requests a full first pass. setPresenter stores the presenter, marks it dirty and requests a
 * rebind. executeBindings clears the bits under the lock and re-points one cached listener at the
 * current presenter before installing it on the button. The radio buttons and text fields carry no
 * bindings, so callers read their content through the public fields.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.FeedbackActivity;

public class ActivityFeedbackBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // These five views have no expressions and are found by id into slots 2 to 6.
        viewsWithIds.put(R.id.nsv, 2);
        viewsWithIds.put(R.id.rb_bug, 3);
        viewsWithIds.put(R.id.rb_advice, 4);
        viewsWithIds.put(R.id.et_content, 5);
        viewsWithIds.put(R.id.et_contact, 6);
    }

    // views
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final EditText etContact;
    @NonNull
    public final EditText etContent;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final NestedScrollView nsv;
    @NonNull
    public final RadioButton rbAdvice;
    @NonNull
    public final RadioButton rbBug;
    // variables
    @Nullable
    private elvofen.cartraveller.ui.activity.FeedbackActivity.Presenter mPresenter;
    // listeners
    private OnClickListenerImpl mCommitListener;

    /**
     * Bit 0x1 marks a changed presenter and bit 0x2 a full invalidation; executeBindings tests
     * both through the mask 0x3. The constructor's invalidateAll replaces this starting value with
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActivityFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots in total. Slot 0 is the root and slot 1 the commit button, both tagged and
        // cleared after lookup; slots 2 to 6 come from viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.btnCommit = (Button) bindings[1];
        this.btnCommit.setTag(null);
        this.etContact = (EditText) bindings[6];
        this.etContent = (EditText) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nsv = (NestedScrollView) bindings[2];
        this.rbAdvice = (RadioButton) bindings[4];
        this.rbBug = (RadioButton) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending presenter bit, which loses nothing because 0x2
            // alone passes the 0x3 test.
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
        // Only id 62 is accepted, and it is cast to this screen's presenter type. Other ids return
        // false, and a value of another type throws ClassCastException.
        if (62 == variableId) {
            setPresenter((elvofen.cartraveller.ui.activity.FeedbackActivity.Presenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted; the next pass then removes the commit button's click listener.
     */
    public void setPresenter(@Nullable elvofen.cartraveller.ui.activity.FeedbackActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public elvofen.cartraveller.ui.activity.FeedbackActivity.Presenter getPresenter() {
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the setters' lock means a presenter set after
            // this point raises a fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }

        // Get the data
        elvofen.cartraveller.ui.activity.FeedbackActivity.Presenter presenter = mPresenter;
        android.view.View.OnClickListener commitClickListener = null;

        // The listener is cached and re-pointed at the current presenter
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            // Skipped when the presenter is null, so commitClickListener stays null. Example:
            // setPresenter(null) raises 0x1, this block is skipped, and the button below receives
            // a null listener.
            OnClickListenerImpl commitImpl;
            if (mCommitListener == null) {
                commitImpl = new OnClickListenerImpl();
                mCommitListener = commitImpl;
            } else {
                commitImpl = mCommitListener;
            }
            commitClickListener = commitImpl.setValue(presenter);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on either bit, so both the first pass and each presenter change reinstall the
            // listener.
            this.btnCommit.setOnClickListener(commitClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.activity.FeedbackActivity.Presenter value;
        public OnClickListenerImpl setValue(elvofen.cartraveller.ui.activity.FeedbackActivity.Presenter value) {
            this.value = value;
            // Returns null for a null presenter, so the caller can pass the result straight to the
            // button to clear its handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0){
            // Forwards the tapped view to the presenter's commit handler.
            this.value.onClickCommit(arg0);
        }
    }
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFeedbackBinding) DataBindingUtil.inflate(inflater, R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_feedback, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout before the constructor casts its children
        // into the typed fields.
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }
}
