/*
 * Shows a paged list of diaries from one of three sources, chosen by the labelType argument: a
 * single label, nearby diaries, or followed users. loadData runs a ECT_Home_Service query on a
 * background thread, turns each returned row into a Diary, and hands the list to addData on the
 * main thread. addData either replaces or extends mDiaryList, which the adapter displays. The
 * adapter's progress value is the paging flag: 1 while a request runs, 0 when another page may
 * exist, -1 after a short page or an error. Label lists load when their view is first built, and
 * every type also answers EventBus refresh, update and delete messages.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.FragmentDiaryListBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryLabel;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.activity.DiaryDetails2Activity;
import elvofen.cartraveller.ui.activity.DiaryMapMakerActivity;
import elvofen.cartraveller.ui.adapter.DiaryMainAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.LocationTask;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.MapUtils;
import elvofen.cartraveller.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日记列表 Fragment
 */
public class DiaryListFragment extends BaseFragment {

    /* 刷新日记列表 */
    public static final String MSG_REFRESH = "DiaryListFragment_refresh";
    /* 更新一条日记 */
    public static final String MSG_UPDATE = "DiaryListFragment_update";
    /* 删除一条日记 */
    public static final String MSG_DELETE = "DiaryListFragment_delete";

    /* 每次加载的日记数量 */
    private static final int TOP_COUNT = 15;

    private Context mContext;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private FragmentDiaryListBinding mBinding;
    private List<Diary> mDiaryList = new ArrayList<>();
    private DiaryMainAdapter mAdapter;

    private int mLabelType; //日记列表类型，0 单一日记标签查询，1 附近，2 关注，默认为 0
    private long mLabelId; //如果是根据 label 查询，需要传输此参数
    private double currentLat;
    private double currentLon;
    /**
     * Lets MSG_REFRESH start at most one load per instance; after that, reloads come only from
     * swipe, scrolling or the query button.
     */
    private boolean isFirstLoad = true;

    /**
     * The arguments are stored in a Bundle so the framework can restore them. The tab title is
     * fixed for types 1 and 2; any other type looks the label up synchronously, and leaves the
     * title unset if no label is found.
     */
    public static DiaryListFragment newInstance(int labelType, long labelId) {
        Bundle args = new Bundle();
        DiaryListFragment fragment = new DiaryListFragment();
        args.putInt("labelType", labelType);
        args.putLong("labelId", labelId);
        fragment.setArguments(args);
        switch (labelType) {
            case 1:
                fragment.setTab("附近");
                break;
            case 2:
                fragment.setTab("关注");
                break;
            default:
                DiaryLabel label = DaoUtils.daoSession.getDiaryLabelDao().load(labelId);
                if (label != null) {
                    fragment.setTab(label.getName());
                }
                break;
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
        // Registration lasts from onCreate to onDestroy, not just while the view exists.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            mLabelType = args.getInt("labelType");
            mLabelId = args.getLong("labelId");
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing pending loads keeps their callbacks from touching mBinding after the fragment
        // is gone.
        mDisposables.clear();
        mContext = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            switch (messageEvent.getMessage()) {
                case MSG_UPDATE:
                    mAdapter.update(messageEvent.getLongValue());
                    break;
                case MSG_DELETE:
                    mAdapter.delete(messageEvent.getLongValue());
                    break;
                case MSG_REFRESH:
                    // Either field can match. For example, an event with int value 1 starts the
                    // nearby list, and a label list (type 0) also matches an event whose int value
                    // is 0.
                    if (isFirstLoad && (mLabelType == messageEvent.getIntValue() || mLabelId == messageEvent.getLongValue())) {
                        isFirstLoad = false;
                        loadData(0);
                        //附近如果有定位，则也刷新
                        if(mLabelType == 1 && LocationTask.getInstance().location != null)
                            mBinding.tvAddress.setText(LocationTask.getInstance().location.getAddrStr());
                    }
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding survives view destruction, so a returning fragment reuses its view and its
        // loaded list instead of fetching again.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_diary_list, container, false);
            initView();
            initEvent();
            // Only label lists load here; nearby and followed lists wait for MSG_REFRESH.
            if (mLabelType == 0) loadData(0);
        }
        return mBinding.getRoot();
    }

    /**
     * 初始化 view
     */
    private void initView() {
        mBinding.setNearby(mLabelType == 1);//附近显示查询条件
        // Pull-to-refresh passes id 0, which makes addData replace the whole list.
        mBinding.swipeRefresh.setOnRefreshListener(() -> loadData(0));
        mBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // mDiaryList is handed to the adapter; addData changes that list and then calls
        // notifyDataSetChanged.
        mAdapter = new DiaryMainAdapter(mContext, mDiaryList);

        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvContent.setAdapter(mAdapter);

        mBinding.setPresenter(new Presenter());

        //附近如果有定位，则也刷新
        if(mLabelType == 1 && LocationTask.getInstance().location != null)
            mBinding.tvAddress.setText(LocationTask.getInstance().location.getAddrStr());
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        mAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(mContext, DiaryDetails2Activity.class);
            // The click position indexes mDiaryList, the same list the adapter was given.
            intent.putExtra("diaryId", mDiaryList.get(position).getId());
            startActivity(intent);
        });
        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean canScrollDown = mBinding.rvContent.canScrollVertically(1);
                // onScrolled fires repeatedly. A page is requested only at the bottom, with
                // progress 0 and a non-empty list, and loadData sets progress to 1 right away, so
                // the same page is not requested twice. The last diary's id is the lower bound for
                // the next page.
                if (!canScrollDown && mAdapter.getProgress() == 0 && !mDiaryList.isEmpty()) {
                    loadData(mDiaryList.get(mDiaryList.size() - 1).getId());
                }
            }
        });
    }

    /**
     * 填充数据，根据 id
     *
     * @param diaries
     */
    private void addData(long diaryId, List<Diary> diaries) {
        // An id of 0 marks a fresh load; any other id appends a following page.
        if(diaryId == 0)
            mDiaryList.clear();

        mDiaryList.addAll(diaries);
        mAdapter.notifyDataSetChanged();
        // A full page of 15 means more may follow (0); for example, 7 rows give -1 and stop scroll
        // paging. If the final page has exactly 15 rows, one extra request returns fewer rows and
        // ends paging.
        mAdapter.setProgress((diaries.size() == TOP_COUNT) ? 0 : -1);
        mBinding.emptyHint.setVisibility(mDiaryList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载位置数据
     */
    private void refreshLocation() {
        LocationTask.getInstance().startLocation(mContext, bdLocation -> {
            mBinding.tvAddress.setText(bdLocation.getAddrStr());
        });
    }

    /**
     * 加载数据
     *
     * @param diaryId 日记 id 下限
     */
    private void loadData(long diaryId) {
        // Without a network the spinner stops and progress is left as it was.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            mBinding.swipeRefresh.setRefreshing(false);
            return;
        }

        //只有附近在第一次刷新时刷新地址
        if(mLabelType == 1 && diaryId == 0L)
            refreshLocation();

        // Progress 1 blocks the scroll trigger until this request ends.
        mAdapter.setProgress(1);
        mDisposables.add(Observable.create((ObservableOnSubscribe<List<Diary>>) e -> {
            //获取当前位置
            String lat = SPUtils.getString("myLocationLat");
            String lon = SPUtils.getString("myLocationLon");
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                double[] lonlat = MapUtils.bdtogd(Double.parseDouble(lon), Double.parseDouble(lat));
                currentLat = lonlat[1];
                currentLon = lonlat[0];
            }

            // Each query gets the same paging inputs: diaryId as the lower bound and TOP_COUNT as
            // the page size.
            ThreadReturnInfo info;
            switch (mLabelType) {
                case 1:
                    //附近
                    info = ECT_Home_Service.QueryDiaryTableForNearby(
                            diaryId, TOP_COUNT, true,
                            currentLat, currentLon,
                            50, false);
                    break;
                case 2:
                    //关注
                    info = ECT_Home_Service.QueryDiaryTableForCare(
                            diaryId, TOP_COUNT, true,
                            LoginUserInfo.getCurrent().getUserId(), false);
                    break;
                default:
                    //labelId
                    info = ECT_Home_Service.QueryDiaryTableForLabel(
                            diaryId, TOP_COUNT, true,
                            (int) mLabelId, false);

                    MLog.i(info.getSucceedFlag() + ", " + info.getErrorMsg() + ", labelId: " + mLabelId);
                    break;
            }
            // A succeed flag of 0 means success, and the attachment is then cast to EmsDataTable.
            // Each row is parsed with mLabelId, and the list is emitted once without onComplete.
            if (info.getSucceedFlag() == 0) {
                EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                List<Diary> list = new ArrayList<>();
                for (DataRow row : table.getRows()) {
                    list.add(Diary.parseForList(row, mLabelId));
                }
                e.onNext(list);
            } else if (!e.isDisposed()) {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mBinding.swipeRefresh.setRefreshing(false);
                    addData(diaryId, response);
                }, error -> {
                    mBinding.swipeRefresh.setRefreshing(false);
                    // Setting -1 stops scroll paging until a reload from id 0 sets progress again.
                    mAdapter.setProgress(-1);
                    MLog.e(error.toString());
                    toast(error.getMessage());
                }));

    }

    /**
     * Set on the binding so the layout can call these click handlers.
     */
    public class Presenter {

        public void onClickTaggerMode(View v) {
            Intent intent = new Intent(mContext, DiaryMapMakerActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("distance", 100);
            startActivity(intent);
        }

        public void onClickQuery(View v) {
            // The query button reloads only the nearby list; other types ignore it.
            if (mLabelType == 1) loadData(0);
        }
    }

}
