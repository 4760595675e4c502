/*
 * Offers a grid of nearby-place categories and opens a Baidu around-search for the tapped category
 * at the current position. Coordinates come from the shared LocationTask and are refreshed
 * asynchronously when not yet known.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityAroundOptionBinding;
import elvofen.cartraveller.util.LocationTask;
import elvofen.cartraveller.util.MapUtils;

/**
 * 周边选项
 */
public class AroundOptionActivity extends BaseActivity {

    private static final String[] ITEMS = new String[]{"停车场","加油站","美食","银行","酒店","医院","公交站","超市","娱乐场"};

    private ActivityAroundOptionBinding mBinding;

    private Context mContext;

    private double lat;
    private double lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_around_option);

        initView();
    }

    private void initView() {
        setTitleName("周边导航");

        LocationTask locationTask = LocationTask.getInstance();
        lat = locationTask.location.getLatitude();
        lon = locationTask.location.getLongitude();

        // A 0 in either coordinate counts as no fix. The callback fills the fields later, so taps
        // made before it arrives fail the nonzero check below.
        if(lat == 0 || lon == 0) {
            locationTask.startLocation(mContext, location -> {
                lat = location.getLatitude();
                lon = location.getLongitude();
            });
        }

        mBinding.setItems(ITEMS);
        mBinding.setOnItemClickListener(v -> {
            // The clicked view's tag text is the search keyword. A tap on a view with no tag is
            // ignored silently, while an empty tag or a missing fix shows the failure toast.
            if (v.getTag() != null){
                String region = v.getTag().toString();
                if (!TextUtils.isEmpty(region) && lat != 0 && lon != 0) {
                    MapUtils.toBaiduAround(mContext, new LatLng(lat, lon), region);
                }else {
                    toast("定位失败，请稍候再试");
                }
            }
        });
    }
}
