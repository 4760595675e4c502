/*
 * Opens the screen for adding or editing one charge record, choosing which create fragments the
 * view pager shows from the intent extras. In add mode the travel and car fragments may both
 * appear as tabs, or only the car fragment with the tab bar hidden. In edit mode the stored
 * charge's big type picks a single fragment. A fragment finishes through onComplete, which returns
 * the saved id to the caller as the activity result.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityChargeBinding;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.ui.adapter.FragmentVPAdapter;
import elvofen.cartraveller.ui.fragment.BaseFragment;
import elvofen.cartraveller.ui.fragment.ChargeCreateCarFragment;
import elvofen.cartraveller.ui.fragment.ChargeCreateTravelFragment;
import elvofen.cartraveller.ui.listener.OnCreateCompleteListener;
import elvofen.cartraveller.util.DaoUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends BaseActivity implements OnCreateCompleteListener {

    private ActivityChargeBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_charge);

        initView();
    }

    private void initView() {
        List<BaseFragment> fragmentList = new ArrayList<>();

        long chargeId = getIntent().getLongExtra("chargeId", 0L);
        // A missing or non-positive chargeId means a new record.
        if (chargeId <= 0) { // 添加
            setTitleName("记一笔");
            long carId = getIntent().getLongExtra("carId", 0L);
            long oilCardId = getIntent().getLongExtra("oilCardId", 0L);
            int type = getIntent().getIntExtra("type", 0);
            // Example: carId 0 with type 3 gives two tabs, travel then car. carId 5, or type 1 or
            // 6, gives only the car fragment with the tab bar hidden.
            if (carId <= 0L && type != 6
                    && type != 1) { // 没有选中车辆，且类型不是6或1——显示出行tab
                fragmentList.add(ChargeCreateTravelFragment.newInstance());
            } else { // 否则隐藏出行tab
                mBinding.tabLayout.setVisibility(View.GONE);
            }
            fragmentList.add(ChargeCreateCarFragment.newInstance(carId, oilCardId, type));
        } else { // 编辑
            setTitleName("编辑");
            mBinding.tabLayout.setVisibility(View.GONE);
            Charge charge = DaoUtils.daoSession.getChargeDao().load(chargeId);
            if (charge != null) {
                // A big type of 1 opens the car form and 2 the travel form. Any other value, or a
                // missing record, leaves the pager empty.
                if (charge.getBigType() == 1) {
                    fragmentList.add(ChargeCreateCarFragment.newInstance(chargeId));
                } else if (charge.getBigType() == 2) {
                    fragmentList.add(ChargeCreateTravelFragment.newInstance(chargeId));
                }
            }
        }

        mBinding.viewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), fragmentList));
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
    }

    @Override
    public void onComplete(Long id) {
        toast("记录成功");
        // The id is added to the intent that started this screen and returned with RESULT_OK.
        // ChargeStatisticActivity starts this screen for a result and refreshes its data on
        // return.
        Intent intent = getIntent();
        intent.putExtra("chargeId", id);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }
}
