/*
 * Binds the address-viewer layout to a String address and an AddressLookActivity.Presenter. Each
 * setter raises its own bit in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * the bits under the lock and updates only what depends on them: the address text when the address
 * bit is set, the two button listeners when the presenter bit is set, and both on a full rebind.
 * The map view has an id but no binding of its own; it is exposed as a public field for the
 * activity to drive.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.AddressLookActivity;

/**
 * Binds the address viewer: the map, the address text and the panorama and navigation
 * buttons, whose clicks go to the Presenter.
 */
public class ActivityAddressLookBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views kept only for their ids; map_view takes slot 4, just after the four bound views
     * in slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.map_view, 4);
    }

    // views
    @NonNull
    public final MapView mapView;
    /**
     * Slots 0 to 3 are the root, the address text and the two buttons; their tags are cleared in
     * the constructor, unlike mapView's.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final Button mboundView2;
    @NonNull
    private final Button mboundView3;
    // variables
    @Nullable
    private AddressLookActivity.Presenter mPresenter;
    @Nullable
    private String mAddress;
    // listeners
    private OnClickListenerImpl mOnClickPanoramaListener;
    /**
     * Created on the first bind with a non-null presenter and reused afterwards.
     */
    private OnClickListenerImpl1 mOnClickNavListener;

    /**
     * Bit 0x1 marks a changed presenter, 0x2 a changed address and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddressLookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 covers the four bound views plus map_view in slot 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mapView = (MapView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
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
        // Variable id 62 is the presenter and id 1 the address; any other id returns false because
        // it is not in this layout.
        if (62 == variableId) {
            setPresenter((AddressLookActivity.Presenter) variable);
        } else if (1 == variableId) {
            setAddress((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable AddressLookActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports id 62 to observers of this binding; the rebind will see bit 0x1.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public AddressLookActivity.Presenter getPresenter() {
        return mPresenter;
    }

    public void setAddress(@Nullable String Address) {
        this.mAddress = Address;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports id 1 to observers; the rebind will see bit 0x2 and refresh only the text.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public String getAddress() {
        return mAddress;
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
        AddressLookActivity.Presenter presenter = mPresenter;
        String address = mAddress;
        View.OnClickListener presenterOnClickPanorama = null;
        View.OnClickListener presenterOnClickNav = null;

        // The listener objects are created once and kept; setValue points them at the current
        // presenter. A null presenter leaves every listener null, which clears the views' handlers.
        if ((dirtyFlags & 0x5L) != 0 && presenter != null) {
            if (mOnClickPanoramaListener == null) {
                mOnClickPanoramaListener = new OnClickListenerImpl();
            }
            presenterOnClickPanorama = mOnClickPanoramaListener.setValue(presenter);
            if (mOnClickNavListener == null) {
                mOnClickNavListener = new OnClickListenerImpl1();
            }
            presenterOnClickNav = mOnClickNavListener.setValue(presenter);
        }
        // 0x6 is the address bit plus the full-rebind bit. Example: setAddress alone leaves
        // dirtyFlags at 0x2; 0x2 & 0x6 is nonzero, so the text is updated, while 0x2 & 0x5 is
        // zero, so the listeners are left as they were.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null address shows as empty text.
            TextViewBindingAdapter.setText(this.mboundView1, address);
        }
        // 0x5 is the presenter bit plus the full-rebind bit; with a null presenter both buttons
        // get a null listener and stop responding to clicks.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView2.setOnClickListener(presenterOnClickPanorama);
            this.mboundView3.setOnClickListener(presenterOnClickNav);
        }
    }

    /**
     * Sends the panorama button's click to the stored presenter; setValue returns null for a null
     * presenter, so this listener is never attached with a null value.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private AddressLookActivity.Presenter value;

        public OnClickListenerImpl setValue(AddressLookActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickPanorama(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, for the navigation button and onClickNav.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private AddressLookActivity.Presenter value;

        public OnClickListenerImpl1 setValue(AddressLookActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickNav(arg0);
        }
    }

    @NonNull
    public static ActivityAddressLookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressLookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_address_look and builds its binding; with attachToRoot
        // false, root only supplies layout parameters.
        return (ActivityAddressLookBinding) DataBindingUtil.inflate(inflater, R.layout.activity_address_look, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddressLookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressLookBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_address_look, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddressLookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressLookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_address_look carries this tag; any other view is refused.
        if (!"layout/activity_address_look_0".equals(view.getTag())) {
            // Refuses any view that is not this layout's root, since the slots would not match its
            // children.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddressLookBinding(bindingComponent, view);
    }
}
