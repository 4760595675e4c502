/*
 * Binds each OilCard in the base adapter's list to an item_oilcard_manager row and passes -1 to
 * the base progress setter on construction.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.OilCard;

import java.util.List;

public class OilcardManagerAdapter extends BaseRecyclerViewAdapter {

    public OilcardManagerAdapter(Context context, List<OilCard> items) {
        super(context, items, R.layout.item_oilcard_manager);
        setProgress(-1);
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        // Sets the binding variable by its generated numeric id, so no typed binding class is cast
        // here.
        holder.getBinding().setVariable(51, items.get(position));
    }
}
