/*
 * Binds CareUser rows with an avatar and follow buttons, and reports either button's tap through
 * OnClickCareListener. When selfCare is true, each row shows tvSelfCare and hides tvCare.
 * Otherwise tvCare shows on every row except the one for the user themself.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.view.View;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemUserBinding;
import elvofen.cartraveller.entity.CareUser;

import java.util.List;

public class CareUserListAdapter extends BaseRecyclerViewAdapter {
    private OnClickCareListener onClickCareListener;
    private boolean selfCare; // 进入自己的关注列表
    public CareUserListAdapter(Context context, List<CareUser> items, boolean selfCare) {
        super(context, items, R.layout.item_user);
        this.selfCare = selfCare;
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        ItemUserBinding binding = (ItemUserBinding) holder.getBinding();
        CareUser careUser = (CareUser) items.get(position);
        binding.setCareUser(careUser);
        binding.ivAvatar.loadSmallImage(careUser.getAvatarLocal(), R.mipmap.ic_default_avatar);
        // tvCare is hidden on the user's own row and on every row of their own follow list.
        binding.tvCare.setVisibility(careUser.isSelf() || selfCare ? View.GONE : View.VISIBLE);
        binding.tvCare.setOnClickListener(v -> {
            if (onClickCareListener != null) {
                onClickCareListener.onClick(careUser);
            }
        });
        binding.tvSelfCare.setVisibility(selfCare ? View.VISIBLE : View.GONE);
        binding.tvSelfCare.setOnClickListener(v -> {
            if (onClickCareListener != null) {
                onClickCareListener.onClick(careUser);
            }
        });
    }

    /**
     * Finds the row with indexOf, so it relies on CareUser.equals. Callers change the object first
     * and then call this to rebind its row.
     */
    public void update(CareUser careUser) {
        int index = items.indexOf(careUser);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void setOnClickCareListener(OnClickCareListener onClickCareListener) {
        this.onClickCareListener = onClickCareListener;
    }

    public interface OnClickCareListener {
        void onClick(CareUser careUser);
    }
}
