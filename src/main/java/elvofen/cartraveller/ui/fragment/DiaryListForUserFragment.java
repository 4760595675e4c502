/*
 * Lists one user's diaries for a label in a swipe-to-refresh list, paging by the id of the last
 * row shown: lastId 0 means refresh from the top, and any other value fetches the page after that
 * row. newInstance stores labelType, labelId and otherUserId in the arguments, which onCreate
 * reads back. With network, a page comes from the server on a new thread; without it, only
 * labelType 0 reads the local diary table for that user. In both cases addData merges the page on
 * the main thread, replacing the list on a refresh and appending otherwise.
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
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.DiaryDao;
import elvofen.cartraveller.databinding.FragmentDiaryListForUserBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryLabel;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.activity.DiaryDetails2Activity;
import elvofen.cartraveller.ui.adapter.DiaryForUserAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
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
 * 用户日记列表
 */
public class DiaryListForUserFragment extends BaseFragment {

    /**
     * 刷新
     */
    public static final String MSG_REFRESH = "DiaryListForUserFragment_refresh";

    /**
     * Page size for both sources; addData treats exactly 15 rows as a sign that more may follow.
     */
    private static final int TOP_COUNT = 15;

    private FragmentDiaryListForUserBinding mBinding;
    private DiaryForUserAdapter mAdapter;
    private List<Diary> mDiaryList = new ArrayList<>();
    private Context mContext;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private int mLabelType;
    private long mLabelId;
    private String otherUserId;

    /**
     * 第一次加载标志，刷新消息只响应一次
     */
    private boolean isFirstLoad = true;

    public static DiaryListForUserFragment newInstance(int labelType, long labelId, String otherUserId) {
        Bundle args = new Bundle();
        DiaryListForUserFragment fragment = new DiaryListForUserFragment();
        args.putInt("labelType", labelType);
        args.putLong("labelId", labelId);
        args.putString("otherUserId", otherUserId);
        fragment.setArguments(args);

        // Label tabs take their title from the locally stored label, and the tab is left unset
        // when no label with that id exists.
        if (labelType == 0) {
            // 全部
            fragment.setTab("全部");
        } else {
            // 标签
            DiaryLabel label = DaoUtils.daoSession.getDiaryLabelDao().load(labelId);
            if (label != null) {
                fragment.setTab(label.getName());
            }
        }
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

        Bundle args = getArguments();
        if (args != null) {
            mLabelType = args.getInt("labelType");
            mLabelId = args.getLong("labelId");
            otherUserId = args.getString("otherUserId");
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mDisposables.clear();
        mContext = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getMessage()) {
                case MSG_REFRESH:
                    // Only a message whose long value equals this fragment's labelId triggers a
                    // load, and only once; after that, refreshes come from the swipe gesture.
                    if (isFirstLoad && mLabelId == event.getLongValue()) {
                        isFirstLoad = false;
                        loadData(0);
                    }
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_diary_list_for_user, container, false);

            initView();

            initEvent();

            // labelType 为 0 或 3 时，创建后直接加载
            if (mLabelType == 0 || mLabelType == 3) {
                loadData(0);
            }
        }
        return mBinding.getRoot();
    }

    private void initView() {
        // Swiping passes lastId 0, which makes addData clear the list before adding the new page.
        mBinding.swipeRefresh.setOnRefreshListener(() -> loadData(0));
        mBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        mAdapter = new DiaryForUserAdapter(mContext, mDiaryList);

        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvContent.setAdapter(mAdapter);
        mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());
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
                // At the bottom, with progress 0 and rows present, the last row's id becomes the
                // cursor. For example, rows ending at id 300 fetch the page that follows 300.
                if (!canScrollDown && mAdapter.getProgress() == 0 && !mDiaryList.isEmpty()) {
                    loadData(mDiaryList.get(mDiaryList.size() - 1).getId());
                }
            }
        });
    }

    /**
     * 加载本地数据
     */
    private void loadLocalData(long lastId) {
        // Offline reading covers only labelType 0; for other types nothing is added and progress
        // is left as it was. lastId 0 is mapped to Long.MAX_VALUE so the first page starts at the
        // newest id.
        if (mLabelType == 0) {
            // 全部
            List<Diary> diaries = DaoUtils.daoSession.getDiaryDao().queryBuilder()
                    .where(DiaryDao.Properties.Id.lt(lastId == 0 ? Long.MAX_VALUE : lastId)
                            , DiaryDao.Properties.UserId.eq(otherUserId))
                    .orderDesc(DiaryDao.Properties.Id)
                    .limit(TOP_COUNT)
                    .list();

            addData(lastId, diaries);
        }
    }

    private void addData(long lastId, List<Diary> diaries) {
        // lastId 0 marks a refresh, so the previous rows are dropped; any other value appends the
        // next page.
        if (lastId == 0) {
            mDiaryList.clear();
        }
        mDiaryList.addAll(diaries);
        mAdapter.notifyDataSetChanged();

        // Exactly 15 rows sets progress 0 to allow another scroll load; fewer sets -1 and stops
        // paging.
        mAdapter.setProgress(diaries.size() == TOP_COUNT ? 0 : -1);
    }

    /**
     * 加载服务器数据
     */
    private void loadServiceData(long lastId) {
        mAdapter.setProgress(1);

        mDisposables.add(Observable.create((ObservableEmitter<List<Diary>> e) -> {
            // The label id is narrowed to int for the service call, and each row is parsed with
            // the same labelId.
            ThreadReturnInfo info = ECT_Home_Service.QueryDiaryTableForUser(lastId, TOP_COUNT, true, otherUserId, (int) mLabelId, false);
            if (info.getSucceedFlag() == 0) {
                EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                List<Diary> diaries = new ArrayList<>();
                for (DataRow row : table.getRows()) {
                    diaries.add(Diary.parseForList(row, mLabelId));
                }
                e.onNext(diaries);
            } else if (!e.isDisposed()) {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(diaries -> {
                    mBinding.swipeRefresh.setRefreshing(false);

                    // The lastId captured when the request started decides between replacing and
                    // appending.
                    addData(lastId, diaries);
                }, throwable -> {
                    mBinding.swipeRefresh.setRefreshing(false);
                    mAdapter.setProgress(-1);
                    MLog.e(throwable.toString());
                    toast(throwable.getMessage());
                }));
    }

    private void loadData(long lastId) {
        // Offline, the spinner stops and the local table is read with the same cursor; online, the
        // server is always used, with no local preview.
        if (!AppUtils.hasNetwork()) {
            mBinding.swipeRefresh.setRefreshing(false);
            loadLocalData(lastId);
            return;
        }
        loadServiceData(lastId);
    }
}
