/*
 * Shows one car's recorded route for a chosen time span on a Baidu map and lets the user extend it
 * by tapping extra points before saving it as a diary entry. loadData fetches a packed byte array
 * for carId and the span in mStartCal/mEndCal, readLocations turns it into latLngs, and
 * showTrajectory draws it. Map taps append to selectPoints and draw green segments, while the
 * Presenter's retract undoes them by redrawing everything. saveToDiary snapshots the map, and
 * saveDiaryInfo packs the snapshot, hand points and the two ids read from the stream into a
 * TrailDiary for TrailDiaryCreateActivity.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.util.StoreBase;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.FragmentTrajectoryBinding;
import elvofen.cartraveller.entity.TrailDiary;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.ui.activity.TrailDiaryCreateActivity;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.ImageFactory;
import elvofen.cartraveller.util.LocationTask;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.MapUtils;
import elvofen.cartraveller.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class TrajectoryFragment extends BaseFragment {
    private FragmentTrajectoryBinding mBinding;
    private BaiduMap mMap;
    /**
     * Read once from the fragment arguments in onCreate and sent with every position fetch.
     */
    private long carId;
    /**
     * Both ids are filled from the last two longs of the fetched stream and copied into the diary
     * as its start and end position ids.
     */
    private long startPosLatId;//行程起点id
    private long endPosLngId;//行程终点id
    private Context mContext;
    /**
     * Mirrors the hand-marker checkbox; map taps add points only while it is true.
     */
    private boolean canHandMarker;
    private Calendar mStartCal = Calendar.getInstance();
    private Calendar mEndCal = Calendar.getInstance();
    /**
     * The fetched trajectory; the hand path always begins at its last point.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Points the user tapped, in tap order; retract removes from the end.
     */
    private List<LatLng> selectPoints = new ArrayList<>();
    /**
     * Holds both background jobs so onDestroy can cancel them together.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Passes carId through the arguments bundle rather than a constructor, so onCreate reads it
     * back from there.
     */
    public static TrajectoryFragment newInstance(long carId) {
        Bundle args = new Bundle();
        args.putLong("carId", carId);
        TrajectoryFragment fragment = new TrajectoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the Intent in saveDiaryInfo and set to null again in onDestroy.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            carId = arguments.getLong("carId");
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first stops pending subscribers from touching the binding or map after the map
        // view is destroyed.
        mDisposables.dispose();
        mContext = null;
        mBinding.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.mapView.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept across view recreation, so the view setup and first fetch run once
        // per fragment instance, not on each onCreateView.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_trajectory, container, false);
            initView();
            loadData();
        }
        return mBinding.getRoot();
    }

    private void initView() {
        // Default span is today from 00:00 to 23:59.
        mStartCal.set(Calendar.HOUR_OF_DAY, 0);
        mStartCal.set(Calendar.MINUTE, 0);
        mEndCal.set(Calendar.HOUR_OF_DAY, 23);
        mEndCal.set(Calendar.MINUTE, 59);

        mBinding.setPresenter(new Presenter());
        formatTime();
        mBinding.mapView.showZoomControls(false);
        mBinding.mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMap = mBinding.mapView.getMap();

        mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Taps do nothing until a trajectory is loaded and the hand-marker toggle is on.
                if (!latLngs.isEmpty() && canHandMarker) {
                    List<LatLng> latLngList = new ArrayList<>();
                    // Each tap draws one segment: from the trajectory end for the first tap, else
                    // from the previous tapped point, to the new point.
                    if (selectPoints.isEmpty())
                        latLngList.add(latLngs.get(latLngs.size() - 1));
                    else
                        latLngList.add(selectPoints.get(selectPoints.size() - 1));
                    selectPoints.add(latLng);

                    latLngList.add(latLng);

                    OverlayOptions ooPolyline =
                            new PolylineOptions().width(15).dottedLine(true).customTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_road_green_arrow)).points(latLngList);
                    mMap.addOverlay(ooPolyline);
                    // Turns on the retract control once at least one hand point exists.
                    mBinding.setHasRetract(!selectPoints.isEmpty());
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps to the map's default handling.
                return false;
            }
        });
    }

    private void formatTime() {
        int startY = mStartCal.get(Calendar.YEAR);
        int startM = mStartCal.get(Calendar.MONTH);
        int startD = mStartCal.get(Calendar.DAY_OF_MONTH);
        int endY = mEndCal.get(Calendar.YEAR);
        int endM = mEndCal.get(Calendar.MONTH);
        int endD = mEndCal.get(Calendar.DAY_OF_MONTH);
        String start = StringUtils.format(mStartCal.getTime(), "yyyy年MM月dd日 HH:mm");
        // The end part omits every field it shares with the start, from the year downwards: for
        // example, with the same year and month but a different day, it shows only day and time.
        String end;
        if (startY != endY) {
            end = StringUtils.format(mEndCal.getTime(), " ~ yyyy年MM月dd日 HH:mm");
        } else if (startM != endM) {
            end = StringUtils.format(mEndCal.getTime(), " ~ MM月dd日 HH:mm");
        } else if (startD != endD) {
            end = StringUtils.format(mEndCal.getTime(), " ~ dd日 HH:mm");
        } else
            end = StringUtils.format(mEndCal.getTime(), " ~ HH:mm");
        mBinding.setTimeText(String.format(Locale.CHINA, "%s%s", start, end));
    }

    private void loadData() {
        // Without a network the fetch is skipped and the map keeps whatever it showed before.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        showProgress();
        // The fetch runs on a new thread. Both lists are cleared and refilled in the subscriber on
        // the main thread, so it sees the new trajectory. Any earlier hand points are dropped.
        mDisposables.add(Observable.create((ObservableEmitter<List<LatLng>> e) -> {
            ThreadReturnInfo returnInfo = ECT_Car_Service.GetCarPositionBytes(carId, true, mStartCal.getTime(), mEndCal.getTime());
            // A succeed flag of 0 means success; any other value becomes an error carrying the
            // service's message.
            if (returnInfo.getSucceedFlag() == 0) {
                byte[] bytes = (byte[]) returnInfo.getAttachInfo();
                List<LatLng> latLngList = readLocations(bytes);
                MLog.i("点数： " + (latLngList == null ? 0 : latLngList.size()));
                // A null byte array yields an empty list, which showTrajectory reports as having
                // no record.
                e.onNext(latLngList == null ? new ArrayList<LatLng>() : latLngList);
            } else if (!e.isDisposed()) {
                e.onError(new Exception(returnInfo.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            selectPoints.clear();
            latLngs.clear();
            latLngs.addAll(o);
            mBinding.setHasRetract(false);
            dismissProgress();
            if (!latLngs.isEmpty()) {
                moveToLocation(latLngs.get(0));
                mBinding.cbHandMarker.setVisibility(View.VISIBLE);
            }
            showTrajectory();
        }, error -> {
            latLngs.clear();
            selectPoints.clear();
            mBinding.setHasRetract(false);
            mMap.clear();
            dismissProgress();
            MLog.e(error.toString());
            toast("没有记录");
            // After a failure the map centres on the device's last known position, if there is
            // one.
            moveToLocation(LocationTask.getInstance().latLng);
        }));
    }

    /**
     * Stream layout: an int count, then that many pairs of doubles with latitude first, then two
     * longs for the start and end ids. For a count of 2 it reads 4 doubles and then 2 longs.
     */
    public List<LatLng> readLocations(byte[] bytes) throws Exception {
        List<LatLng> latLngList = null;
        // Returns null, and leaves the two ids unchanged, when there are no bytes.
        if (bytes != null) {
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            int num = StoreBase.ReadInt(input);
            latLngList = new ArrayList<>();
            for (int i = 0; i < num; i++) {
                LatLng latLng = new LatLng(StoreBase.ReadDouble(input), StoreBase.ReadDouble(input));
                latLngList.add(latLng);
            }
            startPosLatId = StoreBase.ReadLong(input);
            endPosLngId = StoreBase.ReadLong(input);
            input.close();
        }
        return latLngList;
    }

    private void showTrajectory() {
        if (latLngs.isEmpty()) {
            // Clearing the map also removes any hand-drawn segments, so callers must redraw those
            // afterwards.
            mMap.clear();
            toast("没有记录");
            moveToLocation(LocationTask.getInstance().latLng);
        } else {
            mMap.clear();
            OverlayOptions ooPolyline = new PolylineOptions().width(16).dottedLine(true)
                    .color(Color.parseColor("#375BED")).customTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_road_blue_arrow)).points(latLngs);
            mMap.addOverlay(ooPolyline);

            BitmapDescriptor bmapStart = BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png");
            OverlayOptions op = new MarkerOptions().position(latLngs.get(0)).title("出发位置").icon(bmapStart);
            Marker markerStart = (Marker) mMap.addOverlay(op);
            // Each marker carries its position and a place label in its extra info bundle.
            Bundle b = new Bundle();
            b.putParcelable("latLng", latLngs.get(0));
            b.putString("placeName", "起点");
            markerStart.setExtraInfo(b);

            BitmapDescriptor bmapStop = BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");
            OverlayOptions op1 = new MarkerOptions().position(latLngs.get(latLngs.size() - 1)).title("结束位置").icon(bmapStop);
            Marker markerStop = (Marker) mMap.addOverlay(op1);
            Bundle b1 = new Bundle();
            b1.putParcelable("latLng", latLngs.get(latLngs.size() - 1));
            b1.putString("placeName", "终点");
            markerStop.setExtraInfo(b1);
        }
    }

    private void moveToLocation(LatLng latLng) {
        // Skips the move when no position is known; otherwise it zooms to level 16 around the
        // point.
        if (latLng != null) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, 16);
            mMap.animateMapStatus(update);
        }
    }

    /**
     * Shifts the start day by num days, then sets the span to that whole day, 00:00 to 23:59, so a
     * custom multi-day range collapses to one day. Example: num = -1 gives the day before the
     * current start.
     */
    private void addDate(int num) {
        mStartCal.add(Calendar.DAY_OF_MONTH, num);
        mEndCal.setTimeInMillis(mStartCal.getTimeInMillis());
        mStartCal.set(Calendar.HOUR_OF_DAY, 0);
        mStartCal.set(Calendar.MINUTE, 0);
        mEndCal.set(Calendar.HOUR_OF_DAY, 23);
        mEndCal.set(Calendar.MINUTE, 59);
        formatTime();
        loadData();
    }

    public void saveToDiary() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        // With no trajectory loaded, nothing is saved and no message is shown.
        if (!latLngs.isEmpty()) {
            showProgress("正在处理，请稍候...");
            // The snapshot arrives asynchronously and the progress dialog stays until
            // saveDiaryInfo's subscriber ends.
            mMap.snapshot(this::saveDiaryInfo);
        }
    }

    private void saveDiaryInfo(Bitmap imageBitmap) {
        mDisposables.add(Observable.create((ObservableEmitter<TrailDiary> e) -> {
            TrailDiary diary = new TrailDiary();
            // Runs on an io thread because it compresses and writes the snapshot to a file.
            diary.setUserId(LoginUserInfo.getCurrent().getUserId());
            BDLocation location = LocationTask.getInstance().location;
            if (location != null) {
                // MapUtils.bdtogd takes longitude then latitude and returns them as longitude at
                // index 0 and latitude at index 1.
                double[] arr = MapUtils.bdtogd(location.getLongitude(), location.getLatitude());
                diary.setPosLat(arr[1]);
                diary.setPosLng(arr[0]);
            }
            diary.setStartPosId(startPosLatId);
            diary.setEndPosId(endPosLngId);
            StringBuilder builder = new StringBuilder();
            // Hand points become "lng,lat" pairs joined by ';', for example two points give
            // "x1,y1;x2,y2"; with none the string is empty.
            for (int i = 0; i < selectPoints.size(); i++) {
                if (i > 0)
                    builder.append(';');
                LatLng latLng = selectPoints.get(i);
                double[] arr = MapUtils.bdtogd(latLng.longitude, latLng.latitude);
                builder.append(arr[0]).append(',').append(arr[1]);
            }
            diary.setHandPosArrStr(builder.toString());
            // A random UUID file name keeps each snapshot from overwriting an earlier one in the
            // temp directory; quality 80 is passed to the compressor.
            File imageFile = new File(AppUtils.getTempDir(), UUID.randomUUID().toString());
            new ImageFactory().compressAndGenImage(imageBitmap, imageFile.getAbsolutePath(), 80);
            diary.setImagePath(imageFile.getAbsolutePath());
            e.onNext(diary);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((TrailDiary diary) -> {
                    dismissProgress();
                    Intent intent = new Intent(mContext, TrailDiaryCreateActivity.class);
                    intent.putExtra("TrailDiary", diary);
                    startActivity(intent);
                }, error -> {
                    dismissProgress();
                    toast(error.getMessage());
                    MLog.e(error.toString());
                }));
    }

    public class Presenter {
        /**
         * Steps the whole-day span one day back and refetches.
         */
        public void onClickLastDay(View v) {
            addDate(-1);
        }

        public void onClickNextDay(View v) {
            addDate(1);
        }

        public void onClickSelectDate(View v) {
            StartEndDateTimePickerDialog.newInstance(mStartCal, mEndCal)
                    .show(getChildFragmentManager(), (witch, startCal, endCal) -> {
                        if (witch == DialogInterface.BUTTON_POSITIVE) {
                            // Times are compared in whole minutes, so an end in the same minute as
                            // the start is rejected along with earlier ends.
                            if ((startCal.getTimeInMillis() / 60000) >= (endCal.getTimeInMillis() / 60000))
                                toast("结束时间必须大于开始时间！");
                            else {
                                mStartCal.setTimeInMillis(startCal.getTimeInMillis());
                                mEndCal.setTimeInMillis(endCal.getTimeInMillis());
                                formatTime();
                                loadData();
                                // Hand points are cleared right away so they cannot outlive the
                                // span they were drawn on, even before the new fetch ends.
                                selectPoints.clear();
                                mBinding.setHasRetract(false);
                            }
                        }
                    });
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            canHandMarker = isChecked;
        }

        public void onClickRetract(View v) {
            // Redraw-and-trim order matters: showTrajectory wipes the map, then the last hand
            // point is dropped, then the remaining hand path is redrawn.
            if (mBinding.getHasRetract()) {
                showTrajectory();
                selectPoints.remove(selectPoints.size() - 1);
                mBinding.setHasRetract(!selectPoints.isEmpty());
                if (mBinding.getHasRetract()) {
                    List<LatLng> latLngList = new ArrayList<>();
                    // The remaining path is drawn as one polyline from the trajectory end through
                    // every kept hand point, which matches the earlier per-tap segments.
                    latLngList.add(latLngs.get(latLngs.size() - 1));
                    latLngList.addAll(selectPoints);
                    OverlayOptions ooPolyline =
                            new PolylineOptions().width(15).dottedLine(true).customTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_road_green_arrow)).points(latLngList);
                    mMap.addOverlay(ooPolyline);
                }
            }
        }
    }
}
