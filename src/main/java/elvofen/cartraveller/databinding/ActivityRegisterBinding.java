/*
 * Connects the registration layout to a RegisterActivity.Presenter and a clickable flag. Setting
 * either value records a bit in mDirtyFlags and asks for a rebind. executeBindings later reads and
 * clears those bits under the object lock, then writes only the views that depend on them. Five
 * small listener classes each hold the presenter and pass one view event to one presenter method;
 * they are created on the first pass that has a presenter and reused after that. Instances come
 * from the static inflate or bind methods, which end in the constructor, and the constructor
 * queues the first full pass.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.RegisterActivity;

/**
 * Binds the registration form. The get-code, show-password, agreement and register views
 * report to the Presenter; the register button takes clicks only while clickable is true.
 */
public class ActivityRegisterBinding extends ViewDataBinding {
    /**
     * No layouts are included into this one, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to their slot in the bindings array;
     * slots 6 to 8 hold the three edit texts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_mobile, 6);
        sViewsWithIds.put(R.id.et_code, 7);
        sViewsWithIds.put(R.id.et_psw, 8);
    }

    // views
    @NonNull
    public final CheckBox checkBox;
    /**
     * The three edit texts are reached only through their ids and are exposed for callers; no
     * binding pass ever writes to them.
     */
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etPsw;
    /**
     * The views from mboundView0 to mboundView5 have no id and are held privately; slot 0 is the
     * layout root.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CheckBox mboundView2;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final Button mboundView5;
    @NonNull
    public final TextView tvGetCode;
    // variables
    @Nullable
    private RegisterActivity.Presenter mPresenter;
    /**
     * Defaults to false, and the first pass hands that value to the register button, so the button
     * takes no clicks until setClickable(true) has run and a later pass has applied it.
     */
    private boolean mClickable;
    // listeners
    private OnClickListenerImpl mOnClickGetCodeListener;
    /**
     * These listener objects are kept across passes and stay null until a pass sees a non-null
     * presenter.
     */
    private OnCheckedChangeListenerImpl mOnCheckedChangedListener;
    private OnCheckedChangeListenerImpl1 mOnCheckedChangedAgreeListener;
    private OnClickListenerImpl1 mOnClickAgreementListener;
    private OnClickListenerImpl2 mOnClickRegisterListener;

    /**
     * Bit 0x1 marks a changed presenter, 0x2 a changed clickable and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the view tree into nine slots: views with binding tags go in by their tag index, and
     * views listed in sViewsWithIds go in by their mapped slot. setRootTag lets this binding be
     * found again from the root view.
     */
    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[3];
        // Each bound view held a binding marker as its tag, and setting it to null frees the tag.
        // The id-only edit texts have no such marker and are not touched.
        this.checkBox.setTag(null);
        this.etCode = (EditText) bindings[7];
        this.etMobile = (EditText) bindings[6];
        this.etPsw = (EditText) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.tvGetCode = (TextView) bindings[1];
        this.tvGetCode.setTag(null);
        setRootTag(root);
        // Queues the first pass, which sets every listener and the button's clickability from
        // whatever values are present when it runs.
        invalidateAll();
    }

    /**
     * Assigns the full-rebind bit instead of OR-ing it in. This loses nothing, because 0x4 falls
     * inside both masks that executeBindings tests. Example: pending flags of 0x2 become 0x4, and
     * the next pass rewrites the button and the four other views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first pass runs, and again after any setter or
     * invalidateAll call, until the next pass clears the bits.
     */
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
        // Variable id 62 goes to setPresenter and id 11 goes to setClickable. Any other id is
        // ignored and false is returned, so the caller can tell that the variable was not taken.
        // For id 11 the value is cast and unboxed, so it must be a non-null Boolean.
        if (62 == variableId) {
            setPresenter((RegisterActivity.Presenter) variable);
        } else if (11 == variableId) {
            setClickable((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the presenter, then sets bit 0x1 under the same lock that executeBindings uses to
     * read and clear the bits, so the mark cannot slip between its read and its clear. It then
     * notifies observers of id 62 and schedules a pass. Calls made before a pass add up:
     * setPresenter followed by setClickable leaves 0x3.
     */
    public void setPresenter(@Nullable RegisterActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public RegisterActivity.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * Follows the same pattern with bit 0x2 and id 11; on its own this bit only rewrites the
     * register button.
     */
    public void setClickable(boolean Clickable) {
        this.mClickable = Clickable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public boolean getClickable() {
        return mClickable;
    }

    /**
     * The superclass was given zero observed fields, so there are no field changes to react to,
     * and this always reports none.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bits in one locked step, so a setter that runs during this pass
            // sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass works with one presenter and one
        // clickable value.
        RegisterActivity.Presenter presenter = mPresenter;
        boolean clickable = mClickable;
        View.OnClickListener presenterOnClickGetCode = null;
        CompoundButton.OnCheckedChangeListener presenterOnCheckedChanged = null;
        CompoundButton.OnCheckedChangeListener presenterOnCheckedChangedAgree = null;
        View.OnClickListener presenterOnClickAgreement = null;
        View.OnClickListener presenterOnClickRegister = null;

        // The listener objects are created once and kept; setValue points them at the current
        // presenter. A null presenter leaves every listener null, which clears the views' handlers.
        // They are also read when only clickable changes (0x2), as the register button is set then.
        if ((dirtyFlags & 0x7L) != 0 && presenter != null) {
            if (mOnClickGetCodeListener == null) {
                mOnClickGetCodeListener = new OnClickListenerImpl();
            }
            presenterOnClickGetCode = mOnClickGetCodeListener.setValue(presenter);
            if (mOnCheckedChangedListener == null) {
                mOnCheckedChangedListener = new OnCheckedChangeListenerImpl();
            }
            presenterOnCheckedChanged = mOnCheckedChangedListener.setValue(presenter);
            if (mOnCheckedChangedAgreeListener == null) {
                mOnCheckedChangedAgreeListener = new OnCheckedChangeListenerImpl1();
            }
            presenterOnCheckedChangedAgree = mOnCheckedChangedAgreeListener.setValue(presenter);
            if (mOnClickAgreementListener == null) {
                mOnClickAgreementListener = new OnClickListenerImpl1();
            }
            presenterOnClickAgreement = mOnClickAgreementListener.setValue(presenter);
            if (mOnClickRegisterListener == null) {
                mOnClickRegisterListener = new OnClickListenerImpl2();
            }
            presenterOnClickRegister = mOnClickRegisterListener.setValue(presenter);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The register button keeps its listener when clickable changes, and takes clicks only
            // while clickable is true.
            ViewBindingAdapter.setOnClick(this.mboundView5, presenterOnClickRegister, clickable);
        }
        // The mask 0x5 (presenter or full rebind) leaves out the clickable bit. Example: flags of
        // 0x2 match 0x7 above, but 0x2 & 0x5 = 0, so only the register button is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvGetCode.setOnClickListener(presenterOnClickGetCode);
            // The second argument is null, so neither check box gets a listener for two-way
            // attribute changes, only the presenter's checked-change handler.
            CompoundButtonBindingAdapter.setListeners(this.mboundView2, presenterOnCheckedChanged, null);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, presenterOnCheckedChangedAgree, null);
            this.mboundView4.setOnClickListener(presenterOnClickAgreement);
        }
    }

    /**
     * Passes clicks to onClickGetCode. setValue returns null for a null presenter, so its result
     * can be handed straight to a view; onClick uses the presenter stored by the latest setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private RegisterActivity.Presenter value;

        public OnClickListenerImpl setValue(RegisterActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickGetCode(arg0);
        }
    }

    /**
     * Passes the check changes of mboundView2 to the presenter's onCheckedChanged, with the button
     * and its new checked state.
     */
    public static class OnCheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener {
        private RegisterActivity.Presenter value;

        public OnCheckedChangeListenerImpl setValue(RegisterActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            this.value.onCheckedChanged(arg0, arg1);
        }
    }

    /**
     * Passes the check changes of checkBox to onCheckedChangedAgree, with the button and its new
     * state.
     */
    public static class OnCheckedChangeListenerImpl1 implements CompoundButton.OnCheckedChangeListener {
        private RegisterActivity.Presenter value;

        public OnCheckedChangeListenerImpl1 setValue(RegisterActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            this.value.onCheckedChangedAgree(arg0, arg1);
        }
    }

    /**
     * Passes clicks on mboundView4 to onClickAgreement.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private RegisterActivity.Presenter value;

        public OnClickListenerImpl1 setValue(RegisterActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickAgreement(arg0);
        }
    }

    /**
     * Passes clicks on the register button to onClickRegister; the button only hands them on while
     * it is clickable.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private RegisterActivity.Presenter value;

        public OnClickListenerImpl2 setValue(RegisterActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickRegister(arg0);
        }
    }

    /**
     * Inflates under an optional parent, using the default binding component.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates activity_register and returns the binding it creates for that
     * layout, which is cast to this type.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind, so the root tag check
     * applies.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }

    /**
     * Binds an already inflated activity_register root, using the default component.
     */
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_register carries this tag; any other view is refused.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
