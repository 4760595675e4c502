/*
 * Shows diary locations as markers on a Baidu map in one of three modes, chosen by the intent
 * extra "type": near the saved location, for another user, or for the current user. onCreate
 * finishes at once when the type is 0. Otherwise it sets up the map and loads pages of TOP_COUNT
 * locations from the remote service on a new thread. Markers are added on the main thread, and the
 * next page is requested while each page comes back full. Tapping a marker opens an info window
 * that leads to the diary details, and MapView lifecycle calls are forwarded.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.DiaryLocation;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.MapUtils;
import elvofen.cartraveller.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiaryMapMakerActivity extends BaseActivity {
    public static final int TYPE_NEARBY = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_SELF = 3;

    /**
     * This is the page size. A page with at least this many rows triggers another request.
     */
    private static final int TOP_COUNT = 20;    // 一次加载数量
    private int type;
    private MapView mMapView;
    private BaiduMap mMap;
    private Context mContext;
    private BitmapDescriptor mMarkerDescriptor;
    /**
     * Both coordinates stay 0 until they are set. While both are 0, addMarkers centres the map on
     * the first marker it adds.
     */
    private double centerLon;
    private double centerLat;

    private String otherUserId;

    /**
     * Holds the subscription for every page, including the chained ones, so onDestroy stops
     * callbacks from reaching a destroyed map.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_diary_map_maker);

        type = getIntent().getIntExtra("type", 0);
        if(type == 0){
            // Returning here skips initView, so mMapView stays null. That is why onDestroy checks
            // it before forwarding.
            finish();
            return;
        }
        initView();
        loadData(0);
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        if(mMapView != null){
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void initView(){
        mMapView = findViewById(R.id.map_view);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMap = mMapView.getMap();

        mMarkerDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_red_banner);

        switch(type){
            case TYPE_NEARBY:
                setTitleName("附近游记");

                // A missing stored value leaves that coordinate at 0. If both are missing, the
                // first loaded marker recentres the map.
                String latStr = SPUtils.getString("myLocationLat"), lonStr = SPUtils.getString("myLocationLon");
                if(!TextUtils.isEmpty(latStr)){
                    centerLat = Double.parseDouble(latStr);
                }
                if(!TextUtils.isEmpty(lonStr)){
                    centerLon = Double.parseDouble(lonStr);
                }
                moveToLocation(centerLat, centerLon, 12f);
                break;
            // No move happens here because the centre stays 0,0, so the first marker sets the
            // view.
            case TYPE_SELF:
                setTitleName("我的游记");
                break;
            case TYPE_USER:
                setTitleName("游记地图");
                otherUserId = getIntent().getStringExtra("userId");

                // The coordinates are only used for this camera move. The centre fields stay 0, so
                // the first marker still recentres the map.
                moveToLocation(33.369645, 104.072547, 1f);
                break;
        }

        mMap.setOnMarkerClickListener(marker -> {
            // The bundle keys must match those written in addMarkers.
            Bundle bundle = marker.getExtraInfo();
            final LatLng pt = bundle.getParcelable("LatLng");
            TextView tv = new TextView(mContext);
            tv.setBackgroundResource(R.drawable.bg_green_round);
            tv.setPadding(20,10,20,10);
            // The text is the title and the address on separate lines.
            tv.setText(String.format(Locale.CHINA, "%s%n%s", bundle.getString("title"), bundle.getString("address")));
            tv.setTextColor(Color.WHITE);
            tv.setOnClickListener(v -> {
                Long id = bundle.getLong("diaryId");
                Intent intent = new Intent(mContext, DiaryDetails2Activity.class);
                intent.putExtra("diaryId", id);
                startActivity(intent);
            });

            // The window is anchored at the marker's point with a y offset of -60.
            InfoWindow infoWindow = new InfoWindow(tv, pt, -60);
            mMap.showInfoWindow(infoWindow);

            // Returning true consumes the click.
            return true;
        });

        mMap.setOnMapTouchListener(motionEvent -> {
            mMap.hideInfoWindow();
        });
    }

    private void loadData(long lastId){
        if(! AppUtils.hasNetwork()){
            toast("网络未连接！");
            return;
        }

        mDisposables.add(Observable.create((ObservableOnSubscribe<List<DiaryLocation>>) e -> {
            ThreadReturnInfo info = null;

            switch (type){
                case TYPE_NEARBY:
                    // The stored centre is converted with MapUtils.bdtogd before the nearby query.
                    // The query receives ls[1] before ls[0].
                    double[] ls = MapUtils.bdtogd(centerLon, centerLat);
                    info = ECT_Home_Service.QueryDiaryTableForNearbyMap(lastId, TOP_COUNT, true, ls[1], ls[0], 100, false);
                    break;
                case TYPE_USER:
                    info = ECT_Home_Service.QueryDiaryTableForUserMap(lastId, TOP_COUNT, true, otherUserId, false);
                    break;
                case TYPE_SELF:
                    info = ECT_Home_Service.QueryDiaryTableForMyMap(lastId, TOP_COUNT, true, false);
                    break;
            }
            // info stays null for a type outside the three cases, and that produces the "null"
            // error below.
            if(info != null && info.getSucceedFlag() == 0){
                EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                List<DiaryLocation> list = new ArrayList<>();
                for (DataRow row : table.getRows()) {
                    list.add(DiaryLocation.parse(row));
                }
                e.onNext(list);
            }
            else if (!e.isDisposed())
            {
                e.onError(new Exception(info == null ? "null" : info.getErrorMsg()));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Only the first page clears the map, removing any earlier markers and info
                    // window.
                    if(lastId == 0){
                        mMap.clear();
                    }
                    addMarkers(list);
                    // A full page passes its last row's diary id as lastId for the next call. For
                    // example, if the 20th row has id 95, loadData(95) runs next. A shorter page
                    // ends the chain, and every call checks the network again.
                    if(list.size() >= TOP_COUNT){
                        long id = list.get(list.size() - 1).getDiaryId();
                        loadData(id);
                    }
                }, error -> {
                    MLog.e(error.toString());
                    toast(error.getMessage());
                }));
    }

    private void addMarkers(List<DiaryLocation> list){
        // A null or empty page adds nothing.
        if(list == null || list.isEmpty()){
            return;
        }
        List<OverlayOptions> markerOptions = new ArrayList<>();
        for(DiaryLocation location : list){
            Bundle bundle = new Bundle();
            bundle.putLong("diaryId", location.getDiaryId());
            bundle.putString("address", location.getAddress());
            bundle.putString("title", location.getDiaryTitle());
            bundle.putSerializable("time", location.getTime());
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            bundle.putParcelable("LatLng", latLng);

            markerOptions.add(new MarkerOptions().position(latLng).icon(mMarkerDescriptor)
                    .extraInfo(bundle)
                    .animateType(MarkerOptions.MarkerAnimateType.grow)
                    .perspective(true));

            // Once set, the centre is no longer 0,0, so this recentring happens for the first
            // marker only.
            if(centerLat == 0 && centerLon == 0){
                centerLat = location.getLatitude();
                centerLon = location.getLongitude();

                moveToLocation(centerLat, centerLon, 1f);
            }
        }

        // All markers of the page are added in one call.
        mMap.addOverlays(markerOptions);
    }

    private void moveToLocation(double lat, double lon, float zoom){
        LatLng latLng = new LatLng(lat, lon);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, zoom);
        mMap.animateMapStatus(update);
    }
}
