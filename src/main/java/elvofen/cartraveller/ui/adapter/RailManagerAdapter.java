/*
 * Lists Rail entries from a list the caller owns and forwards taps on a row or on its delete
 * button to OnItemClickListener. Removing a row is a separate step: the caller calls delete, which
 * changes only the in-memory list and the view.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemRailManagerBinding;
import elvofen.cartraveller.entity.Rail;

import java.util.List;

public class RailManagerAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private List<Rail> railList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public RailManagerAdapter(Context context, List<Rail> railList) {
        this.inflater = LayoutInflater.from(context);
        this.railList = railList;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rail_manager, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        Rail rail = railList.get(position);
        // A null weekDays is replaced with an empty string on the Rail itself before binding, so
        // the entity is changed in place.
        if (rail.getWeekDays() == null) {
            rail.setWeekDays("");
        }
        ItemRailManagerBinding binding = (ItemRailManagerBinding) holder.getBinding();
        binding.setRail(rail);

        // Listeners are wired only when a listener is already set at bind time, so
        // setOnItemClickListener has to come before rows are bound.
        if (onItemClickListener != null) {
            binding.btnDelete.setOnClickListener(v -> onItemClickListener.onClickDelete(rail));
            binding.getRoot().setOnClickListener(v -> onItemClickListener.onItemClick(rail));
        }
    }

    @Override
    public int getItemCount() {
        return railList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Matches by indexOf, so a Rail that is not in the list is ignored. After the removal all
     * remaining rows are rebound so the rows that shifted up are refreshed.
     */
    public void delete(Rail rail) {
        int pos = railList.indexOf(rail);
        if (pos >= 0) {
            railList.remove(pos);
            notifyItemRemoved(pos);
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public interface OnItemClickListener {
        void onClickDelete(Rail rail);
        void onItemClick(Rail rail);
    }

}
