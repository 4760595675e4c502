/*
 * Lists phone contacts and lets the user tick those that are not registered, keeping the ticked
 * Contact objects in checkedList. Registered and invited status comes from lists of mobile numbers
 * that setRegisteredAndInvitation fills. Each row is marked by checking the contact's mobile
 * against those lists.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemPhoneContactBinding;
import elvofen.cartraveller.util.PhoneContactsPool;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactsAdapter extends BaseRecyclerViewAdapter {

    private List<PhoneContactsPool.Contact> checkedList;
    private List<String> registeredMobiles, invitationMobiles;

    public PhoneContactsAdapter(Context context, List<?> items) {
        super(context, items, R.layout.item_phone_contact);
        setProgress(-1);
        this.checkedList = new ArrayList<>();
        this.registeredMobiles = new ArrayList<>();
        this.invitationMobiles = new ArrayList<>();
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        PhoneContactsPool.Contact contact = (PhoneContactsPool.Contact) items.get(position);
        ItemPhoneContactBinding binding = (ItemPhoneContactBinding) holder.getBinding();
        binding.setContact(contact);
        binding.setChecked(checkedList.contains(contact));
        binding.setRegistered(registeredMobiles.contains(contact.getMobile()));
        binding.setInvitation(invitationMobiles.contains(contact.getMobile()));
        // Registered contacts cannot be ticked. The listener is cleared because a recycled row may
        // still carry one from an unregistered contact.
        if (binding.getRegistered()) {
            binding.getRoot().setOnClickListener(null);
        } else {
            // A tap toggles the contact in checkedList and rebinds only that row so its checked
            // state is redrawn.
            binding.getRoot().setOnClickListener(v -> {
                if (checkedList.contains(contact)) {
                    checkedList.remove(contact);
                } else {
                    checkedList.add(contact);
                }
                notifyItemChanged(position);
            });
        }
    }

    /**
     * Returns the live list, not a copy, so later taps change what the caller holds.
     */
    public List<PhoneContactsPool.Contact> getCheckedList() {
        return checkedList;
    }

    public List<String> getRegisteredMobiles() {
        return registeredMobiles;
    }

    /**
     * Ignored unless both lists are non-null. Otherwise the contents are replaced rather than
     * merged, and every row is rebound.
     */
    public void setRegisteredAndInvitation(List<String> registered, List<String> invitations) {
        if (registered != null && invitations != null) {
            registeredMobiles.clear();
            registeredMobiles.addAll(registered);
            invitationMobiles.clear();
            invitationMobiles.addAll(invitations);
            notifyDataSetChanged();
        }
    }
}
