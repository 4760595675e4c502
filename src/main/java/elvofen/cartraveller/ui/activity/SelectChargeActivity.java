/*
 * Multi-select list of the current user's charges, loaded 20 at a time in descending ID order.
 * Pages come from the server when the network is up and from the local ChargeDao otherwise. Each
 * later page uses the last loaded ID as its cursor. The adapter's progress value gates paging, and
 * its chargeIds set holds the selection. That set is seeded from a comma-separated "chargeIds"
 * extra and returned in the same format. "新建" opens ChargeActivity, and the charge it returns is
 * prepended and preselected.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.ChargeDao;
import elvofen.cartraveller.databinding.ActivitySelectChargeBinding;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.service.ECT_Charge_Service;
import elvofen.cartraveller.ui.adapter.SelectChargeAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择费用
 */
public class SelectChargeActivity extends BaseActivity {

  /**
   * Page size for both the server query and the local query. A page shorter than this ends paging.
   */
  private static final int TOP_COUNT = 20;
  private static final int CODE_CHARGE_CREATE = 1;
  private List<Charge> chargeList = new ArrayList<>();
  private SelectChargeAdapter mAdapter;
  private ActivitySelectChargeBinding mBinding;
  private ChargeDao chargeDao;
  private String userId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both load paths filter by this user, so a logged-in user must exist before this screen
    // opens.
    userId = LoginUserInfo.getCurrent().getUserId();
    chargeDao = DaoUtils.daoSession.getChargeDao();
    mBinding =
        DataBindingUtil.setContentView(this, R.layout.activity_select_charge);
    initView();
    // A cursor of 0 requests the first page.
    loadData(0);
  }

  private void initView() {
    setTitleName("选择费用");
    setRightText("新建", v -> toCreate());
    mBinding.btnCommit.setOnClickListener(v -> onResult());
    mBinding.rvContent.setLayoutManager(new LinearLayoutManager(this));
    mBinding.rvContent.setAdapter(
        mAdapter = new SelectChargeAdapter(this, chargeList));
    mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());
    mBinding.rvContent.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // 滑到底部且未在加载时加载下一页
            if (!recyclerView.canScrollVertically(1)
                && mAdapter.getProgress() == 0
                && !chargeList.isEmpty()) {
              // The cursor is the last row's ID. For example, if the list ends at ID 41, the next
              // local page holds IDs below 41.
              loadData(chargeList.get(chargeList.size() - 1).getId());
            }
          }
        });
    // 根据ID匹配 选中的记录
    String chargeIds = getIntent().getStringExtra("chargeIds");
    if (!TextUtils.isEmpty(chargeIds)) {
      // For example, "12, 7," yields 12 and 7, and blank pieces are skipped. A non-numeric piece
      // makes parseLong throw NumberFormatException.
      for (String chargeId : chargeIds.split(",")) {
        if (!TextUtils.isEmpty(chargeId.trim())) {
          mAdapter.getChargeIds().add(Long.parseLong(chargeId.trim()));
        }
      }
      mAdapter.notifyDataSetChanged();
    }
  }

  private void toCreate() {
    Intent intent = new Intent(this, ChargeActivity.class);
    intent.putExtra("needResult", true);
    startActivityForResult(intent, CODE_CHARGE_CREATE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == CODE_CHARGE_CREATE) {
      // The new charge goes at the top and is preselected; every row is rebound so its click
      // captures the shifted position. If it cannot be loaded locally, nothing changes.
      Long chargeId = data.getLongExtra("chargeId", 0);
      Charge charge = chargeDao.load(chargeId);
      if (charge != null) {
        chargeList.add(0, charge);
        mAdapter.getChargeIds().add(chargeId);
        mAdapter.notifyItemInserted(0);
        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
      }
    }
  }

  /**
   * Offline path: up to 20 of this user's charges with IDs below the cursor (any ID when the
   * cursor is 0), newest first.
   */
  private void loadLocalData(long id) {
    List<Charge> list = chargeDao.queryBuilder()
        .where(ChargeDao.Properties.UserId.eq(userId),
            ChargeDao.Properties.Id.lt(id == 0 ? Long.MAX_VALUE : id))
        .orderDesc(ChargeDao.Properties.Id)
        .limit(TOP_COUNT)
        .list();
    addDataList(list);
  }

  /**
   * Appends a page and sets progress. A full page of 20 sets 0 so scrolling can load more, and a
   * page of 7 sets -1 so paging stops.
   */
  private void addDataList(List<Charge> list) {
    chargeList.addAll(list);
    // 满一页时允许继续加载，否则隐藏加载进度
    mAdapter.setProgress(list.size() >= TOP_COUNT ? 0 : -1);
    // The empty hint reflects the whole list, so an empty later page does not show it.
    mBinding.emptyHint.setVisibility(chargeList.isEmpty() ? View.VISIBLE
        : View.GONE);
  }

  private void loadData(long id) {
    if (!AppUtils.hasNetwork()) loadLocalData(id);
    else {
      // Online path. The server receives the cursor, the page size and the user. A non-zero
      // succeed flag emits nothing, so the list and progress stay as they were and no toast
      // appears.
      Observable.create(e -> {
        ThreadReturnInfo info = ECT_Charge_Service.QueryChargeForDiaryLink(id,
            TOP_COUNT, userId, false);
        if (info.getSucceedFlag() == 0) {
          EmsDataTable table = (EmsDataTable) info.getAttachInfo();
          List<Charge> list = new ArrayList<>();
          for (DataRow row : table.getRows()) {
            // Each returned row is turned into a Charge for this user.
            list.add(Charge.parse(row, userId));
          }
          e.onNext(list);
        }
      }).subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(object -> addDataList((List<Charge>) object), throwable -> {
            toast(throwable.getMessage());
            MLog.e(throwable.toString());
          });
    }
  }

  private void onResult() {
    // Joins the selected IDs in the adapter's iteration order. For example, 3 and 9 give "3,9",
    // and an empty selection gives "".
    StringBuilder chargeIds = new StringBuilder();
    for (Long chargeId : mAdapter.getChargeIds()) {
      if (chargeIds.length() > 0) chargeIds.append(",");
      chargeIds.append(chargeId);
    }
    Intent intent = getIntent();
    setResult(RESULT_OK, intent);
    intent.putExtra("chargeIds", chargeIds.toString());
    onBackPressed();
  }
}
