/*
 * Binds the password reset layout to a PasswordResetActivity.Presenter and a boolean next flag.
 * The presenter is wrapped in two reusable click listeners, one for the OK button and one for the
 * get-code text. The next flag switches which of two LinearLayout sections is shown and whether
 * the button reads the done string or the next string. Setters mark bits in mDirtyFlags and
 * request a rebind, and executeBindings takes those bits under the lock and reapplies only the
 * listener group, the step group, or both. The static inflate and bind methods create instances,
 * and bind first checks the root view's tag.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.PasswordResetActivity;

public class ActivityPasswordResetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Created on first use with a non-null presenter and then reused; each pass only swaps the
     * presenter inside.
     */
    private ActivityPasswordResetBinding.OnClickListenerImpl1 mOkListener;

    private ActivityPasswordResetBinding.OnClickListenerImpl mGetCodeListener;

    @NonNull
    public final Button btnOk;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etPsw;
    @NonNull
    public final EditText etReenterPsw;
    @NonNull
    public final LinearLayout llLast;
    @NonNull
    public final LinearLayout llNext;
    @Nullable
    private boolean mNext;
    @Nullable
    private PasswordResetActivity.Presenter mPresenter;
    /**
     * Bit 1 marks a presenter change, bit 2 a next change and bit 4 a full invalidation. It is -1
     * until the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvGetCode;

    static {
        // The four text fields are found by view id into slots 5 to 8. The root, both sections,
        // the get-code text and the button fill slots 0 to 4, and those have their tags cleared
        // after capture.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.et_mobile, 5);
        viewsWithIds.put(R.id.et_code, 6);
        viewsWithIds.put(R.id.et_psw, 7);
        viewsWithIds.put(R.id.et_reenter_psw, 8);
    }

    public ActivityPasswordResetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.btnOk = (Button) bindings[4];
        this.btnOk.setTag(null);
        this.etCode = (EditText) bindings[6];
        this.etMobile = (EditText) bindings[5];
        this.etPsw = (EditText) bindings[7];
        this.etReenterPsw = (EditText) bindings[8];
        this.llLast = (LinearLayout) bindings[1];
        this.llLast.setTag(null);
        this.llNext = (LinearLayout) bindings[3];
        this.llNext.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvGetCode = (TextView) bindings[2];
        this.tvGetCode.setTag(null);
        this.setRootTag(root);
        // The first pass runs with bit 4, which matches both masks 5 and 6, so listeners and step
        // views are set even before any variable is supplied.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 62 and 50 map to presenter and next, and other ids return false. A null for id 50
        // throws NullPointerException when it is unboxed.
        if (62 == variableId) {
            this.setPresenter((PasswordResetActivity.Presenter) variable);
        } else if (50 == variableId) {
            this.setNext((Boolean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setPresenter(@Nullable PasswordResetActivity.Presenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies observers of property 62 and schedules a rebind; the installed listeners change
        // only when executeBindings runs.
        this.notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public PasswordResetActivity.Presenter getPresenter() {
        return this.mPresenter;
    }

    public void setNext(boolean next) {
        this.mNext = next;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(50);
        super.requestRebind();
    }

    public boolean getNext() {
        return this.mNext;
    }

    /**
     * No observable fields are registered, so this never asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the bits under the lock keeps a setter that races with this pass
            // from losing its change.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PasswordResetActivity.Presenter presenter = this.mPresenter;
        boolean next = this.mNext;
        int llLastVisibility = 0;
        ActivityPasswordResetBinding.OnClickListenerImpl getCodeListener = null;

        ActivityPasswordResetBinding.OnClickListenerImpl1 okListener = null;

        int llNextVisibility = 0;
        String btnText = null;
        // Mask 5 is bit 1 (presenter) or bit 4 (invalidateAll). With a null presenter both
        // listeners stay null, so the views below have their click listeners cleared.
        if ((5L & dirtyFlags) != 0L) {
            if (presenter != null) {
                if (this.mGetCodeListener == null) {
                    this.mGetCodeListener = new OnClickListenerImpl();
                }

                // The existing listener object is kept and only its presenter is replaced. The
                // setValue return value is not needed here because presenter is known to be
                // non-null.
                this.mGetCodeListener.setValue(presenter);
                getCodeListener = this.mGetCodeListener;
                if (this.mOkListener == null) {
                    this.mOkListener = new OnClickListenerImpl1();
                }

                this.mOkListener.setValue(presenter);
                okListener = this.mOkListener;
            }
        }

        // Mask 6 is bit 2 (next) or bit 4 (invalidateAll).
        if ((6L & dirtyFlags) != 0L) {
            if ((6L & dirtyFlags) != 0L) {
                if (next) {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                }
            }

            // Example: with next true, llLast gets 8 (View.GONE), llNext gets 0 (View.VISIBLE) and
            // the button shows R.string.text_done. With next false it is the reverse and the
            // button shows R.string.text_next, which is also the state before setNext is ever
            // called.
            if (next) {
                llLastVisibility = 8;
            } else {
                llLastVisibility = 0;
            }

            if (next) {
                llNextVisibility = 0;
            } else {
                llNextVisibility = 8;
            }

            if (next) {
                btnText = this.btnOk.getResources().getString(R.string.text_done);
            } else {
                btnText = this.btnOk.getResources().getString(R.string.text_next);
            }
        }

        if ((6L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.btnOk, btnText);
            this.llLast.setVisibility(llLastVisibility);
            this.llNext.setVisibility(llNextVisibility);
        }

        // Applied after the step views. With a null presenter this passes null and removes any
        // earlier click handling from both views.
        if ((5L & dirtyFlags) != 0L) {
            this.btnOk.setOnClickListener(okListener);
            this.tvGetCode.setOnClickListener(getCodeListener);
        }

    }

    @NonNull
    public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPasswordResetBinding) DataBindingUtil.inflate(inflater, R.layout.activity_password_reset, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then validated and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_password_reset, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPasswordResetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPasswordResetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else throws RuntimeException.
        if (!"layout/activity_password_reset_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityPasswordResetBinding(bindingComponent, view);
        }
    }

    /**
     * Forwards clicks on the OK button to the presenter's onClickOk.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PasswordResetActivity.Presenter value;

        public ActivityPasswordResetBinding.OnClickListenerImpl1 setValue(PasswordResetActivity.Presenter value) {
            this.value = value;
            // Returns null for a null presenter so a caller can install the result directly as the
            // listener; onClick assumes value was set non-null.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickOk(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl1, but forwards clicks on the get-code text to
     * onClickGetCode.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PasswordResetActivity.Presenter value;

        public ActivityPasswordResetBinding.OnClickListenerImpl setValue(PasswordResetActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickGetCode(arg0);
        }
    }
}
