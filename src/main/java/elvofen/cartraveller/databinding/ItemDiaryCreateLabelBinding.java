/*
 * Binds a single label chip, a lone TextView, from two inputs. checked picks the text colour and
 * background, and name fills the text through a formatted string resource. The setters set bit 0x1
 * (checked) or 0x2 (name), and invalidateAll sets 0x4. executeBindings applies the style under
 * mask 0x5 and the text under mask 0x6, so changing one input leaves the other's view properties
 * untouched. The static inflate and bind methods create instances for item_diary_create_label.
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

import elvofen.cartraveller.R;

public class ItemDiaryCreateLabelBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no id-only views; the layout's sole view is the bound root.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.TextView tvLabel;
    @Nullable
    private boolean mChecked;
    @Nullable
    private java.lang.String mName;
    /**
     * Bits: 0x1 is checked, 0x2 is name and 0x4 forces a full rebind; the higher bits appear only
     * on the local copy during executeBindings.
     */
    private long mDirtyFlags = -1;
    public ItemDiaryCreateLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root TextView itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tvLabel = (android.widget.TextView) bindings[0];
        this.tvLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x5 and 0x6, so the first pass sets the colour,
                // background and text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            // This is an unboxing cast, so a null or non-Boolean value for this id throws rather
            // than returning false.
            setChecked((boolean) variable);
        }
        else if (48 == variableId) {
            // Any object that is not a String also fails this cast with an exception.
            setName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChecked(boolean checked) {
        // Example: switching checked from false to true dirties only 0x1, so the next pass swaps
        // the colour and background but leaves the text as it was.
        this.mChecked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public boolean getChecked() {
        return mChecked;
    }
    public void setName(@Nullable java.lang.String Name) {
        // A null name is accepted and passed as-is to the format call in the next pass.
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getName() {
        return mName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so property-change callbacks never cause a rebind
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps bits set by a concurrent setter for the
            // following pass.
            mDirtyFlags = 0;
        }
        boolean checked = mChecked;
        android.graphics.drawable.Drawable tvLabelBooleanTvLabelAndroRouBooleanTvLabelBackgroundDrawableTvLabelTransparent = null;
        java.lang.String nameTvLabelAndroidStringTextFormatLabel = null;
        int tvLabelTextColor = 0;
        java.lang.String name = mName;

        if ((dirtyFlags & 0x5L) != 0) {

                // read checked?@color/orange:@color/text_black
                tvLabelTextColor = checked?getColorFromResource(tvLabel, R.color.orange):getColorFromResource(tvLabel, R.color.text_black);
            if ((dirtyFlags & 0x5L) != 0) {
                if(checked) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read checked?@drawable/bg_orange_line_frame:@drawable/transparent
                tvLabelBooleanTvLabelAndroRouBooleanTvLabelBackgroundDrawableTvLabelTransparent = checked?getDrawableFromResource(tvLabel, R.drawable.bg_orange_line_frame):getDrawableFromResource(tvLabel, R.drawable.transparent);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read @string/text_format_label(name)
                nameTvLabelAndroidStringTextFormatLabel = java.lang.String.format(tvLabel.getResources().getString(R.string.text_format_label), name);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The background and text colour are written together under one mask, so they never
            // disagree about the checked state.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvLabel, tvLabelBooleanTvLabelAndroRouBooleanTvLabelBackgroundDrawableTvLabelTransparent);
            this.tvLabel.setTextColor(tvLabelTextColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, nameTvLabelAndroidStringTextFormatLabel);
        }
    }

    @NonNull
    public static ItemDiaryCreateLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryCreateLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and attaches it to root only when attachToRoot is
        // true.
        return DataBindingUtil.<ItemDiaryCreateLabelBinding>inflate(inflater, R.layout.item_diary_create_label, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDiaryCreateLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryCreateLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_diary_create_label, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDiaryCreateLabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryCreateLabelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's own tag; any other tag, including none, raises a
        // RuntimeException.
        if (!"layout/item_diary_create_label_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiaryCreateLabelBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): checked
        flag 1 (0x2L): name
        flag 2 (0x4L): null
        flag 3 (0x8L): checked ? @drawable/bg_orange_line_frame : @drawable/transparent
        flag 4 (0x10L): checked ? @drawable/bg_orange_line_frame : @drawable/transparent
        flag 5 (0x20L): checked ? @color/orange : @color/text_black
        flag 6 (0x40L): checked ? @color/orange : @color/text_black
    flag mapping end*/
}
