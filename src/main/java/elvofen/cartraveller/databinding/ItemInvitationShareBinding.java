/*
 * Binds a row made of a container, an icon-font view and a name text view to an
 * InvitationGroup.Item. setItem stores the item, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then reads the item's icon resource id and name and writes them into the two
 * views. The static inflate and bind helpers create instances after checking the root view's
 * layout tag.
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
import elvofen.cartraveller.entity.InvitationGroup;
import elvofen.cartraveller.ui.view.IconFontView;

public class ItemInvitationShareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final IconFontView icType;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView tvName;
    private long mDirtyFlags;
    @Nullable
    private InvitationGroup.Item mItem;

    static {
        // All three views carry binding tags, so no id table is needed.
        sViewsWithIds = null;
    }

    public ItemInvitationShareBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: the container is the root at index 0, and the icon and name views follow at
        // 1 and 2.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ItemInvitationShareBinding.sIncludes, ItemInvitationShareBinding.sViewsWithIds);
        this.icType = (IconFontView) bindings[1];
        this.icType.setTag((Object) null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag((Object) null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag((Object) null);
        this.setRootTag(root);
        // Forces a first pass. With no item yet, that pass clears both the icon and the name.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 requests a full refresh and is tested together with 0x1 as the mask 0x3.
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
        // Only id 40 sets the item; any other id returns false.
        if (40 == variableId) {
            this.setItem((InvitationGroup.Item) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable final InvitationGroup.Item Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 marks the item as changed before notifying observers and scheduling the
            // rebind.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public InvitationGroup.Item getItem() {
        return this.mItem;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Flags are copied and zeroed under the lock so a setItem during this pass triggers a
            // new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int itemIconRes = 0;
        String itemName = null;
        final InvitationGroup.Item item = this.mItem;
        // The item is read only when a pass is due and it is non-null. Otherwise the icon resource
        // stays 0 and the name stays null.
        if ((dirtyFlags & 0x3L) != 0x0L && item != null) {
            itemIconRes = item.getIconRes();
            itemName = item.getName();
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // 0 is never a valid resource id, and setText(int) would throw looking it up, so 0
            // clears the icon text instead. For example, a null item gives 0 and an empty icon.
            if (itemIconRes != 0) {
                this.icType.setText(itemIconRes);
            } else {
                this.icType.setText((CharSequence) null);
            }
            // A null name leaves the name view empty.
            TextViewBindingAdapter.setText(this.tvName, itemName);
        }
    }

    @NonNull
    public static ItemInvitationShareBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInvitationShareBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // The view is attached to root only when attachToRoot is true.
        return (ItemInvitationShareBinding) DataBindingUtil.inflate(inflater, R.layout.item_invitation_share, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemInvitationShareBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInvitationShareBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_invitation_share, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemInvitationShareBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInvitationShareBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Throws for a view from another layout, or for a root already bound once, since the
        // constructor clears this tag.
        if (!"layout/item_invitation_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInvitationShareBinding(bindingComponent, view);
    }
}
