/*
 * Shows one String, the address, in the text view mboundView1, and exposes the map, the locate
 * icon and the commit button for callers. setAddress records bit 0x1 and asks for a rebind;
 * executeBindings takes and clears the bits under the lock and writes the text when either bit is
 * set. Instances come from inflate or bind, which end in the constructor, and the constructor
 * queues the first full pass.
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
import elvofen.cartraveller.ui.view.IconFontView;

/**
 * Binds the address picker: the map, the address found for its centre, the locate icon and
 * the commit button.
 */
public class ActivitySelectAddressBinding extends ViewDataBinding {
    /**
     * No layouts are included into this one.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The map, the locate icon and the commit button have ids but no binding expressions; they sit
     * in slots 2 to 4 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.map_view, 2);
        sViewsWithIds.put(R.id.ic_location, 3);
        sViewsWithIds.put(R.id.btn_commit, 4);
    }

    // views
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final IconFontView icLocation;
    @NonNull
    public final MapView mapView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private String mAddress;

    /**
     * Bit 0x1 marks a changed address and 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps five slots. Only the root and the address text carried binding tags, so only those two
     * are cleared with setTag(null), and the three id-only views are left as the layout made them.
     */
    public ActivitySelectAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnCommit = (Button) bindings[4];
        this.icLocation = (IconFontView) bindings[3];
        this.mapView = (MapView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues the first pass, which writes mAddress into the text view even if no address has
        // been set yet.
        invalidateAll();
    }

    /**
     * Assigns 0x2 in place of any pending bits. The text is the only binding and both bits lead to
     * it, so nothing is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Variable id 1 goes to setAddress, and any other id returns false; a value that is not a
        // String fails the cast.
        if (1 == variableId) {
            setAddress((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock, notifies observers of id 1 and schedules a pass. Several calls
     * made before a pass lead to one write of the latest address.
     */
    public void setAddress(@Nullable String Address) {
        this.mAddress = Address;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public String getAddress() {
        return mAddress;
    }

    /**
     * No observed fields were given to the superclass, so no field change is ever handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bits in one locked step, so a setAddress during the pass sets
            // the bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String address = mAddress;
        // The mask 0x3 covers both the address bit and the full-rebind bit. Example: flags of 0x1
        // give 0x1 & 0x3 = 1 and the text is written; flags of 0 skip the write.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, address);
        }
    }

    @NonNull
    public static ActivitySelectAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates activity_select_address and returns its binding, cast to this type.
     */
    @NonNull
    public static ActivitySelectAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySelectAddressBinding) DataBindingUtil.inflate(inflater, R.layout.activity_select_address, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind, so the root tag check
     * applies.
     */
    @NonNull
    public static ActivitySelectAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_select_address, null, false), bindingComponent);
    }

    /**
     * Binds an already inflated activity_select_address root, using the default component.
     */
    @NonNull
    public static ActivitySelectAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_select_address carries this tag; any other view is refused.
        if (!"layout/activity_select_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectAddressBinding(bindingComponent, view);
    }
}
