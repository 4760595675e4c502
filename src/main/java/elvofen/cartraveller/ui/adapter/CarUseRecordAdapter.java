/*
 * Binds car use records to rows and opens AddressLookActivity at a record's start or end
 * coordinates when the matching area is tapped.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.content.Intent;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemCarUseRecordBinding;
import elvofen.cartraveller.entity.CarUseRecord;
import elvofen.cartraveller.ui.activity.AddressLookActivity;

import java.util.List;

public class CarUseRecordAdapter extends BaseRecyclerViewAdapter {
    public CarUseRecordAdapter(Context context, List<CarUseRecord> list) {
        super(context, list, R.layout.item_car_use_record);
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        // 66: data binding variable id of the item
        holder.getBinding().setVariable(66, items.get(position));
        CarUseRecord item = (CarUseRecord) items.get(position);
        ItemCarUseRecordBinding b = (ItemCarUseRecordBinding) holder.getBinding();
        b.setRecord(item);
        // Each tap passes the record's own latitude and longitude pair for that end of the trip.
        b.llStart.setOnClickListener(v -> toMap(item.getBeginLat(), item.getBeginLon()));
        b.llEnd.setOnClickListener(v -> toMap(item.getEndLat(), item.getEndLon()));
    }

    private void toMap(double lat, double lon) {
        // Takes the context from the inflater built in the base constructor, because the adapter
        // keeps no other context.
        Context context = inflater.getContext();
        Intent intent = new Intent(context, AddressLookActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        context.startActivity(intent);
    }
}
