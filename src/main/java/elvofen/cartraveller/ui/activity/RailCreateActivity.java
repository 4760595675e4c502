/*
 * Screen for creating or editing one geofence ("rail") for a car, with a map whose centre sets the
 * fence position, a seek bar for the radius, a start–end time window and weekday check boxes.
 * Nothing is set up until the permission request succeeds. Then initView picks add or edit mode
 * from the intent, and initEvent ties reverse geocoding to map movement. Map drags, location fixes
 * and the seek bar all write into the shared mLat, mLon and mRail, and setMapRadius redraws the
 * circle from them. save copies the form into mRail, sends it to the server off the main thread
 * and, on success, posts MSG_UPDATE so the rail list reloads.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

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
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import elvofen.applib.ThreadReturnInfo;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityRailCreateBinding;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.Rail;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.ui.fragment.StartEndTimePickerDialog;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class RailCreateActivity extends BaseActivity {
  /**
   * Bounds of the fence radius in metres; the seek bar's 0–100 progress maps linearly between
   * them.
   */
  private static final int MIN_RADIUS = 200;
  private static final int MAX_RADIUS = 5000;
  private ActivityRailCreateBinding mBinding;
  private long carId;
  private BaiduMap mMap;
  private LocationClient mLocationClient;
  private GeoCoder geoCoder;
  /**
   * Rail being edited, or a new unsaved instance in add mode; radius, times and weekdays are
   * written into it as the user edits, and the remaining fields by save.
   */
  private Rail mRail;
  /**
   * Fence centre, set from the stored rail in edit mode and then by reverse-geocode results and
   * location fixes; save writes it into the rail.
   */
  private double mLat, mLon;
  /**
   * True when no stored rail matched the intent's railId, which makes save insert rather than
   * update.
   */
  private boolean mIsAdd;

  /**
   * This screen only sets hour and minute on these; the date part is from creation time, or from
   * the stored rail in edit mode.
   */
  private Calendar startCal = Calendar.getInstance();
  private Calendar endCal = Calendar.getInstance();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rail_create);

    String[] perms = new String[] {
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    // Map, location and intent handling all wait for onPermsGranted; on denial the screen closes.
    requestPerms(1, perms);
  }

  @Override protected void onPermsGranted(int requestCode) {
    initView();
    initEvent();
  }

  @Override protected void onPermsDenied(int requestCode) {
    toast("没有权限");
    finish();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (geoCoder != null) {
      geoCoder.destroy();
    }
    mBinding.mapView.onDestroy();
  }

  @Override protected void onResume() {
    super.onResume();
    mBinding.mapView.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    mBinding.mapView.onPause();
  }

  @Override protected void onStart() {
    super.onStart();
    if (mLocationClient != null) {
      // mLocationClient is created only in add mode, so edit mode never starts location updates.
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
    mBinding.mapView.showZoomControls(false);
    mBinding.mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
    mMap = mBinding.mapView.getMap();

    mBinding.setPresenter(new Presenter());

    carId = getIntent().getLongExtra("carId", 0);
    long railId = getIntent().getLongExtra("railId", 0);
    // An id with no stored rail makes load return null, which selects add mode.
    mRail = DaoUtils.daoSession.getRailDao().load(railId);
    mIsAdd = mRail == null;
    if (mIsAdd) {
      setTitleName("添加围栏");
      // New rails default to the whole day, 00:00–23:59, a 5000 m radius and all seven weekdays;
      // the centre comes from the location client.
      startCal.set(Calendar.HOUR_OF_DAY, 0);
      startCal.set(Calendar.MINUTE, 0);
      endCal.set(Calendar.HOUR_OF_DAY, 23);
      endCal.set(Calendar.MINUTE, 59);
      mRail = new Rail();
      mRail.setCarId(carId);
      mRail.setAreaRadius(5000);
      mRail.setWeekDays("1,2,3,4,5,6,7");
      initLocation();
    } else {
      setTitleName("编辑围栏");
      Date startDate = mRail.getBeginTime();
      Date endDate = mRail.getEndTime();
      startCal.setTime(startDate);
      endCal.setTime(endDate);
      mBinding.etName.setText(mRail.getAreaName());
      mBinding.setAddress(mRail.getAreaAddr());

      mLat = mRail.getAreaPosLat();
      mLon = mRail.getAreaPosLng();
      setMapRadius();
      moveToLocation(mLat, mLon);
    }
    setRightText("保存", v -> save());
    setTimeStr();

    // Inverse of the seek bar mapping: radius 5000 gives (5000-200)/4800 = 1.0, so progress 100;
    // radius 200 gives progress 0.
    double p = (mRail.getAreaRadius() - MIN_RADIUS) * 1.0 / (MAX_RADIUS - MIN_RADIUS);
    int progress = (int) (p * 100);
    mBinding.seekRadius.setProgress(progress);
    mBinding.tvRadius.setText(String.format(Locale.CHINA, "%d米", mRail.getAreaRadius()));

    mBinding.setWeeks(mRail.getWeekDays());
  }

  private void initEvent() {
    geoCoder = GeoCoder.newInstance();
    // Reverse geocoding turns the map centre into an address; results arrive asynchronously and
    // replace the centre coordinates with the geocoded location.
    geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
      @Override public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

      }

      @Override public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A failed or empty lookup leaves the previous centre and address unchanged.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.getLocation() == null) {
          return;
        }
        mLat = reverseGeoCodeResult.getLocation().latitude;
        mLon = reverseGeoCodeResult.getLocation().longitude;
        mBinding.setAddress(reverseGeoCodeResult.getAddress());
        setMapRadius();
      }
    });
    mMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
      @Override public void onMapStatusChangeStart(MapStatus mapStatus) {

      }

      @Override public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

      }

      @Override public void onMapStatusChange(MapStatus mapStatus) {
        // Called repeatedly while the map moves, so a lookup is issued for each change, and each
        // result that arrives overwrites the fence centre.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
      }

      @Override public void onMapStatusChangeFinish(MapStatus mapStatus) {

      }
    });
  }

  private void initLocation() {
    mLocationClient = new LocationClient(getApplicationContext());
    LocationClientOption option = new LocationClientOption();
    // Requests Baidu's bd09ll coordinates, the system the map uses, plus an address string that
    // the first fix shows.
    option.setCoorType("bd09ll");
    option.setIsNeedAddress(true);
    mLocationClient.setLocOption(option);
    mLocationClient.registerLocationListener(new LocationListener());
    mLocationClient.start();
  }

  private void setTimeStr() {
    mBinding.tvTime.setText(String.format(Locale.CHINA, "%s - %s",
        StringUtils.toTimeStr(startCal.getTime()), StringUtils.toTimeStr(endCal.getTime())));
  }

  private void setMapRadius() {
    // The fence circle is drawn as the my-location marker, with the fence radius as its accuracy,
    // so it must be refreshed whenever the centre or radius changes.
    mMap.setMyLocationEnabled(true);
    MyLocationData locData = new MyLocationData.Builder().accuracy(mRail.getAreaRadius())
        .latitude(mLat)
        .longitude(mLon)
        .build();

    mMap.setMyLocationData(locData);
  }

  private void moveToLocation(double lat, double lon) {
    MapStatusUpdate update =
        MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 14.0F);
    mMap.animateMapStatus(update);
  }

  private String getWeeks() {
    // Builds the comma-separated weekday list in the same form as the default "1,2,3,4,5,6,7":
    // checking only boxes 2 and 5 gives "2,5", and no boxes gives an empty string.
    StringBuilder sb = new StringBuilder();
    if (mBinding.cbWeek1.isChecked()) sb.append(1);
    if (mBinding.cbWeek2.isChecked()) {
      if (sb.length() > 0) sb.append(",");
      sb.append(2);
    }
    if (mBinding.cbWeek3.isChecked()) {
      if (sb.length() > 0) sb.append(",");
      sb.append(3);
    }
    if (mBinding.cbWeek4.isChecked()) {
      if (sb.length() > 0) sb.append(",");
      sb.append(4);
    }
    if (mBinding.cbWeek5.isChecked()) {
      if (sb.length() > 0) sb.append(",");
      sb.append(5);
    }
    if (mBinding.cbWeek6.isChecked()) {
      if (sb.length() > 0) sb.append(",");
      sb.append(6);
    }
    if (mBinding.cbWeek7.isChecked()) {
      if (sb.length() > 0) sb.append(",");
      sb.append(7);
    }
    return sb.toString();
  }

  private void save() {
    // Validation returns before any field is copied, so a rejected save leaves mRail as it was.
    if (!AppUtils.hasNetwork()) {
      toast("网络未连接！");
      return;
    }
    String name = mBinding.etName.getText().toString();

    if (TextUtils.isEmpty(name)) {
      mBinding.etName.setError("请输入名称");
      return;
    }

    // The form is copied into mRail here on the main thread, before the background call reads it.
    mRail.setBeginTime(startCal.getTime());
    mRail.setEndTime(endCal.getTime());
    mRail.setWeekDays(getWeeks());
    mRail.setAreaAddr(mBinding.getAddress());
    mRail.setAreaPosLng(mLon);
    mRail.setAreaPosLat(mLat);
    mRail.setAreaName(name);
    showProgress("保存中，请稍候...");
    // The service call blocks, so it runs on a new thread; a zero succeed flag means success, and
    // any other value becomes an error carrying the service's message.
    Observable.create((ObservableOnSubscribe<Integer>) e -> {
      ThreadReturnInfo info;
      if (mIsAdd) {
        info = ECT_Car_Service.insertRail(mRail);
      } else {
        info = ECT_Car_Service.updateRail(mRail);
      }
      if (info.getSucceedFlag() == 0) {

        e.onNext(1);
      } else {
        e.onError(new Exception(info.getErrorMsg()));
      }
    })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(integer -> {
          dismissProgress();
          // Tells RailManagerActivity to reload its list before this screen closes.
          EventBus.getDefault().post(new MessageEvent(RailManagerActivity.MSG_UPDATE));
          onBackPressed();
        }, throwable -> {
          dismissProgress();
          toast(throwable.getMessage());
          MLog.e(throwable.toString());
        });
  }

  public class Presenter {
    public void onClickEmpty(View v) {

    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Maps 0–100 progress onto 200–5000 m, e.g. progress 50 gives 4800*50/100+200 = 2600.
      int p = (MAX_RADIUS - MIN_RADIUS) * progress / 100 + MIN_RADIUS;
      mRail.setAreaRadius(p);
      mBinding.tvRadius.setText(String.format(Locale.CHINA, "%d米", p));
      setMapRadius();
    }

    public void onClickTime(View view) {
      StartEndTimePickerDialog.newInstance(startCal.get(Calendar.HOUR_OF_DAY),
          startCal.get(Calendar.MINUTE), endCal.get(Calendar.HOUR_OF_DAY),
          endCal.get(Calendar.MINUTE))
          .show(getSupportFragmentManager(), (which, sh, sm, eh, em) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              // Compares times as hhmm numbers, e.g. 08:30 gives 830 and 17:00 gives 1700; a start
              // equal to or after the end is rejected and nothing changes.
              if ((sh * 100 + sm) >= (eh * 100 + em)) {
                toast("开发时间必须大于结束时间");
              } else {
                startCal.set(Calendar.HOUR_OF_DAY, sh);
                startCal.set(Calendar.MINUTE, sm);
                endCal.set(Calendar.HOUR_OF_DAY, eh);
                endCal.set(Calendar.MINUTE, em);

                // Writes the times into mRail at once, although save copies them again from the
                // calendars.
                mRail.setBeginTime(startCal.getTime());
                mRail.setEndTime(endCal.getTime());

                setTimeStr();
              }
            }
          });
    }
  }

  private class LocationListener extends BDAbstractLocationListener {
    /**
     * Every fix overwrites the centre coordinates, but only the first also centres the map and
     * fills the address.
     */
    private boolean isFirst = true;

    @Override public void onReceiveLocation(BDLocation bdLocation) {
      mLat = bdLocation.getLatitude();
      mLon = bdLocation.getLongitude();
      if (isFirst) {
        isFirst = false;
        moveToLocation(mLat, mLon);
        setMapRadius();

        mBinding.setAddress(bdLocation.getAddrStr());
      }
    }
  }
}
