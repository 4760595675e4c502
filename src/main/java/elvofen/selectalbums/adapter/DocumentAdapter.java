/*
 * Lists documents from DocumentPool with a check box, a name and an info line, and lets the whole
 * row toggle selection. Toggling follows the same cap rules as the image picker: the
 * CheckedHandler supplies a maximum, and overflow is undone and reported through goBeyond. Every
 * toggle ends with onChange and a rebind of that row.
 */
package elvofen.selectalbums.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import elvofen.selectalbums.CheckedHandler;
import elvofen.selectalbums.DocumentPool;
import elvofen.selectalbums.R;

import java.util.ArrayList;
import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.VHolder> {
    private List<DocumentPool.DocEntity> docList;
    private LayoutInflater inflater;
    private CheckedHandler checkedHandler;
    /**
     * Selected entries in selection order. Membership uses DocEntity equality, and getCheckedList
     * exposes this live list.
     */
    private List<DocumentPool.DocEntity> checkedList = new ArrayList<>();

    public DocumentAdapter(Context context, List<DocumentPool.DocEntity> docList) {
        inflater = LayoutInflater.from(context);
        this.docList = docList;
    }

    public List<DocumentPool.DocEntity> getCheckedList() {
        return checkedList;
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHolder(inflater.inflate(R.layout.document_item_selectalbums,parent,false));
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        DocumentPool.DocEntity doc = docList.get(position);
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return docList.size();
    }

    /**
     * Adds or removes the entry. Then, when a cap other than -1 is exceeded, it drops the last
     * element, which is the entry just added. E.g. with a cap of 3 and 3 selected, a fourth tap
     * briefly gives 4, the entry is removed, goBeyond runs and onChange reports 3.
     */
    private void changeChecked(int position){
        DocumentPool.DocEntity doc = docList.get(position);
        if(checkedList.contains(doc)){
            checkedList.remove(doc);
        }else{
            checkedList.add(doc);
        }
        if(checkedHandler!=null){
            if(checkedHandler.getMaxCount() != -1
                    &&checkedList.size()>checkedHandler.getMaxCount()){
                checkedList.remove(checkedList.size()-1);
                checkedHandler.goBeyond();
            }
            checkedHandler.onChange(checkedList.size());
        }
        notifyItemChanged(position);
    }

    public void setCheckedHandler(CheckedHandler checkedHandler) {
        this.checkedHandler = checkedHandler;
    }

    class VHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivIcon;
        CheckBox cbCheck;
        TextView tvName;
        TextView tvInfo;

        public VHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
        }

        private void bindData(int position) {
            DocumentPool.DocEntity doc = docList.get(position);
            // Checked state is recomputed from checkedList on each bind, so recycled rows never
            // keep a stale check.
            cbCheck.setChecked(checkedList.contains(doc));
            tvName.setText(doc.getName());
            tvInfo.setText(doc.getInfo());
            // position is captured when bound; changeChecked rebinds this row afterwards.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeChecked(position);
                }
            });
        }
    }
}
