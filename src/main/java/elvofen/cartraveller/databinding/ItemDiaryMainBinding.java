/*
 * Binds a diary list item to a nullable Diary and a hide-user-info flag, writing the diary's
 * title, time, counts, user name, weather and address into text views and toggling one user-info
 * container. Inflate and bind paths end in the constructor, which maps sixteen views into an array
 * and schedules the first binding. The two setters store their value, set their own bit in a dirty
 * mask guarded by the object's lock, and request a rebind. executeBindings takes and clears the
 * mask, then rewrites only the views whose inputs changed: the texts when the diary changed, the
 * visibility when the flag changed, and both after a full refresh.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.ui.view.IconFontView;
import elvofen.cartraveller.ui.view.RoundImageView;
import elvofen.cartraveller.ui.view.SupperImageView;
import elvofen.cartraveller.util.StringUtils;

import java.util.Date;

public class ItemDiaryMainBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives slots 10 to 15 of the binding array to the image, user row, avatar, weather row,
     * weather icon and address row, all found by id; slots 0 to 9 are views tagged for binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final IconFontView icWeather;
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    public final SupperImageView ivImage;
    @NonNull
    public final LinearLayout llAddress;
    @NonNull
    public final LinearLayout llUser;
    @NonNull
    public final LinearLayout llWeather;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final RelativeLayout mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    private Diary mDiary;
    /**
     * Bit 1 is a new diary, bit 2 a new hide flag and bit 4 a full refresh; executeBindings also
     * ORs 8 or 16 into its local copy, never into this field.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private boolean mHideUserInfo;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_image, 10);
        sViewsWithIds.put(R.id.ll_user, 11);
        sViewsWithIds.put(R.id.iv_avatar, 12);
        sViewsWithIds.put(R.id.ll_weather, 13);
        sViewsWithIds.put(R.id.ic_weather, 14);
        sViewsWithIds.put(R.id.ll_address, 15);
    }

    @NonNull
    public static ItemDiaryMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then relies on bind to check the tag.
        return bind(inflater.inflate(R.layout.item_diary_main, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDiaryMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDiaryMainBinding) DataBindingUtil.inflate(inflater, R.layout.item_diary_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDiaryMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, or none, throws a RuntimeException
        // that shows the tag found.
        if ("layout/item_diary_main_0".equals(view.getTag())) {
            return new ItemDiaryMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ItemDiaryMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Sixteen slots: 0 to 9 come from binding tags (root, title, time, three counts, user row
        // and three texts), 10 to 15 from the id map above.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.icWeather = (IconFontView) bindings[14];
        this.ivAvatar = (RoundImageView) bindings[12];
        this.ivImage = (SupperImageView) bindings[10];
        this.llAddress = (LinearLayout) bindings[15];
        this.llUser = (LinearLayout) bindings[11];
        this.llWeather = (LinearLayout) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each tagged view has its binding tag cleared once it is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvTime = (TextView) bindings[2];
        this.tvTime.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first pass fills every text and sets the
        // visibility even before any setter runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes both the mask 5 test for texts and the mask 6 test for visibility.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 19 takes a Diary and id 34 a Boolean; other ids return false. The Boolean is unboxed,
        // so null throws NullPointerException, and a wrong type throws ClassCastException.
        if (19 == variableId) {
            setDiary((Diary) variable);
        } else if (34 == variableId) {
            setHideUserInfo(((Boolean) variable).booleanValue());
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDiary(@Nullable Diary Diary) {
        this.mDiary = Diary;
        synchronized (this) {
            // OR keeps other pending bits, e.g. a pending hide-flag change (2) becomes 3.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Nullable
    public Diary getDiary() {
        return this.mDiary;
    }

    public void setHideUserInfo(boolean HideUserInfo) {
        this.mHideUserInfo = HideUserInfo;
        synchronized (this) {
            // Kept separate from the diary bit, so changing only the flag later skips the text
            // updates.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    public boolean getHideUserInfo() {
        return this.mHideUserInfo;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults are what gets shown when the diary is null: null strings and zero counts.
        String diaryAddr = null;
        int hideUserInfoVisibility = 0;
        Diary diary = this.mDiary;
        String diaryWeather = null;
        int diaryTransmitCount = 0;
        String diaryTitle = null;
        String diaryTimeString = null;
        boolean hideUserInfo = this.mHideUserInfo;
        int diaryPraiseCount = 0;
        int diaryCommentCount = 0;
        String diaryPraiseCountString = null;
        String diaryCommentCountString = null;
        String diaryUserName = null;
        Date diaryTime = null;
        String diaryTransmitCountString = null;
        // Mask 5 is the diary bit (1) or the full-refresh bit (4); after setDiary alone the mask
        // is 1, and 1 & 5 is nonzero.
        if ((dirtyFlags & 5) != 0) {
            // With a null diary the getters are skipped, so the counts below still become the
            // string "0" and the time passed on is null.
            if (diary != null) {
                diaryAddr = diary.getDiaryAddr();
                diaryWeather = diary.getWeather();
                diaryTransmitCount = diary.getTransmitCount();
                diaryTitle = diary.getTitle();
                diaryPraiseCount = diary.getPraiseCount();
                diaryCommentCount = diary.getCommentCount();
                diaryUserName = diary.getUserName();
                diaryTime = diary.getDiaryTime();
            }
            // Converts outside the null check, so every count view always receives a string.
            diaryTransmitCountString = String.valueOf(diaryTransmitCount);
            diaryPraiseCountString = String.valueOf(diaryPraiseCount);
            diaryCommentCountString = String.valueOf(diaryCommentCount);
            diaryTimeString = StringUtils.toDateStr(diaryTime);
        }
        // Mask 6 is the hide-flag bit (2) or the full-refresh bit (4).
        if ((6 & dirtyFlags) != 0) {
            if ((6 & dirtyFlags) != 0) {
                if (hideUserInfo) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 8 is View.GONE, 0 is View.VISIBLE
            hideUserInfoVisibility = hideUserInfo ? 8 : 0;
        }
        // Example: after setHideUserInfo(true) alone the mask is 2, so 5 & 2 is 0 and no text is
        // rewritten, while 6 & 2 is 2 and the container below becomes GONE.
        if ((5 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, diaryCommentCountString);
            TextViewBindingAdapter.setText(this.mboundView4, diaryPraiseCountString);
            TextViewBindingAdapter.setText(this.mboundView5, diaryTransmitCountString);
            TextViewBindingAdapter.setText(this.mboundView7, diaryUserName);
            TextViewBindingAdapter.setText(this.mboundView8, diaryWeather);
            TextViewBindingAdapter.setText(this.mboundView9, diaryAddr);
            TextViewBindingAdapter.setText(this.tvTime, diaryTimeString);
            TextViewBindingAdapter.setText(this.tvTitle, diaryTitle);
        }
        if ((6 & dirtyFlags) != 0) {
            // Only this container's visibility follows the flag; the avatar and user row fields
            // are not changed here.
            this.mboundView6.setVisibility(hideUserInfoVisibility);
        }
    }
}
