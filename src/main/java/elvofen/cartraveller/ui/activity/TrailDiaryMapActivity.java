/*
 * Draws a diary's recorded route on a map. The trail table is fetched on a worker thread and split
 * into car points and hand points by the IS_HANDPOS column. Back on the main thread, the map
 * centres on the first car point, draws the car route with start and end markers, then adds the
 * hand route on top. The MapView is given the activity's resume, pause and destroy calls.
 */
package elvofen.cartraveller.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.service.ECT_Diary_Service;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TrailDiaryMapActivity extends BaseActivity {

    private long diaryId;

    private BaiduMap mMap;
    private MapView mMapView;
    /**
     * Filled on the worker thread in server row order and read on the main thread after onNext.
     */
    private List<LatLng> carPoints = new ArrayList<>();
    private List<LatLng> handPoints = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_diary_map);
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mMapView stays null when initView finds no diary id, hence the checks in each lifecycle
        // call.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    private void initView() {
        diaryId = getIntent().getLongExtra("diaryId", 0);
        // 0 is what getLongExtra returns for a missing extra; the screen then closes without
        // setting up the map.
        if (diaryId == 0) {
            finish();
        } else {
            setTitleName("游记轨迹");
            mMapView = (MapView) findViewById(R.id.map_view);
            mMap = mMapView.getMap();
        }
    }

    //移动中心点
    private void moveToLocation(LatLng latLng) {
        // The zoom level is fixed at 16 and the move is animated.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, 16);
        mMap.animateMapStatus(update);
    }


    //显示出行轨迹
    private void showCarTrajectory() {
        if (carPoints.isEmpty()) {
            // clear removes every overlay, so each call replaces the earlier drawing instead of
            // stacking another.
            mMap.clear();
            toast("没有记录");
        } else {
            mMap.clear();
            OverlayOptions ooPolyline = new PolylineOptions()
                    .width(16).dottedLine(true)
                    .color(Color.parseColor("#375BED"))
                    .customTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_road_blue_arrow))
                    .points(carPoints);
            //添加路线（轨迹）
            mMap.addOverlay(ooPolyline);

            //添加起点覆盖物
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png");
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(carPoints.get(0))
                    .title("出发位置")
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            Marker markerStart = (Marker) mMap.addOverlay(option);
            // With only one car point, the start and end markers sit on the same position. Each
            // marker carries its point and place name in extra info.
            Bundle startBundle = new Bundle();
            startBundle.putParcelable("latLng", carPoints.get(0));
            startBundle.putString("placeName", "起点");
            markerStart.setExtraInfo(startBundle);

            //添加终点覆盖物
            BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option1 = new MarkerOptions()
                    .position(carPoints.get(carPoints.size() - 1))
                    .title("结束位置")
                    .icon(bitmap1);
            //在地图上添加Marker，并显示
            Marker markerStop = (Marker) mMap.addOverlay(option1);
            Bundle bundleStop = new Bundle();
            bundleStop.putParcelable("latLng", carPoints.get(carPoints.size() - 1));
            bundleStop.putString("placeName", "终点");
            markerStop.setExtraInfo(bundleStop);
        }
    }

    //显示步行轨迹
    private void showHandTrajectory() {
        // The map is not cleared here, so the hand route is drawn over the car route; loadData
        // calls this only when both lists are non-empty.
        OverlayOptions options = new PolylineOptions()
                .width(15).dottedLine(true)
                .customTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_road_green_arrow))
                .points(handPoints);
        mMap.addOverlay(options);
    }

    private void loadData() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            finish();
        } else {
            Observable.create((ObservableOnSubscribe<Object>) e -> {
                ThreadReturnInfo info = ECT_Diary_Service.QueryDiaryTrailTable(diaryId, true);
                if (info.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    // Clearing before refilling keeps a repeated load from appending duplicate
                    // points.
                    handPoints.clear();
                    carPoints.clear();
                    for (DataRow row : table.getRows()) {
                        boolean isHandPos = row.getBoolean("IS_HANDPOS");
                        LatLng latlng = new LatLng(row.getDouble("LATITUDE"),
                                row.getDouble("LONGITUDE"));
                        if (isHandPos) { handPoints.add(latlng); } else { carPoints.add(latlng); }
                    }
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // When no car points are returned nothing is drawn, even if hand points
                        // exist.
                        if (!carPoints.isEmpty()) {
                            moveToLocation(carPoints.get(0));
                            showCarTrajectory();
                            if (!handPoints.isEmpty()) { showHandTrajectory(); }
                        }
                    }, error -> {
                        toast(error.getMessage());
                        MLog.e(error.toString());
                    });
        }
    }
}
