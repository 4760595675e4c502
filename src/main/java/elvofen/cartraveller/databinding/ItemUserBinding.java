/*
 * Binds a CareUser to one inflated item_user row. The constructor maps the layout's views into
 * fields and marks everything dirty, and setCareUser records the change in a bit mask and requests
 * a rebind. executeBindings later reads and clears that mask under the object's lock, then writes
 * the user's name, the singName text and the styling of two follow buttons into the views. The
 * isCared flag picks each button's text, text colour and background, so tvCare and tvSelfCare
 * always get opposite styles. The static inflate and bind methods create instances, and bind
 * checks the root's layout tag before constructing.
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
import elvofen.cartraveller.entity.CareUser;
import elvofen.cartraveller.ui.view.RoundImageView;

public class ItemUserBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the iv_avatar id to slot 5, so mapBindings stores that view at index 5 of the bindings
     * array, where the constructor reads it back as ivAvatar.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_avatar, 5);
    }
    @NonNull
    public final RoundImageView ivAvatar;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    @NonNull
    public final TextView tvCare;
    @NonNull
    public final TextView tvSelfCare;
    // variables
    private CareUser mCareUser;
    private boolean mSelfCare;
    /**
     * Bit 0x1 means careUser changed and 0x4 means invalidate all. Starting at -1 sets every bit,
     * so a pending rebind is reported even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;


    public ItemUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a 6-slot array indexed 0 to 5; each bound view at slots 0 to 4 then
        // has its tag set to null once it has been cast and stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivAvatar = (RoundImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvCare = (TextView) bindings[3];
        this.tvCare.setTag(null);
        this.tvSelfCare = (TextView) bindings[4];
        this.tvSelfCare.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the row's views are written even if no variable is ever
        // set; with no user, they show null texts and the not-cared styling.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls inside the 0x5 mask tested in executeBindings (0x4 & 0x5 = 0x4), so a full
            // invalidation redraws every bound view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 7 is careUser and 72 is selfCare; any other id returns false, telling the
        // caller this layout does not use it. A null passed for 72 throws NullPointerException
        // when the Boolean is unboxed.
        if (7 == variableId) {
            setCareUser((CareUser) variable);
        }
        else if (72 == variableId) {
            setSelfCare((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the user and schedules work: bit 0x1 is set, observers of id 7 are notified, and
     * the views change later in executeBindings, not here. Null is accepted.
     */
    public void setCareUser(@Nullable CareUser CareUser) {
        this.mCareUser = CareUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public CareUser getCareUser() {
        return mCareUser;
    }
    public void setSelfCare(boolean selfCare) {
        this.mSelfCare = selfCare;
    }
    public boolean getSelfCare() {
        return mSelfCare;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter running during this pass sets
        // its bit afresh and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tvSelfCareTextColor = 0;
        int tvCareTextColor = 0;
        java.lang.String tvCareText = null;
        java.lang.String userName = null;
        elvofen.cartraveller.entity.CareUser careUser = mCareUser;
        android.graphics.drawable.Drawable tvCareBackground = null;
        java.lang.String singName = null;
        android.graphics.drawable.Drawable tvSelfCareBackground = null;
        java.lang.String tvSelfCareText = null;
        boolean isCared = false;

        // 0x5 combines the careUser bit 0x1 and the invalidate bit 0x4; for example, after only
        // setCareUser the mask is 0x1, and 0x1 & 0x5 = 1, so the values are recomputed.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null careUser, userName and singName stay null and isCared stays false,
                // so the row shows empty texts with the not-cared styling.
                if (careUser != null) {
                    // read careUser.singName
                    singName = careUser.getSingName();
                    // read careUser.userName
                    userName = careUser.getUserName();
                    // read careUser.isCared
                    isCared = careUser.isCared();
                }
            // These extra bits record which branch each conditional took; they are ORed only into
            // the local copy, and the later check still tests 0x5, so they do not change which
            // views are written.
            if((dirtyFlags & 0x5L) != 0) {
                if(isCared) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }


                // When cared, tvCare gets the gray frame, gray text and text_attention_has, while
                // tvSelfCare gets the red round background, white text and text_uncare; when not
                // cared, the two buttons swap these styles.
                if (isCared) {
                    tvCareBackground = getDrawableFromResource(tvCare, R.drawable.bg_gray_line_frame);
                }
                else {
                    tvCareBackground = getDrawableFromResource(tvCare, R.drawable.bg_red_round);
                }
                if (isCared) {
                    tvCareText = tvCare.getResources().getString(R.string.text_attention_has);
                }
                else {
                    tvCareText = tvCare.getResources().getString(R.string.text_attention);
                }
                if (isCared) {
                    tvSelfCareText = tvSelfCare.getResources().getString(R.string.text_uncare);
                }
                else {
                    tvSelfCareText = tvSelfCare.getResources().getString(R.string.text_uncare_has);
                }
                if (isCared) {
                    tvSelfCareTextColor = getColorFromResource(tvSelfCare, R.color.white);
                }
                else {
                    tvSelfCareTextColor = getColorFromResource(tvSelfCare, R.color.text_gray);
                }
                if (isCared) {
                    tvSelfCareBackground = getDrawableFromResource(tvSelfCare, R.drawable.bg_red_round);
                }
                else {
                    tvSelfCareBackground = getDrawableFromResource(tvSelfCare, R.drawable.bg_gray_line_frame);
                }
                if (isCared) {
                    tvCareTextColor = getColorFromResource(tvCare, R.color.text_gray);
                }
                else {
                    tvCareTextColor = getColorFromResource(tvCare, R.color.white);
                }
        }
        // All eight view writes share one condition, so names and button styling are always
        // refreshed together.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, singName);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvCare,tvCareBackground);
            this.tvCare.setTextColor(tvCareTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCare, tvCareText);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvSelfCare,tvSelfCareBackground);
            this.tvSelfCare.setTextColor(tvSelfCareTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelfCare, tvSelfCareText);
        }
    }

    /**
     * The variants that take a parent go through DataBindingUtil with R.layout.item_user; the
     * variants without a parent inflate a detached view and then call bind.
     */
    public static ItemUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemUserBinding>inflate(inflater, R.layout.item_user, root, attachToRoot, bindingComponent);
    }
    public static ItemUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_user, null, false), bindingComponent);
    }
    public static ItemUserBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root marker is rejected with a RuntimeException
        // that includes the tag it actually found.
        if (!"layout/item_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserBinding(bindingComponent, view);
    }
}
