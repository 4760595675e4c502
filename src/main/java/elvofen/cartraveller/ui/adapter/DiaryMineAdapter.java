/*
 * Lists diaries with their cover image, a status label and a delete action that hands the row's
 * diary to an optional listener.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.view.View;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDiaryMineBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.util.FileUtils;

import java.util.List;

public class DiaryMineAdapter extends BaseRecyclerViewAdapter {
    private OnDeleteClickListener onDeleteClickListener;

    public DiaryMineAdapter(Context context, List<?> items) {
        super(context, items, R.layout.item_diary_mine);
    }

    @Override
    public void onBindData(BindingViewHolder holder, int position) {
        ItemDiaryMineBinding binding = (ItemDiaryMineBinding) holder.getBinding();
        Diary diary = (Diary) items.get(position);
        binding.setDiary(diary);
        FileUtils.showDiaryCoverImage(diary, binding.ivImage);

        // The label is hidden for state 20 or for a diary marked modified; in every other case it
        // shows getStateStr.
        if(diary.getState() == 20 || diary.isModify()){
            binding.tvLabel.setVisibility(View.GONE);
        }else{
            binding.tvLabel.setVisibility(View.VISIBLE);
            binding.tvLabel.setText(diary.getStateStr());
        }

        // The listener is read when the delete text is tapped, so one set after binding is still
        // used.
        binding.tvDelete.setOnClickListener(v-> {
            if(onDeleteClickListener != null){
                onDeleteClickListener.onClickDelete(diary);
            }
        });
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener{
        void onClickDelete(Diary diary);
    }
}
