/*
 * Shows one oil card in a list row: its name, number and amount as money text. A caller sets the
 * card through setOilCard or setVariable. Either call marks bit 1 and requests a rebind, and
 * executeBindings later reads the stored card and writes the three text views. The dirty flags are
 * shared between the setters and the rebind pass and are guarded by this object's lock. The static
 * inflate and bind overloads create the binding, and bind refuses views not tagged as this
 * layout's root.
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
import elvofen.cartraveller.entity.OilCard;

import java.util.Locale;

/**
 * One oil card of the card list: its name, number and amount. The dirty bits are 1 for oilCard and
 * 2 for everything.
 */
public class ItemOilcardManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private OilCard mOilCard;
    private long mDirtyFlags = -1L;

    public ItemOilcardManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are four slots: the root at index 0 and the three text views at indices 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags are cleared once the views are mapped, so the layout marker no longer sits on
        // the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This sets the everything bit 0x2. The pass tests mask 0x3, so all three texts are
            // rewritten even when no card was ever set.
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
        // Id 51 is the same id setOilCard reports through notifyPropertyChanged. Any other id
        // returns false. A value that is not an OilCard fails the cast.
        if (51 == variableId) {
            setOilCard((OilCard) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The card is stored before bit 1 is set, so the pass the flag triggers reads the new card.
     * Repeated calls before that pass only OR the same bit, and the pass shows whichever card is
     * stored when it runs.
     */
    public void setOilCard(@Nullable OilCard OilCard) {
        this.mOilCard = OilCard;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Nullable
    public OilCard getOilCard() {
        return mOilCard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs during the pass then
        // sets its bit again and gets another pass, and its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OilCard oilCard = mOilCard;
        String oilCardName = null;
        String oilCardNumber = null;
        double oilCardAmount = 0;
        String oilCardAmountStr = null;
        // Mask 0x3 covers the card bit and the everything bit. For example, dirtyFlags 0x1 after
        // setOilCard gives 0x1 & 0x3 = 1, so all three values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null card the name and number stay null and the amount stays 0. The row then
            // shows empty name and number and ￥0.00.
            if (oilCard != null) {
                oilCardName = oilCard.getName();
                oilCardNumber = oilCard.getNumber();
                oilCardAmount = oilCard.getAmount();
            }
            // Locale.CHINA fixes the decimal point, and %.2f always prints two decimals. For
            // example, an amount of 12.5 shows as ￥12.50 and 8 as ￥8.00.
            oilCardAmountStr = String.format(Locale.CHINA, "￥%.2f", oilCardAmount);
        }
        // The views are written only after every value has been computed, under the same mask.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, oilCardName);
            TextViewBindingAdapter.setText(this.mboundView2, oilCardNumber);
            TextViewBindingAdapter.setText(this.mboundView3, oilCardAmountStr);
        }
    }

    @NonNull
    public static ItemOilcardManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOilcardManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOilcardManagerBinding>inflate(inflater, R.layout.item_oilcard_manager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOilcardManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOilcardManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached, with a null parent, and then goes through the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.item_oilcard_manager, null, false), bindingComponent);
    }

    @NonNull
    public static ItemOilcardManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOilcardManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that is not this layout's root, or has lost its tag, throws RuntimeException.
        if (!"layout/item_oilcard_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOilcardManagerBinding(bindingComponent, view);
    }
}
