/*
 * Follows one car live on a Baidu map and shows the phone's own position beside it. Once
 * permissions are granted, the view and a location client are set up, and a Timer posts a
 * countdown event every second while openCountDown is true. EventBus delivers that event on the
 * main thread to countDown, which restarts the location client when the count reaches zero. Each
 * new fix updates the phone position, then loadData fetches the car's position on a worker thread.
 * The result moves the map, redraws the car marker and fills in the info texts. The chosen
 * interval runs from 0 to 300 seconds, and 0 means refresh only by the title-bar icon.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityTrackingBinding;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.MapUtils;
import elvofen.cartraveller.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实时跟踪
 */

public class TrackingActivity extends BaseActivity {

    private ActivityTrackingBinding mBinding;
    private Context mContext;

    /**
     * Read by the Timer thread on every tick and written from onStart, onStop, onDestroy and
     * changeRefreshTime. Ticks are only posted while it is true.
     */
    private boolean openCountDown;

    private LocationClient mLocationClient;
    private BaiduMap mMap;
    private Timer mTimer;

    /**
     * Taken from the "carId" intent extra, and 0 closes the screen.
     */
    private long carId;

    // 我的位置
    private double myLat;
    private double myLon;

    // car condition
    private double carLat;
    private double carLon;

    /**
     * lastTime, speed and isPowerOff are filled by loadData's worker and shown by setReturnInfo.
     */
    private Date lastTime;
    private double speed;
    private boolean isPowerOff;

    /**
     * onMessageEvent receives every String posted on the default bus and acts only on this exact
     * value.
     */
    private static final String MSG_COUNT_DOWN = "msgCountDown";
    /**
     * This matches the number input's starting value of 10 and the initial "10秒" label.
     */
    private static final int DEFAULT_SCAN_SPAN = 10;
    // 当前倒计时时长 及最大时长
    private int mMaxSecond = DEFAULT_SCAN_SPAN;
    /**
     * mSecond counts down once per tick, and mMaxSecond is the value it resets to after reaching
     * zero.
     */
    private int mSecond = DEFAULT_SCAN_SPAN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mContext = this;
        // initView and initLocation run only from onPermsGranted. Until then mBinding, mMap and
        // mLocationClient are null, which is why the lifecycle methods check them.
        requestPerms(1,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onPermsGranted(int requestCode) {
        initView();
        initLocation();
    }

    @Override
    protected void onPermsDenied(int requestCode) {
        toast("没有权限");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg){
        if (MSG_COUNT_DOWN.equals(msg)){
            countDown();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mBinding != null) mBinding.mapView.onDestroy();
        mContext = null;
        // Stops the timer from posting ticks after the screen is gone.
        openCountDown = false;
        if (mTimer != null) mTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBinding != null) mBinding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBinding != null) mBinding.mapView.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mLocationClient != null) mLocationClient.start();
        // With an interval of 0 (manual mode), the countdown stays off after returning to the
        // screen.
        openCountDown = mMaxSecond != 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLocationClient != null) mLocationClient.stop();
        // Ticks stop while the screen is not visible; onStart turns them back on.
        openCountDown = false;
    }

    private void initView() {

        // The layout is inflated here rather than in onCreate, so nothing is shown before
        // permissions are granted.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_tracking);

        carId = getIntent().getLongExtra("carId", 0);

        if (carId == 0){
            finish();
            return;
        }

        setTitleName("实时跟踪");
        // The title-bar icon fetches the car position directly, without waiting for a location
        // fix.
        setRightIc(R.string.ic_cw, v -> loadData());

        mBinding.setPresenter(new Presenter());

        mBinding.mapView.showZoomControls(false);
        mBinding.mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);

        mMap = mBinding.mapView.getMap();

        // The input allows 0 to 300 seconds in steps of 5. Its change listener is
        // changeRefreshTime.
        mBinding.numberInput.setTheme(1);
        mBinding.numberInput.setMinValue(0);
        mBinding.numberInput.setMaxValue(300);
        mBinding.numberInput.setStep(5);
        mBinding.numberInput.setValue(10);
        mBinding.tvRefreshTime.setText("刷新时间： 10秒");
        mBinding.numberInput.setOnValueChangeListener(this::changeRefreshTime);

    }

    private void initLocation() {

        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // 百度经纬度坐标
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for one fix per start or restart, so the countdown, not the SDK,
        // sets the refresh rate.
        option.setScanSpan(0);
        mLocationClient.setLocOption(option);

        mLocationClient.registerLocationListener(new LocationListener());

        // The timer starts here, but ticks only reach countDown while openCountDown is true.
        startCountDown();
    }

    /**
     * Both counters are reset so a new interval takes effect at once. For example, choosing 30
     * restarts the count at 30.
     */
    private void changeRefreshTime(int second){
        mMaxSecond = second;
        mSecond = second;
        if (second == 0){
            mBinding.tvRefreshTime.setText("手动刷新");
            openCountDown = false;
        } else {
            openCountDown = true;
        }
    }

    // 每秒发送一次倒计时消息
    private void startCountDown(){
        // The TimerTask runs on the Timer's own thread and only posts an event, so all view work
        // happens on the main thread through ThreadMode.MAIN. Ticks start after one second and
        // repeat every second.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (openCountDown){
                    EventBus.getDefault().post(MSG_COUNT_DOWN);
                }
            }
        }, 1000, 1000);
    }

    private void countDown(){
        // With mMaxSecond at 10, ticks show 9 down to 1. On the tenth tick mSecond hits 0, the
        // location client restarts and "0秒" is shown, then mSecond is reset to 10.
        mSecond--;
        if (mSecond <= 0) {
            mSecond = 0;
            // A restart produces a fresh fix, and the listener's onReceiveLocation then calls
            // loadData.
            mLocationClient.restart();
        }
        mBinding.tvRefreshTime.setText(String.format(Locale.CHINA,"刷新时间： %d秒",mSecond));
        if (mSecond == 0) mSecond = mMaxSecond;
    }

    private void loadData(){
        if (!AppUtils.hasNetwork()){
            toast("网络未连接！");
        } else {
            Observable.create(e -> {
                ThreadReturnInfo info = ECT_Car_Service.QueryCarCurrPosition(carId, true);
                if (info.getSucceedFlag() == 0){
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    if (table.getRows().isEmpty()){
                        e.onError(new Exception("没有数据"));
                    } else {
                        // Only the first row is used.
                        DataRow row = table.getRows().get(0);
                        carLat = row.getDouble("LATITUDE");
                        carLon = row.getDouble("LONGITUDE");
                        lastTime = row.getDate("LAST_TIME");
                        speed = row.getDouble("SPEED");
                        isPowerOff = row.getBoolean("IS_POWEROFF");
                        // A latitude or longitude of exactly 0 is treated as no position reported.
                        if (carLat == 0 || carLon == 0){
                            e.onError(new Exception("没有数据"));
                        }
                        e.onNext(1);
                    }
                } else {
                    e.onError(new Exception("没有数据"));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(obj -> {
                        // The map is centred on the car first, then the marker is redrawn and the
                        // texts are updated.
                        moveToLocation(carLat, carLon);
                        markerCar(carLat, carLon);
                        setReturnInfo();
                    }, error -> {
                        toast(error.getMessage());
                        MLog.e(error.toString());
                    });
        }
    }

    private void setReturnInfo() {
        mBinding.tvLastTime.setText(String.format(Locale.CHINA, "最后上报时间： %s", StringUtils.getTimeStr(lastTime)));
        mBinding.tvSpeed.setText(String.format(Locale.CHINA, "时速： %.1f km/h", speed));
        mBinding.tvIsPowerOff.setText(isPowerOff ? "已断电" : "正常");
    }

    /**
     * 在地图上显示我的位置
     */
    private void setMap(BDLocation location) {

        double lat = location.getLatitude();
        double lon = location.getLongitude();

        // 开启定位图层
        mMap.setMyLocationEnabled(true);
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0)
                .latitude(lat)
                .longitude(lon).build();
        // 设置定位数据
        mMap.setMyLocationData(locData);

    }

    private void markerCar(double lat, double lon){
        // clear removes every overlay, so at most one car marker is left on the map.
        mMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car);
        OverlayOptions option = new MarkerOptions().position(new LatLng(lat, lon)).icon(bitmap);
        mMap.addOverlay(option);
        // The distance runs from the last phone fix to the car fields rather than to the
        // parameters, and the toast reports it in metres.
        double distance = DistanceUtil.getDistance(new LatLng(myLat, myLon), new LatLng(carLat, carLon));
        toast(String.format(Locale.CHINA,"距离为： %.2f米", distance));
    }

    private void moveToLocation(double lat, double lon){
        // Zoom level 16 is used both for centring on the car and for centring on the phone.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16);
        mMap.animateMapStatus(mapStatusUpdate);
    }

    public class Presenter{
        /**
         * 全景
         */
        public void onClickPanorama(View v){
            Intent i = new Intent(mContext, PanoramaActivity.class);
            // Until a car position has been loaded, the panorama opens at the phone's position.
            i.putExtra("lat", carLat == 0 ? myLat : carLat);
            i.putExtra("lon", carLon == 0 ? myLon : carLon);
            startActivity(i);
        }

        /**
         * 导航
         */
        public void onClickNav(View v){
            MapUtils.showNavDialog(TrackingActivity.this, carLat, carLon, "车辆位置");
        }

        /**
         * 在车辆位置和我的位置之间切换视图
         */
        public void onClickTag(View v){
            // The taggerCar binding flag picks the target and is then flipped, so each tap moves
            // to the other location.
            if (mBinding.getTaggerCar()){
                moveToLocation(carLat, carLon);
            } else {
                moveToLocation(myLat, myLon);
            }
            mBinding.setTaggerCar(!mBinding.getTaggerCar());
        }
    }

    private class LocationListener extends BDAbstractLocationListener {
        /**
         * Only the first fix centres the map on the phone, so later fixes do not move the camera
         * away from the car.
         */
        private boolean isFirst = true;
        /**
         * Stable callback interface for location service.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            myLat = location.getLatitude();
            myLon = location.getLongitude();
            if (isFirst){
                isFirst = false;
                moveToLocation(myLat, myLon);
            }
            MLog.i(String.format(Locale.CHINA, "lat: %s, lon: %s", myLat, myLon));
            setMap(location);
            // Every fix triggers a car fetch and then stops the client. The next fix comes only
            // from the restart at the end of a countdown.
            loadData();
            mLocationClient.stop();
        }

    }
}
