/*
 * Lists diaries as rows showing each one's cover image, and marks a search term inside the title
 * and address when one is set.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDiaryForUserBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.StringUtils;

import java.util.List;

public class DiaryForUserAdapter extends BaseRecyclerViewAdapter {
    private String searchText;

    public DiaryForUserAdapter(Context context, List<?> items) {
        super(context, items, R.layout.item_diary_for_user);
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        ItemDiaryForUserBinding binding = (ItemDiaryForUserBinding) holder.getBinding();
        Diary diary = (Diary) items.get(position);
        binding.setDiary(diary);
        FileUtils.showDiaryCoverImage(diary, binding.ivImage);

        // With an empty or null search text, the title and address are left as the diary binding
        // set them; otherwise both are replaced with StringUtils.toSearchStr output.
        if(!TextUtils.isEmpty(searchText)){
            binding.tvTitle.setText(StringUtils.toSearchStr(searchText, diary.getTitle()));
            binding.tvAddress.setText(StringUtils.toSearchStr(searchText, diary.getDiaryAddr()));
        }
    }

    public void setSearchText(String searchText) {
        // Rebinds every row so the new term applies to rows already on screen.
        this.searchText = searchText;
        notifyDataSetChanged();
    }
}
