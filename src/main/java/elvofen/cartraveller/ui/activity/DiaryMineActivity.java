/*
 * Shows the signed-in user's travel diaries in a paged list. Local drafts from the DiaryLocal
 * table come first, followed by pages of published diaries from the diary service, or from the
 * local Diary table when offline. loadData is the single entry point: a call with 0 rebuilds the
 * list, and a positive id fetches the entries older than that id, which the scroll listener uses
 * for paging. addList appends each page, sets the adapter's progress flag and toggles the empty
 * hint. Pull-to-refresh, onNewIntent and diary-related EventBus messages all restart from 0.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.DiaryDao;
import elvofen.cartraveller.dao.DiaryLocalDao;
import elvofen.cartraveller.databinding.ActivityDiaryMineBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryLocal;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Diary_Service;
import elvofen.cartraveller.ui.adapter.DiaryMineAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryMineActivity extends BaseActivity {

    /**
     * Page size for both the server and offline queries; a page shorter than this marks the end of
     * the list with progress -1.
     */
    private static final int TOP_COUNT = 20;
    private ActivityDiaryMineBinding mBinding;
    private DiaryMineAdapter mAdapter;
    private DiaryDao diaryDao;
    private List<Diary> mDiaryList = new ArrayList<>();
    /**
     * Handle of the running page request. It is disposed before a new load and in onDestroy, and
     * the scroll listener checks it so paging never overlaps a load.
     */
    private Disposable mLoadDisposable;
    private String userId;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so that onMessageEvent can reload the list
        // when diaries change elsewhere.
        EventBus.getDefault().register(this);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_diary_mine);

        userId = LoginUserInfo.getCurrent().getUserId();
        diaryDao = DaoUtils.daoSession.getDiaryDao();

        initView();
        loadData(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reaching this activity again with a new intent reloads from the first page instead of
        // keeping the old list.
        loadData(0);
    }

    private void initView() {
        setTitleName("我的游记");

        // The title-bar plus icon and the layout's add button both open the editor.
        setRightIc(R.string.ic_plus, v -> toAddDiary());
        mBinding.setOnClickAdd(v -> toAddDiary());


        mBinding.swipeRefresh.setOnRefreshListener(() -> loadData(0));
        mBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvContent.setAdapter(mAdapter = new DiaryMineAdapter(mContext, mDiaryList));
        mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());
        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging fires only at the bottom of the list while progress is 0 and no load is
                // running. Progress -1 means no more pages or the last load failed.
                if (!recyclerView.canScrollVertically(1) && mAdapter.getProgress() == 0
                        && (mLoadDisposable == null || mLoadDisposable.isDisposed())) {
                    // Stays 0 when the list is empty or its last entry has state -1, so no next
                    // page is requested; for example, a list holding only local drafts never
                    // pages.
                    long lastDiaryId = 0;
                    if (!mDiaryList.isEmpty()) {
                        Diary diary = mDiaryList.get(mDiaryList.size() - 1);
                        if (diary.getState() != -1) {
                            lastDiaryId = diary.getId();
                        }
                    }
                    if (lastDiaryId > 0) {
                        loadData(lastDiaryId);
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(position -> {
            Diary diary = mDiaryList.get(position);
            // Entries with state 0 or above open in the details screen by server id.
            // Negative-state entries reopen in DiaryCreateActivity by local id with type 2.
            if (diary.getState() >= 0) {
                Intent intent = new Intent(mContext, DiaryDetails2Activity.class);
                intent.putExtra("diaryId", diary.getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, DiaryCreateActivity.class);
                intent.putExtra("diaryLocalId", diary.getLocalId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        // Deletion runs only after the user confirms in the dialog.
        mAdapter.setOnDeleteClickListener(diary -> new AlertDialog.Builder(mContext)
                .setTitle("提示").setMessage("确定删除该游记？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> deleteDiary(diary))
                .show());
    }

    /**
     * 去添加游记
     */
    private void toAddDiary() {
        startActivity(new Intent(mContext, DiaryEditActivity.class));
    }


    /**
     * 加载本地游记
     */
    private void loadDiaryLocalData() {
        // Reads only this user's rows with progress 0, newest id first. The list is cleared here,
        // so this must run before any remote page is appended.
        List<DiaryLocal> localList = DaoUtils.daoSession.getDiaryLocalDao().queryBuilder()
                .where(DiaryLocalDao.Properties.UserId.eq(userId), DiaryLocalDao.Properties.Progress.eq(0))
                .orderDesc(DiaryLocalDao.Properties.Id).list();
        mDiaryList.clear();
        for (DiaryLocal local : localList) {
            mDiaryList.add(local.toDiary());
        }
    }


    /**
     * 加载数据
     */
    private void loadData(long diaryId) {
        // Cancels any earlier request so that its page cannot be appended after a refresh.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        // A first-page load rebuilds the list starting with the local drafts; later pages keep the
        // existing entries.
        if (diaryId <= 0) {
            loadDiaryLocalData();
        }
        if (!AppUtils.hasNetwork()) {
            // Offline paging reads cached Diary rows whose id is below the last shown id, or below
            // Long.MAX_VALUE for the first page, newest first and at most TOP_COUNT rows.
            List<Diary> list = diaryDao.queryBuilder().where(
                    DiaryDao.Properties.UserId.eq(userId),
                    DiaryDao.Properties.Id.lt(diaryId > 0 ? diaryId : Long.MAX_VALUE))
                    .orderDesc(DiaryDao.Properties.Id)
                    .limit(TOP_COUNT)
                    .list();
            addList(list);
            return;
        }
        mLoadDisposable = Observable.create(e -> {
            // Runs on a new thread. A succeed flag of 0 means success, and the attached table
            // holds one row per diary, each converted with parseForSelfList.
            ThreadReturnInfo ti = ECT_Diary_Service.QueryDiaryList(diaryId, userId, TOP_COUNT, false);
            MLog.i("QueryDiaryList: " + ti.getSucceedFlag() + ", " + ti.getErrorMsg());
            if (ti.getSucceedFlag() == 0) {
                EmsDataTable datas = (EmsDataTable) ti.getAttachInfo();
                List<Diary> list = new ArrayList<>();
                for (DataRow row : datas.getRows()) {
                    list.add(Diary.parseForSelfList(row));
                }
                e.onNext(list);
                e.onComplete();
            } else if (!e.isDisposed()) {
                e.onError(new Exception(ti.getErrorMsg()));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> addList((List<Diary>) list), e -> {
                    // A failure stops the refresh spinner and sets progress -1, which blocks
                    // further paging until a reload from 0.
                    mBinding.swipeRefresh.setRefreshing(false);
                    mAdapter.setProgress(-1);
                    toast(e.getMessage());
                    MLog.e(e.toString());
                });
    }

    /**
     * 添加列表
     */
    private void addList(List<Diary> list) {
        mBinding.swipeRefresh.setRefreshing(false);
        if (list == null || list.isEmpty()) {
            // A null or empty page marks the end of the list without changing its contents.
            mAdapter.setProgress(-1);
        } else {
            mDiaryList.addAll(list);
            // With TOP_COUNT 20, a page of 20 leaves progress 0 so scrolling may ask for more,
            // while a page of 13 sets -1.
            mAdapter.setProgress(list.size() < TOP_COUNT ? -1 : 0);
        }
        // The empty hint depends on the whole list, drafts included, not only on the last page.
        if (mDiaryList.isEmpty()) {
            mBinding.emptyHint.setVisibility(View.VISIBLE);
            mBinding.rvContent.setVisibility(View.GONE);
        } else {
            mBinding.emptyHint.setVisibility(View.GONE);
            mBinding.rvContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 删除
     */
    private void deleteDiary(Diary diary) {
        // State -1 marks a local draft. It is removed from the adapter and the DiaryLocal table
        // only when its local id is positive, with no network call.
        if (diary.getState() == -1) {
            //删除本地
            if (diary.getLocalId() > 0) {
                mAdapter.delete(diary);
                DaoUtils.daoSession.getDiaryLocalDao().deleteByKey(diary.getLocalId());
            }
        } else {
            // Deleting a server-backed diary needs the network; when offline, nothing is removed.
            if (!AppUtils.hasNetwork()) {
                toast("网络未连接！");
                return;
            }
            // The entry is removed from the adapter and the local cache before the server call. A
            // server failure only shows a toast, so the entry stays removed locally.
            mAdapter.delete(diary);
            diaryDao.delete(diary);
            Observable.create(e -> {
                ThreadReturnInfo ti = ECT_Diary_Service.DeleteDiary(diary.getId());
                MLog.i(ti.getSucceedFlag() + ", " + ti.getErrorMsg());
                if (ti.getSucceedFlag() == 0) {
                    e.onNext(1);
                } else {
                    e.onError(new Exception(ti.getErrorMsg()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {

                    }, throwable -> {
                        MLog.e(throwable.toString());
                        toast(throwable.getMessage());
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            // These three messages each trigger a full reload from the first page; any other
            // message is ignored.
            switch (event.getMessage()) {
                case "DiaryListFragment_update":
                case "DiaryListFragment_delete":
                case "DiaryListFragment_refresh":
                    loadData(0);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing here stops a running request from calling addList after the views are gone.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        mDiaryList.clear();
        mDiaryList = null;
        mContext = null;
        super.onDestroy();
    }
}
