/*
 * Lists the logged-in user's oil cards from the local database, refreshes that table from the
 * server, and sends each card to the refuel, recharge, detail or edit screen. onCreate builds the
 * views, shows the cached cards through initData, and then starts loadData. loadData's background
 * result replaces the cached rows and calls initData again on the main thread. EventBus messages
 * with PARAM_UPDATE or PARAM_DELETE start a server reload or a local re-read.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.OilCardDao;
import elvofen.cartraveller.databinding.ActivityOilcardManagerBinding;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.OilCard;
import elvofen.cartraveller.service.ECT_OilCard_Service;
import elvofen.cartraveller.ui.adapter.OilcardManagerAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 油卡管理器
 */
public class OilcardManagerActivity extends BaseActivity {

	/**
	 * A MessageEvent whose message equals PARAM_UPDATE reloads from the server, while PARAM_DELETE
	 * only re-reads the local table.
	 */
	public static final String PARAM_UPDATE = "OilcardManagerActivity_update";	//更新
	public static final String PARAM_DELETE = "OilcardManagerActivity_delete";	//删除

	private Context mContext;
	private ActivityOilcardManagerBinding mBinding;
	private OilcardManagerAdapter mAdapter;
	/**
	 * The adapter holds this same list, so it is only cleared and refilled in place, each time
	 * followed by notifyDataSetChanged.
	 */
	private List<OilCard> mCardList = new ArrayList<>();

	private OilCardDao cardDao;

	private final CompositeDisposable mDisposables = new CompositeDisposable();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// This registration pairs with the unregister in onDestroy; without that unregister, the
		// default bus would keep referencing the finished activity.
		EventBus.getDefault().register(this);
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_oilcard_manager);

		// Order matters: initView creates cardDao and mAdapter, which initData needs, and the
		// cached cards appear before the network reply replaces them.
		initView();
		initData();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Clearing disposes a running server load so its callbacks stop touching the binding after
		// destruction.
		mDisposables.clear();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMsgEvent(MessageEvent event) {
		if (event != null) {
			if (PARAM_UPDATE.equals(event.getMessage())) {		//更新
				loadData();
			} else if (PARAM_DELETE.equals(event.getMessage())) {
				initData();
			}
		}
	}

	private void initView() {
		cardDao = DaoUtils.daoSession.getOilCardDao();

		setTitleName("油卡管理");
		// Id 0 opens the create screen without an existing card; the edit item passes the card's
		// real id instead.
		setRightIc(R.string.ic_plus, v -> toOilcardCreate(0));

		mBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
		mBinding.swipeRefresh.setOnRefreshListener(this::loadData);
		mBinding.emptyHint.setOnClickListener(v -> toOilcardCreate(0));

		mBinding.rvContent.setLayoutManager(new LinearLayoutManager(this));
		mBinding.rvContent.setAdapter(mAdapter = new OilcardManagerAdapter(this, mCardList));
		// The position indexes mCardList, which matches the adapter rows because both share the
		// list. Dialog item 0 starts a refuel (charge type 1), 1 a recharge (type 6), 2 the usage
		// list and 3 editing.
		mAdapter.setOnItemClickListener(position -> {
			final OilCard card = mCardList.get(position);
			new AlertDialog.Builder(mContext)
					.setItems(new String[]{"加油", "充值", "明细", "修改"}, (dialog, which) -> {
						switch (which) {
							case 0:
								toChargeCreate(1, card.getId());
								break;
							case 1:
								toChargeCreate(6, card.getId());
								break;
							case 2:
								Intent intent = new Intent(mContext, OilCardUseListActivity.class);
								intent.putExtra("oilCardId", card.getId());
								startActivity(intent);
								break;
							case 3:
								toOilcardCreate(card.getId());
								break;
						}
					}).show();
		});

	}

	private void initData() {
		mCardList.clear();
		// Only cards whose UserId equals the current user's id are read; an empty result sets the
		// binding's hasData to false.
		mCardList.addAll(cardDao.queryBuilder()
				.where(OilCardDao.Properties.UserId.eq(LoginUserInfo.getCurrent().getUserId()))
				.list());
		mAdapter.notifyDataSetChanged();
		mBinding.setHasData(!mCardList.isEmpty());
	}

	private void toOilcardCreate(long id) {
		Intent intent = new Intent(mContext, OilcardCreateActivity.class);
		intent.putExtra("oilCardId", id);
		startActivity(intent);
	}

	//type: 1-加油；6-充值
	private void toChargeCreate(int type, long id) {
		Intent intent = new Intent(mContext, ChargeActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("oilCardId", id);
		startActivity(intent);
	}

	/**
	 * 联网操作
	 */
	private void loadData() {
		// With no network only the spinner is stopped, and the cached list stays on screen.
		if (!AppUtils.hasNetwork()) {
			mBinding.swipeRefresh.setRefreshing(false);
		} else {
			mBinding.swipeRefresh.setRefreshing(true);
			// This snapshot of the shown cards is taken on the main thread, so the background
			// thread deletes exactly those rows.
			final List<OilCard> shownCards = new ArrayList<>(mCardList);
			mDisposables.add(Observable.create(e -> {
				ThreadReturnInfo result = ECT_OilCard_Service.QueryOilCardTable();
				if (result.getSucceedFlag() == 0) {
					EmsDataTable table = (EmsDataTable) result.getAttachInfo();

					List<OilCard> list = new ArrayList<>();
					OilCard ec;
					for (DataRow dr : table.getRows()) {
						ec = OilCard.parse(dr);
						list.add(ec);
					}
					// The delete runs before the insertOrReplace, each in its own transaction:
					// with shown cards {1,2,3} and server rows {2,3,4}, the table ends as {2,3,4}.
					cardDao.deleteInTx(shownCards);
					cardDao.insertOrReplaceInTx(list);
					e.onNext(list);
				} else if (!e.isDisposed()) {
					e.onError(new Exception(result.getErrorMsg()));
				}
			}).subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(list -> {
						mBinding.swipeRefresh.setRefreshing(false);
						// The emitted list is ignored; initData re-reads the updated local table.
						initData();
					}, error -> {
						mBinding.swipeRefresh.setRefreshing(false);
						toast(error.getMessage());
						MLog.e(error.toString());
					}));
		}
	}
}
