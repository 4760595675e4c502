/*
 * Lets the user pick an address by moving a Baidu map. Each time the map settles, its center is
 * reverse-geocoded into the bound address. Commit returns that address with the last geocoded
 * coordinates. Nothing is built until the requested permissions are granted, and denial closes the
 * screen. For this reason the lifecycle overrides check for null. The map opens on the caller's
 * lat/lon extras when both are non-zero, and otherwise follows the device location.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivitySelectAddressBinding;

/**
 * 选择地址
 */
public class SelectAddressActivity extends BaseActivity {

  private ActivitySelectAddressBinding mBinding;
  private LocationClient mLocationClient;
  /**
   * Latest device fix, used by the location icon. These stay 0.0 until the first fix arrives.
   */
  private double myLat, myLon;
  private BaiduMap mMap;
  private GeoCoder geoCoder;
  private String city;
  /**
   * fLat/fLon hold the starting point from the intent, where 0 means none. tLat/tLon hold the
   * point most recently sent for reverse geocoding, which is what commit returns.
   */
  private double fLat, fLon, tLat, tLon;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestPerms(1, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  @Override protected void onPermsGranted(int requestCode) {
    // The order matters. initView creates mMap, which initLocation's moveToLocation uses.
    // initLocation creates the client and the geocoder, which initEvent attaches listeners to.
    initView();
    initLocation();
    initEvent();
    // onStart has already run when the permission prompt was shown, so the client starts here.
    mLocationClient.start();
  }

  @Override protected void onPermsDenied(int requestCode) {
    onBackPressed();
  }

  /**
   * Both may still be null if the activity ends before permission is granted.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (geoCoder != null) {
      geoCoder.destroy();
    }
    if (mBinding != null) {
      mBinding.mapView.onDestroy();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    if (mBinding != null) {
      mBinding.mapView.onResume();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    if (mBinding != null) {
      mBinding.mapView.onPause();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // Stays null until permission is granted, so on first launch the client is started from
    // onPermsGranted instead.
    if (mLocationClient != null) {
      mLocationClient.start();
    }
  }

  @Override protected void onStop() {
    super.onStop();
    if (mLocationClient != null) {
      mLocationClient.stop();
    }
  }

  private void initView() {
    mBinding = DataBindingUtil.setContentView(this,
        R.layout.activity_select_address);
    setTitleName("选择地址");
    mBinding.btnCommit.setOnClickListener(v -> onCommit());
    mBinding.icLocation.setOnClickListener(
        v -> moveToLocation(myLat, myLon));
    mBinding.mapView.showZoomControls(false);
    mBinding.mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
    mMap = mBinding.mapView.getMap();
  }

  private void initEvent() {
    mMap.setOnMapStatusChangeListener(
        new BaiduMap.OnMapStatusChangeListener() {
          @Override public void onMapStatusChangeStart(MapStatus mapStatus) {
          }

          @Override
          public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

          }

          @Override public void onMapStatusChange(MapStatus mapStatus) {
          }

          // Only the end of a pan or zoom triggers a lookup, so each gesture sends one
          // reverse-geocode request for the new center.
          @Override public void onMapStatusChangeFinish(MapStatus mapStatus) {
            latlngToAddress(mapStatus.target.latitude,
                mapStatus.target.longitude);
          }
        });
    mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
      @Override public void onReceiveLocation(BDLocation bdLocation) {
        myLon = bdLocation.getLongitude();
        myLat = bdLocation.getLatitude();
        city = bdLocation.getCity();
        // Every fix updates the location marker, with accuracy taken from the fix radius, and
        // animates the zoom to 16.
        mMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder().accuracy(
            bdLocation.getRadius())
            .direction(0)
            .latitude(myLat)
            .longitude(myLon)
            .build();
        mMap.setMyLocationData(locData);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16);
        mMap.animateMapStatus(msu);
        // The map recenters on the device only when no starting point was given. A zero in either
        // coordinate counts as none, and this check repeats on every fix.
        if (fLat == 0D || fLon == 0D) moveToLocation(myLat, myLon);
      }
    });
    geoCoder.setOnGetGeoCodeResultListener(
        new OnGetGeoCoderResultListener() {
          @Override
          public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

          }

          @Override public void onGetReverseGeoCodeResult(
              ReverseGeoCodeResult reverseGeoCodeResult) {
            // A null or failed result leaves the previously shown address unchanged.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error
                == SearchResult.ERRORNO.NO_ERROR) {
              mBinding.setAddress(reverseGeoCodeResult.getAddress());
            }
          }
        });
  }

  private void initLocation() {
    mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
    LocationClientOption mOption = new LocationClientOption();
    mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
    // Uses bd09ll coordinates so device fixes line up with the Baidu map's coordinate system.
    mOption.setCoorType("bd09ll");//设置返回经纬度坐标类型
    mOption.setIsNeedAddress(true);
    mOption.setOpenGps(true);
    mOption.setLocationNotify(true);
    mOption.setIsNeedLocationDescribe(true); //设置是否需要地址描述
    mOption.setIgnoreKillProcess(false);//设置stop的时候是否忽略杀死定位进程
    mLocationClient.setLocOption(mOption);
    geoCoder = GeoCoder.newInstance();
    // A missing extra defaults to 0, which is treated as no starting point.
    fLat = getIntent().getDoubleExtra("lat", 0D);
    fLon = getIntent().getDoubleExtra("lon", 0D);
    if (fLat != 0D && fLon != 0D) {
      moveToLocation(fLat, fLon);
    }
  }

  /**
   * The target is stored before the asynchronous lookup. Commit therefore returns the latest
   * requested point even if its address has not arrived yet.
   */
  private void latlngToAddress(double lat, double lon) {
    tLat = lat;
    tLon = lon;
    ReverseGeoCodeOption reverseGeoCodeOption =
        new ReverseGeoCodeOption().location(new LatLng(lat, lon));
    geoCoder.reverseGeoCode(reverseGeoCodeOption);
  }

  /**
   * Animates to the point at zoom 16 and starts the address lookup directly, without waiting for
   * the map-status callback.
   */
  private void moveToLocation(double lat, double lon) {
    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
        new LatLng(lat, lon), 16);
    mMap.animateMapStatus(msu);
    latlngToAddress(lat, lon);
  }

  private void onCommit() {
    // Reuses the incoming intent, so the caller's other extras come back too. Its "lat"/"lon"
    // values are overwritten with tLat/tLon.
    Intent intent = getIntent();
    intent.putExtra("address", mBinding.getAddress());
    intent.putExtra("lat", tLat);
    intent.putExtra("lon", tLon);
    setResult(RESULT_OK, intent);
    onBackPressed();
  }
}
