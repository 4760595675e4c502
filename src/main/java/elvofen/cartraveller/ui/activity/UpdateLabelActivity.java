/*
 * Lets the current user pick labels from a four-column grid, keeping the local UserLabelLink
 * table, the on-screen list and the server in step. onCreate sets up the list and fills it from
 * the local DB for this user. When online, it then refreshes from the server: each returned row
 * goes through UserLabelLink.parse and the list is reread from the DB. Tapping a label flips it at
 * once and sends the new state to the server; offline or on failure it is flipped back. Leaving
 * with back returns the selected names as a comma-joined "labels" extra with RESULT_OK.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.UserLabelLinkDao;
import elvofen.cartraveller.entity.UserLabelLink;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.ui.adapter.UpdateLabelAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UpdateLabelActivity extends BaseActivity {
    private List<UserLabelLink> mLabelList = new ArrayList<>();
    private UpdateLabelAdapter mAdapter;
    private RecyclerView mRvContent;

    private String userId;
    private UserLabelLinkDao labelLinkDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_label);
        initView();
        initData();
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Joins selected names in list order with commas and no trailing separator, e.g. A and C
        // selected gives "A,C"; with none selected the extra is an empty string. The result is set
        // on every back press, even when nothing changed.
        StringBuilder sb = new StringBuilder();
        for (UserLabelLink item : mLabelList) {
            if (item.getSelected()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(item.getLabelName());
            }
        }
        Intent data = this.getIntent();
        data.putExtra("labels", sb.toString());
        this.setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    private void initView() {
        // The DAO and userId must be set here, because onCreate calls initData right after
        // initView and its query needs both.
        labelLinkDao = DaoUtils.daoSession.getUserLabelLinkDao();
        userId = LoginUserInfo.getCurrent().getUserId();

        setTitleName("选择标签");
        mRvContent = (RecyclerView) findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new GridLayoutManager(this, 4));
        mRvContent.setAdapter(mAdapter = new UpdateLabelAdapter(this, mLabelList));
        mRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets in pixels: 2 to the right of each cell and 16 below it.
                outRect.right = 2;
                outRect.bottom = 16;
            }
        });

        mAdapter.setOnItemClickListener(pos -> {
            UserLabelLink item = mLabelList.get(pos);
            // The selection is flipped locally before the request. A failed request shows a
            // toast and flips it back.
            item.setSelected(!item.isSelected());
            mAdapter.notifyItemChanged(pos);
            // The Long id is narrowed to int here, and revertSelection compares against the same
            // int form.
            toggle(item.getLabelId().intValue(), item.getSelected());
        });
    }

    private void initData() {
        List<UserLabelLink> list = labelLinkDao.queryBuilder()
                .where(UserLabelLinkDao.Properties.UserId.eq(userId))
                .list();
        // Refills the list in place rather than assigning a new one, because the adapter holds
        // this same list instance.
        mLabelList.clear();
        mLabelList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        // Offline, the screen simply keeps the DB contents, with no toast.
        if (AppUtils.hasNetwork()) {
            showProgress();
            Observable.create(e -> {
                // Runs on a new thread. The rows are written to the DB through UserLabelLink.parse
                // rather than into mLabelList, and the success handler rereads them via initData
                // on the main thread.
                ThreadReturnInfo info = ECT_User_Service.QueryUserLabelForUser(userId);
                if (info.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    for (DataRow row : table.getRows()) {
                        UserLabelLink.parse(row, userId);
                    }
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        dismissProgress();
                        initData();
                    }, error -> {
                        dismissProgress();
                        toast(error.getMessage());
                        MLog.e(error.toString());
                    });
        }
    }

    /**
     * isSelect is the state already shown on screen, so success needs no UI work; only the failure
     * paths touch the list.
     */
    public void toggle(int labelId, boolean isSelect) {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接");
            revertSelection(labelId, isSelect);
        } else {
            Observable.create(e -> {
                ThreadReturnInfo info = ECT_User_Service.UserLabelSelect(userId, labelId, isSelect);
                if (info.getSucceedFlag() == 0) {
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                    }, error -> {
                        toast(error.getMessage());
                        revertSelection(labelId, isSelect);
                    });
        }
    }

    private void revertSelection(int labelId, boolean isSelect) {
        // Searches by labelId instead of reusing the tapped position, because the list may be
        // reloaded between the tap and the reply. Every entry with that id is set back to the
        // opposite of isSelect.
        for (int i = 0; i < mLabelList.size(); i++) {
            UserLabelLink item = mLabelList.get(i);
            if (item.getLabelId().intValue() == labelId) {
                item.setSelected(!isSelect);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

}
