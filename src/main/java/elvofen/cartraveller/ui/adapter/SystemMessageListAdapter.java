/*
 * Binds each SystemMessage from the base adapter's list to an item_message_system row, with no
 * click handling or extra state of its own.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemMessageSystemBinding;
import elvofen.cartraveller.entity.SystemMessage;

import java.util.List;

public class SystemMessageListAdapter extends BaseRecyclerViewAdapter {

    public SystemMessageListAdapter(Context context, List<?> items) {
        super(context, items, R.layout.item_message_system);
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        ItemMessageSystemBinding binding = (ItemMessageSystemBinding) holder.getBinding();
        binding.setMsg((SystemMessage) items.get(position));
    }
}
