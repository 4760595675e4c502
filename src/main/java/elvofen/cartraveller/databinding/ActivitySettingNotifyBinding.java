/*
 * Connects the notification-settings layout to three variables: a receive flag, a presenter and a
 * set of integers. Each setter stores its value, sets a dirty bit (receive 0x1, presenter 0x2,
 * intSet 0x4) and requests a rebind. executeBindings then reads and clears those bits under the
 * object lock and updates only the views they affect. The receive flag shows or hides the scroll
 * container, membership of 1 to 5 in the set checks five tagged switches, and one reused listener
 * forwards check changes from those switches and switchReceive to the presenter. Instances come
 * from the static inflate and bind factories, which reject a root view whose tag does not match
 * this layout.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivitySettingNotifyBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These two ids fill slots 8 and 9 of the bindings array, so both switches are exposed as
        // fields but receive no bound updates.
        sViewsWithIds.put(elvofen.cartraveller.R.id.switch_voice, 8);
        sViewsWithIds.put(elvofen.cartraveller.R.id.switch_vibration, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView2;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView3;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView4;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView5;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView6;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView7;
    @NonNull
    public final android.support.v7.widget.SwitchCompat switchReceive;
    @NonNull
    public final android.support.v7.widget.SwitchCompat switchVibration;
    @NonNull
    public final android.support.v7.widget.SwitchCompat switchVoice;
    // variables
    @Nullable
    private boolean mReceive;
    @Nullable
    private elvofen.cartraveller.ui.activity.SettingNotifyActivity.Presenter mPresenter;
    /**
     * A raw Set is checked with contains on autoboxed Integer values 1 to 5, so a set holding Long
     * or String values never checks any switch.
     */
    @Nullable
    private java.util.Set mIntSet;
    /**
     * Created on first use and then pointed at each new presenter, so the switches keep the same
     * listener object across presenter changes.
     */
    private OnCheckedChangeListenerImpl mPresenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;

    public ActivitySettingNotifyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 10 slots: indexes 0 to 7 are views with bound expressions and 8 to 9
        // come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.support.v4.widget.NestedScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.v7.widget.SwitchCompat) bindings[3];
        // Tags "1" to "5" match the number whose presence in intSet checks each switch
        // (mboundView3 is "1", and so on to mboundView7 as "5"), so the presenter's
        // onCheckedChanged can tell the switches apart by the button it receives.
        this.mboundView3.setTag("1");
        this.mboundView4 = (android.support.v7.widget.SwitchCompat) bindings[4];
        this.mboundView4.setTag("2");
        this.mboundView5 = (android.support.v7.widget.SwitchCompat) bindings[5];
        this.mboundView5.setTag("3");
        this.mboundView6 = (android.support.v7.widget.SwitchCompat) bindings[6];
        this.mboundView6.setTag("4");
        this.mboundView7 = (android.support.v7.widget.SwitchCompat) bindings[7];
        this.mboundView7.setTag("5");
        this.switchReceive = (android.support.v7.widget.SwitchCompat) bindings[1];
        this.switchReceive.setTag(null);
        this.switchVibration = (android.support.v7.widget.SwitchCompat) bindings[9];
        this.switchVoice = (android.support.v7.widget.SwitchCompat) bindings[8];
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 instead of OR-ing is enough because every update mask used later
                // (0x9, 0xa, 0xc) includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero dirty bit means a pass is pending; there are no child bindings to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the numeric variable id and returns false for any other id so the caller
        // knows the variable was not taken. A null value for id 65 throws NullPointerException
        // when it is unboxed to boolean.
        if (65 == variableId) {
            setReceive((boolean) variable);
        }
        else if (62 == variableId) {
            setPresenter((elvofen.cartraveller.ui.activity.SettingNotifyActivity.Presenter) variable);
        }
        else if (37 == variableId) {
            setIntSet((java.util.Set) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its bit before requesting a rebind so the scheduled pass
     * sees it, and notifies observers of the property id.
     */
    public void setReceive(boolean Receive) {
        this.mReceive = Receive;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public boolean getReceive() {
        return this.mReceive;
    }
    public void setPresenter(@Nullable elvofen.cartraveller.ui.activity.SettingNotifyActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.ui.activity.SettingNotifyActivity.Presenter getPresenter() {
        return mPresenter;
    }
    public void setIntSet(@Nullable java.util.Set IntSet) {
        this.mIntSet = IntSet;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Nullable
    public java.util.Set getIntSet() {
        return mIntSet;
    }

    /**
     * No observable fields are tracked (the constructor registers zero), so there is never a field
     * change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter call during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int receiveViewVISIBLEViewGONE = 0;
        boolean intSetContainsInt5 = false;
        boolean receive = mReceive;
        boolean intSetContainsInt3 = false;
        boolean intSetContainsInt1 = false;
        elvofen.cartraveller.ui.activity.SettingNotifyActivity.Presenter presenter = mPresenter;
        android.widget.CompoundButton.OnCheckedChangeListener presenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        java.util.Set intSet = mIntSet;
        boolean intSetContainsInt2 = false;
        boolean intSetContainsInt4 = false;

        // Records which branch receive took in the local copy of the flags.
        if ((dirtyFlags & 0x9L) != 0) {
            if (receive) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
        }
        // Example: only setPresenter was called, so the flags are 0x2. Since 0x2 & 0xa is nonzero
        // the listener is rebuilt, and since 0x2 & 0xc is zero the switches' checked states are
        // left alone.
        if ((dirtyFlags & 0xaL) != 0) {

                // A null presenter leaves the listener null, which clears the listeners on all six
                // switches further down.
                if (presenter != null) {
                    // read presenter::onCheckedChanged
                    presenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mPresenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mPresenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mPresenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // A null set leaves all five flags false, which unchecks every tagged switch.
                if (intSet != null) {
                    // read intSet.contains(5)
                    intSetContainsInt5 = intSet.contains(5);
                    // read intSet.contains(3)
                    intSetContainsInt3 = intSet.contains(3);
                    // read intSet.contains(1)
                    intSetContainsInt1 = intSet.contains(1);
                    // read intSet.contains(4)
                    intSetContainsInt4 = intSet.contains(4);
                    // read intSet.contains(2)
                    intSetContainsInt2 = intSet.contains(2);
                }
        }
        // true gives VISIBLE and false gives GONE, so GONE also removes the container from layout.
        if ((dirtyFlags & 0x9L) != 0) {

            // read receive ? View.VISIBLE : View.GONE
            receiveViewVISIBLEViewGONE = ((receive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView2.setVisibility(receiveViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Switch n is checked exactly when intSet contains n, for n from 1 to 5.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, intSetContainsInt1);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, intSetContainsInt2);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, intSetContainsInt3);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, intSetContainsInt4);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, intSetContainsInt5);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The inverse listener is null, so user toggles reach only the presenter and are never
            // written back into intSet.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, presenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, presenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, presenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, presenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, presenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchReceive, presenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (android.databinding.InverseBindingListener)null);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Uses the default binding component.
     */
    @NonNull
    public static ActivitySettingNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and returns its binding, attaching it to root when
     * attachToRoot is true.
     */
    @NonNull
    public static ActivitySettingNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingNotifyBinding)DataBindingUtil
            .<ActivitySettingNotifyBinding>inflate(inflater, elvofen.cartraveller.R.layout.activity_setting_notify, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and then goes through bind, which checks the root tag.
     */
    @NonNull
    public static ActivitySettingNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.activity_setting_notify, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingNotifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingNotifyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout throws
        // RuntimeException.
        if (!"layout/activity_setting_notify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingNotifyBinding(bindingComponent, view);
    }
        /**
         * setValue returns null for a null presenter, so a view is never given a listener that
         * would call into null. onCheckedChanged passes the button and new state straight to the
         * presenter.
         */
        public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
            private elvofen.cartraveller.ui.activity.SettingNotifyActivity.Presenter value;
            public OnCheckedChangeListenerImpl setValue(elvofen.cartraveller.ui.activity.SettingNotifyActivity.Presenter value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
                this.value.onCheckedChanged(arg0, arg1);
            }
        }
}
