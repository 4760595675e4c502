/*
 * Lists the current user's collected diaries newest first, 20 per page, reading pages from the
 * local DiaryCollect table and refreshing them from the server. Each page is keyed by the smallest
 * id shown so far: the server is asked for rows below it, its rows are stored via
 * DiaryCollect.parse, and initData then reads that page from the DB. The adapter's progress value
 * doubles as paging state: 1 while loading, 0 when another page may exist, -1 at the end or after
 * a failure. Tapping an item opens its diary; delete removes it locally at once and then calls the
 * server.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.DiaryCollectDao;
import elvofen.cartraveller.databinding.ActivityUserCollectListBinding;
import elvofen.cartraveller.entity.DiaryCollect;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.ui.adapter.UserCollectListAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserCollectListActivity extends BaseActivity {
    /**
     * Page size for both the DB query and the server request.
     */
    private static final int TOP_COUNT = 20;

    private Context mContext;
    private ActivityUserCollectListBinding mBinding;
    private List<DiaryCollect> mCollectList = new ArrayList<>();
    private String userId;
    private UserCollectListAdapter mAdapter;
    private DiaryCollectDao collectDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_collect_list);
        userId = LoginUserInfo.getCurrent().getUserId();
        collectDao = DaoUtils.daoSession.getDiaryCollectDao();
        initView();
        initData(0);
        loadData(0);
    }

    private void initView() {
        setTitleName("我的收藏");

        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvContent.setAdapter(mAdapter = new UserCollectListAdapter(mContext, mCollectList));
        mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());
        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the list is scrolled to its bottom
                if (0 == mAdapter.getProgress() && !mCollectList.isEmpty()
                        && !mBinding.rvContent.canScrollVertically(1)) {
                    // The last item has the smallest id because pages are ordered by id
                    // descending, so it is the exclusive upper bound for the next page.
                    loadData(mCollectList.get(mCollectList.size() - 1).getId());
                }
            }
        });

        mAdapter.setOnItemClickListener(new UserCollectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DiaryCollect model) {
                Intent intent = new Intent(mContext, DiaryDetails2Activity.class);
                intent.putExtra("diaryId", model.getDiaryId());
                startActivity(intent);
            }

            @Override
            public void onClickDelete(DiaryCollect model) {
                delete(model);
            }
        });
    }

    private void toSearch() {
        Intent intent = new Intent(mContext, DiarySearchActivity.class);
        startActivity(intent);
    }

    private void initData(final long maxId) {
        long id = maxId;
        // A maxId of 0 or less means the first page: there is no upper bound, and the list is
        // cleared so a reload replaces the contents rather than appending to them.
        if (id <= 0) {
            id = Long.MAX_VALUE;
            mCollectList.clear();
        }

        List<DiaryCollect> list = collectDao.queryBuilder()
                .where(DiaryCollectDao.Properties.UserId.eq(userId)
                        , DiaryCollectDao.Properties.Id.lt(id))
                .orderDesc(DiaryCollectDao.Properties.Id)
                .limit(TOP_COUNT)
                .list();
        mCollectList.addAll(list);
        // A full page, e.g. 20 of 20 rows, leaves progress at 0 so scrolling can ask for more; a
        // short page, e.g. 7 rows, sets -1 and stops paging.
        mAdapter.setProgress(list.size() >= TOP_COUNT ? 0 : -1);
        mBinding.setHasData(!mCollectList.isEmpty());
    }

    private void loadData(final long maxId) {
        // Offline, the first page keeps what onCreate already read from the DB, and later pages
        // come from the DB alone.
        if (!AppUtils.hasNetwork()) {
            if (maxId > 0) {
                initData(maxId);
            }
        } else {
            // Progress 1 set before the request keeps onScrolled from starting a second load of
            // the same page. hasData is forced true so the list, not the empty state, shows while
            // loading.
            mAdapter.setProgress(1);
            mBinding.setHasData(true);
            Observable.create(e -> {
                ThreadReturnInfo returnInfo = ECT_Home_Service.QueryDiaryCollectTableForMy(maxId, TOP_COUNT, false);
                if (0 == returnInfo.getSucceedFlag()) {
                    EmsDataTable table = (EmsDataTable) returnInfo.getAttachInfo();
                    for (DataRow row : table.getRows()) {
                        DiaryCollect.parse(row, userId);
                    }
                    e.onNext(1);
                } else {
                    e.onError(new Exception(returnInfo.getErrorMsg()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> initData(maxId), error -> {
                        // After a failure progress stays at -1, so further scrolling does not
                        // retry; the empty state returns if nothing has been loaded.
                        mAdapter.setProgress(-1);
                        mBinding.setHasData(!mCollectList.isEmpty());
                        MLog.e(error.toString());
                        toast(error.getMessage());
                    });
        }
    }

    private void delete(DiaryCollect model) {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接");
        } else {
            // The item leaves the adapter and the DB before the server call. A failed call is only
            // logged and shown, so the local removal stays.
            mAdapter.delete(model);
            collectDao.delete(model);
            Observable.create(e -> {
                ThreadReturnInfo returnInfo = ECT_Home_Service.CollectDiaryOrCancelForMy(model.getDiaryId());
                if (0 == returnInfo.getSucceedFlag()) {
                    e.onNext(1);
                } else {
                    e.onError(new Exception(returnInfo.getErrorMsg()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                    }, error -> {
                        MLog.e(error.toString());
                        toast(error.getMessage());
                    });
        }
    }
}
