/*
 * Binds each Charge in the base adapter's list to a usage row and sets its type icon background
 * from Charge.Type.getBgDrawableRes; the constructor passes -1 to the base class progress setter.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemOilcardUseBinding;
import elvofen.cartraveller.entity.Charge;

import java.util.List;

public class OilCardUseAdapter extends BaseRecyclerViewAdapter {

    public OilCardUseAdapter(Context context, List<Charge> items) {
        super(context, items, R.layout.item_oilcard_use);
        setProgress(-1);
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        Charge charge = (Charge) items.get(position);
        ItemOilcardUseBinding binding = (ItemOilcardUseBinding) holder.getBinding();
        binding.setCharge(charge);
        binding.icType.setBackgroundResource(Charge.Type.getBgDrawableRes(charge.getType()));
    }
}
