/*
 * Shows the images attached to a diary being edited, one row per DiaryImage with its picture and
 * caption text. Taps on the picture or on its delete icon are forwarded, with the row position and
 * image, to an optional listener.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDiaryCreateImageBinding;
import elvofen.cartraveller.entity.DiaryImage;

import java.util.List;

public class DiaryEditImageAdapter extends RecyclerView.Adapter<BindingViewHolder>{
    private LayoutInflater inflater;
    private List<DiaryImage> items;
    private OnItemClickListener onItemClickListener;

    public DiaryEditImageAdapter(Context context, List<DiaryImage> items) {
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so the caller changes that list and then calls the
        // notify methods.
        this.items = items;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_diary_create_image, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        DiaryImage image = items.get(position);
        ItemDiaryCreateImageBinding binding = (ItemDiaryCreateImageBinding) holder.getBinding();
        binding.ivImage.loadImage(image.getLocalPath());
        binding.etText.setText(image.getAttachName());
        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handlers until they are rebound. The position passed to the listener is the one
        // from that bind.
        if(onItemClickListener != null){
            binding.flImage.setOnClickListener(v-> onItemClickListener.onClickImage(position, image));
            binding.icDelete.setOnClickListener(v-> onItemClickListener.onClickDelete(position, image));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onClickImage(int position, DiaryImage image);

        void onClickDelete(int position, DiaryImage image);
    }
}
