package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemChargeStatisticChildBinding;
import elvofen.cartraveller.databinding.ItemChargeStatisticGroupBinding;
import elvofen.cartraveller.databinding.ItemMoreBinding;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.entity.ChargeStatisticAll;

import java.util.List;

/**
 * Drives an expandable list in which each group is a ChargeStatisticAll and its children are that
 * group's charges plus an optional load-more row. Each group keeps its own progress: -1 hides its
 * load-more row and any other value shows it at the position after the last charge. All taps go
 * through one OnChildClickListener with a long-click flag, a charge id and the group position. A
 * load-more tap passes id 0, and only while that group's progress is 0. Views are reused through
 * the binding stored as each view's tag.
 */
public class ChargeStatisticAdapter extends BaseExpandableListAdapter {
    private List<ChargeStatisticAll> statisticList;
    private LayoutInflater inflater;
    private static final int CHILD_TYPE_DEFAULT = 0;
    private static final int CHILD_TYPE_MORE = 1;

    public ChargeStatisticAdapter(Context context, List<ChargeStatisticAll> statisticList) {
        this.inflater = LayoutInflater.from(context);
        this.statisticList = statisticList;
    }

    @Override
    public int getGroupCount() {
        return statisticList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = statisticList.get(groupPosition).getChargeList().size();
        // For example, 4 charges with progress 0 gives 5 children, and with progress -1 gives 4.
        return size + (statisticList.get(groupPosition).getProgress() == -1 ? 0 : 1);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return statisticList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<Charge> list = statisticList.get(groupPosition).getChargeList();
        // The load-more slot returns the boxed Integer 0, not a Charge, so callers must check the
        // type.
        return childPosition < list.size() ? list.get(childPosition) : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Object obj = getChild(groupPosition, childPosition);
        // Load-more slots get id 0, and charge rows use the charge's own id.
        return obj instanceof Charge ? ((Charge) obj).getId() : 0;
    }

    @Override
    public boolean hasStableIds() {
        // Ids stay tied to data: groups use their position and children use the charge id.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemChargeStatisticGroupBinding b;
        if (convertView == null) {
            b = DataBindingUtil.inflate(inflater, R.layout.item_charge_statistic_group, parent, false);
            convertView = b.getRoot();
            convertView.setTag(b);
        } else {
            b = (ItemChargeStatisticGroupBinding) convertView.getTag();
        }
        ChargeStatisticAll statistic = statisticList.get(groupPosition);
        // The group header text comes from the statistic's toString.
        b.setName(statistic.toString());
        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        // Two child types let the list recycle charge views and load-more views separately, which
        // keeps the tag casts in getChildView matching the view's layout.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return childPosition < statisticList.get(groupPosition).getChargeList().size() ? CHILD_TYPE_DEFAULT : CHILD_TYPE_MORE;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChargeStatisticAll statisticAll = statisticList.get(groupPosition);
        int type = getChildType(groupPosition, childPosition);
        if (type == CHILD_TYPE_DEFAULT) {
            ItemChargeStatisticChildBinding b;
            if (convertView == null) {
                b = DataBindingUtil.inflate(inflater, R.layout.item_charge_statistic_child, parent, false);
                convertView = b.getRoot();
                convertView.setTag(b);
            } else {
                b = (ItemChargeStatisticChildBinding) convertView.getTag();
            }
            Charge charge = statisticList.get(groupPosition).getChargeList().get(childPosition);
            b.setCharge(charge);
            b.icType.setBackgroundResource(Charge.Type.getBgDrawableRes(charge.getType()));
            // Listeners are replaced on each bind, so a reused view reports the charge it
            // currently shows.
            b.getRoot().setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onClick(false, charge.getId(), groupPosition);
                }
            });
            b.getRoot().setOnLongClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onClick(true, charge.getId(), groupPosition);
                }
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            });
        } else {
            ItemMoreBinding b;
            if (convertView == null) {
                b = DataBindingUtil.inflate(inflater, R.layout.item_more, parent, false);
                convertView = b.getRoot();
                convertView.setTag(b);
            } else {
                b = (ItemMoreBinding) convertView.getTag();
            }
            // The load-more row's look follows the group's current progress each time it is bound.
            b.setProgress(statisticAll.getProgress());
            b.getRoot().setOnClickListener(v -> {
                // Progress is read at tap time, so once it leaves 0 (for example while loading)
                // further taps do nothing.
                if (onChildClickListener != null && statisticAll.getProgress() == 0) {
                    onChildClickListener.onClick(false, 0, groupPosition);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child, including the load-more row, can be selected, so the list also delivers its
        // own child clicks.
        return true;
    }

    private OnChildClickListener onChildClickListener;

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public interface OnChildClickListener {
        void onClick(boolean longClick, long chargeId, int groupPosition);
    }
}
