/*
 * Shows Charge rows with a checked state kept as a list of charge ids rather than positions, so a
 * selection follows its charge wherever it sits in the list. Taps toggle ids, and setChargeIds
 * seeds the selection from a comma-separated string.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemSelectChargeBinding;
import elvofen.cartraveller.entity.Charge;

import java.util.ArrayList;
import java.util.List;

public class SelectChargeAdapter extends BaseRecyclerViewAdapter {

    private ArrayList<Long> chargeIds = new ArrayList<>();

    public SelectChargeAdapter(Context context, List<Charge> items) {
        super(context, items, R.layout.item_select_charge);

        // The click handler reads the constructor's items parameter, which is the same list given
        // to the base class. Because id is a Long, remove uses the object overload and drops that
        // value, not the entry at an index.
        setOnItemClickListener(position -> {
            Long id = items.get(position).getId();
            if (chargeIds.contains(id)) {
                chargeIds.remove(id);
            } else {
                chargeIds.add(id);
            }
            notifyItemChanged(position);
        });
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        ItemSelectChargeBinding binding = (ItemSelectChargeBinding) holder.getBinding();
        Charge charge = (Charge) items.get(position);
        binding.setCharge(charge);
        binding.icType.setBackgroundResource(Charge.Type.getBgDrawableRes(charge.getType()));
        Long id = charge.getId();
        binding.setChecked(chargeIds.contains(id));
    }

    public ArrayList<Long> getChargeIds() {
        return chargeIds;
    }

    /**
     * Adds to the current ids without clearing them and skips blank pieces: "3, 7,,12" adds 3, 7
     * and 12. A piece that is not a number makes Long.parseLong throw.
     */
    public void setChargeIds(String ids) {
        if (!TextUtils.isEmpty(ids)) {
            String[] idArr = ids.split(",");
            for (String s : idArr) {
                if (!TextUtils.isEmpty(s.trim())) {
                    chargeIds.add(Long.parseLong(s.trim()));
                }
            }
            notifyDataSetChanged();
        }
    }
}
