/*
 * Binds one diary entry into a list row by showing the diary's title, time-and-weather text and
 * address. setDiary stores the diary, sets bit 0x1 and requests a rebind, and invalidateAll sets
 * bit 0x2. executeBindings takes and clears the bits under the lock; if either is set, it reads
 * the three strings from the diary and writes them into their text views. The image view and
 * address icon are found by id and exposed as public fields, but no values are bound to them.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.ui.view.SupperImageView;

public class ItemDiaryForUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The image view and address icon go into slots 4 and 5 by id. The root and the three text
        // views (slots 0 to 3) are matched by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 4);
        sViewsWithIds.put(R.id.ic_address, 5);
    }

    /**
     * Bit 0x1 marks a new diary and 0x2 a full rebind. The initial -1 is replaced when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private Diary mDiary;
    @NonNull
    public final IconFontView icAddress;
    @NonNull
    public final SupperImageView ivImage;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvTimeWeather;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemDiaryForUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // After mapping the 6 slots, only the tagged views have their tags cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.icAddress = (IconFontView) bindings[5];
        this.ivImage = (SupperImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddress = (TextView) bindings[3];
        this.tvAddress.setTag(null);
        this.tvTimeWeather = (TextView) bindings[2];
        this.tvTimeWeather.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Ensures the first pass writes all three text views even if setDiary is never called, in
        // which case they receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 19 is accepted, and other ids return false. A value that is not a Diary throws
        // ClassCastException.
        if (19 == variableId) {
            setDiary((Diary) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null diary is allowed and clears all three texts on the next pass.
     */
    public void setDiary(@Nullable Diary Diary) {
        this.mDiary = Diary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public Diary getDiary() {
        return mDiary;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen together under the lock, so a setDiary call made while
        // binding sets a new bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String diaryDiaryAddr = null;
        elvofen.cartraveller.entity.Diary diary = mDiary;
        java.lang.String diaryTitle = null;
        java.lang.String diaryTimeAndWeather = null;

        // A new diary (0x1) or a full rebind (0x2) re-reads the getters. A null diary leaves
        // title, time-and-weather and address null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (diary != null) {
                    // read diary.diaryAddr
                    diaryDiaryAddr = diary.getDiaryAddr();
                    // read diary.title
                    diaryTitle = diary.getTitle();
                    // read diary.timeAndWeather
                    diaryTimeAndWeather = diary.getTimeAndWeather();
                }
        }
        // Uses the same 0x3 mask as the read above, so the views are written only when their
        // values were just re-read.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, diaryDiaryAddr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeWeather, diaryTimeAndWeather);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, diaryTitle);
        }
    }

    @NonNull
    public static ItemDiaryForUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryForUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDiaryForUserBinding)DataBindingUtil.inflate(inflater, R.layout.item_diary_for_user, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDiaryForUserBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryForUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_diary_for_user, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDiaryForUserBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryForUserBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the root tag is not this layout's tag, so only a view
        // inflated from this layout can be wrapped.
        if (!"layout/item_diary_for_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiaryForUserBinding(bindingComponent, view);
    }
}
