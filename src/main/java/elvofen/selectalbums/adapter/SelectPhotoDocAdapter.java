/*
 * Shows the selected attachment paths as photo cells or document cells, followed by an add cell
 * while more may be added. Each path's cell type comes from Utils.isImage, and maxCount controls
 * whether the trailing add cell exists. Every change to the list reports the new path count
 * through Callback.onItemChange. Delete buttons call remove with the position captured at bind
 * time, which stays correct because remove rebinds every row.
 */
package elvofen.selectalbums.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import elvofen.selectalbums.R;
import elvofen.selectalbums.util.Utils;
import elvofen.cartraveller.ui.view.SupperImageView;

import java.io.File;
import java.util.List;

public class SelectPhotoDocAdapter extends RecyclerView.Adapter<SelectPhotoDocAdapter.VHolder> {

    private static final int TYPE_ADD = 0;
    private static final int TYPE_PHOTO = 1;
    private static final int TYPE_DOCUMENT = 2;
    private LayoutInflater inflater;
    private List<String> pathList;
    /**
     * -1 means no limit; otherwise the add cell disappears once this many paths are held.
     */
    private int maxCount = -1;

    private Callback callback;

    public SelectPhotoDocAdapter(Context context, List<String> pathList) {
        inflater = LayoutInflater.from(context);
        this.pathList = pathList;
    }

    /**
     * Positions at or past the path count map to the add cell and skip the isImage check, so
     * pathList is never read out of range.
     */
    @Override
    public int getItemViewType(int position) {
        // 列表末尾多出的一项是加号
        return position>=pathList.size()?TYPE_ADD:(Utils.isImage(pathList.get(position))?TYPE_PHOTO:TYPE_DOCUMENT);
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VHolder vh = null;
        switch (viewType){
            case TYPE_ADD:
                vh = new AddHolder(inflater.inflate(R.layout.item_add_selectalbums,parent,false));
                break;
            case TYPE_PHOTO:
                vh = new ImgHolder(inflater.inflate(R.layout.item_photo_selectalbums,parent,false));
                break;
            case TYPE_DOCUMENT:
                vh = new DocHolder(inflater.inflate(R.layout.item_document_selectalbums,parent,false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        int type = getItemViewType(position);
        if(type== TYPE_ADD){
            // The add cell has no path, so it gets -1, which its holder ignores.
            holder.bindData(-1);
        }else{
            holder.bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        // E.g. with maxCount 9, 8 paths give 9 items with the add cell at index 8, while 9 paths
        // give 9 items and no add cell. With -1 there is always one extra item.
        return maxCount==-1||pathList.size()<maxCount?pathList.size()+1:pathList.size();
    }

    /**
     * Does not compare against maxCount. The whole list is refreshed because the add cell may
     * vanish.
     */
    public void addData(String path){
        pathList.add(path);
        notifyDataSetChanged();
        if(callback!=null){
            callback.onItemChange(pathList.size());
        }
    }

    public void addData(List<String> list){
        pathList.addAll(list);
        notifyDataSetChanged();
        if(callback!=null){
            callback.onItemChange(pathList.size());
        }
    }

    public void remove(int index){
        // The item count before removal tells whether the add cell must reappear. With maxCount 9
        // and 9 paths, the count is 9 and stays 9 after removal (8 + 1), so the add cell is
        // inserted at index 8. Otherwise the count falls by one.
        int count = getItemCount();
        pathList.remove(index);
        // All rows are rebound after the removal, so the indices captured by click handlers shift
        // to match the new positions. A list that was full shows the add cell again at its end.
        notifyItemRemoved(index);
        if (getItemCount() == count) {
            notifyItemInserted(pathList.size());
        }
        notifyItemRangeChanged(0,getItemCount());
        if(callback!=null){
            callback.onItemChange(pathList.size());
        }
    }

    public void removeAll(){
        // The removal range is taken before clearing, while getItemCount still covers the old
        // rows.
        notifyItemRangeRemoved(0,getItemCount());
        pathList.clear();
        // After clearing, getItemCount() normally covers just the add cell, which is inserted here.
        notifyItemRangeInserted(0,getItemCount());
        if(callback!=null){
            callback.onItemChange(0);
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // A new cap can add or drop the add cell, so everything is rebound.
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    class VHolder extends RecyclerView.ViewHolder {

        public VHolder(View itemView) {
            super(itemView);
        }

        /**
         * No-op in the base; subclasses bind their own views.
         */
        protected void bindData(int index){

        }
    }

    private class ImgHolder extends VHolder{
        SupperImageView image;
        View ivDelete;

        public ImgHolder(View itemView) {
            super(itemView);

            image = (SupperImageView) itemView.findViewById(R.id.image);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }

        @Override
        protected void bindData(int index) {
            final String path = pathList.get(index);
            image.loadImage(path);
            // isImage=true lets the callback tell photo clicks from document clicks at the same
            // position.
            image.setOnClickListener(v -> {
                if(callback!=null){
                    callback.onItemClick(v,index,true);
                }
            });
            ivDelete.setOnClickListener(v -> remove(index));
        }
    }

    private class DocHolder extends VHolder{
        TextView tvName;
        View ivDelete;
        public DocHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_file_name);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }

        @Override
        protected void bindData(int index) {
            String path = pathList.get(index);
            tvName.setText(new File(path).getName());
            tvName.setOnClickListener(v -> {
                if(callback!=null){
                    callback.onItemClick(v,index,false);
                }
            });
            ivDelete.setOnClickListener(v -> remove(index));
        }
    }

    private class AddHolder extends VHolder{
        ImageView ivAdd;
        public AddHolder(View itemView) {
            super(itemView);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
        }

        @Override
        protected void bindData(int index) {
            ivAdd.setOnClickListener(v -> {
                if(callback!=null){
                    callback.onAddClick();
                }
            });
        }
    }

    /**
     * onItemChange receives the number of paths, never counting the add cell.
     */
    public interface Callback{
        void onItemChange(int size);
        void onItemClick(View view,int position,boolean isImage);
        void onAddClick();
    }
}
