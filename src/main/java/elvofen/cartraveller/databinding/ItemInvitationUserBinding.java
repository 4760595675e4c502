/*
 * Binds a user row by mapping a UserForNearby onto name, distance, sex and sign text views, with
 * an avatar view held by id but not written here. setUser stores the user, sets dirty bit 0x1 and
 * requests a rebind. executeBindings divides the distance by 1000, formats it with two decimals
 * and a km suffix, and chooses a man or woman string from the sex code. Static inflate and bind
 * helpers build instances after a layout-tag check.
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
import elvofen.cartraveller.entity.UserForNearby;
import elvofen.cartraveller.ui.view.RoundImageView;

public class ItemInvitationUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView tvDistance;
    @NonNull
    private final TextView tvSex;
    @NonNull
    private final TextView tvSign;
    @NonNull
    private final TextView tvUserName;
    private long mDirtyFlags;
    @Nullable
    private UserForNearby mUser;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.iv_avatar, 5);
    }

    public ItemInvitationUserBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots: the container is the root at 0 and the four text views are at 1 to 4. The
        // avatar sits at 5 from the id table because it has no binding expression.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, ItemInvitationUserBinding.sIncludes, ItemInvitationUserBinding.sViewsWithIds);
        this.ivAvatar = (RoundImageView) bindings[5];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag((Object) null);
        this.tvUserName = (TextView) bindings[1];
        this.tvUserName.setTag((Object) null);
        this.tvDistance = (TextView) bindings[2];
        this.tvDistance.setTag((Object) null);
        this.tvSex = (TextView) bindings[3];
        this.tvSex.setTag((Object) null);
        this.tvSign = (TextView) bindings[4];
        this.tvSign.setTag((Object) null);
        this.setRootTag(root);
        // The first pass runs even without a user and shows an empty name, 0.00km and the woman
        // string.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit, and 0x3 in executeBindings covers it and the user-change
            // bit.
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
        // Only id 88 sets the user; other ids return false.
        if (88 == variableId) {
            this.setUser((UserForNearby) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable final UserForNearby User) {
        this.mUser = User;
        synchronized (this) {
            // Bit 0x1 marks the user as changed, then observers are told and a rebind is
            // scheduled.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Nullable
    public UserForNearby getUser() {
        return this.mUser;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and zeroing under the lock lets a setUser during this pass trigger another
            // pass instead of being dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String userSingName = null;
        String userUserName = null;
        double userDistance = 0.0;
        String distance = null;
        double distanceKm = 0.0;
        String sex = null;
        int userSex = 0;
        boolean isMan = false;
        final UserForNearby user = this.mUser;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // With a null user the distance stays 0.0 and the sex code 0, which still yields
            // formatted text below.
            if (user != null) {
                userSingName = user.getSingName();
                userUserName = user.getUserName();
                userDistance = user.getDistance();
                userSex = user.getSex();
            }
            // For example, a distance of 1500.0 gives 1.5, shown as "1.50km".
            distanceKm = userDistance / 1000.0;
            // Only code 1 counts as man. Any other value, including 0 from a null user, selects
            // the woman string.
            if (userSex == 1) {
                isMan = true;
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (isMan) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // String.format uses the default locale, so the decimal separator can appear as a
            // comma.
            distance = String.format("%.2fkm", distanceKm);
            if (isMan) {
                // The label is read from the view's resources, so it follows the current
                // configuration's language.
                sex = this.tvSex.getResources().getString(R.string.text_man);
            } else {
                sex = this.tvSex.getResources().getString(R.string.text_woman);
            }
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // A null name or sign leaves that view empty.
            TextViewBindingAdapter.setText(this.tvUserName, userUserName);
            TextViewBindingAdapter.setText(this.tvDistance, distance);
            TextViewBindingAdapter.setText(this.tvSex, sex);
            TextViewBindingAdapter.setText(this.tvSign, userSingName);
        }
    }

    @NonNull
    public static ItemInvitationUserBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInvitationUserBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ItemInvitationUserBinding) DataBindingUtil.inflate(inflater, R.layout.item_invitation_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemInvitationUserBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInvitationUserBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.item_invitation_user, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemInvitationUserBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInvitationUserBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Throws for a view from another layout, or on a second bind of the same root, since the
        // constructor clears this tag.
        if (!"layout/item_invitation_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInvitationUserBinding(bindingComponent, view);
    }
}
