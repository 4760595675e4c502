/*
 * Binds Charge rows and sets each row's type icon background from Charge.Type. The constructor
 * sets progress to -1, so the list starts without a footer row.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemChargeBinding;
import elvofen.cartraveller.entity.Charge;

import java.util.List;

public class ChargeAdapter extends BaseRecyclerViewAdapter {

    public ChargeAdapter(Context context, List<Charge> chargeList) {
        super(context, chargeList, R.layout.item_charge);
        // Without this, the base adapter's initial progress of 0 would add an unbound footer row
        // after the charges.
        setProgress(-1);
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        Charge item = (Charge) items.get(position);
        ItemChargeBinding b = (ItemChargeBinding) holder.getBinding();
        b.setCharge(item);
        b.icType.setBackgroundResource(Charge.Type.getBgDrawableRes(item.getType()));
    }
}
