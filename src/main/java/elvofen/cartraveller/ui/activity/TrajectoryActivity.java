/*
 * Shows a car's trajectory and its use records as two pages of a ViewPager, built only after the
 * runtime permissions are granted. onCreate asks for phone-state, location and storage
 * permissions. When they are granted, initView runs; when they are denied, a toast is shown and
 * the screen closes. initView reads the carId extra, builds both fragments for that car and keeps
 * the trajectory fragment so the Presenter can call saveToDiary on it. The page index flows both
 * ways: swiping writes it into the binding, and a checked button's tag moves the pager.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityTrajectoryBinding;
import elvofen.cartraveller.ui.adapter.FragmentVPAdapter;
import elvofen.cartraveller.ui.fragment.BaseFragment;
import elvofen.cartraveller.ui.fragment.CarUseRecordFragment;
import elvofen.cartraveller.ui.fragment.TrajectoryFragment;

import java.util.ArrayList;
import java.util.List;

public class TrajectoryActivity extends BaseActivity {

    private ActivityTrajectoryBinding mBinding;
    private TrajectoryFragment trajectoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] perms = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Request code 1 comes back to onPermsGranted and onPermsDenied, which both ignore it.
        requestPerms(1, perms);
    }

    @Override
    protected void onPermsGranted(int requestCode) {
        initView();
    }

    @Override
    protected void onPermsDenied(int requestCode) {
        toast("没有权限");
        this.finish();
    }

    private void initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_trajectory);
        long carId = getIntent().getLongExtra("carId", 0L);
        // A missing extra reads as 0 and closes the screen; the content view is already set by
        // then, but no adapter or presenter gets bound.
        if (carId == 0L) {
            this.finish();
        } else {
            trajectoryFragment = TrajectoryFragment.newInstance(carId);
            List<BaseFragment> list = new ArrayList<>();
            list.add(trajectoryFragment);
            list.add(CarUseRecordFragment.newInstance(carId));
            mBinding.vpContent.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), list));
            mBinding.vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Feeds the selected page back to the layout, e.g. swiping to the records page
                    // sets position 1.
                    mBinding.setPosition(position);
                }
            });
            mBinding.setPresenter(new Presenter());
        }
    }

    public class Presenter {
        public void onClickBack(View view) {
            onBackPressed();
        }

        public void onClickSaveToDiary(View view) {
            trajectoryFragment.saveToDiary();
        }

        public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
            if (isChecked) {
                // The tag holds the page index as text, e.g. "1" selects the CarUseRecordFragment
                // page. Unchecked events are ignored, so only the newly checked button moves the
                // pager.
                String position = cb.getTag().toString();
                mBinding.vpContent.setCurrentItem(Integer.parseInt(position), true);
            }
        }
    }

}
