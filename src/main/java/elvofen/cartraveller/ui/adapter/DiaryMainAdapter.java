/*
 * Lists diaries with the author avatar, cover image and a weather icon whose glyph and color come
 * from the diary's weather value. A single row can be swapped for a copy read from the database.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDiaryMainBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.Weather;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;

import java.util.List;

public class DiaryMainAdapter extends BaseRecyclerViewAdapter {
    private List<Diary> diaryList;

    public DiaryMainAdapter(Context context, List<Diary> items) {
        super(context, items, R.layout.item_diary_main);
        // Typed reference to the list passed in, which update uses to replace entries.
        this.diaryList = items;
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        Diary diary = (Diary) items.get(position);
        ItemDiaryMainBinding binding = (ItemDiaryMainBinding) holder.getBinding();
        binding.setDiary(diary);
        FileUtils.showDiaryAvatar(diary, binding.ivAvatar);
        FileUtils.showDiaryCoverImage(diary, binding.ivImage);
        binding.icWeather.setTextColor(Weather.getColor(diary.getWeather()));
        binding.icWeather.setText(Weather.getIcRes(diary.getWeather()));
    }

    /**
     * 从数据库重新加载指定id的日志，并替换列表中的对应项
     * @param id 日志id
     */
    public void update(long id) {
        // A linear scan that stops at the first diary with the given id; an id not in the list
        // does nothing. The loaded copy goes back at the same index, and the whole list is
        // refreshed.
        for(int i = 0; i < diaryList.size(); i++){
            Diary diary = diaryList.get(i);
            if(diary.getId() == id){
                Diary d = DaoUtils.daoSession.getDiaryDao().load(id);
                diaryList.remove(diary);
                diaryList.add(i, d);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
