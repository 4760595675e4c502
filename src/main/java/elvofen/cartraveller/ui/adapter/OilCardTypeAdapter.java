/*
 * Shows a fixed set of charge type codes, each with its background icon. The set is chosen once in
 * the constructor, either the car types or the travel types from Charge.Type. A tap reports the
 * row position to OnItemClickListener, and that position indexes the same array the adapter was
 * built from.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemOilcardTypeBinding;
import elvofen.cartraveller.entity.Charge;

public class OilCardTypeAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private Integer[] types;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    /**
     * A state of 0 selects CAR_TYPES; any other value selects TRAVEL_TYPES.
     */
    public OilCardTypeAdapter(Context context, int state) {
        this.inflater = LayoutInflater.from(context);
        this.types = state == 0 ? Charge.Type.CAR_TYPES : Charge.Type.TRAVEL_TYPES;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_oilcard_type, parent, false));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemOilcardTypeBinding binding = (ItemOilcardTypeBinding) holder.getBinding();
        // Position indexes types directly. The type code drives both the bound type and the icon
        // background from Charge.Type.getBgDrawableRes.
        int type = types[position];
        binding.setType(type);
        binding.icType.setBackgroundResource(Charge.Type.getBgDrawableRes(type));
        binding.getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.length;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
