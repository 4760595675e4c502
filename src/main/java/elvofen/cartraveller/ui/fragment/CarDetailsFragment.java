/*
 * Shows one of the logged-in user's cars with its details, a photo carousel and a nested charge
 * fragment, and offers menus to switch, add, edit or delete cars and to open related screens. The
 * local greenDAO tables are what the UI reads. Network requests run on new threads and write the
 * server rows into those tables through Car.parse, Car.parse2 and CarAttach.parse. Each request
 * then re-reads the tables on the main thread, and on failure the local rows are shown instead.
 * The usual path is onCreateView, then loadCarList, then initCarList, then loadCarDetails for the
 * first car, which runs loadCarImages and initCarDetails. EventBus messages from other screens
 * trigger the same reloads.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.CarAttachDao;
import elvofen.cartraveller.dao.CarDao;
import elvofen.cartraveller.databinding.FragmentCarDetailsBinding;
import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.entity.CarAttach;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.ui.activity.AroundOptionActivity;
import elvofen.cartraveller.ui.activity.BindGpsActivity;
import elvofen.cartraveller.ui.activity.CarCreateActivity;
import elvofen.cartraveller.ui.activity.ChargeStatisticActivity;
import elvofen.cartraveller.ui.activity.GpsDeviceInfoActivity;
import elvofen.cartraveller.ui.activity.RailManagerActivity;
import elvofen.cartraveller.ui.activity.SettingGpsActivity;
import elvofen.cartraveller.ui.activity.TrackingActivity;
import elvofen.cartraveller.ui.activity.TrajectoryActivity;
import elvofen.cartraveller.ui.activity.WebActivity;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.MapUtils;
import elvofen.cartraveller.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆详情页，汽车服务的车辆详情页面
 */
public class CarDetailsFragment extends BaseFragment {
    /**
     * Keys compared in onMsgEvent; the poster puts one of them in MessageEvent's message and, for
     * update and add, a car id in its long value.
     */
    public static final String MSG_UPDATE = "CarDetailsFragment_update";
    public static final String MSG_ADD = "CarDetailsFragment_add";
    public static final String MSG_BIND_GPS = "CarDetailsFragment_bindGps";

    /**
     * Reused buffer handed to the carousel; initCarImages clears and refills it for each car.
     */
    private List<String> pathList = new ArrayList<>();
    private FragmentCarDetailsBinding mBinding;
    private Context mContext;
    private CarDao carDao;
    private CarAttachDao attachDao;
    /**
     * Local cars of userId ordered by id ascending; index 0 is the car shown by default, and the
     * list also fills the car-switch popup.
     */
    private List<Car> carList;
    /**
     * The car on screen; it stays null until initCarDetails or MSG_ADD loads one, and most
     * Presenter handlers read it.
     */
    private Car mCar;
    private String userId;
    /**
     * Subscription of the latest loadCarList request, kept so onDestroy can dispose it.
     */
    private Disposable carListDisposable;

    public static CarDetailsFragment newInstance() {
        return new CarDetailsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDestroy, so events arrive for the whole attached
        // life; the DAOs are set here because onCreateView, which runs after onAttach, already
        // queries carDao.
        EventBus.getDefault().register(this);
        mContext = context;
        attachDao = DaoUtils.daoSession.getCarAttachDao();
        carDao = DaoUtils.daoSession.getCarDao();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBinding is created in onCreateView, which runs before onStart, so the carousel receives
        // the fragment's start and stop calls.
        mBinding.photoCarousel.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBinding.photoCarousel.onStop();
    }

    @Override
    public void onDestroy() {
        mBinding.photoCarousel.onDestroy();
        if (carListDisposable != null) {
            carListDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        // With mContext cleared, any later loadCarDetails or loadCarImages call skips the network
        // branch and reads local data only.
        mContext = null;
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the DAO reads and binding updates below run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MessageEvent event) {
        if (event != null)
            switch (event.getMessage()) {
                case MSG_UPDATE: {//更新
                    long id = event.getLongValue();
                    // The displayed car is re-read by its own id, while the network refresh that
                    // follows uses the id carried by the event.
                    mCar = carDao.load(mCar.getId());
                    mBinding.setCar(mCar);
                    loadCarDetails(id);
                    break;
                }
                case MSG_ADD: {//新增車辆
                    long id = event.getLongValue();
                    // The new car is shown only if it is already in the local table; the list is
                    // re-queried so the count and the popup include it.
                    mCar = carDao.load(id);
                    if (mCar != null) {
                        carList = carDao.queryBuilder().where(CarDao.Properties.UserId.eq(userId))
                                .orderAsc(CarDao.Properties.Id).list();
                        mBinding.setCarSize(carList.size());
                        mBinding.setCar(mCar);
                        loadCarDetails(id);
                    }
                    break;
                }
                case MSG_BIND_GPS: {//绑定GPS
                    // Only the local row is re-read and rebound; no network request is made.
                    mCar = carDao.load(mCar.getId());
                    mBinding.setCar(mCar);
                    break;
                }
                case "loginSucceed": {//登录成功
                    try {
                        // Repeats the logged-in branch of onCreateView and replaces the "未登录"
                        // hint; any exception, for example no current user, is printed and the
                        // screen stays unchanged.
                        userId = LoginUserInfo.getCurrent().getUserId();
                        mBinding.setPresenter(new Presenter());
                        mBinding.emptyHint.setText("您当前没有车辆\n去添加吧");
                        initCarList(false);
                        loadCarList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userId = LoginUserInfo.getCurrent().getUserId();
        mBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_car_details, container, false);
        if(TextUtils.isEmpty(userId)) {
            // A car count of -1 marks the logged-out state for the layout; no presenter is bound,
            // and no car list is loaded.
            mBinding.setCarSize(-1);
            mBinding.emptyHint.setText("未登录");
        } else {
            mBinding.setPresenter(new Presenter());
            // The cached list is rendered first for an immediate display; loadCarList then
            // refreshes it from the server and calls initCarList(true).
            initCarList(false);
            loadCarList();
        }
        return mBinding.getRoot();
    }

    public boolean onBackPressed() {
        // The carousel decides whether the back press is consumed, and its result is returned
        // unchanged.
        return mBinding.photoCarousel.onBackPressed();
    }

    /**
     * loaded is true only after a successful server refresh. Only then does an empty list open the
     * add-car screen, so an empty cache while offline or after an error shows the empty hint
     * instead. For example, if the server returns zero cars, the call initCarList(true) leads to
     * toAddCar.
     */
    private void initCarList(boolean loaded) {
        carList = carDao.queryBuilder().where(CarDao.Properties.UserId.eq(userId))
                .orderAsc(CarDao.Properties.Id).list();
        mBinding.setCarSize(carList.size());
        if(!carList.isEmpty()) {
            loadCarDetails(carList.get(0).getId());
        } else if(loaded) {
            toAddCar();
        }
    }

    private void initCarDetails(long id) {
        mCar = carDao.load(id);
        mBinding.setCar(mCar);
        try {
            // commitAllowingStateLoss lets this run from async callbacks after the state is saved;
            // any other exception is printed and the car stays bound without the nested fragment.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment, NearestChargeFragment.newInstance(id))
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each attachment the local image path is used if present, otherwise its file name; the
     * carousel order follows the query order, and an empty list empties the carousel.
     */
    private void initCarImages(long id) {
        List<CarAttach> list = attachDao.queryBuilder().where(CarAttachDao.Properties.CarId.eq(id)).list();
        pathList.clear();
        for(CarAttach attach : list) {
            String path = attach.getImageLocalPath();
            if(!TextUtils.isEmpty(path)) {
                pathList.add(path);
            } else {
                pathList.add(attach.getFileName());
            }
        }
        mBinding.photoCarousel.setData(pathList);
    }

    /**
     * 从网络加载用户车辆列表
     */
    private void loadCarList() {
        // Offline nothing is requested, because onCreateView or the login handler has already
        // shown the cached list.
        if (AppUtils.hasNetwork()) {
            carListDisposable = Observable.create((ObservableEmitter<Integer> e) -> {
                // Blocking service call on a new thread; a nonzero flag becomes an error, and on
                // success every row is stored locally before a single onNext triggers the re-read.
                ThreadReturnInfo info = ECT_Car_Service.QueryCarInfo(userId);
                MLog.i(String.format(Locale.CHINA, "获取全部车辆信息： %d, %s", info.getSucceedFlag(), info.getErrorMsg()));
                if(info.getSucceedFlag() != 0) {
                    if (!e.isDisposed()) e.onError(new Exception(info.getErrorMsg()));
                } else {
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    for (DataRow row : table.getRows())
                        Car.parse2(row, userId);
                    e.onNext(1);
                }
            }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((i) -> initCarList(true), throwable -> {
                        // On error the cached list is shown again with loaded false, so an empty
                        // cache does not open the add screen.
                        initCarList(false);
                        MLog.e(throwable.toString());
                        toast(throwable.getMessage());
            });
        }
    }

    /**
     * 从网络加载车辆详细信息
     */
    private void loadCarDetails(long id) {
        // Images are requested first and independently, so a failed details request does not stop
        // the carousel update.
        loadCarImages(id);

        // Both offline and after onDestroy (mContext null), only the local row is shown.
        if(mContext == null || !AppUtils.hasNetwork()) {
            initCarDetails(id);
        } else {
            Observable<Integer> observable = Observable.create((ObservableEmitter<Integer> e) -> {
                // Fetches just this car; each returned row is written to the local table through
                // Car.parse before initCarDetails reads it back.
                ThreadReturnInfo info = ECT_Car_Service.QueryCarInfo(userId, id);
                if (info.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    MLog.i(String.format(Locale.CHINA, "获取车辆信息： %d, %s", info.getSucceedFlag(), info.getErrorMsg()));
                    for (DataRow row : table.getRows())
                        Car.parse(row, userId);
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            });
            observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> initCarDetails(id), throwable -> {
                            // On failure the local copy is shown, and a toast and a log are
                            // produced.
                            initCarDetails(id);
                            toast(throwable.getMessage());
                            MLog.e(throwable.toString());
                        });
        }
    }

    /**
     * 加载车辆图片
     */
    private void loadCarImages(long id) {
        if(mContext == null || !AppUtils.hasNetwork()) {
            initCarImages(id);
        } else {
            Observable.create((ObservableEmitter<Integer> e) -> {
                // Attachment rows are stored through CarAttach.parse and then re-read by
                // initCarImages; on error the local images are shown with only a log entry and no
                // toast.
                ThreadReturnInfo info = ECT_Car_Service.QueryCarAttachTable(id);
                if(info.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    MLog.i(String.format(Locale.CHINA, "获取车辆图片： %d, %s", info.getSucceedFlag(), info.getErrorMsg())
                        + ", size: " + table.getRows().size());
                    for(DataRow row : table.getRows())
                        CarAttach.parse(row);
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(i -> initCarImages(id),
                                throwable -> {
                                    initCarImages(id);
                                    MLog.e(throwable.toString());
                                });
        }
    }

    /**
     *  删除车辆
      */
    private void delete() {
        // The server delete runs first, and the local row is removed only after it succeeds; on
        // error both the local row and the screen stay as they were.
        showProgress();
        Observable.create((ObservableEmitter<Integer> e) -> {
            ThreadReturnInfo info = ECT_Car_Service.DeleteCarInfo(mCar.getId());
            if(info.getSucceedFlag() == 0) {
                e.onNext(1);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
                .subscribe(obj -> {
                    dismissProgress();
                    carDao.delete(mCar);
                    // Re-reads the list with loaded false, so deleting the last car shows the
                    // empty hint instead of opening the add screen; otherwise the first remaining
                    // car is shown.
                    initCarList(false);
                }, error -> {
                    dismissProgress();
                    toast(error.getMessage());
                    MLog.e(error.toString());
                });
    }

    /**
     * 跳转到添加车辆页
     */
    private void toAddCar() {
        Intent intent = new Intent(mContext, CarCreateActivity.class);
        startActivity(intent);
    }

    /**
     * 周边导航选项
     */
    private void showAroundOption() {
        // Each label is also the search keyword passed to MapUtils.toBaiduAround through
        // arr[which].
        String[] arr = new String[]{ "停车场", "加油站", "美食", "银行",
                "酒店", "医院", "公交站", "超市", "娱乐场"};
        new AlertDialog.Builder(mContext)
            .setItems(arr, (dialog, which) -> {
                // The last known location is read as strings from shared preferences; the search
                // runs only when both coordinates are non-empty.
                String lat = SPUtils.getString("myLocationLat");
                String lon = SPUtils.getString("myLocationLon");
                if(!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                    MapUtils.toBaiduAround(mContext, new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), arr[which]);
                } else {
                    Toast.makeText(mContext, "定位失败，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }).show();
    }

    /**
     * Click handlers bound to the layout through setPresenter, which happens only when a user id
     * is present.
     */
    public class Presenter {

        /**
         * 切换车辆选择
         */
        public void onClickSelect(View v) {
            // Menu titles are car names, and a click is matched back by name, so duplicate names
            // resolve to the first, lowest-id car; if nothing matches, the handler returns false.
            PopupMenu popup = new PopupMenu(mContext, v, Gravity.BOTTOM);
            for(Car car : carList) {
                popup.getMenu().add(car.getName());
            }
            popup.show();
            popup.setOnMenuItemClickListener(item -> {
                boolean flag = false;
                for (Car car : carList)
                    if (item.getTitle().equals(car.getName())) {
                        loadCarDetails(car.getId());
                        flag = true;
                        break;
                    }
                return flag;
            });
        }

        /**
         * 菜单
         */
        public void onClickMenu(View v) {
            // The titles are built once from the current car's name, and the listener tells the
            // items apart by comparing against these same strings.
            final String carName = mCar.getName();
            final String updateStr = String.format("编辑%s", carName);
            final String deleteStr = String.format("删除%s", carName);
            PopupMenu popup = new PopupMenu(mContext, v, Gravity.BOTTOM);
            popup.getMenu().add("添加车辆");
            popup.getMenu().add(updateStr);
            popup.getMenu().add(deleteStr);
            popup.show();
            popup.setOnMenuItemClickListener(item -> {
                String title = item.getTitle().toString();
                if (title.equals("添加车辆")) {
                    //跳转车辆创建页
                    toAddCar();
                } else if (title.equals(updateStr)) {
                    //跳转车辆编辑页
                    Intent intent = new Intent(mContext, CarCreateActivity.class);
                    intent.putExtra("carId", mCar.getId());
                    startActivity(intent);
                } else if (title.equals(deleteStr)) {
                    //删除车辆
                    if(!AppUtils.hasNetwork()) {
                        toast("网络未连接！");
                    } else {
                        new android.support.v7.app.AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setMessage("确定删除该车辆？")
                                .setPositiveButton("确定", (dialog, which) -> {
                                    delete();
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                }
                // Every item is reported as handled, including a title that matches none of the
                // branches.
                return true;
            });
        }

        /**
         * 绑定GPS
         */
        public void onClickBindGps(View v) {
            //绑定GPS
            Intent intent = new Intent(mContext, BindGpsActivity.class);
            // Each car-specific screen receives the car id under the "carId" extra.
            intent.putExtra("carId", mCar.getId());
            startActivity(intent);
        }

        /**
         * 实时监控
          */
        public void onClickTracking(View v) {
            Intent intent = new Intent(mContext, TrackingActivity.class);
            intent.putExtra("carId", mCar.getId());
            intent.putExtra("carName", mCar.getName());
            startActivity(intent);
        }

        /**
         * 历史轨迹
         */
        public void onClickTrajectory(View v) {
            Intent intent = new Intent(mContext, TrajectoryActivity.class);
            intent.putExtra("carId", mCar.getId());
            startActivity(intent);
        }

        /**
         * 更多
         */
        public void onClickMore(View v) {
            // The array index is the switch case number, so reordering the labels requires
            // reordering the cases.
            String[] arr = new String[] { "GPS设置", "电子围栏", "设备信息", "周边导航", "购买GPS" };
            new AlertDialog.Builder(mContext).setItems(arr, (dialog, which) -> {
                switch (which) {
                    case 0: {
                        //GPS设置
                        Intent intent = new Intent(mContext, SettingGpsActivity.class);
                        intent.putExtra("carId", mCar.getId());
                        startActivity(intent);
                        break;
                    }
                    case 1: {
                        //电子围栏
                        Intent intent = new Intent(mContext, RailManagerActivity.class);
                        intent.putExtra("carId", mCar.getId());
                        startActivity(intent);
                        break;
                    }
                    case 2: {
                        //车辆设备信息
                        Intent intent = new Intent(mContext, GpsDeviceInfoActivity.class);
                        intent.putExtra("carId", mCar.getId());
                        startActivity(intent);
                        break;
                    }
                    case 3: {
                        //周边导航
                        Intent intent = new Intent(mContext, AroundOptionActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 4: {
                        //在线商城
                        Intent intent = new Intent(mContext, WebActivity.class);
                        // The page address is passed to WebActivity through the "url" extra.
                        intent.putExtra("url", "http://mall.example");
                        startActivity(intent);
                        break;
                    }
                }
            }).show();
        }

        /**
         * 查看账单
         */
        public void onClickLookBill(View v) {
            // The bill screen receives both the car id and its name.
            Intent intent = new Intent(mContext, ChargeStatisticActivity.class);
            intent.putExtra("carId", mCar.getId());
            intent.putExtra("carName", mCar.getName());
            startActivity(intent);
        }

        /**
         * 没有车辆的情况下，点击添加车辆
         */
        public void onClickAdd(View v) {
            // Used by the empty state, which has no mCar, so it goes straight to the create
            // screen.
            toAddCar();
        }
    }
}
