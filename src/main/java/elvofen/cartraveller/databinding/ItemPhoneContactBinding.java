/*
 * Binds one phone contact row: the name and mobile number, a checkbox state, and a status text
 * whose wording and visibility depend on whether the contact is registered or invited. Each of the
 * four setters sets its own bit in mDirtyFlags (contact 0x1, checked 0x2, invitation 0x4,
 * registered 0x8) and requests a rebind, while invalidateAll sets 0x10. executeBindings takes and
 * clears the flags under the lock. It then updates only the views whose inputs match the set bits.
 * Bit 0x10 is part of every mask, so a full invalidation refreshes everything. The static inflate
 * and bind methods build instances for item_phone_contact.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.util.PhoneContactsPool;

public class ItemPhoneContactBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final CheckBox mboundView3;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private PhoneContactsPool.Contact mContact;
    @Nullable
    private boolean mChecked;
    @Nullable
    private boolean mInvitation;
    @Nullable
    private boolean mRegistered;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x10, so the
     * first pass writes every view.
     */
    private long mDirtyFlags = -1L;

    public ItemPhoneContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five tagged views: index 0 is the root, 1 and 2 are the name and mobile texts, 3 is the
        // checkbox and 4 is the status text. Their tags are cleared after the lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setContact((PhoneContactsPool.Contact) variable);
        } else if (10 == variableId) {
            setChecked((Boolean) variable);
        } else if (38 == variableId) {
            setInvitation((Boolean) variable);
        } else if (67 == variableId) {
            setRegistered((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setContact(@Nullable PhoneContactsPool.Contact Contact) {
        this.mContact = Contact;
        synchronized (this) {
            // Each setter sets its bit under the lock before requesting a rebind, so
            // executeBindings can tell which inputs changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public PhoneContactsPool.Contact getContact() {
        return mContact;
    }

    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public boolean getChecked() {
        return mChecked;
    }

    public void setInvitation(boolean Invitation) {
        this.mInvitation = Invitation;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    public boolean getInvitation() {
        return mInvitation;
    }

    public void setRegistered(boolean Registered) {
        this.mRegistered = Registered;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    public boolean getRegistered() {
        return mRegistered;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags atomically. A setter that runs during the pass sets a
            // new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhoneContactsPool.Contact contact = null;
        String contactName = null;
        String contactMobile = null;
        boolean checked = false;
        String registeredText = null;
        boolean invitation = false;
        int invitationTextVisible = 0;
        int checkboxVisible = 0;
        boolean registered = false;
        boolean clickable = false;

        // All four fields are read on every pass. The masks below decide which derived values are
        // computed and which views are written.
        contact = mContact;
        checked = mChecked;
        invitation = mInvitation;
        registered = mRegistered;
        // Mask 0x1c is invitation 0x4, registered 0x8 and invalidate 0x10 together, because
        // checkbox and status visibility depend on both flags.
        if ((dirtyFlags & 0x1cL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                if (registered) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (registered) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // Mask 0x18 is registered plus invalidate; the status wording and the row's
            // clickability depend only on registered. A registered contact shows text_registered
            // and makes the row not clickable. Otherwise text_invitation is shown and the row is
            // clickable.
            if ((dirtyFlags & 0x18L) != 0) {
                if (registered) {
                    registeredText = this.mboundView4.getResources().getString(R.string.text_registered);
                } else {
                    registeredText = this.mboundView4.getResources().getString(R.string.text_invitation);
                }
                clickable = !registered;
            }
            // a registered contact is treated like an invited one: status text shown, checkbox hidden
            if ((dirtyFlags & 0x1cL) != 0) {
                if (registered) {
                    invitation = true;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (invitation) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
            // Example: with invitation false and registered false, the checkbox is VISIBLE and the
            // status text GONE. With registered true, invitation is forced true above, so the
            // checkbox is GONE and the status text VISIBLE.
            invitationTextVisible = invitation ? View.VISIBLE : View.GONE;
            checkboxVisible = invitation ? View.GONE : View.VISIBLE;
        }
        // Mask 0x11 is contact plus invalidate. A null contact leaves both name and mobile null.
        if ((dirtyFlags & 0x11L) != 0) {
            if (contact != null) {
                contactName = contact.getName();
                contactMobile = contact.getMobile();
            }
        }
        // Written only when bit 0x8 or 0x10 is set. If only invitation changed, registeredText and
        // clickable keep their null and false defaults but are not written, so the row keeps its
        // earlier text and clickability.
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView0.setClickable(clickable);
            TextViewBindingAdapter.setText(this.mboundView4, registeredText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, contactName);
            TextViewBindingAdapter.setText(this.mboundView2, contactMobile);
        }
        // Mask 0x12 is checked plus invalidate. setChecked(true) alone sets only 0x2, which
        // matches no other mask, so only the checkbox is touched.
        if ((dirtyFlags & 0x12L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView3, checked);
        }
        // Visibility is written whenever invitation, registered or a full invalidation changed,
        // using the values derived in the 0x1c block.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView3.setVisibility(checkboxVisible);
            this.mboundView4.setVisibility(invitationTextVisible);
        }
    }

    @NonNull
    public static ItemPhoneContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPhoneContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemPhoneContactBinding>inflate(inflater, R.layout.item_phone_contact,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPhoneContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPhoneContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_phone_contact, null, false), bindingComponent);
    }

    @NonNull
    public static ItemPhoneContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPhoneContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view causes a RuntimeException that
        // reports the tag it found.
        if (!"layout/item_phone_contact_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPhoneContactBinding(bindingComponent, view);
    }
}
