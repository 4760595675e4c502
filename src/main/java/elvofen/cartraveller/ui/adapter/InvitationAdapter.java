/*
 * Lays out a list that starts with one share row per entry of InvitationGroup.ITEMS, then a fixed
 * heading row, then either the nearby users or an empty hint, and last an optional more row. Each
 * row's type comes only from its position, the size of the user list and the progress value, so
 * getItemViewType and getItemCount must stay in step. The user list is held by reference, so when
 * the caller changes it the caller must also notify the adapter. Clicks go out through
 * OnItemClickListener as a share item id or as a user id.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemEmptyHintBinding;
import elvofen.cartraveller.databinding.ItemInvitationShareBinding;
import elvofen.cartraveller.databinding.ItemInvitationUserBinding;
import elvofen.cartraveller.databinding.ItemMoreBinding;
import elvofen.cartraveller.databinding.ItemSpearTextBinding;
import elvofen.cartraveller.entity.InvitationGroup;
import elvofen.cartraveller.entity.UserForNearby;

import java.util.List;

public class InvitationAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private LayoutInflater inflater;
    private List<UserForNearby> items;
    /**
     * Controls the trailing more row. A value of -1 hides it and allows the empty hint; any other
     * value shows it and is passed to that row's binding. The field starts at 0, so the more row
     * is shown until setProgress(-1) is called.
     */
    private int progress;
    private OnItemClickListener onItemClickListener;

    public static final int TYPE_SHARE = 1;
    private static final int TYPE_SPEAR = 2;
    public static final int TYPE_USER = 3;
    private static final int TYPE_EMPTY = 4;
    private static final int TYPE_MORE= 5;

    public InvitationAdapter(Context context, List<UserForNearby> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Position ranges, with len share entries: 0..len-1 are share rows and len is the heading.
     * Position len+1 is the empty hint only when there are no users and progress is -1. Users run
     * up to len+size, and anything after that is the more row. Example with len 3, 2 users and
     * progress 0: 0-2 share, 3 heading, 4-5 users, 6 more.
     */
    @Override
    public int getItemViewType(int position){
        int len = InvitationGroup.ITEMS.length;
        if (position < len) {
            return TYPE_SHARE;
        } else if (position == len) {
            return TYPE_SPEAR;
        } else if (position == len+1 && items.isEmpty() && progress == -1) {
            return TYPE_EMPTY;
        } else if (position < items.size()+len+1) {
            return TYPE_USER;
        } else {
            return TYPE_MORE;
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        switch (viewType) {
            case TYPE_SHARE:
                layoutId = R.layout.item_invitation_share;
                break;
            case TYPE_SPEAR:
                layoutId = R.layout.item_spear_text;
                break;
            case TYPE_USER:
                layoutId = R.layout.item_invitation_user;
                break;
            case TYPE_EMPTY:
                layoutId = R.layout.item_empty_hint;
                break;
            case TYPE_MORE:
                layoutId = R.layout.item_more;
                break;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        switch (getItemViewType(position)) {
            case TYPE_SHARE:
                // Share rows sit at the start, so the adapter position indexes ITEMS directly; the
                // click reports the item's id, not its position.
                InvitationGroup.Item item = InvitationGroup.ITEMS[position];
                ItemInvitationShareBinding b2 = (ItemInvitationShareBinding) binding;
                b2.setItem(item);
                b2.icType.setBackgroundResource(item.getBgRes());
                b2.getRoot().setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item.getId());
                    }
                });
                break;
            case TYPE_SPEAR:
                ((ItemSpearTextBinding) binding).setText("附近的人");
                break;
            case TYPE_USER:
                // Skips the share rows and the heading row: with 3 share entries, position 4 maps
                // to user index 0.
                UserForNearby user = items.get(position - InvitationGroup.ITEMS.length - 1);
                ItemInvitationUserBinding b4 = (ItemInvitationUserBinding) binding;
                b4.ivAvatar.loadSmallImage(user.getAvatarLocalPath(), R.mipmap.ic_default_avatar);
                b4.setUser(user);
                b4.getRoot().setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onUserClick(user.getUserId());
                    }
                });
                break;
            case TYPE_EMPTY:
                ((ItemEmptyHintBinding) binding).setMessage("附近没有用户");
                break;
            case TYPE_MORE:
                ItemMoreBinding b5 = (ItemMoreBinding) binding;
                b5.setProgress(progress);
                break;
        }
    }

    /**
     * Adds the share rows and one heading, one empty hint when there are no users and progress is
     * -1, the users, and one more row whenever progress is not -1. Example: 3 entries, no users
     * and progress -1 give 4 + 1 + 0 + 0 = 5.
     */
    @Override
    public int getItemCount() {
        int len = InvitationGroup.ITEMS.length + 1;
        int a = (items.isEmpty() && progress == -1) ? 1 : 0;
        int b = (progress == -1) ? 0 : 1;
        return len + a + items.size() + b;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Changing progress can add or remove the empty and more rows, so the whole list is refreshed
     * rather than a single row.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
        void onUserClick(String userId);
    }

}
