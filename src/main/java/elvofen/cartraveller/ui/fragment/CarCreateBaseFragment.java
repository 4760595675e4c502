/*
 * Form page for a car's basic details (name, brand, mileage and buy date) plus an image picker
 * hosted as a child SelectPhotoDocumentFragment. onCreate loads the car whose id is passed in the
 * arguments; when none is found it starts a new Car in add mode. The host reads results back
 * through saveCarInfo(car) and getImageList(). Album picks come back as EventBus MessageEvents
 * carrying the tag this fragment puts in the SelectAlbumsActivity intent. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package elvofen.cartraveller.ui.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.CarAttachDao;
import elvofen.cartraveller.databinding.FragmentCarCreateBaseBinding;
import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.entity.CarAttach;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.ui.activity.SelectAlbumsActivity;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.StringUtils;
import elvofen.selectalbums.fragment.SelectPhotoDocumentFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarCreateBaseFragment extends BaseFragment {
    private FragmentCarCreateBaseBinding mBinding;
    /**
     * Paths of stored images for an existing car, built in initData and handed to the photo
     * fragment.
     */
    private List<String> pathList = new ArrayList<>();
    private Car mCar;
    private Context mContext;
    /**
     * True when no stored car matched the argument id, so the form starts empty and no images are
     * loaded.
     */
    private boolean mIsAdd;
    private SelectPhotoDocumentFragment photoFragment;


    /**
     * The id goes into the arguments Bundle so it survives fragment recreation. The tab label is
     * set for the host's tab strip.
     */
    public static CarCreateBaseFragment newInstance(long carId) {
        Bundle args = new Bundle();
        args.putLong("carId", carId);
        CarCreateBaseFragment fragment = new CarCreateBaseFragment();
        fragment.setArguments(args);
        fragment.setTab("基本信息(必填)");
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getLong gives 0 when the key is missing. greenDAO's load returns null when no row
            // has that key, which leads to add mode below.
            long carId = bundle.getLong("carId");
            mCar = DaoUtils.daoSession.getCarDao().load(carId);
        }
        mIsAdd = mCar == null;
        if (mIsAdd) {
            mCar = new Car();
        }
        // Makes sure the buy date is never null, because both the date picker and the date text
        // read it. A missing date defaults to now.
        if (mCar.getBuyTime() == null) {
            mCar.setBuyTime(new Date());
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so no more events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        mContext = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //在哪个线程回调
    public void onMessageEvent(MessageEvent event) {
        // Events carrying other tags are ignored. This tag matches the extra put in the
        // SelectAlbumsActivity intent in initView.
        if (event != null && "CarCreateBaseFragment".equals(event.getMessage())) {
            ArrayList<String> list = event.getStringList();
            if (list != null && !list.isEmpty()) {
                // photoFragment is created in initView during the first onCreateView, so it exists
                // by the time this tag can come back.
                photoFragment.addList(list);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view recreation, so entered text survives and initView and
        // initData run only once.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_car_create_base, container, false);
            initView();
            initData();
        }
        return mBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for the date picker dialog and the album intent.
        mContext = context;
    }

    /**
     * 保存基本信息
     */
    public boolean saveCarInfo(Car car) {
        // Reads the form and copies it into the passed car, not into mCar. Only the buy time is
        // taken from mCar.
        String name = mBinding.etCarName.getText().toString();
        String brandName = mBinding.etBrandName.getText().toString();
        String mileageStr = mBinding.etMileage.getText().toString();

        boolean isValid = false;
        // Name is the only required field. Empty mileage counts as 0, and non-numeric text is
        // flagged on the mileage field.
        if (TextUtils.isEmpty(name)) {
            // Name is missing: the error is shown on the name field and the method returns false
            // without touching car.
            mBinding.etCarName.setError("请输入名称");
        } else {
            double mileage = 0;
            if (!TextUtils.isEmpty(mileageStr)) {
                try {
                    // For example "12.5" becomes 12.5, while "abc" sets an error on the mileage
                    // field and returns false.
                    mileage = Double.parseDouble(mileageStr);
                } catch (NumberFormatException e) {
                    mBinding.etMileage.setError("请输入有效的里程");
                    return false;
                }
            }

            car.setName(name);
            car.setCategoryName(brandName);
            // mCar's Date is the one the date picker changes, so the chosen date is copied here.
            car.setBuyTime(mCar.getBuyTime());
            car.setMileage(mileage);
            isValid = true;
        }
        return isValid;
    }

    public List<String> getImageList(){
        // Returns whatever the photo fragment now holds, including the stored paths added in
        // initData and any later album picks.
        return photoFragment.getList();
    }

    /**
     * Bound to the layout as presenter. Its onClickBuyTime opens a date picker that starts at the
     * current buy date.
     */
    public class Presenter {
        public void onClickBuyTime(View view) {
            Calendar c = Calendar.getInstance();
            c.setTime(mCar.getBuyTime());
            DatePickerDialog dpd = new DatePickerDialog(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, (view1, year, month, dayOfMonth) -> {
                c.set(year, month, dayOfMonth);
                // The existing Date object is changed in place rather than replaced, and the
                // displayed text is updated separately through setBuyDate.
                mCar.getBuyTime().setTime(c.getTimeInMillis());
                mBinding.setBuyDate(StringUtils.toDateStr(c.getTime()));
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
            dpd.show();
        }
    }

    private void initView() {
        mBinding.setPresenter(new Presenter());
        mBinding.setCar(mCar);
        mBinding.setBuyDate(StringUtils.toDateStr(mCar.getBuyTime()));


        photoFragment = SelectPhotoDocumentFragment.newInstance("elvofen.cartraveller", 8, false);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_images, photoFragment)
                .commitAllowingStateLoss();
        // Choosing to add from an album opens SelectAlbumsActivity. The picked paths return
        // through onMessageEvent, not through an activity result.
        photoFragment.setCallback(new SelectPhotoDocumentFragment.BCallback() {
            @Override
            public void onSelectAlbum() {
                Intent intent = new Intent(mContext, SelectAlbumsActivity.class);
                intent.putExtra("tag", "CarCreateBaseFragment");
                startActivity(intent);
            }
        });
    }

    private void initData() {
        if (!mIsAdd) {
            // Loads every attachment row whose CarId matches this car.
            List<CarAttach> imageAttaches = DaoUtils.daoSession.getCarAttachDao().queryBuilder().where(CarAttachDao.Properties.CarId.eq(mCar.getId())).list();
            pathList.clear();

            for (CarAttach carAttach : imageAttaches) {
                String imagePath = carAttach.getImageLocalPath();
                // The local image path is used when present. Otherwise the attachment's file name
                // is added in its place.
                if(!TextUtils.isEmpty(imagePath)){
                    pathList.add(imagePath);
                }else{
                    pathList.add(carAttach.getFileName());
                }
            }
            // The stored images are handed to the photo fragment only in edit mode. A new car
            // starts with no images.
            photoFragment.addList(pathList);
        }
    }
}
