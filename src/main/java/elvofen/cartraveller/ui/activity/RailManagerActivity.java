/*
 * Lists a car's geofences ("rails"), shown first from the local database and then refreshed from
 * the server. The car id from the intent scopes every query, and the screen closes at once without
 * one. loadData fetches the server table on a background thread and replaces the stored rails that
 * were on screen with the server rows. initData then re-reads the database into mRailList, which
 * the adapter shows. Item clicks and the add actions open RailCreateActivity, whose MSG_UPDATE
 * event triggers another loadData, while deletes go to the server first and then to the database
 * and adapter.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.RailDao;
import elvofen.cartraveller.databinding.ActivityRailManagerBinding;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.Rail;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.ui.adapter.RailManagerAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.DensityUtils;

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

public class RailManagerActivity extends BaseActivity {
  private ActivityRailManagerBinding mBinding;
  private RailManagerAdapter mAdapter;
  private Context mContext;

  /**
   * Handed to the adapter for display and refilled in place by initData, so the adapter keeps the
   * same list object.
   */
  private List<Rail> mRailList = new ArrayList<>();
  /**
   * Holds every running server call so onDestroy can cancel them.
   */
  private final CompositeDisposable mDisposables = new CompositeDisposable();
  private long carId;
  private RailDao railDao;
  /**
   * Event text that RailCreateActivity posts after a successful save.
   */
  public static final String MSG_UPDATE = "RailManagerActivity_update";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    mContext = this;
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rail_manager);
    initView();
    // initView finishes the activity without a car id
    if (carId == 0) {
      return;
    }
    initData();
    loadData();
  }

  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    // Disposing before mRailList is nulled keeps a late result from calling initData or touching
    // the list after destruction.
    mDisposables.clear();
    mRailList.clear();
    mRailList = null;
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMessage(MessageEvent event) {
    // Delivered on the main thread, so loadData can update the refresh indicator directly.
    if (event != null && MSG_UPDATE.equals(event.getMessage())) {
      loadData();
    }
  }

  private void initView() {
    carId = getIntent().getLongExtra("carId", 0);
    if (carId == 0) {
      finish();
    } else {
      railDao = DaoUtils.daoSession.getRailDao();
      setTitleName("电子围栏");
      setRightIc(R.string.ic_plus, v -> toCreate(0L));
      mBinding.setPresenter(new Presenter());
      mBinding.rvContent.setLayoutManager(new LinearLayoutManager(this));
      mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());
      mBinding.rvContent.setAdapter(mAdapter = new RailManagerAdapter(this, mRailList));
      // Adds a 10 dp bottom gap under each item, on top of SimpleItemDecoration.
      mBinding.rvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
          super.getItemOffsets(outRect, view, parent, state);
          outRect.bottom = DensityUtils.dp2px(mContext, 10);
        }
      });

      mBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
      mBinding.swipeRefresh.setOnRefreshListener(this::loadData);

      mAdapter.setOnItemClickListener(new RailManagerAdapter.OnItemClickListener() {
        @Override public void onItemClick(Rail rail) {
          toCreate(rail.getId());
        }

        @Override public void onClickDelete(Rail rail) {
          delete(rail);
        }
      });
    }
  }

  private void initData() {
    mRailList.clear();
    mRailList.addAll(
        railDao.queryBuilder().where(RailDao.Properties.CarId.eq(carId)).list());
    mAdapter.notifyDataSetChanged();
    // Drives the empty-state binding.
    mBinding.setHasData(!mRailList.isEmpty());
  }

  private void toCreate(Long id) {
    Intent intent = new Intent(this, RailCreateActivity.class);
    intent.putExtra("carId", carId);
    // 0 is passed for a new rail; RailCreateActivity uses add mode when no stored rail matches the
    // id.
    intent.putExtra("railId", id);
    startActivity(intent);
  }

  private void loadData() {
    // Without network the spinner is stopped and the locally loaded list stays as it is.
    mBinding.swipeRefresh.setRefreshing(true);
    if (!AppUtils.hasNetwork()) {
      mBinding.swipeRefresh.setRefreshing(false);
    } else {
      // Snapshot taken on the main thread, so the background thread deletes exactly the rails on
      // screen without reading the live list.
      final List<Rail> shown = new ArrayList<>(mRailList);
      mDisposables.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
        ThreadReturnInfo info = ECT_Car_Service.QueryRailTable(carId);
        if (info.getSucceedFlag() == 0) {
          EmsDataTable table = (EmsDataTable) info.getAttachInfo();
          // Removes the shown rails, then writes every server row; insertOrReplace overwrites rows
          // with the same key, so a rail still on the server returns with fresh values, while one
          // that was shown but is gone from the server stays deleted.
          railDao.deleteInTx(shown);
          for (DataRow row : table.getRows()) {
            railDao.insertOrReplace(Rail.parse(row, carId));
          }
          e.onNext(1);
        } else if (!e.isDisposed()) {
          e.onError(new Exception(info.getErrorMsg()));
        }
      })
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(integer -> {
            mBinding.swipeRefresh.setRefreshing(false);
            // The list is rebuilt from the database, not from the server rows directly.
            initData();
          }, throwable -> {
            mBinding.swipeRefresh.setRefreshing(false);
            toast(throwable.getMessage());
          }));
    }
  }

  private void delete(Rail rail) {
    if (!AppUtils.hasNetwork()) {
      toast("网络未连接！");
    } else {
      showProgress("删除中，请稍候...");
      mDisposables.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
        // The local row and the list entry are removed only after the server confirms, so a failed
        // delete leaves everything shown.
        ThreadReturnInfo info = ECT_Car_Service.DeleteRailInfo(rail.getId());
        if (info.getSucceedFlag() == 0) {
          railDao.delete(rail);
          e.onNext(1);
        } else if (!e.isDisposed()) {
          e.onError(new Exception(info.getErrorMsg()));
        }
      })
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(integer -> {
            dismissProgress();
            mAdapter.delete(rail);
            mBinding.setHasData(!mRailList.isEmpty());
          }, throwable -> {
            dismissProgress();
            toast(throwable.getMessage());
          }));
    }
  }

  public class Presenter {
    public void onClickAdd(View v) {
      toCreate(0L);
    }
  }
}
