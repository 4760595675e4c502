/*
 * Shows a grid of image paths with a check box per cell and tracks the checked paths in tap order.
 * Tapping the check area toggles a path and asks the CheckedHandler for a cap. It undoes the
 * toggle if the cap would be exceeded, then reports the new count. Tapping the picture is
 * forwarded to the item listener with its position.
 */
package elvofen.selectalbums.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import elvofen.selectalbums.CheckedHandler;
import elvofen.selectalbums.R;
import elvofen.cartraveller.ui.view.SupperImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumsImageAdapter extends RecyclerView.Adapter<AlbumsImageAdapter.VHolder> {
    /**
     * Checked paths in the order they were checked; getCheckedList returns this live list, not a
     * copy.
     */
    private ArrayList<String> checkedList = new ArrayList<>();
    private LayoutInflater inflater;
    private List<String> pathList;
    private OnItemClickListener onItemClickListener;
    private CheckedHandler checkedHandler;

    public AlbumsImageAdapter(Context context, List<String> pathList) {
        inflater = LayoutInflater.from(context);
        this.pathList = pathList;
    }

    public ArrayList<String> getCheckedList() {
        return checkedList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCheckedHandler(CheckedHandler checkedHandler) {
        this.checkedHandler = checkedHandler;
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHolder(inflater.inflate(R.layout.albums_item_img_selectanims,parent,false));
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    class VHolder extends RecyclerView.ViewHolder {
        SupperImageView ivImage;
        View flCheck;
        CheckBox cbCheck;
        View vGray;

        public VHolder(View itemView) {
            super(itemView);
            ivImage = (SupperImageView) itemView.findViewById(R.id.iv_image);
            flCheck = itemView.findViewById(R.id.fl_check);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
            vGray = itemView.findViewById(R.id.v_gray);
        }

        private void bindData(int position) {
            final String path = pathList.get(position);
            // Checked state comes from checkedList rather than from the recycled views, so
            // rebinding after any change restores the box and the gray overlay.
            boolean isChecked = checkedList.contains(path);
            cbCheck.setChecked(isChecked);
            vGray.setVisibility(isChecked ?
                    View.VISIBLE : View.GONE);
            ivImage.loadImage(path,200,200);

            flCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle first, then check the cap. Since add appends, an overflowing add is
                    // the last element, and removing size-1 undoes exactly it. E.g. with a cap of
                    // 9 and 9 checked, a tenth tap makes 10, the new path is dropped again,
                    // goBeyond fires and onChange gets 9. A cap of -1 means no limit, and an
                    // uncheck can never overflow.
                    if(checkedList.contains(path)){
                        checkedList.remove(path);
                    }else{
                        checkedList.add(path);
                    }
                    if(checkedHandler!=null){
                        if(checkedHandler.getMaxCount() != -1
                                &&checkedList.size()>checkedHandler.getMaxCount()){
                            checkedList.remove(checkedList.size()-1);
                            checkedHandler.goBeyond();
                        }
                        checkedHandler.onChange(checkedList.size());
                    }
                    // Rebinds just this cell to show its new state; position is the one captured
                    // at bind time.
                    notifyItemChanged(position);
                }
            });
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(position,view);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
