/*
 * Connects the charge form's variables to its views. The type string goes to the text in slot 1
 * and the time to the text in slot 2, and a Presenter supplies click handlers for those two texts
 * and for the button in slot 3. Each setter stores its value, ORs in its dirty bit and schedules a
 * rebind. executeBindings then swaps out the flags and updates only the views whose masks match.
 * Three small listener classes hold the current presenter and forward clicks to its onClickType,
 * onClickTime and onClickSave. The amount and description fields are found by id and exposed for
 * callers to read directly.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.fragment.RecordChargeFragment;

/**
 * Binds the charge form. type and time fill the two pickers, whose clicks go to the
 * Presenter with the save button's; the photos go in the fl_images box.
 */
public class FragmentRecordChargeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The three variable-bound views occupy slots 1 to 3, so these two id-mapped fields follow
        // at 4 and 5, which makes the array size 6.
        sViewsWithIds.put(R.id.et_total_amount, 4);
        sViewsWithIds.put(R.id.et_describe, 5);
    }

    // views
    @NonNull
    public final EditText etDescribe;
    @NonNull
    public final EditText etTotalAmount;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final Button mboundView3;
    // variables
    @Nullable
    private RecordChargeFragment.Presenter mPresenter;
    /**
     * Null until setTime is called. executeBindings hands whatever is here to the text adapter
     * unchanged.
     */
    @Nullable
    private String mTime;
    @Nullable
    private String mType;
    // listeners
    private OnClickListenerImpl mOnClickTypeListener;
    /**
     * The listener objects are created on the first pass that has a presenter and are then reused.
     */
    private OnClickListenerImpl1 mOnClickTimeListener;
    private OnClickListenerImpl2 mOnClickSaveListener;

    /**
     * Bit 0x1 marks a changed presenter, 0x2 a changed time, 0x4 a changed type and 0x8 a
     * full rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentRecordChargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the scroll root, slots 1 to 3 are the type text, the time text and the save
        // button, and slots 4 and 5 are the two inputs.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etDescribe = (EditText) bindings[5];
        this.etTotalAmount = (EditText) bindings[4];
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Clears the layout tags on the bound views once mapping is done.
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets 0x8 so the first pass writes the texts and the listeners even if no variable has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough, because every mask tested in executeBindings includes it.
            mDirtyFlags = 0x8L;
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
        // Routes each id to the setter that notifies under the same id. A value of another type
        // throws ClassCastException, while null passes through and clears the variable.
        if (62 == variableId) {
            setPresenter((RecordChargeFragment.Presenter) variable);
        } else if (85 == variableId) {
            setTime((String) variable);
        } else if (87 == variableId) {
            setType((String) variable);
        } else {
            // Unknown ids report false, so the caller can tell that the value was ignored.
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable RecordChargeFragment.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // ORed into the flags so that bits from other setters called before the pending pass
            // are kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies under the same id that setVariable maps to this setter, then requests the
        // rebind.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public RecordChargeFragment.Presenter getPresenter() {
        return mPresenter;
    }

    public void setTime(@Nullable String Time) {
        this.mTime = Time;
        synchronized (this) {
            // Marks only the time bit, so the next pass rewrites the time text and nothing else.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Nullable
    public String getTime() {
        return mTime;
    }

    public void setType(@Nullable String Type) {
        this.mType = Type;
        synchronized (this) {
            // Marks only the type bit, which reaches the type text through mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Nullable
    public String getType() {
        return mType;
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
        // Copied into locals after the swap, so the pass works from one read of each variable.
        RecordChargeFragment.Presenter presenter = mPresenter;
        String time = mTime;
        String type = mType;
        View.OnClickListener presenterOnClickType = null;
        View.OnClickListener presenterOnClickTime = null;
        View.OnClickListener presenterOnClickSave = null;

        // The listener objects are created once and kept; setValue points them at the current
        // presenter. A null presenter leaves every listener null, which clears the views' handlers.
        if ((dirtyFlags & 0x9L) != 0 && presenter != null) {
            if (mOnClickTypeListener == null) {
                mOnClickTypeListener = new OnClickListenerImpl();
            }
            // For a non-null presenter, setValue returns the listener itself, so the local holds
            // the shared object.
            presenterOnClickType = mOnClickTypeListener.setValue(presenter);
            if (mOnClickTimeListener == null) {
                mOnClickTimeListener = new OnClickListenerImpl1();
            }
            presenterOnClickTime = mOnClickTimeListener.setValue(presenter);
            if (mOnClickSaveListener == null) {
                mOnClickSaveListener = new OnClickListenerImpl2();
            }
            presenterOnClickSave = mOnClickSaveListener.setValue(presenter);
        }
        // 0xc is type (0x4) or full rebind (0x8). After setType alone the flags are 0x4, and 0x4 &
        // 0xc = 0x4, so the type text is rewritten.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, type);
        }
        // 0xa is time (0x2) or full rebind (0x8). After only setPresenter the flags are 0x1, and
        // 0x1 & 0xa = 0, so the time text is left as it is.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, time);
        }
        // Uses the same mask as the listener block. When it passes with a null presenter, the
        // locals are still null, so all three views lose their handlers.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setOnClickListener(presenterOnClickType);
            this.mboundView2.setOnClickListener(presenterOnClickTime);
            this.mboundView3.setOnClickListener(presenterOnClickSave);
        }
    }

    /**
     * Forwards a click on the type text to the presenter stored by setValue. setValue returns null
     * instead of this when given null.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private RecordChargeFragment.Presenter value;

        public OnClickListenerImpl setValue(RecordChargeFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Uses the presenter most recently passed to setValue, so a later setPresenter
            // retargets the listener already attached to the view.
            this.value.onClickType(arg0);
        }
    }

    /**
     * Same pattern as the type listener, forwarding to onClickTime for the time text.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private RecordChargeFragment.Presenter value;

        public OnClickListenerImpl1 setValue(RecordChargeFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickTime(arg0);
        }
    }

    /**
     * Same pattern again, forwarding the save button's clicks to onClickSave.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private RecordChargeFragment.Presenter value;

        public OnClickListenerImpl2 setValue(RecordChargeFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickSave(arg0);
        }
    }

    @NonNull
    public static FragmentRecordChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecordChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil returns the binding for fragment_record_charge. The cast expects that
        // binding to be this class.
        return (FragmentRecordChargeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_record_charge, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRecordChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecordChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind so the tag is verified.
        return bind(inflater.inflate(R.layout.fragment_record_charge, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRecordChargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecordChargeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_record_charge carries this tag; any other view is refused.
        if (!"layout/fragment_record_charge_0".equals(view.getTag())) {
            // Any other tag, null included, is rejected before the views are mapped.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the six slots and queues the first full rebind.
        return new FragmentRecordChargeBinding(bindingComponent, view);
    }
}
