/*
 * Shows one charge type in a grid cell as an icon and a name. Both come from Charge.Type lookups
 * keyed by the int set through setType or setVariable. The setter stores the int, marks bit 1 and
 * requests a rebind. executeBindings then takes the flags under this object's lock, performs both
 * lookups and writes the icon view and the name view. The inflate and bind overloads create the
 * binding and check the root tag before the constructor maps the three views.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.ui.view.IconFontView;

/**
 * One charge type of the type grid: the type's icon and name. The icon background is set by the
 * adapter. The dirty bits are 1 for type and 2 for everything.
 */
public class ItemOilcardTypeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final IconFontView icType;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    private int mType;
    private long mDirtyFlags = -1L;

    public ItemOilcardTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are three slots: the root at 0, the icon at 1 and the name text at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // This is the only public view, so code holding the binding can reach the icon directly.
        this.icType = (IconFontView) bindings[1];
        this.icType.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The everything bit 0x2 falls inside mask 0x3, so the first pass performs both
            // lookups even though the type is still 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 87 routes to setType. The value is unboxed from Integer, so a null value throws
        // NullPointerException and any other type throws ClassCastException. Other ids return
        // false.
        if (87 == variableId) {
            setType((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This stores the type, sets bit 1 under the lock, reports id 87 and requests a rebind. Calls
     * before the pass collapse into one bit, and the pass uses the last stored type.
     */
    public void setType(int Type) {
        this.mType = Type;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    public int getType() {
        return mType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared atomically, so a setType that runs during the pass marks
        // a fresh bit and gets another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mType defaults to 0, so before setType the lookups receive 0.
        int type = mType;
        int typeIcon = 0;
        String typeName = null;
        // Mask 0x3 covers the type bit and the everything bit. Either one reruns both lookups.
        if ((dirtyFlags & 0x3L) != 0) {
            typeIcon = Charge.Type.getIconRes(type);
            typeName = Charge.Type.getName(type);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The icon view receives the int result of getIconRes, not a string.
            this.icType.setText(typeIcon);
            TextViewBindingAdapter.setText(this.mboundView2, typeName);
        }
    }

    @NonNull
    public static ItemOilcardTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOilcardTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOilcardTypeBinding>inflate(inflater, R.layout.item_oilcard_type, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOilcardTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOilcardTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and then handed to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_oilcard_type, null, false), bindingComponent);
    }

    @NonNull
    public static ItemOilcardTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOilcardTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag does not equal this layout's marker throws RuntimeException instead
        // of returning a binding.
        if (!"layout/item_oilcard_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOilcardTypeBinding(bindingComponent, view);
    }
}
