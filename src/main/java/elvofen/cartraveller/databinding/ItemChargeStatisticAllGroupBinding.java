/*
 * Binds a ChargeStatisticAll and an open flag onto a six-view row. Four text views show the
 * statistic's time, income, expend and amount strings, and an icon is rotated 180 degrees when
 * open is true. Each setter stores its value, sets its own bit in mDirtyFlags under the instance
 * lock, notifies listeners and requests a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose inputs changed. bind and the inflate overloads check the
 * root view's layout tag before the constructor maps the child views.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.ChargeStatisticAll;
import elvofen.cartraveller.ui.view.IconFontView;

public class ItemChargeStatisticAllGroupBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Null means no view is mapped by resource id, so all six slots used in the constructor come
     * from the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView timeView;
    @NonNull
    private final TextView incomeView;
    @NonNull
    private final TextView expendView;
    @NonNull
    private final TextView amountView;
    @NonNull
    private final IconFontView arrowIcon;
    // bit 0: open, bit 1: statistic, bit 2: invalidate all
    private long mDirtyFlags = -1L;

    public ItemChargeStatisticAllGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The result is indexed by binding slot: the LinearLayout is at 0, the time, income,
        // expend and amount text views are at 1–4, and the icon is at 5; the casts below depend on
        // that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        // Each mapped view's binding tag is cleared once it has been read.
        this.layoutRoot.setTag(null);
        this.timeView = (TextView) bindings[1];
        this.timeView.setTag(null);
        this.incomeView = (TextView) bindings[2];
        this.incomeView.setTag(null);
        this.expendView = (TextView) bindings[3];
        this.expendView.setTag(null);
        this.amountView = (TextView) bindings[4];
        this.amountView.setTag(null);
        this.arrowIcon = (IconFontView) bindings[5];
        this.arrowIcon.setTag(null);
        setRootTag(root);
        // 0x4 lies in both the 0x5 and 0x6 masks, so the first executeBindings writes every view
        // even if no setter has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them; any pending per-variable
                // bit is covered because 0x4 is in both masks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by variable id and returns false for any other id. An object of the wrong type
        // throws ClassCastException, and null for id 59 throws NullPointerException when it is
        // unboxed into setOpen's boolean.
        boolean variableSet = true;
            if (59 == variableId) {
                setOpen((Boolean) variable);
            }
            else if (81 == variableId) {
                setStatistic((ChargeStatisticAll) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setOpen(boolean Open) {
        this.mOpen = Open;
        synchronized(this) {
            // Bit 0x1 makes the next pass recompute only the arrow rotation. notifyPropertyChanged
            // receives the same id that setVariable matches.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    public boolean getOpen() {
        return mOpen;
    }
    
    /**
     * Null is accepted; the next pass then writes null to all four text views.
     */
    public void setStatistic(@Nullable ChargeStatisticAll Statistic) {
        this.mStatistic = Statistic;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    
    @Nullable
    public ChargeStatisticAll getStatistic() {
        return mStatistic;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter called during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean open = mOpen;
        ChargeStatisticAll statistic = mStatistic;
        java.lang.String statisticTimeStr = null;
        java.lang.String statisticExpendStr = null;
        java.lang.String statisticAmountStr = null;
        java.lang.String statisticIncomeStr = null;
        float iconPathOpenRotate = 0f;

        // 0x5 is the open bit plus invalidate-all. For example, setOpen(true) alone leaves 0x1:
        // the rotation becomes 180, and the text views are skipped because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x5L) != 0) {
                if((dirtyFlags & 0x5L) != 0) {
                    if(open) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            iconPathOpenRotate = open ? 180f : 0f;
        }
        // 0x6 is the statistic bit plus invalidate-all. A null statistic leaves all four strings
        // null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (statistic != null) {
                    statisticTimeStr = statistic.getTimeStr();
                        statisticExpendStr = statistic.getExpendStr();
                        statisticAmountStr = statistic.getAmountStr();
                        statisticIncomeStr = statistic.getIncomeStr();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, statisticTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.incomeView, statisticIncomeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expendView, statisticExpendStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, statisticAmountStr);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // View.setRotation exists only from API 11, so builds below that leave the icon
                // unrotated.
                if(getBuildSdkInt() >= 11) {

                    this.arrowIcon.setRotation(iconPathOpenRotate);
                }
        }
    }
    /**
     * Backing values read by executeBindings. mOpen defaults to false, so the first pass sets the
     * rotation to 0.
     */
    private  boolean mOpen;
    private  ChargeStatisticAll mStatistic;

    /**
     * Overloads without a component pass DataBindingUtil's default component.
     */
    @NonNull
    public static ItemChargeStatisticAllGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeStatisticAllGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChargeStatisticAllGroupBinding) DataBindingUtil.inflate(inflater,
                R.layout.item_charge_statistic_all_group, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemChargeStatisticAllGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeStatisticAllGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_charge_statistic_all_group, null, false), bindingComponent);
    }

    @NonNull
    public static ItemChargeStatisticAllGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChargeStatisticAllGroupBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Any other view, including one whose tag
        // is null, throws RuntimeException before construction.
        if (!"layout/item_charge_statistic_all_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChargeStatisticAllGroupBinding(bindingComponent, view);
    }
}
