/*
 * Shows the newest diaries in a swipe-to-refresh list, paging by diary id: a refresh asks the
 * server for rows above currentMaxId, and scrolling to the bottom asks for rows below
 * currentMinId. Without network or a context it reads pages from the local Diary table instead. On
 * the first networked load it shows cached rows at once, then replaces them when the server page
 * arrives. Server calls run on a new thread through RxJava, and results are merged on the main
 * thread, where an optional pinned diary is kept at index 0. EventBus messages trigger refreshes
 * or pass updates and deletions to the adapter.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataSet;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.DiaryDao;
import elvofen.cartraveller.databinding.FragmentDiaryListForNewlyBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.activity.DiaryDetails2Activity;
import elvofen.cartraveller.ui.adapter.DiaryMainAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日记列表 - 最新
 */
public class DiaryListForNewlyFragment extends BaseFragment {

    /**
     * 刷新
     */
    public static final String MSG_REFRESH = "DiaryListForNewlyFragment_refresh";

    /**
     * 每次加载的条数
     */
    private static final int TOP_COUNT = 10;

    private FragmentDiaryListForNewlyBinding mBinding;
    private DiaryMainAdapter mAdapter;
    /**
     * Rows shown by the list. It is handed to the adapter in initView and indexed by the click
     * handler, and every load changes it in place rather than replacing it.
     */
    private List<Diary> mDiaryList = new ArrayList<>();
    private Context mContext;
    /**
     * Holds the server subscriptions so onDestroy can drop them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * 当前最大Id
     */
    private volatile long currentMaxId = 0;

    /**
     * 当前最小Id
     */
    private volatile long currentMinId = Long.MAX_VALUE;

    /**
     * 第一次加载标志
     */
    private boolean isFirstLoad = true;

    /**
     * Pinned diary from the latest refresh that returned one. It is written on the worker thread
     * and read on the main thread, and each refresh re-adds it at index 0.
     */
    private volatile Diary currentTopDiary;

    public static DiaryListForNewlyFragment newInstance() {
        DiaryListForNewlyFragment fragment = new DiaryListForNewlyFragment();
        fragment.setTab("最新");
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy and is matched by the unregister there.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing pending loads stops their main-thread callbacks from touching mBinding or
        // mAdapter after destruction.
        mDisposables.clear();
        mContext = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getMessage()) {
                case MSG_REFRESH:
                    loadData(true);
                    break;
                case "DiaryListFragment_update":
                    // Update and delete messages carry the diary id as their long value.
                    mAdapter.update(event.getLongValue());
                    break;
                case "DiaryListFragment_delete":
                    mAdapter.delete(event.getLongValue());
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept across view recreation, so the adapter and listeners are set up only
        // once and later calls return the existing root.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_diary_list_for_newly, container, false);

            initView();

            initEvent();
        }
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each time the activity is created, the list refreshes from the top.
        loadData(true);
    }

    private void initView() {
        // Pull-to-refresh takes the same path as MSG_REFRESH: a top query above currentMaxId.
        mBinding.swipeRefresh.setOnRefreshListener(() -> loadData(true));
        mBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        mAdapter = new DiaryMainAdapter(mContext, mDiaryList);

        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvContent.setAdapter(mAdapter);
    }

    private void initEvent() {
        mAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(mContext, DiaryDetails2Activity.class);
            intent.putExtra("diaryId", mDiaryList.get(position).getId());
            startActivity(intent);
        });

        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean canScrollDown = mBinding.rvContent.canScrollVertically(1);
                // More rows load only at the bottom edge, with progress 0 and a non-empty list.
                // Progress 1 while loading and -1 after an end or an error block repeat requests
                // while onScrolled keeps firing.
                if (!canScrollDown && mAdapter.getProgress() == 0 && !mDiaryList.isEmpty()) {
                    loadData(false);
                }
            }
        });
    }

    /**
     * 加载数据
     *
     * @param isQueryLarge true 刷新，false 加载更多
     */
    private void loadData(boolean isQueryLarge) {
        if (isQueryLarge) {
            mBinding.rvContent.smoothScrollToPosition(0);
        }

        // onDestroy clears mContext, so it is looked up again here; if it is still null, the
        // method takes the offline path.
        if (mContext == null) {
            mContext = getContext();
        }

        if (mContext == null || !AppUtils.hasNetwork()) {
            mBinding.swipeRefresh.setRefreshing(false);

            // Offline, local rows are read only for a load-more or when nothing has loaded yet
            // (currentMinId is still Long.MAX_VALUE). An offline refresh of a filled list only
            // stops the spinner.
            if (currentMinId == Long.MAX_VALUE || !isQueryLarge) {
                loadLocalData();
            }
            return;
        }

        // The first networked load shows cached rows at once; the server callback later clears
        // them and resets the cursor.
        if (isFirstLoad) {
            loadLocalData();
        }

        loadServiceData(isQueryLarge);
    }

    /**
     * 加载本地数据
     */
    private void loadLocalData() {
        // Next local page: up to TOP_COUNT diaries with an id below currentMinId, newest first.
        // For example, cached ids 50..41 on the first call, then ids under 41.
        List<Diary> diaries = DaoUtils.daoSession.getDiaryDao().queryBuilder()
                .where(DiaryDao.Properties.Id.lt(currentMinId))
                .orderDesc(DiaryDao.Properties.Id)
                .limit(TOP_COUNT)
                .list();

        mDiaryList.addAll(diaries);
        // A full page of 10 rows leaves progress at 0 so scrolling can ask for more; a shorter
        // page sets -1 and ends paging.
        mAdapter.setProgress(diaries.size() >= TOP_COUNT ? 0 : -1);
        mBinding.emptyHint.setVisibility(mDiaryList.isEmpty() ? View.VISIBLE : View.GONE);

        // Because of the descending order, the last row has the smallest id and becomes the new
        // lower cursor; an empty page leaves the cursor unchanged.
        if (!diaries.isEmpty()) {
            synchronized (this) {
                currentMinId = diaries.get(diaries.size() - 1).getId();
            }
        }
    }

    /**
     * 加载服务器数据
     */
    private void loadServiceData(boolean isQueryLarge) {
        mAdapter.setProgress(1);

        mDisposables.add(Observable.create((ObservableEmitter<List<Diary>> e) -> {
            // A refresh sends currentMaxId to fetch newer rows, and a load-more sends currentMinId
            // to fetch older ones. With nothing loaded, these are 0 and Long.MAX_VALUE.
            ThreadReturnInfo info = ECT_Home_Service.QueryDiaryTableForNewly(isQueryLarge ? currentMaxId : currentMinId, TOP_COUNT, true, isQueryLarge);
            if (info == null) {
                if (!e.isDisposed()) {
                    e.onError(new Exception("错误"));
                }
                return;
            }

            // Only a succeed flag of 0 is read as a dataset; any other value becomes an error
            // carrying the service's message.
            if (info.getSucceedFlag() == 0) {
                EmsDataSet dataSet = (EmsDataSet) info.getAttachInfo();

                EmsDataTable topTable = null;
                EmsDataTable defTable;

                // A refresh response with two or more tables has the pinned diary in table 0 and
                // the regular page in table 1; otherwise table 0 is the page.
                if (isQueryLarge && dataSet.getTables().size() > 1) {
                    topTable = dataSet.getTable(0);
                    defTable = dataSet.getTable(1);
                } else {
                    defTable = dataSet.getTable(0);
                }

                if (topTable != null && !topTable.getRows().isEmpty()) {
                    Diary diary = Diary.parseForList(topTable.getRows().get(0));

                    // The cached pinned diary is replaced only when its id changes, so repeated
                    // refreshes keep the same object.
                    if (currentTopDiary == null || !currentTopDiary.getId().equals(diary.getId())) {
                        // 第一次缓存、或置顶数据发生变化，则进行缓存
                        diary.setIsTop(true);
                        currentTopDiary = diary;
                    }
                }

                List<Diary> diaries = new ArrayList<>();
                Diary diary;
                for (DataRow row : defTable.getRows()) {
                    diary = Diary.parseForList(row);
                    diaries.add(diary);
                    synchronized (this) {
                        // Both cursors widen over every row. For example, with currentMaxId 0 and
                        // a page of ids 60..51, they become 60 and 51.
                        currentMaxId = Math.max(currentMaxId, diary.getId());
                        currentMinId = Math.min(currentMinId, diary.getId());
                    }
                }
                MLog.i("minId: " + currentMinId + ", size: " + diaries.size());
                e.onNext(diaries);
            } else {
                if (!e.isDisposed()) {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(diaries -> {
                    mBinding.swipeRefresh.setRefreshing(false);
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        mDiaryList.clear();
                        mAdapter.notifyDataSetChanged();
                        // The cached rows are gone, so the cursor follows the server page only.
                        synchronized (this) {
                            // For example, cached ids 50..41 followed by server ids 60..51 leave
                            // the cursor at 51, not 41, so the next load-more starts just below
                            // the server page.
                            currentMinId = Long.MAX_VALUE;
                            for (Diary item : diaries) {
                                currentMinId = Math.min(currentMinId, item.getId());
                            }
                        }
                    }
                    if (isQueryLarge) {
                        // An old pinned entry at index 0 is removed first, so after the new page
                        // is prepended and currentTopDiary re-added, at most one pinned row leads
                        // the list.
                        if (!mDiaryList.isEmpty() && mDiaryList.get(0).getIsTop()) {
                            mDiaryList.remove(0);
                        }
                        mDiaryList.addAll(0, diaries);
                        if (currentTopDiary != null) {
                            mDiaryList.add(0, currentTopDiary);
                        }
                        mBinding.rvContent.smoothScrollToPosition(0);
                    } else {
                        mDiaryList.addAll(diaries);
                    }

                    // The server path uses the same rule as the local one: 10 rows keep paging on,
                    // and fewer end it.
                    mAdapter.setProgress(diaries.size() >= TOP_COUNT ? 0 : -1);
                    mBinding.emptyHint.setVisibility(mDiaryList.isEmpty() ? View.VISIBLE : View.GONE);

                }, throwable -> {
                    // A failure still clears isFirstLoad, so any cached rows stay in place and
                    // later loads add to them.
                    isFirstLoad = false;
                    mBinding.swipeRefresh.setRefreshing(false);
                    mAdapter.setProgress(-1);
                    MLog.e(throwable.toString());
                    toast(throwable.getMessage());
                }));
    }
}
