/*
 * Lists the current user's comments newest first, 20 per page, reading pages from the local
 * UserComment table and refreshing them from the server. Each page is keyed by the smallest id
 * shown so far: the server is asked for rows below it, its rows are stored via UserComment.parse,
 * and initData then reads that page from the DB. The adapter's progress value doubles as paging
 * state: 1 while loading, 0 when another page may exist, -1 at the end or after a failure. Tapping
 * a comment opens its diary; delete first asks the server and then removes the comment locally.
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
import elvofen.cartraveller.dao.UserCommentDao;
import elvofen.cartraveller.databinding.ActivityUserCommentListBinding;
import elvofen.cartraveller.entity.UserComment;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.ui.adapter.UserCommentListAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserCommentListActivity extends BaseActivity {
    /**
     * Page size for both the DB query and the server request.
     */
    private static final int TOP_COUNT = 20;

    private Context mContext;
    private ActivityUserCommentListBinding mBinding;
    private List<UserComment> mCommentList = new ArrayList<>();
    private String userId;
    private UserCommentListAdapter mAdapter;
    private UserCommentDao commentDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_comment_list);
        userId = LoginUserInfo.getCurrent().getUserId();
        commentDao = DaoUtils.daoSession.getUserCommentDao();
        initView();
        initData(0);
        loadData(0);
    }

    private void initView() {
        setTitleName("我的评论");

        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvContent.setAdapter(mAdapter = new UserCommentListAdapter(mContext, mCommentList));
        mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());
        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the list is scrolled to its bottom
                if (0 == mAdapter.getProgress() && !mCommentList.isEmpty()
                        && !mBinding.rvContent.canScrollVertically(1)) {
                    // The last item has the smallest id because pages are ordered by id
                    // descending, so it is the exclusive upper bound for the next page.
                    loadData(mCommentList.get(mCommentList.size() - 1).getId());
                }
            }
        });

        mAdapter.setOnItemClickListener(new UserCommentListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserComment model) {
                Intent intent = new Intent(mContext, DiaryDetails2Activity.class);
                intent.putExtra("diaryId", model.getDiaryId());
                startActivity(intent);
            }

            @Override
            public void onClickDelete(UserComment model) {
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
            mCommentList.clear();
        }

        List<UserComment> list = commentDao.queryBuilder()
                .where(UserCommentDao.Properties.UserId.eq(userId)
                        , UserCommentDao.Properties.Id.lt(id))
                .orderDesc(UserCommentDao.Properties.Id)
                .limit(TOP_COUNT)
                .list();
        mCommentList.addAll(list);
        // A full page, e.g. 20 of 20 rows, leaves progress at 0 so scrolling can ask for more; a
        // short page, e.g. 7 rows, sets -1 and stops paging.
        mAdapter.setProgress(list.size() >= TOP_COUNT ? 0 : -1);
        mBinding.setHasData(!mCommentList.isEmpty());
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
                ThreadReturnInfo returnInfo = ECT_Home_Service.QueryCommentTableForMy(maxId, TOP_COUNT, false);
                if (0 == returnInfo.getSucceedFlag()) {
                    EmsDataTable table = (EmsDataTable) returnInfo.getAttachInfo();
                    for (DataRow row : table.getRows()) {
                        UserComment.parse(row, userId);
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
                        mBinding.setHasData(!mCommentList.isEmpty());
                        MLog.e(error.toString());
                        toast(error.getMessage());
                    });
        }
    }

    private void delete(UserComment model) {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else {
            // The comment is removed from the adapter and the DB only after the server has deleted
            // it. A server failure is logged and shown in a toast.
            Observable.create(e -> {
                // Deletes by the comment's own id, while a tap on the item opens the diary by its
                // diaryId.
                ThreadReturnInfo returnInfo = ECT_Home_Service.DeleteDiaryComment(model.getId());
                if (0 == returnInfo.getSucceedFlag()) {
                    e.onNext(1);
                } else {
                    e.onError(new Exception(returnInfo.getErrorMsg()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // This runs on the main thread, so the adapter and the DB change together
                        // in one step.
                        mAdapter.delete(model);
                        commentDao.delete(model);
                    }, error -> {
                        MLog.e(error.toString());
                        toast(error.getMessage());
                    });
        }
    }
}
