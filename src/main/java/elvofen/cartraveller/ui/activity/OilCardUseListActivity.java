/*
 * Lists the charge records of one oil card for the logged-in user within one selected year, in a
 * pull-to-refresh list. With a network, loadData asks the charge service for that card and year on
 * a new thread and parses each row into a Charge. Offline, it queries the local Charge table by
 * year, card and user. Both paths replace the whole list through addDataList. The calendar field
 * holds the selected date: the title-bar text shows its month and the date picker changes it, but
 * only its year reaches the service and the local query.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.ChargeDao;
import elvofen.cartraveller.databinding.ActivityOilCardUseListBinding;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.service.ECT_Charge_Service;
import elvofen.cartraveller.ui.adapter.OilCardUseAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.ui.fragment.DatePickerDialog;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OilCardUseListActivity extends BaseActivity {

    private Context mContext;
    private ActivityOilCardUseListBinding mBinding;
    private ChargeDao chargeDao;
    private List<Charge> chargeList = new ArrayList<>();
    /**
     * Stays 0 when the launching intent has no "oilCardId" extra, since the field's own default is
     * passed back as the fallback.
     */
    private long oilCardId;
    private OilCardUseAdapter mAdapter;
    private String userId;
    /**
     * Starts at the current time; only its year is used when loading.
     */
    private Calendar calendar = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_oil_card_use_list);
        chargeDao = DaoUtils.daoSession.getChargeDao();
        initView();
        loadData();
    }

    private void initView() {
        setTitleName("明细");
        setRightText(getMonthStr(), v -> selectData());
        // Set here, before the first loadData, because both load paths filter on it.
        userId = LoginUserInfo.getCurrent().getUserId();
        oilCardId = getIntent().getLongExtra("oilCardId",oilCardId);
        // Pull-to-refresh reloads the same selected year.
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            loadData();
        });
        mBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());
        mAdapter = new OilCardUseAdapter(mContext,chargeList);
        mBinding.rvContent.setAdapter(mAdapter);

    }

    private String getMonthStr() {
        Calendar cal = Calendar.getInstance();
        // A selection in the current year shows only the month; any other year shows year and
        // month.
        return cal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) ?
                StringUtils.format(calendar.getTime(),"MM月") :
                StringUtils.format(calendar.getTime(),"yyyy年MM月");
    }

    private void selectData() {
        DatePickerDialog.newInstance(calendar, false)
                .show(getSupportFragmentManager(), (which, cal) -> {
                    // Only the positive button applies the picked date; cancelling leaves the
                    // calendar and the list unchanged.
                    if (which == DialogInterface.BUTTON_POSITIVE){
                        calendar.setTimeInMillis(cal.getTimeInMillis());
                        changeRightText(getMonthStr());
                        loadData();
                    }
                });

    }

    private void addDataList(List<Charge> list){
        // Replaces rather than appends, so a null or empty result empties the list and shows the
        // hint.
        chargeList.clear();
        if (list != null && !list.isEmpty()){
            chargeList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mBinding.emptyHint.setVisibility(chargeList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void initData(int year){
        // The spinner may already be showing from a pull, so it is stopped on the offline path
        // too.
        mBinding.swipeRefresh.setRefreshing(false);
        // Time is stored in milliseconds, so the year is matched on the year column that parse
        // derives from it.
        List<Charge> list = chargeDao.queryBuilder().where(ChargeDao.Properties.Year.eq(year),
                ChargeDao.Properties.OilCardId.eq(oilCardId), ChargeDao.Properties.UserId.eq(userId))
                .orderDesc(ChargeDao.Properties.Id).list();
        addDataList(list);
    }

    private void loadData() {
        if (!AppUtils.hasNetwork()){
            initData(calendar.get(Calendar.YEAR));
        }else {
            mBinding.swipeRefresh.setRefreshing(true);
            Observable.create((ObservableOnSubscribe<List<Charge>>) e -> {
                // Each returned row is parsed with this user and card id attached.
                ThreadReturnInfo info = ECT_Charge_Service.QueryOilRechargeDetail(userId,oilCardId,calendar.get(Calendar.YEAR));
                if (info.getSucceedFlag() == 0){
                    EmsDataTable dataTable = (EmsDataTable) info.getAttachInfo();
                    List<Charge> list = new ArrayList<>();
                    for (DataRow dataRow : dataTable.getRows()) {
                        list.add(Charge.parse(dataRow,userId,oilCardId));
                    }
                    e.onNext(list);
                }else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        mBinding.swipeRefresh.setRefreshing(false);
                        addDataList(list);
                    },error -> {
                        // On failure the previous list stays on screen, and the service message is
                        // shown as a toast.
                        mBinding.swipeRefresh.setRefreshing(false);
                        toast(error.getMessage());
                        MLog.e(error.toString());
                    });
        }
    }

}
