/*
 * Shows one grid cell per album folder, with the folder's first image as a 200 by 200 cover, its
 * directory name and its image count. Tapping the cover passes that Folder to the registered
 * listener. The adapter reads the caller's list directly, so changes to that list need the usual
 * notify calls.
 */
package elvofen.selectalbums.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elvofen.selectalbums.AlbumsPool;
import elvofen.selectalbums.R;
import elvofen.cartraveller.ui.view.SupperImageView;

import java.util.List;

public class AlbumsFolderAdapter extends RecyclerView.Adapter<AlbumsFolderAdapter.VHolder> {
    private LayoutInflater inflater;
    private List<AlbumsPool.Folder> folderList;
    private OnItemClickListener onItemClickListener;

    public AlbumsFolderAdapter(Context context, List<AlbumsPool.Folder> folderList) {
        inflater = LayoutInflater.from(context);
        this.folderList = folderList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHolder(inflater.inflate(R.layout.albums_item_folder_selectanims,parent,false));
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        holder.bindData(folderList.get(position));
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }

    class VHolder extends RecyclerView.ViewHolder {
        SupperImageView ivImage;
        TextView tvName;
        TextView tvCount;


        public VHolder(View itemView) {
            super(itemView);
            ivImage = (SupperImageView) itemView.findViewById(R.id.iv_image);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
        }

        /**
         * get(0) relies on the folder holding at least one path, which folders built by AlbumsPool
         * always do. Only the cover image takes clicks, not the whole row, and the listener is
         * read at click time, so one set later still applies.
         */
        private void bindData(AlbumsPool.Folder folder) {
            ivImage.loadImage(folder.getChildren().get(0),200,200);
            tvName.setText(folder.getName());
            tvCount.setText(String.valueOf(folder.getChildren().size()));
            ivImage.setOnClickListener(view -> {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(folder);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AlbumsPool.Folder folder);
    }
}
