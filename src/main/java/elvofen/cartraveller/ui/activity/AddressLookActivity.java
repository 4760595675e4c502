/*
 * Shows one location, received through intent extras, on a Baidu map, with buttons for panorama
 * and navigation. Setup waits on runtime permissions: onCreate only requests them, and initView
 * builds the layout, map and coordinates once onPermsGranted fires, while denial closes the
 * screen. The lifecycle callbacks forward to the MapView only after that binding exists.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityAddressLookBinding;
import elvofen.cartraveller.util.MapUtils;

/**
 * 地址查看
 */
public class AddressLookActivity extends BaseActivity {
    private ActivityAddressLookBinding mBinding;
    private BaiduMap mMap;

    private Context mContext;

    private double mLat;
    private double mLon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        requestPerms(1,Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 权限通过
     */
    @Override
    protected void onPermsGranted(int id) {
        initView();
    }

    @Override
    protected void onPermsDenied(int id) {
        toast("没有权限");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBinding stays null until permissions are granted, so each lifecycle forward is guarded;
        // a pause or destroy before granting would otherwise throw.
        if (mBinding != null) {
            mBinding.mapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBinding != null) {
            mBinding.mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBinding != null) {
            mBinding.mapView.onPause();
        }
    }

    private void initView() {
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_address_look);

        setTitleName("位置查看");

        mBinding.setPresenter(new Presenter());

        mBinding.mapView.showZoomControls(false);
        mBinding.mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);

        mMap = mBinding.mapView.getMap();

        mBinding.setAddress(getIntent().getStringExtra("address"));
        // 0 is the default for a missing extra, and the check below treats it as no location.
        mLat = getIntent().getDoubleExtra("lat",0);
        mLon = getIntent().getDoubleExtra("lon",0);

        // A coordinate that is exactly 0 closes the screen; for example, lat 0 with lon 116.4
        // finishes without drawing. MapUtils.gdtobd takes longitude first and returns longitude at
        // index 0 and latitude at index 1. The converted values overwrite the fields, and the
        // Presenter later passes those fields on.
        if(mLat != 0 && mLon != 0) {
            double[] bdLatLng = MapUtils.gdtobd(mLon, mLat);
            mLon = bdLatLng[0];
            mLat = bdLatLng[1];

            markerLocation(mLat,mLon);

        }else {
            finish();
        }
    }

    /**
     * Draws the point through the map's my-location layer with a fixed heading of 0 rather than as
     * an overlay marker, then centres on it.
     */
    private void markerLocation(double mCurrLat,double mCurrLng) {
        // 开启定位图层
        mMap.setMyLocationEnabled(true);

        // 设置定位数据
        MyLocationData locData = new MyLocationData.Builder()
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0)
                .latitude(mCurrLat)
                .longitude(mCurrLng)
                .build();
        mMap.setMyLocationData(locData);

        // 移动到位置
        moveToLocation(mCurrLat,mCurrLng);
    }

    // 移动到位置
    private void moveToLocation(double lat,double lng) {
        // The map animates to the point at zoom level 16.
        MapStatusUpdate mapStatusUpdate =
                MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat,
                        lng), 16);

        mMap.animateMapStatus(mapStatusUpdate);
    }

    public class Presenter{
        /**
         * 全景
         */
        public void onClickPanorama(View v){
            // Both Presenter actions send the converted mLat and mLon, which are only set after
            // initView ran and the screen did not finish.
            Intent intent = new Intent(mContext,PanoramaActivity.class);
            intent.putExtra("lat",mLat);
            intent.putExtra("lon",mLon);
            startActivity(intent);
        }

        /**
         * 导航
         */
        public void onClickNav(View v){
            MapUtils.showNavDialog((BaseActivity) mContext, mLat, mLon, "目标位置");
        }
    }
}
