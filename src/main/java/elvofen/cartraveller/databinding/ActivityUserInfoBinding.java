/*
 * Binds the activity_user_info layout to three variables: a presenter, a UserInfo and a self flag.
 * The constructor finds the layout's views once, and executeBindings rewrites them later. Each
 * setter stores its value, sets one bit in mDirtyFlags under the object lock and requests a
 * rebind; executeBindings takes and clears those bits and updates only the views whose inputs
 * changed. The UserInfo fills six text views, and the self flag shows or hides six image views and
 * decides whether six rows are clickable. The presenter supplies the avatar and row click handlers
 * through two reusable listener holders, and static inflate and bind methods create instances.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.UserInfo;
import elvofen.cartraveller.ui.activity.UserInfoActivity;
import elvofen.cartraveller.ui.view.RoundImageView;

public class ActivityUserInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_avatar, 20);
        sViewsWithIds.put(R.id.tv_mobile, 21);
    }
    // views
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final LinearLayout boundView1;
    @NonNull
    private final ImageView boundView10;
    @NonNull
    private final LinearLayout boundView11;
    @NonNull
    private final TextView boundView12;
    @NonNull
    private final ImageView boundView13;
    @NonNull
    private final LinearLayout boundView14;
    @NonNull
    private final TextView boundView15;
    @NonNull
    private final ImageView boundView16;
    @NonNull
    private final LinearLayout boundView17;
    @NonNull
    private final TextView boundView18;
    @NonNull
    private final ImageView boundView19;
    @NonNull
    private final LinearLayout boundView2;
    @NonNull
    private final TextView boundView3;
    @NonNull
    private final ImageView boundView4;
    @NonNull
    private final LinearLayout boundView5;
    @NonNull
    private final TextView boundView6;
    @NonNull
    private final ImageView boundView7;
    @NonNull
    private final LinearLayout boundView8;
    @NonNull
    private final TextView boundView9;
    @NonNull
    public final TextView tvMobile;
    // variables
    @Nullable
    private UserInfoActivity.Presenter mPresenter;
    @Nullable
    private UserInfo mUserInfo;
    @Nullable
    private boolean mSelf;
    // listeners
    private OnClickListenerImpl avatarClickListener;
    /**
     * Both holders are created on the first rebind that has a non-null presenter and are reused
     * afterwards; avatarClickListener forwards to onClickAvatar and this one to onClickItem.
     */
    private OnClickListenerImpl1 itemClickListener;
    /**
     * Bit 0x1 marks the presenter, 0x2 the user info, 0x4 the self flag and 0x8 a full rebind; -1
     * keeps every bit set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityUserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects 22 views into one array by slot; each cast below relies on its slot holding the
        // view type the layout puts there.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.ivAvatar = (RoundImageView) bindings[20];
        this.boundView0 = (LinearLayout) bindings[0];
        // Each bound view's lookup tag is cleared once mapping is done; the six row containers get
        // new tags in executeBindings on a full rebind.
        this.boundView0.setTag(null);
        this.boundView1 = (LinearLayout) bindings[1];
        this.boundView1.setTag(null);
        this.boundView10 = (ImageView) bindings[10];
        this.boundView10.setTag(null);
        this.boundView11 = (LinearLayout) bindings[11];
        this.boundView11.setTag(null);
        this.boundView12 = (TextView) bindings[12];
        this.boundView12.setTag(null);
        this.boundView13 = (ImageView) bindings[13];
        this.boundView13.setTag(null);
        this.boundView14 = (LinearLayout) bindings[14];
        this.boundView14.setTag(null);
        this.boundView15 = (TextView) bindings[15];
        this.boundView15.setTag(null);
        this.boundView16 = (ImageView) bindings[16];
        this.boundView16.setTag(null);
        this.boundView17 = (LinearLayout) bindings[17];
        this.boundView17.setTag(null);
        this.boundView18 = (TextView) bindings[18];
        this.boundView18.setTag(null);
        this.boundView19 = (ImageView) bindings[19];
        this.boundView19.setTag(null);
        this.boundView2 = (LinearLayout) bindings[2];
        this.boundView2.setTag(null);
        this.boundView3 = (TextView) bindings[3];
        this.boundView3.setTag(null);
        this.boundView4 = (ImageView) bindings[4];
        this.boundView4.setTag(null);
        this.boundView5 = (LinearLayout) bindings[5];
        this.boundView5.setTag(null);
        this.boundView6 = (TextView) bindings[6];
        this.boundView6.setTag(null);
        this.boundView7 = (ImageView) bindings[7];
        this.boundView7.setTag(null);
        this.boundView8 = (LinearLayout) bindings[8];
        this.boundView8.setTag(null);
        this.boundView9 = (TextView) bindings[9];
        this.boundView9.setTag(null);
        this.tvMobile = (TextView) bindings[21];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even if no variable
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops pending variable bits without loss, because
                // every mask tested in executeBindings (0x8, 0x9, 0xa, 0xc, 0xd) includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (62 == variableId) {
            setPresenter((UserInfoActivity.Presenter) variable);
        }
        else if (89 == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else if (71 == variableId) {
            setSelf((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable UserInfoActivity.Presenter presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            // Bit 0x1 reaches the avatar listener branch (mask 0x9) and the row listener and
            // clickability branches (mask 0xd).
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks are told first; the views themselves change only when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public UserInfoActivity.Presenter getPresenter() {
        return mPresenter;
    }
    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.mUserInfo = userInfo;
        synchronized(this) {
            // Bit 0x2 reaches only the two 0xa branches, which re-read the six text values;
            // listeners and visibility are left as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }
    public void setSelf(boolean self) {
        this.mSelf = self;
        synchronized(this) {
            // Bit 0x4 reaches both the 0xc visibility branch and the 0xd row branch, because self
            // drives icon visibility and row clickability alike.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    public boolean getSelf() {
        return mSelf;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so this never reports a change; edits
        // inside the same UserInfo object reach the views only when setUserInfo is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that runs during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so every branch below works from the same values.
        UserInfoActivity.Presenter presenter = mPresenter;
        java.lang.String userInfoAddress = null;
        java.lang.String userInfoSignName = null;
        java.lang.String userInfoName = null;
        java.lang.String userInfoBirthDayStr = null;
        elvofen.cartraveller.entity.UserInfo userInfo = mUserInfo;
        boolean self = mSelf;
        java.lang.String userInfoLabelName = null;
        int viewUserInfoSelfVISIBLEViewUserInfoSelfGONE = 0;
        android.view.View.OnClickListener presenterOnClickAvatarAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickItemAndroidViewViewOnClickListener = null;
        java.lang.String userInfoSexStr = null;

        // The visibility value is computed under 0xd but applied only under 0xc. For example, self
        // true gives View.VISIBLE, and false gives View.GONE, which also takes the icons out of
        // the layout.
        if ((dirtyFlags & 0xdL) != 0) {



                if ((dirtyFlags & 0xcL) != 0) {
                    if (self) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read self ? View.VISIBLE : View.GONE
                viewUserInfoSelfVISIBLEViewUserInfoSelfGONE = ((self) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {



                // A null UserInfo leaves all six strings null, and setting null text empties the
                // text views instead of keeping the old text.
                if (userInfo != null) {
                    // read userInfo.address
                    userInfoAddress = userInfo.getAddress();
                    // read userInfo.signName
                    userInfoSignName = userInfo.getSignName();
                    // read userInfo.name
                    userInfoName = userInfo.getName();
                    // read userInfo.birthDayStr
                    userInfoBirthDayStr = userInfo.getBirthDayStr();
                    // read userInfo.labelName
                    userInfoLabelName = userInfo.getLabelName();
                    // read userInfo.sexStr
                    userInfoSexStr = userInfo.getSexStr();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null presenter the listener stays null, so the call below removes any
                // earlier avatar handler.
                if (presenter != null) {
                    // read presenter::onClickAvatar
                    presenterOnClickAvatarAndroidViewViewOnClickListener = (((avatarClickListener == null) ? (avatarClickListener = new OnClickListenerImpl()) : avatarClickListener).setValue(presenter));
                }
                this.boundView1.setOnClickListener(presenterOnClickAvatarAndroidViewViewOnClickListener);
        }
        // These constant tags are set only on a full rebind because nothing changes them; each row
        // gets its own string from "1" to "6", and onClickItem receives the tapped row view
        // carrying it.
        if ((dirtyFlags & 0x8L) != 0) {



                this.boundView11.setTag(java.lang.String.valueOf(2));
                this.boundView14.setTag(java.lang.String.valueOf(5));
                this.boundView17.setTag(java.lang.String.valueOf(4));
                this.boundView2.setTag(java.lang.String.valueOf(1));
                this.boundView5.setTag(java.lang.String.valueOf(3));
                this.boundView8.setTag(java.lang.String.valueOf(6));
        }
        if ((dirtyFlags & 0xdL) != 0) {



                // The row listener is built under 0xd, not 0x9, because it is applied together
                // with the self-based clickable flag further down.
                if (presenter != null) {
                    // read presenter::onClickItem
                    presenterOnClickItemAndroidViewViewOnClickListener = (((itemClickListener == null) ? (itemClickListener = new OnClickListenerImpl1()) : itemClickListener).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                this.boundView10.setVisibility(viewUserInfoSelfVISIBLEViewUserInfoSelfGONE);
                this.boundView13.setVisibility(viewUserInfoSelfVISIBLEViewUserInfoSelfGONE);
                this.boundView16.setVisibility(viewUserInfoSelfVISIBLEViewUserInfoSelfGONE);
                this.boundView19.setVisibility(viewUserInfoSelfVISIBLEViewUserInfoSelfGONE);
                this.boundView4.setVisibility(viewUserInfoSelfVISIBLEViewUserInfoSelfGONE);
                this.boundView7.setVisibility(viewUserInfoSelfVISIBLEViewUserInfoSelfGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {



                // setOnClick attaches the listener and then sets clickable from self, so when self
                // is false the six rows do not take clicks even with a presenter.
                ViewBindingAdapter.setOnClick(this.boundView11, presenterOnClickItemAndroidViewViewOnClickListener, self);
                ViewBindingAdapter.setOnClick(this.boundView14, presenterOnClickItemAndroidViewViewOnClickListener, self);
                ViewBindingAdapter.setOnClick(this.boundView17, presenterOnClickItemAndroidViewViewOnClickListener, self);
                ViewBindingAdapter.setOnClick(this.boundView2, presenterOnClickItemAndroidViewViewOnClickListener, self);
                ViewBindingAdapter.setOnClick(this.boundView5, presenterOnClickItemAndroidViewViewOnClickListener, self);
                ViewBindingAdapter.setOnClick(this.boundView8, presenterOnClickItemAndroidViewViewOnClickListener, self);
        }
        if ((dirtyFlags & 0xaL) != 0) {

                TextViewBindingAdapter.setText(this.boundView12, userInfoAddress);
                TextViewBindingAdapter.setText(this.boundView15, userInfoSignName);
                TextViewBindingAdapter.setText(this.boundView18, userInfoLabelName);
                TextViewBindingAdapter.setText(this.boundView3, userInfoName);
                TextViewBindingAdapter.setText(this.boundView6, userInfoSexStr);
                TextViewBindingAdapter.setText(this.boundView9, userInfoBirthDayStr);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private UserInfoActivity.Presenter value;
        public OnClickListenerImpl1 setValue(UserInfoActivity.Presenter value) {
            this.value = value;
            // Returns this only for a non-null presenter, so callers get null rather than a holder
            // with nothing to forward to; the same instance is re-pointed on each rebind.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes along the tapped row view, whose tag is the row string set on a full rebind.
            this.value.onClickItem(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private UserInfoActivity.Presenter value;
        public OnClickListenerImpl setValue(UserInfoActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickAvatar(arg0); 
        }
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which may be null when none has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; attachToRoot decides
        // whether the new view is added to root, and root also supplies layout params.
        return (ActivityUserInfoBinding)DataBindingUtil.<ActivityUserInfoBinding>inflate(inflater, R.layout.activity_user_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params from XML are not applied, then
        // checks the tag and binds.
        return bind(inflater.inflate(R.layout.activity_user_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout is accepted; any other view fails here with a
        // RuntimeException naming the tag it found.
        if (!"layout/activity_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserInfoBinding(bindingComponent, view);
    }
}
