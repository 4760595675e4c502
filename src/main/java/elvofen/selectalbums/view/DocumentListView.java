/*
 * A vertical RecyclerView listing documents supplied by DocumentPool through a DocumentAdapter.
 * The adapter is built over docList at construction, and the pool request refills that list in
 * place and redraws. getCheckedList turns the adapter's checked DocEntity items into their paths.
 */
package elvofen.selectalbums.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import elvofen.selectalbums.CheckedHandler;
import elvofen.selectalbums.DocumentPool;
import elvofen.selectalbums.adapter.DocumentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 文档列表
 */
public class DocumentListView extends RecyclerView {
    private List<DocumentPool.DocEntity> docList = new ArrayList<>();
    private DocumentAdapter mAdapter;

    public DocumentListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DocumentListView(Context context) {
        this(context, null);
    }

    public DocumentListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mAdapter = new DocumentAdapter(context, docList);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mAdapter);

        DocumentPool pool = DocumentPool.getInstance();
        pool.request(context, new DocumentPool.Callback() {
            @Override
            public void result(List<DocumentPool.DocEntity> list) {
                // Cleared and refilled instead of reassigned, so the adapter keeps the object it
                // was given.
                docList.clear();
                docList.addAll(list);
                mAdapter.notifyDataSetChanged();
                Log.e("tag", "size: " + docList.size());
            }
        });
    }

    /**
     * 设置选中状态的回调
     */
    public void setCheckedHandler(CheckedHandler checkedHandler) {
        mAdapter.setCheckedHandler(checkedHandler);
        if (mAdapter != null) {
            mAdapter.setCheckedHandler(checkedHandler);
        }
    }

    /**
     * 获取选中文档的路径
     */
    public ArrayList<String> getCheckedList() {
        // A new list is built on each call, so callers may change it without affecting the
        // adapter's checked items.
        ArrayList<String> list = new ArrayList<>();
        for (DocumentPool.DocEntity doc : mAdapter.getCheckedList()) {
            list.add(doc.getPath());
        }
        return list;
    }
}
