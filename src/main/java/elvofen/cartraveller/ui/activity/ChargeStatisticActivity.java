/*
 * Shows yearly charge statistics in three tabs, for one car when a positive carId extra is given,
 * otherwise for the user overall. The activity owns the selected year. Year buttons bound through
 * Presenter change it, and each change is broadcast over EventBus as
 * "ChargeStatisticFragment_changeYear" with the year. The same broadcast is sent when
 * ChargeActivity returns, so the tabs reload after a new record. The third tab reports its total
 * amount back for the header.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityChargeStatisticBinding;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.ui.adapter.FragmentVPAdapter;
import elvofen.cartraveller.ui.fragment.BaseFragment;
import elvofen.cartraveller.ui.fragment.ChargeStatisticFragment;
import elvofen.cartraveller.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ChargeStatisticActivity extends BaseActivity {

    /**
     * Request code used when ChargeActivity is opened from the "记一笔" button.
     */
    private static final int CODE_CHANGE_ADD = 1; // 记录更改

    private ActivityChargeStatisticBinding mBinding;

    private int mYear; // 年份
    private long mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_charge_statistic);

        initView();
    }

    private void initView() {
        setRightText("记一笔", view -> toRecord());

        // Statistics start at the current calendar year.
        mYear = Calendar.getInstance().get(Calendar.YEAR);

        mBinding.setPresenter(new Presenter());

        mCarId = getIntent().getLongExtra("carId", 0L);
        if (mCarId > 0) {
            String carName = getIntent().getStringExtra("carName");
            setTitleName(String.format(Locale.CHINA, "%s费用详情", carName));
        } else {
            setTitleName("我的费用");
        }

        // Without a network the screen closes and no fragments are created.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            onBackPressed();
        } else {
            List<BaseFragment> fragmentList = new ArrayList<>();
            // The three fragments share the same year range, car id and last argument, and differ
            // only in their first argument.
            fragmentList.add(ChargeStatisticFragment.newInstance(1, mYear, mYear, mCarId, 0));
            fragmentList.add(ChargeStatisticFragment.newInstance(2, mYear, mYear, mCarId, 0));
            ChargeStatisticFragment fragment = ChargeStatisticFragment.newInstance(3, mYear, mYear, mCarId, 0);
            fragmentList.add(fragment);

            // Only the third fragment's loaded amount updates the header total.
            fragment.setOnLoadDataListener(amount ->
                    mBinding.tvTotalAmount.setText(String.format(Locale.CHINA, "￥%.2f", amount)));

            // With three pages, a limit of 2 keeps every page attached whichever tab is showing.
            mBinding.vpContent.setOffscreenPageLimit(2);
            mBinding.vpContent.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), fragmentList));
            mBinding.tabLayout.setupWithViewPager(mBinding.vpContent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked, so even a cancelled ChargeActivity triggers a refresh.
        if (requestCode == CODE_CHANGE_ADD) {
            notifyYearChange();
        }
    }

    private void toRecord() {
        Intent intent = new Intent(this, ChargeActivity.class);
        intent.putExtra("carId", mCarId);
        startActivityForResult(intent, CODE_CHANGE_ADD);
    }

    private void addYear(int add) {
        // The year label is only set here, and the event is posted after mYear changes so
        // fragments receive the new value.
        mYear += add;
        mBinding.tvYear.setText(String.format(Locale.CHINA, "%s年", mYear));
        notifyYearChange();
    }

    private void notifyYearChange() {
        MessageEvent event = new MessageEvent("ChargeStatisticFragment_changeYear");
        event.setIntValue(mYear);
        EventBus.getDefault().post(event);
    }

    public class Presenter {

        /**
         * 点击了上一年
         */
        public void onClickLastYear(View view) {
            // The year is kept within 1900 to 2100. At 1900 this button does nothing, and at 2100
            // the next-year button does nothing.
            if (mYear > 1900) addYear(-1);
        }

        /**
         * 点击了下一年
         */
        public void onClickNextYear(View view) {
            if (mYear < 2100) addYear(1);
        }
    }
}
