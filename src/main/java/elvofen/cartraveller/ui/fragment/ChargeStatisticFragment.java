/*
 * Shows the user's charge statistics for a range of years as an expandable list, one group per
 * period. It covers all charges or, when carId is positive, one car and charge type. loadData
 * fetches the groups on a worker thread, replaces mDataList, collapses every group and reports the
 * summed expense to onLoadDataListener. Each group's charges load lazily when it is first
 * expanded, then in pages of TOP_COUNT through a load-more row, with the last loaded id as the
 * cursor. Editing opens ChargeActivity and reloads on an OK result, deleting reloads once the
 * service succeeds, and a MSG_CHANGE_YEAR event narrows the range to a single year.
 */
package elvofen.cartraveller.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.FragmentChargeStatisticBinding;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.entity.ChargeStatisticAll;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Charge_Service;
import elvofen.cartraveller.ui.activity.ChargeActivity;
import elvofen.cartraveller.ui.adapter.ChargeStatisticAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DensityUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 费用统计
 * <p>
 */

public class ChargeStatisticFragment extends BaseFragment {

    // ----- field
    // 前 x 项 加载更多
    private static final int TOP_COUNT = 10;
    /**
     * Request code for ChargeActivity; an OK result triggers a full reload.
     */
    private static final int CODE_EDIT = 1;

    /**
     * EventBus message whose int value becomes both the start year and the end year.
     */
    public static final String MSG_CHANGE_YEAR = "ChargeStatisticFragment_changeYear";

    private FragmentChargeStatisticBinding mBinding;

    private String userId;
    private ChargeStatisticAdapter mAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place so the adapter keeps the same
     * reference.
     */
    private List<ChargeStatisticAll> mDataList = new ArrayList<>();

    /**
     * Statistic period: 1, 2 and 3 label the tab as month, quarter and year; the value is passed
     * unchanged to the service and the parsers.
     */
    private int type;
    private int startYear;
    private int endYear;

    // ----- 车辆费用
    private long carId;
    /**
     * Used only when carId is positive; it is 0 in the all-charges view.
     */
    private int chargeType;

    private Context mContext;
    private OnLoadDataListener onLoadDataListener;
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    public ChargeStatisticFragment() {
    }

    /**
     * All-charges view: a carId of 0 makes loadData call AllChargeStatistic.
     */
    public static ChargeStatisticFragment newInstance(int type, int startYear, int endYear) {
        return newInstance(type, startYear, endYear, 0, 0);
    }

    public static ChargeStatisticFragment newInstance(int type, int startYear, int endYear, long carId, int chargeType) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("startYear", startYear);
        args.putInt("endYear", endYear);
        args.putLong("carId", carId);
        args.putInt("chargeType", chargeType);

        ChargeStatisticFragment fragment = new ChargeStatisticFragment();
        fragment.setArguments(args);

        // Any type other than 1 to 3 leaves the tab label unset.
        switch (type) {
            case 1:
                fragment.setTab("月度");
                break;
            case 2:
                fragment.setTab("季度");
                break;
            case 3:
                fragment.setTab("年度");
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

        EventBus.getDefault().register(this);
        Bundle args = getArguments();

        if (args != null) {
            type = args.getInt("type");
            startYear = args.getInt("startYear");
            endYear = args.getInt("endYear");

            carId = args.getLong("carId");
            chargeType = args.getInt("chargeType");
        }

        // The logged-in user's id scopes every query and is stamped on the parsed charges.
        userId = LoginUserInfo.getCurrent().getUserId();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels pending statistic loads; once disposed, the composite disposes any later
        // addition at once.
        mDisposables.dispose();
        mContext = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null || !MSG_CHANGE_YEAR.equals(event.getMessage())) {
            return;
        }

        // Both bounds take the event's year, so the range covers that single year.
        int y = event.getIntValue();

        startYear = y;
        endYear = y;

        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept when the view is recreated, so the list is built and loaded only the
        // first time.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_charge_statistic, container, false);
            initView();
            loadData();
        }

        return mBinding.getRoot();
    }

    private void initView() {
        // ----- 计算 group 指示器 位置
        int barWidth = mBinding.getRoot().getResources().getDisplayMetrics().widthPixels;
        int barPos = barWidth - DensityUtils.dp2px(mContext, 46);
        int barRight = barWidth - DensityUtils.dp2px(mContext, 16);
        mBinding.elvContent.setIndicatorBounds(barPos, barRight);

        mAdapter = new ChargeStatisticAdapter(mContext, mDataList);
        mBinding.elvContent.setAdapter(mAdapter);

        mBinding.elvContent.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // 初始化
            ChargeStatisticAll obj = mDataList.get(groupPosition);
            // A group's charges are fetched from cursor 0 only while its list is empty; returning
            // false lets the list expand the group as usual.
            if (obj.getChargeList().isEmpty()) {
                loadChargeList(0, obj);
            }

            return false;
        });

        mAdapter.setOnChildClickListener((isLongClick, id, groupPosition) -> {
            // A long press offers edit or delete, and delete asks for a second confirmation.
            if (isLongClick) {
                new AlertDialog.Builder(mContext)
                        .setItems(new String[]{"修改", "删除"}, (dialog, which) -> {
                            switch (which) {
                                case 0: // 修改
                                    toEditCharge(id);
                                    break;

                                case 1: // 删除
                                    // 确认取消
                                    new AlertDialog.Builder(mContext)
                                            .setTitle("提示")
                                            .setMessage("确认删除？")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("删除", (dialog1, which1) -> deleteCharge(id))
                                            .show();
                                    break;
                            }
                        })
                        .show();

            } else {
                // A positive id is a real charge; any other id is treated as the load-more row.
                if (id > 0) {
                    toEditCharge(id);

                } else {
                    ChargeStatisticAll statistic = null;
                    // 加载更多
                    long lastId = 0;
                    // Ignores a group index outside the current data. The last loaded charge's id
                    // becomes the paging cursor, and an empty group starts from 0.
                    if (mDataList.size() > groupPosition) {
                        statistic = mDataList.get(groupPosition);

                        List<Charge> chargeList = statistic.getChargeList();
                        if (!chargeList.isEmpty()) {
                            lastId = chargeList.get(chargeList.size() - 1).getId();
                        }
                    }

                    if (statistic != null) {
                        loadChargeList(lastId, statistic);
                    }
                }
            }
        });
    }

    private void toEditCharge(long chargeId) {
        Intent intent = new Intent(mContext, ChargeActivity.class);
        intent.putExtra("chargeId", chargeId);
        startActivityForResult(intent, CODE_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_EDIT && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    private void loadChargeList(long lastId, ChargeStatisticAll statistic) {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }

        // Progress is 1 while loading, 0 after a full page and -1 after a short page or an error;
        // the adapter is refreshed after each change.
        statistic.setProgress(1);
        mAdapter.notifyDataSetChanged();

        Observable.<List<Charge>>create(e -> {
            // Requests one page of up to TOP_COUNT charges for the group, with lastId as the
            // cursor.
            ThreadReturnInfo info = ECT_Charge_Service.queryCharges(lastId, TOP_COUNT, statistic);

            if (info.getSucceedFlag() == 0) {
                List<Charge> list = new ArrayList<>();
                EmsDataTable dt = (EmsDataTable) info.getAttachInfo();
                Charge charge;

                for (DataRow row : dt.getRows()) {
                    charge = Charge.parse(row, userId);
                    list.add(charge);
                }

                e.onNext(list);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chargeList -> {
                    // Cursor 0 is a fresh load, so earlier charges are replaced; any other cursor
                    // appends the page.
                    if (lastId == 0)
                        statistic.getChargeList().clear();

                    statistic.getChargeList().addAll(chargeList);
                    // For example, 10 returned rows give 0 and 7 rows give -1.
                    statistic.setProgress(chargeList.size() >= TOP_COUNT ? 0 : -1); // 重置状态
                    mAdapter.notifyDataSetChanged();

                }, error -> {
                    statistic.setProgress(-1);  // 出现错误, 还原状态， 不考虑网络原因
                    mAdapter.notifyDataSetChanged();
                    MLog.e(error.toString());
                    toast(error.getMessage());
                });
    }

    private void loadData() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }

        showProgress();

        // subscribeOn applies to the source wherever it appears in the chain, so the service call
        // still runs on a new thread while the results arrive on the main thread.
        mDisposables.add(Observable.<List<ChargeStatisticAll>>create(e -> {
            ThreadReturnInfo info;

            // A positive carId selects the per-car statistic filtered by chargeType; otherwise all
            // of the user's charges are counted.
            if (carId > 0) {
                info = ECT_Charge_Service.CarChargeStatistic(userId, carId, chargeType, startYear, endYear, type);
            } else {
                info = ECT_Charge_Service.AllChargeStatistic(userId, startYear, endYear, type);
            }

            MLog.i(String.format(Locale.CHINA, "费用统计： %d, %s", info.getSucceedFlag(), info.getErrorMsg()));

            if (info.getSucceedFlag() == 0) {
                EmsDataTable dt = (EmsDataTable) info.getAttachInfo();
                List<ChargeStatisticAll> statisticList = new ArrayList<>();
                ChargeStatisticAll statistic;

                for (DataRow row : dt.getRows()) {
                    if (carId > 0) {
                        statistic = ChargeStatisticAll.parseCar(row, type, userId, carId, chargeType);
                    } else {
                        statistic = ChargeStatisticAll.parseAll(row, type, userId);
                    }

                    statisticList.add(statistic);
                }

                e.onNext(statisticList);
            } else if (!e.isDisposed()) {
                e.onError(new Exception(info.getErrorMsg()));
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(list -> {
                    dismissProgress();

                    // The data is replaced, not merged.
                    mDataList.clear();
                    mDataList.addAll(list);
                    mAdapter.notifyDataSetChanged();

                    // Collapses every group so the new data starts closed; opening a group then
                    // goes through the group click handler and its lazy load.
                    for (int i = 0; i < list.size(); i++) {
                        mBinding.elvContent.collapseGroup(i);
                    }

                    if (onLoadDataListener != null) {
                        // Sums the expense of all groups; for example, 100, 250.5 and 0 report
                        // 350.5.
                        double amount = 0;
                        for (ChargeStatisticAll ca : list) {
                            amount += ca.getExpendAmount();
                        }
                        onLoadDataListener.onComplete(amount);
                    }

                    mBinding.emptyHint.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);

                }, throwable -> {
                    dismissProgress();
                    toast(throwable.getMessage());
                    MLog.e(throwable.toString());
                }));
    }

    private void deleteCharge(long chargeId) {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }

        showProgress();

        // The emitted value only signals success.
        Observable.create(e -> {
            ThreadReturnInfo info = ECT_Charge_Service.DeleteCharge(chargeId);
            MLog.i(info.getSucceedFlag() + ", " + info.getErrorMsg());

            if (info.getSucceedFlag() == 0) {
                e.onNext(1);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Reloads instead of removing the row locally, so the group totals come from
                    // the service.
                    loadData();
                }, error -> {
                    dismissProgress();
                    MLog.e(error.toString());
                    toast(error.getMessage());
                });
    }

    /**
     * Optional; when it is null, the total is simply not reported.
     */
    public void setOnLoadDataListener(OnLoadDataListener l) {
        onLoadDataListener = l;
    }

    /**
     * Receives the summed expense of the loaded groups after each successful loadData.
     */
    public interface OnLoadDataListener {
        void onComplete(double amount);
    }
}
