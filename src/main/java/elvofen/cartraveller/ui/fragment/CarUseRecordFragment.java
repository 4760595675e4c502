/*
 * Lists one car's usage records newest first in a RecyclerView, in pages of TOP_COUNT, using the
 * id of the last record as the cursor for the next page. With network, each page comes from the
 * service, and loading the first page also deletes that car's cached records. Offline, the same
 * cursor query runs against the local table. The adapter's progress value drives paging. 1 means a
 * load is in progress, 0 means another page may exist, and -1 means nothing more will be loaded.
 * Scrolling to the bottom at 0 requests the next page.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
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
import elvofen.cartraveller.dao.CarUseRecordDao;
import elvofen.cartraveller.databinding.FragmentCarUseRecordBinding;
import elvofen.cartraveller.entity.CarUseRecord;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.ui.adapter.CarUseRecordAdapter;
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

/**
 * 使用记录
 */
public class CarUseRecordFragment extends BaseFragment {
    private Context mContext;
    private FragmentCarUseRecordBinding mBinding;
    private CarUseRecordDao recordDao;
    private CarUseRecordAdapter mAdapter;
    private List<CarUseRecord> recordList = new ArrayList<>();
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Read from the arguments in onCreate; it stays 0 if the fragment was created without
     * arguments.
     */
    private long carId;
    /**
     * Page size for both the server query and the local query.
     */
    private int TOP_COUNT = 20;

    public static CarUseRecordFragment newInstance(long carId) {
        Bundle args = new Bundle();
        args.putLong("carId", carId);
        CarUseRecordFragment fragment = new CarUseRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        recordDao = DaoUtils.daoSession.getCarUseRecordDao();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            carId = bundle.getLong("carId");
        }
    }

    @Override
    public void onDestroy() {
        // Disposes any pending request so its callback does not touch the view or the adapter
        // after destruction.
        mDisposables.clear();
        mContext = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept across view recreation, so the list is built and the first page is
        // loaded once; later calls return the same root.
        if(mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_car_use_record, container, false);
            initView();
            loadData(0);
        }
        return mBinding.getRoot();
    }

    private void initView() {
        mAdapter = new CarUseRecordAdapter(mContext, recordList);
        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvContent.setAdapter(mAdapter);
        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page only when the adapter reports that more may exist (0) and no
                // load is running, the list is non-empty, and the list cannot scroll further down
                // (direction 1); the cursor is the last, smallest id shown.
                if(mAdapter.getProgress() == 0)
                    if(!recordList.isEmpty())
                        if(!mBinding.rvContent.canScrollVertically(1)) {
                            loadData(recordList.get(recordList.size() - 1).getId());
                        }
            }
        });
    }

    private void loadLocalData(long id) {
        // Records with ids strictly below the cursor (any id when the cursor is 0), newest
        // first, at most TOP_COUNT of them.
        List<CarUseRecord> list = recordDao.queryBuilder()
                .where(CarUseRecordDao.Properties.Id.lt(id == 0 ? Long.MAX_VALUE : id), CarUseRecordDao.Properties.CarId.eq(carId))
                .orderDesc(CarUseRecordDao.Properties.Id).limit(TOP_COUNT).list();

        addDataList(list);
    }

    private void addDataList(List<CarUseRecord> list) {
        // An empty page ends paging with -1. A full page of 20 or more sets 0 so scrolling can
        // load more, while a short page of, say, 13 sets -1. The empty hint depends on the whole
        // list, not on this page.
        if(list == null || list.isEmpty()) {
            mAdapter.setProgress(-1);
        } else {
            recordList.addAll(list);
            mAdapter.setProgress(list.size() >= TOP_COUNT ? 0 : -1);
        }
        mBinding.emptyHint.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadData(long id) {
        // Cursor 0 means a fresh first page, so the shown records are dropped before loading.
        if(id == 0) {
            recordList.clear();
            mAdapter.notifyDataSetChanged();
        }

        if(!AppUtils.hasNetwork()) {
            loadLocalData(id);
        } else {
            // Progress 1 keeps the scroll listener from starting a second load while this request
            // runs.
            mAdapter.setProgress(1);
            mDisposables.add(Observable.create((ObservableEmitter<List<CarUseRecord>> e) -> {
                ThreadReturnInfo info = ECT_Car_Service.QueryCarUseRecords(id, TOP_COUNT, carId, true, false);
                if(info.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    // Only for the first page, this car's cached records are deleted in one
                    // transaction before the new rows are parsed.
                    if(id == 0) {
                        List<CarUseRecord> list = recordDao.queryBuilder().where(CarUseRecordDao.Properties.CarId.eq(carId)).list();
                        recordDao.deleteInTx(list);
                    }
                    // This local list shadows the field; the field is appended to in addDataList
                    // on the main thread.
                    List<CarUseRecord> recordList = new ArrayList<>();
                    for(DataRow row : table.getRows())
                        recordList.add(CarUseRecord.parse(row));
                    e.onNext(recordList);
                } else if (!e.isDisposed()) {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::addDataList, error -> {
                        // On error paging stops at -1, and the records already shown stay.
                        mAdapter.setProgress(-1);
                        MLog.e(error.toString());
                        toast(error.getMessage());
                    }));
        }
    }
}
