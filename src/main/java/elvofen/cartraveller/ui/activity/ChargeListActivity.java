/*
 * Shows a fixed list of charges named by id in the "chargeIds" extra, with their total amount in
 * the header. The adapter is built in initView over the same list that initData then fills from
 * the local database, after which it is notified.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.ChargeDao;
import elvofen.cartraveller.databinding.ActivityChargeListBinding;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.ui.adapter.ChargeAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.util.DaoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 账单列表
 */
public class ChargeListActivity extends BaseActivity {

    private Context mContext;

    private ActivityChargeListBinding mBinding;

    private ChargeDao chargeDao;
    private List<Charge> mChargeList = new ArrayList<>();
    private ChargeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_charge_list);
        initView();
    }

    private void initView() {
        mBinding.icBack.setOnClickListener(v -> onBackPressed());

        chargeDao = DaoUtils.daoSession.getChargeDao();

        // 初始化列表
        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds mChargeList itself, so the records added in initData show up after
        // notifyDataSetChanged.
        mBinding.rvContent.setAdapter(mAdapter = new ChargeAdapter(mContext, mChargeList));
        mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());

        initData();
    }

    /**
     * 读取账单
     */
    private void initData() {
        String chargeIds = getIntent().getStringExtra("chargeIds");
        // A missing or empty id string closes the screen at once.
        if (TextUtils.isEmpty(chargeIds)) {
            finish();
        } else {
            Charge charge;
            double amount = 0;
            // Ids are comma-separated, and blank entries or ids with no stored charge are skipped.
            // For example, "3, 7,,9" where 7 is not found lists charges 3 and 9 and sums only
            // their amounts. A non-numeric entry makes Long.parseLong throw.
            for (String id : chargeIds.split(",")) {
                if (!TextUtils.isEmpty(id.trim())) {
                    charge = chargeDao.load(Long.parseLong(id.trim()));
                    if (charge != null) {
                        mChargeList.add(charge);
                        amount += charge.getAmount();
                    }
                }
            }
            // The total is shown with two decimals, e.g. 12.5 becomes "￥12.50".
            mBinding.tvAmount.setText(String.format(Locale.CHINA, "￥%.2f", amount));
            mAdapter.notifyDataSetChanged();
        }
    }
}
