/*
 * Binds a Diary and an address click listener onto the head row of a diary's details screen. Each
 * setter stores its value, ORs in a dirty bit, notifies and requests a rebind. executeBindings
 * then snapshots and clears the bits under the lock, reads the diary's fields, formats the time,
 * weather icon and total, and writes only the views whose bits are set. The diary's fields are
 * read only during a rebind, so changes inside an already set Diary appear only after another
 * setDiary or invalidateAll. llCharge and icWeather are public so code outside can reach them.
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
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.Weather;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.util.StringUtils;

import java.util.Date;
import java.util.Locale;

/**
 * The head row of a diary's details: title, time, weather, address, content and the total of the
 * linked charges. The address row calls onClickAddressListener; the weather colour and the charge
 * row's click are set by the adapter. The dirty bits are 1 for diary, 2 for
 * onClickAddressListener and 4 for everything.
 */
public class ItemDiaryDetailsMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final IconFontView icWeather;
    @NonNull
    public final LinearLayout llCharge;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @Nullable
    private Diary mDiary;
    @Nullable
    private View.OnClickListener mOnClickAddressListener;
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with the full bit 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // ll_charge has no binding expression, so it is found by its id and placed in slot 9,
        // after the root (0) and the eight bound views (1 to 8).
        sViewsWithIds.put(R.id.ll_charge, 9);
    }

    public ItemDiaryDetailsMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 to 8 are views that carry binding tags, and 9 is llCharge, found through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.icWeather = (IconFontView) bindings[3];
        this.icWeather.setTag(null);
        // llCharge was found by id rather than by a binding tag, so its tag is left as it is.
        this.llCharge = (LinearLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is a separate bit, not 0x1|0x2. The masks 0x5 and 0x6 in executeBindings each
            // include it, so a full rebind reaches both the diary views and the address row.
            mDirtyFlags = 0x4L;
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
        // Only these two ids are accepted; any other id returns false and changes nothing. A value
        // of the wrong type makes the cast throw ClassCastException.
        if (19 == variableId) {
            setDiary((Diary) variable);
        } else if (53 == variableId) {
            setOnClickAddressListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDiary(@Nullable Diary Diary) {
        this.mDiary = Diary;
        synchronized (this) {
            // Bit 0x1 selects only the diary text views in executeBindings; the address click
            // listener is not reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        // requestRebind schedules executeBindings instead of running it, so setting both variables
        // in a row leads to one pass with both bits ORed together.
        super.requestRebind();
    }

    @Nullable
    public Diary getDiary() {
        return mDiary;
    }

    public void setOnClickAddressListener(@Nullable View.OnClickListener OnClickAddressListener) {
        this.mOnClickAddressListener = OnClickAddressListener;
        synchronized (this) {
            // Bit 0x2 alone makes executeBindings reset only the address row's listener and leave
            // the texts as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getOnClickAddressListener() {
        return mOnClickAddressListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets its
        // bit in the fresh flags and triggers another pass, so the change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Diary diary = mDiary;
        View.OnClickListener onClickAddressListener = mOnClickAddressListener;
        String diaryTitle = null;
        Date diaryDiaryTime = null;
        String diaryWeather = null;
        String diaryDiaryAddr = null;
        String diaryContent = null;
        double diaryTotalAmount = 0;
        String diaryTimeStr = null;
        int weatherIcon = 0;
        String diaryTotalAmountStr = null;
        // 0x5 is the diary bit 0x1 or the full bit 0x4. A null diary keeps the defaults above: the
        // texts become null, the total formats as ￥0.00, and the time and icon come from
        // StringUtils and Weather called with null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (diary != null) {
                diaryTitle = diary.getTitle();
                diaryDiaryTime = diary.getDiaryTime();
                diaryWeather = diary.getWeather();
                diaryDiaryAddr = diary.getDiaryAddr();
                diaryContent = diary.getContent();
                diaryTotalAmount = diary.getTotalAmount();
            }
            diaryTimeStr = StringUtils.toDateStr(diaryDiaryTime);
            weatherIcon = Weather.getIcRes(diaryWeather);
            // Two decimal places with '.' as the mark, e.g. a total of 3.5 shows as ￥3.50 and 12
            // as ￥12.00.
            diaryTotalAmountStr = String.format(Locale.CHINA, "￥%.2f", diaryTotalAmount);
        }
        // Same mask as the block above, so the views are written exactly when their values were
        // just computed.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, diaryTitle);
            TextViewBindingAdapter.setText(this.mboundView2, diaryTimeStr);
            this.icWeather.setText(weatherIcon);
            TextViewBindingAdapter.setText(this.mboundView4, diaryWeather);
            TextViewBindingAdapter.setText(this.mboundView6, diaryDiaryAddr);
            TextViewBindingAdapter.setText(this.mboundView7, diaryContent);
            TextViewBindingAdapter.setText(this.mboundView8, diaryTotalAmountStr);
        }
        // 0x6 is the listener bit 0x2 or the full bit 0x4, so a diary change alone never touches
        // the click listener. A null listener is passed to setOnClickListener as is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView5.setOnClickListener(onClickAddressListener);
        }
    }

    @NonNull
    public static ItemDiaryDetailsMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryDetailsMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemDiaryDetailsMainBinding>inflate(inflater, R.layout.item_diary_details_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDiaryDetailsMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryDetailsMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind's tag check like
        // an existing view.
        return bind(inflater.inflate(R.layout.item_diary_details_main, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDiaryDetailsMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryDetailsMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root that is not from item_diary_details_main, or that was already bound once and had
        // its tag cleared, is rejected with a RuntimeException.
        if (!"layout/item_diary_details_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiaryDetailsMainBinding(bindingComponent, view);
    }
}
