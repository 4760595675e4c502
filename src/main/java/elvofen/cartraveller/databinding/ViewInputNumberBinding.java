/*
 * Binds the view_input_number layout, whose root LinearLayout holds two IconFontViews, a TextView
 * and two plain views, and restyles them from one int variable, theme. setTheme (also reached
 * through setVariable) sets dirty bit 0x1, and invalidateAll sets bit 0x2. Each then asks for a
 * rebind. executeBindings takes and clears the flags under a lock and, if either bit was set,
 * applies the text colors and backgrounds for the current theme. The constructor maps the six
 * views, clears their tags and calls invalidateAll, so the first pass always styles them. The
 * static inflate and bind methods create instances, and bind checks the root tag first.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.view.IconFontView;

public class ViewInputNumberBinding extends ViewDataBinding  {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no extra id-only views,
     * and the six slots come only from the layout's bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final IconFontView icMinus;
    @NonNull
    public final IconFontView icPlus;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView2;
    @NonNull
    private final View mboundView4;
    @NonNull
    public final TextView tvNumber;
    @Nullable
    private int mTheme;

    public ViewInputNumberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot order: 0 root, 1 minus icon, 2 plain view, 3 number text, 4 plain view, 5 plus
        // icon; each cast below must match the view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.icMinus = (IconFontView) bindings[1];
        this.icMinus.setTag(null);
        this.icPlus = (IconFontView) bindings[5];
        this.icPlus.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.tvNumber = (TextView) bindings[3];
        this.tvNumber.setTag(null);
        setRootTag(root);
        // Needed so the views get styled even if setTheme is never called; mTheme then stays 0 and
        // the gray/dark style applies.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it replaces any pending bits; 0x2 is still
                // inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setTheme or invalidateAll until executeBindings has taken and
            // cleared the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false so the caller knows this binding does not hold it; for id 84
        // a non-Integer value throws ClassCastException and null fails on unboxing.
        boolean variableSet = true;
        // 84: id of the "theme" binding variable
        if (84 == variableId) {
            setTheme((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTheme(int Theme) {
        // The field is written outside the lock and only the flag inside it;
        // notifyPropertyChanged(84) and requestRebind then schedule the pass that reads it.
        this.mTheme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public int getTheme() {
        return mTheme;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so no field change ever marks it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setTheme arriving mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mboundView4Color = 0;
        Drawable mboundView0Background = null;
        int mboundView2Color = 0;
        int tvNumberTextColor = 0;
        int icPlusTextColor = 0;
        int icMinusTextColor = 0;
        // Read once so the whole pass uses a single theme value even if setTheme runs
        // concurrently.
        int theme = mTheme;

        if ((dirtyFlags & 0x3L) != 0) {
            // theme 0 uses the gray/dark style, any other value the white style
            boolean themeIsDefault = (theme) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(themeIsDefault) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
            if(themeIsDefault) {
                    // Each resource is resolved through the view it will be applied to.
                    mboundView4Color = getColorFromResource(this.mboundView4, R.color.line_gray);
                    mboundView0Background = getDrawableFromResource(this.mboundView0, R.drawable.bg_gray_line_frame);
                    mboundView2Color = getColorFromResource(this.mboundView2, R.color.line_gray);
                    tvNumberTextColor = getColorFromResource(this.tvNumber, R.color.text_dark);
                    icPlusTextColor = getColorFromResource(this.icPlus, R.color.text_dark);
                    icMinusTextColor = getColorFromResource(this.icMinus, R.color.text_dark);
            }
            else {
                    mboundView4Color = getColorFromResource(this.mboundView4, R.color.white);
                    mboundView0Background = getDrawableFromResource(this.mboundView0, R.drawable.bg_white_line_frame);
                    mboundView2Color = getColorFromResource(this.mboundView2, R.color.white);
                    tvNumberTextColor = getColorFromResource(this.tvNumber, R.color.white);
                    icPlusTextColor = getColorFromResource(this.icPlus, R.color.white);
                    icMinusTextColor = getColorFromResource(this.icMinus, R.color.white);
            }
        }
        // Nothing is touched when neither bit is set; for example theme 3 sets all three texts
        // white and uses the white frame drawable on the root.
        if ((dirtyFlags & 0x3L) != 0) {
            this.icMinus.setTextColor(icMinusTextColor);
            this.icPlus.setTextColor(icPlusTextColor);
            ViewBindingAdapter.setBackground(this.mboundView0, mboundView0Background);
            // The two plain views take a solid color, so it is wrapped into a drawable to serve as
            // their background.
            ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(mboundView2Color));
            ViewBindingAdapter.setBackground(this.mboundView4, Converters.convertColorToDrawable(mboundView4Color));
            this.tvNumber.setTextColor(tvNumberTextColor);
        }
    }

    /**
     * The all-ones start value is replaced by 0x2 in the constructor's invalidateAll before any
     * pass reads it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ViewInputNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewInputNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewInputNumberBinding>inflate(inflater, R.layout.view_input_number, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewInputNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewInputNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // applies here too.
        return bind(inflater.inflate(R.layout.view_input_number, null, false), bindingComponent);
    }

    @NonNull
    public static ViewInputNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewInputNumberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root must carry exactly this tag; any other view, such as the root of a
        // different layout, throws with the tag that was found.
        if (!"layout/view_input_number_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewInputNumberBinding(bindingComponent, view);
    }
}
