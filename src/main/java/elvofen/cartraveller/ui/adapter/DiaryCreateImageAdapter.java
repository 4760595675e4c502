/*
 * Shows the images chosen for a new diary entry, one row each, with the picture loaded from its
 * path and an editable text field filled with its description. Taps on the image and on the delete
 * icon go to an optional listener along with the row's position and image. The list is held by
 * reference, so the caller changes it and tells the adapter.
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
import elvofen.cartraveller.entity.DiaryLocalImage;

import java.util.List;

public class DiaryCreateImageAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private List<DiaryLocalImage> items;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public DiaryCreateImageAdapter(Context context, List<DiaryLocalImage> images) {
        inflater = LayoutInflater.from(context);
        items = images;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_diary_create_image, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        DiaryLocalImage image = items.get(position);
        ItemDiaryCreateImageBinding binding = (ItemDiaryCreateImageBinding) holder.getBinding();
        binding.ivImage.loadImage(image.getPath());
        // The field is refilled from the model on every bind; this adapter does not write edits
        // back to the image.
        binding.etText.setText(image.getDescribe());
        // Handlers are attached only when a listener is already set, and they pass the position as
        // it was at bind time.
        if (onItemClickListener != null) {
            binding.flImage.setOnClickListener(v -> onItemClickListener.onClickImage(position, image));
            binding.icDelete.setOnClickListener(v -> onItemClickListener.onClickDelete(position, image));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickImage(int position, DiaryLocalImage image);
        void onClickDelete(int position, DiaryLocalImage image);
    }
}
