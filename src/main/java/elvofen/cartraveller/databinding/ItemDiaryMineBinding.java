/*
 * Binds one diary list row by holding typed references to the row's views and copying a single
 * Diary's address, state text, title, time-and-weather text and modify flag into them. setDiary
 * stores the diary, sets dirty bit 0x1 and requests a rebind. The data binding base class later
 * runs executeBindings, which copies and clears the dirty bits under a lock and only then writes
 * the views. The static inflate and bind helpers create instances, and bind first checks the root
 * view's layout tag.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.ui.view.SupperImageView;
import elvofen.cartraveller.ui.view.SwipeLayout;

public class ItemDiaryMineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final IconFontView icAddress;
    @NonNull
    public final SupperImageView ivImage;
    @NonNull
    private final SwipeLayout swipeLayout;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvTimeWeather;
    @NonNull
    public final TextView tvTitle;
    /**
     * Bit 0x1 means the diary changed and bit 0x2 means a full refresh was asked for.
     * executeBindings writes the views when either bit is set, which is why it tests the mask 0x3.
     */
    private long mDirtyFlags;
    @Nullable
    private Diary mDiary;

    static {
        // Views that have an id but no binding expression are looked up by id and put in slots 6
        // to 8 of the bindings array. The bound views fill slots 0 to 5 through the tags the
        // layout gives them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_delete, 6);
        sViewsWithIds.put(R.id.iv_image, 7);
        sViewsWithIds.put(R.id.ic_address, 8);

    }

    public ItemDiaryMineBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // mapBindings walks the view tree once and fills a 9-slot array. Index 0 is the root, so
        // swipeLayout is the row's root view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, ItemDiaryMineBinding.sIncludes, ItemDiaryMineBinding.sViewsWithIds);
        this.icAddress = (IconFontView) bindings[8];
        this.ivImage = (SupperImageView) bindings[7];
        this.swipeLayout = (SwipeLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view. For the root,
        // setRootTag below then records this binding on the view.
        this.swipeLayout.setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag((Object) null);
        this.tvAddress = (TextView) bindings[5];
        this.tvAddress.setTag((Object) null);
        this.tvDelete = (TextView) bindings[6];
        this.tvLabel = (TextView) bindings[1];
        this.tvLabel.setTag((Object) null);
        this.tvTimeWeather = (TextView) bindings[4];
        this.tvTimeWeather.setTag((Object) null);
        this.tvTitle = (TextView) bindings[3];
        this.tvTitle.setTag((Object) null);
        this.setRootTag(root);
        // Marks everything dirty so the first pass writes every bound view even before a diary is
        // set. With a null diary the texts become null and the progress bar is hidden.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough here, because a pending 0x1 bit is handled by
            // the same 0x3 test that 2 triggers.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 19 is accepted. Any other id leaves the binding untouched and returns
        // false, so the caller can tell the value was ignored.
        if (19 == variableId) {
            this.setDiary((Diary) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDiary(@Nullable final Diary Diary) {
        this.mDiary = Diary;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the diary change before requestRebind schedules
        // executeBindings.
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Nullable
    public Diary getDiary() {
        return this.mDiary;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means a set call that arrives during
            // this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String diaryDiaryAddr = null;
        final Diary diary = this.mDiary;
        String diaryStateStr = null;
        String diaryTitle = null;
        int progressBarVISIBLEProgressBarGONE = 0;
        boolean diaryModify = false;
        String diaryTimeAndWeather = null;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // With a null diary every text stays null and diaryModify stays false.
            if (diary != null) {
                diaryDiaryAddr = diary.getDiaryAddr();
                diaryStateStr = diary.getStateStr();
                diaryTitle = diary.getTitle();
                diaryModify = diary.isModify();
                diaryTimeAndWeather = diary.getTimeAndWeather();
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (diaryModify) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the bar shows only while isModify() is
            // true. For example, true gives 0 and a visible bar, while false or a null diary gives
            // 8.
            progressBarVISIBLEProgressBarGONE = (diaryModify ? 0 : 8);
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.progressBar.setVisibility(progressBarVISIBLEProgressBarGONE);
            // A null text leaves the view empty.
            TextViewBindingAdapter.setText(this.tvAddress, diaryDiaryAddr);
            TextViewBindingAdapter.setText(this.tvLabel, diaryStateStr);
            TextViewBindingAdapter.setText(this.tvTimeWeather, diaryTimeAndWeather);
            TextViewBindingAdapter.setText(this.tvTitle, diaryTitle);
        }
    }

    @NonNull
    public static ItemDiaryMineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Falls back to the app-wide default component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryMineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil maps the layout id to this binding type and attaches the view to root
        // only when attachToRoot is true.
        return (ItemDiaryMineBinding) DataBindingUtil.inflate(inflater, R.layout.item_diary_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDiaryMineBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryMineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout-tag check still
        // applies.
        return bind(inflater.inflate(R.layout.item_diary_mine, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemDiaryMineBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryMineBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Throws for a view from another layout. It also throws when bind is called twice on the
        // same view, because the constructor cleared this tag on the root the first time.
        if (!"layout/item_diary_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiaryMineBinding(bindingComponent, view);
    }
}
