/*
 * Lets the user record a new car expense or edit an existing one, with up to three attached
 * photos. On view creation it reads the logged-in user's cars and oil cards from the local
 * greenDAO session, picks create or edit mode from the chargeId argument, and starts loadImages,
 * which fetches an attachment table on a new thread. The inner Presenter is bound to the layout
 * and handles taps for choosing the car, type, dates and oil card, and for saving. save checks the
 * form, fills mCharge, then on a background thread syncs photos into mImageTable, calls the remote
 * service and, on success, writes the charge locally before resetting the form and notifying
 * listeners on the main thread. Photos picked in SelectAlbumsActivity arrive as EventBus messages
 * tagged with TAG.
 */
package elvofen.cartraveller.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.AttachTableUtil;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.CarDao;
import elvofen.cartraveller.dao.ChargeDao;
import elvofen.cartraveller.dao.OilCardDao;
import elvofen.cartraveller.databinding.FragmentChargeCreateCarBinding;
import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.entity.ChargeImage;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.OilCard;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.service.ECT_Charge_Service;
import elvofen.cartraveller.ui.activity.SelectAlbumsActivity;
import elvofen.cartraveller.ui.activity.SelectOilCardTypeActivity;
import elvofen.cartraveller.ui.listener.OnCreateCompleteListener;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.StringUtils;
import elvofen.selectalbums.fragment.SelectPhotoDocumentFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆费用
 */
public class ChargeCreateCarFragment extends BaseFragment {
    public static final String TAG = ChargeCreateCarFragment.class.getSimpleName();
    /**
     * Request code for the type picker; onActivityResult acts only on results carrying it.
     */
    private static final int CODE_OIL_CARD_TYPE = 0x1;
    /**
     * The host activity, cast in onAttach; it gets the saved charge id after each successful save.
     */
    private OnCreateCompleteListener onCreateCompleteListener;

    private FragmentChargeCreateCarBinding mBinding;
    private Context mContext;
    /**
     * Attachment table from the server. It stays null until loadImages finishes on its worker
     * thread, and save refuses to run while it is null.
     */
    private EmsDataTable mImageTable;
    /**
     * Photo paths that were already present when editing began; save compares them with the
     * current list to tell added photos from removed ones.
     */
    private List<String> firstPathList = new ArrayList<>();
    /**
     * Charge date shown in tvTime. It defaults to now, or to the stored time when editing.
     */
    private Calendar mTime = Calendar.getInstance();
    /**
     * Expiry date set through onClickExpireTime; it is sent only with a new charge, through
     * recordCarCharge.
     */
    private Calendar mExpireTime = Calendar.getInstance();

    /**
     * Data-binding handler set on the layout in initView; each method is the click target of one
     * view.
     */
    public class Presenter {

        public void onClickSelectCar(View view) {
            // carNames is null until initView runs, and empty when the user has no cars.
            if (carNames == null || carNames.length == 0) {
                toast("请先添加车辆");
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle("选择车辆")
                        .setItems(carNames, (dialogInterface, i) -> {
                            // Dialog index i matches the carList index because carNames was built
                            // from carList in the same order.
                            currentCar = carList.get(i);
                            mBinding.tvCar.setText(carNames[i]);
                        })
                        .show();
            }
        }

        public void onClickType(View view) {
            // The choice comes back in onActivityResult with CODE_OIL_CARD_TYPE and a "position"
            // extra.
            startActivityForResult(new Intent(getContext(), SelectOilCardTypeActivity.class), CODE_OIL_CARD_TYPE);
        }

        public void onClickTime(View view) {
            // DatePickerDialog months are zero-based like Calendar.MONTH, so the values pass
            // straight through in both directions.
            new DatePickerDialog(
                    mContext,
                    android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                    (datePicker, i, i1, i2) -> {
                        // Calendar.set(year, month, day) keeps the current time of day, so only
                        // the date changes.
                        mTime.set(i, i1, i2);
                        setTime();
                    },
                    mTime.get(Calendar.YEAR),
                    mTime.get(Calendar.MONTH),
                    mTime.get(Calendar.DAY_OF_MONTH)
            ).show();
        }

        public void onClickOilCard(View view) {
            // With no oil cards the selection is cleared instead of showing an empty dialog.
            if (oilCardNames == null || oilCardNames.length == 0) {
                toast("没有油卡");
                currentOilCard = null;
                mBinding.tvOilCard.setText("不使用");
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle("选择油卡")
                        .setItems(oilCardNames, (dialogInterface, i) -> {
                            mBinding.tvOilCard.setText(oilCardNames[i]);
                            currentOilCard = oilCardList.get(i);
                        })
                        .setNeutralButton("不使用", (dialogInterface, i) -> {
                            // The neutral button detaches the charge from any card; save then
                            // stores oil card id 0.
                            currentOilCard = null;
                            mBinding.tvOilCard.setText("不使用");
                        })
                        .show();
            }
        }

        public void onClickExpireTime(View view) {
            new DatePickerDialog(
                    mContext,
                    android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                    (datePicker, i, i1, i2) -> {
                        mExpireTime.set(i, i1, i2);
                        // Only the label is refreshed here; save reads mExpireTime itself.
                        mBinding.tvExpireTime.setText(StringUtils.toDateStr(mExpireTime.getTime()));
                    },
                    mExpireTime.get(Calendar.YEAR),
                    mExpireTime.get(Calendar.MONTH),
                    mExpireTime.get(Calendar.DAY_OF_MONTH)
            ).show();
        }

        public void onClickSave(View view) {
            save();
        }
    }

    /**
     * Car id from the arguments or from the edited charge; 0 or an id with no stored car falls
     * back to the first car in initView.
     */
    private long mCarId;
    private long mOilCardId;
    /**
     * Id of the charge being edited; 0 means create mode. It picks the branch in initView,
     * loadImages and save.
     */
    private long chargeId;
    private String userId;
    /**
     * Charge type code, taken from the arguments, from the edited charge, or from setType.
     */
    private int mType;
    private ChargeDao chargeDao;
    private Charge mCharge;
    /**
     * oilCardList and oilCardNames are parallel: index i in one matches index i in the other, as
     * do carList and carNames.
     */
    private List<OilCard> oilCardList;
    private OilCard currentOilCard;
    private List<Car> carList;
    private Car currentCar;
    private String[] carNames;
    private String[] oilCardNames;
    /**
     * Child fragment holding the chosen photo paths, capped at three.
     */
    private SelectPhotoDocumentFragment photoFragment;

    public ChargeCreateCarFragment() {
    }

    /**
     * Edit-mode factory. Only chargeId is set, so carId, oilCardId and type read as 0 in onCreate
     * until initView replaces them from the stored charge.
     */
    public static ChargeCreateCarFragment newInstance(long chargeId) {
        Bundle args = new Bundle();
        args.putLong("chargeId", chargeId);
        ChargeCreateCarFragment fragment = new ChargeCreateCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create-mode factory. chargeId is absent, so onCreate reads it as 0.
     */
    public static ChargeCreateCarFragment newInstance(long carId, long oilCardId, int type) {
        Bundle args = new Bundle();
        args.putLong("carId", carId);
        args.putLong("oilCardId", oilCardId);
        args.putInt("type", type);

        ChargeCreateCarFragment fragment = new ChargeCreateCarFragment();
        fragment.setArguments(args);
        fragment.setTab("车辆费用");
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws ClassCastException if the host activity does not implement
        // OnCreateCompleteListener.
        onCreateCompleteListener = (OnCreateCompleteListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so photo events are received for the
        // fragment's whole life, even while its view is gone.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mCarId = bundle.getLong("carId");
            mOilCardId = bundle.getLong("oilCardId");
            mType = bundle.getInt("type");
            // Default 0 selects create mode when the edit factory was not used.
            chargeId = bundle.getLong("chargeId", 0);
        }
        // DaoUtils.daoSession must be set up before this fragment is created.
        chargeDao = DaoUtils.daoSession.getChargeDao();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mContext = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // initView passes TAG to SelectAlbumsActivity as its "tag" extra; events whose message
        // equals TAG have their paths added to the photo list.
        if (TAG.equals(messageEvent.getMessage())) {
            ArrayList<String> list = messageEvent.getStringList();
            if (list != null && !list.isEmpty() && photoFragment != null) {
                photoFragment.addList(list);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initView, which reads and writes its views.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_charge_create_car, container, false);
        initView();
        // Runs after initView because its subscriber adds paths to the photoFragment created
        // there.
        loadImages();
        return mBinding.getRoot();
    }

    private void initView() {
        userId = LoginUserInfo.getCurrent().getUserId();
        mBinding.setPresenter(new Presenter());
        // Three is the photo cap; onSelectAlbum asks the picker only for the slots still free.
        photoFragment = SelectPhotoDocumentFragment.newInstance("elvofen.cartraveller", 3, false);
        photoFragment.setCallback(new SelectPhotoDocumentFragment.BCallback() {
            @Override
            public void onSelectAlbum() {
                Intent intent = new Intent(mContext, SelectAlbumsActivity.class);
                // With one photo already chosen, maxCount is 3 - 1 = 2.
                intent.putExtra("maxCount", 3 - photoFragment.getList().size());
                intent.putExtra("tag", TAG);
                startActivity(intent);
            }
        });
        // commitAllowingStateLoss lets the transaction run even after state was saved, at the cost
        // of it possibly being lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_images, photoFragment).commitAllowingStateLoss();

        OilCardDao oilCardDao = DaoUtils.daoSession.getOilCardDao();
        // Only the logged-in user's cards are listed.
        oilCardList = oilCardDao.queryBuilder().where(OilCardDao.Properties.UserId.eq(userId)).list();
        int size = oilCardList.size();
        oilCardNames = new String[size];
        for (int i = 0; i < size; i++) {
            oilCardNames[i] = oilCardList.get(i).getName();
        }

        CarDao carDao = DaoUtils.daoSession.getCarDao();
        // Ordered by id, so carList.get(0), the fallback car, is the user's car with the lowest
        // id.
        carList = carDao.queryBuilder().where(CarDao.Properties.UserId.eq(userId)).orderAsc(CarDao.Properties.Id).list();
        carNames = new String[carList.size()];
        for (int i = 0; i < carList.size(); i++) {
            carNames[i] = carList.get(i).getName();
        }

        // Edit mode: the form follows the stored charge, and its ids replace the argument values.
        if (chargeId > 0) {
            mCharge = chargeDao.load(chargeId);
            mBinding.setIsEdit(true);
            mBinding.setCharge(mCharge);
            mBinding.setType(mCharge.getType());
            mBinding.setFromOliCard(false);
            mBinding.setItems(Charge.Type.getItems(mCharge.getType()));
            mType = mCharge.getType();
            // Overwrites the argument values so the oil card and car lookups below pick the
            // charge's own.
            mOilCardId = mCharge.getOilCardId();
            mCarId = mCharge.getCarId();
            if (mCharge.getTime() != null) {
                mTime.setTime(mCharge.getTime());
            }
        } else {
            setNextTime();
            // Types 6 and 1 from the arguments keep their own item set and set fromOliCard; any
            // other value falls back to the type at picker position 0 through setType.
            if (mType == 6 || mType == 1) {
                mBinding.setItems(Charge.Type.getItems(mType));
                mBinding.setType(mType);
                mBinding.setFromOliCard(true);
            } else {
                setType(0);
            }

        }
        setTime();

        // greenDAO load returns null for id 0 or an unknown id; the first card is then used if
        // there is one.
        currentOilCard = oilCardDao.load(mOilCardId);
        if (currentOilCard == null && !oilCardList.isEmpty()) {
            currentOilCard = oilCardList.get(0);
        }
        if (currentOilCard != null) {
            mBinding.tvOilCard.setText(currentOilCard.getName());
        }

        // The car lookup is skipped only when the type requires a car (item 0) and the user has
        // none; save then asks for a car.
        if (!mBinding.getItems().contains(0) || !carList.isEmpty()) {
            Car car = carDao.load(mCarId);
            if (car != null) {
                this.currentCar = car;
                mBinding.tvCar.setText(car.getName());
            }
            // Reached when mCarId is 0 or names no stored car.
            if (this.currentCar == null && !carList.isEmpty()) {
                //没有指定车辆，或者指定的车辆不存在
                this.currentCar = carList.get(0);
                mBinding.tvCar.setText(carNames[0]);
            }
        }

    }


    private void setTime() {
        mBinding.tvTime.setText(StringUtils.toDateStr(mTime.getTime()));
    }

    private void setNextTime() {
        mBinding.tvExpireTime.setText(StringUtils.toDateStr(mTime.getTime()));
    }


    /**
     * which is a position in Charge.Type.CAR_NAMES; the name is mapped back to a type code, so
     * list order and codes need not match.
     */
    private void setType(int which) {
        String name = Charge.Type.CAR_NAMES[which];
        int type = Charge.Type.getType(name);

        // Type 6 is refused when the user has no oil cards: a toast is shown and mType, the bound
        // type and the items stay as they were.
        if (type == 6 && oilCardList.isEmpty()) {
            toast("没有油卡");
        } else {
            this.mType = type;
            mBinding.setType(type);
            mBinding.setItems(Charge.Type.getItems(type));
            // Types 10, 11 and 12 only relabel tvNextTimeName; 1 and 6 refresh the oil card label;
            // other types change neither.
            switch (type) {
                case 1:
                case 6: {
                    mBinding.tvOilCard.setText(currentOilCard == null ? "不使用" : currentOilCard.getName());
                    break;
                }

                case 10: {
                    mBinding.tvNextTimeName.setText("下次保养日期");
                    break;
                }
                case 11: {
                    mBinding.tvNextTimeName.setText("下次年审日期");
                    break;
                }
                case 12: {
                    mBinding.tvNextTimeName.setText("下次保险日期");
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the type unchanged.
        if (requestCode == CODE_OIL_CARD_TYPE && resultCode == Activity.RESULT_OK) {
            // A missing extra defaults to position 1.
            int position = data.getIntExtra("position", 1);
            setType(position);
        }
    }


    /**
     * Resets the form after a successful save: photos and text fields are emptied and both dates
     * return to now, while the car, type and oil card choices are kept.
     */
    private void clear() {
        photoFragment.clearList();
        mTime.setTimeInMillis(System.currentTimeMillis());
        setTime();
        mBinding.etTitle.setText("");
        mBinding.etAmount.setText("");
        mBinding.etRemark.setText("");
        mBinding.etMileage.setText("");
        mExpireTime.setTimeInMillis(System.currentTimeMillis());
        setNextTime();
    }

    private void save() {
        // Both save and loadImages need the network; offline, mImageTable stays null.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        // If the attachment table has not arrived, because loadImages was skipped offline or is
        // still running, loading is retried and this save is dropped; the user must tap again.
        if (mImageTable == null) {
            loadImages();
            toast("请稍候再保存");
            return;
        }
        String amountStr = mBinding.etAmount.getText().toString();
        String title = mBinding.etTitle.getText().toString();
        String mileageStr = mBinding.etMileage.getText().toString();
        // Checks run in this order and only the first failure is shown. Items 0, 1 and 2 make the
        // car, the title and the mileage required; the mileage only for a new charge, as its row
        // is hidden when editing.
        if (mBinding.getItems().contains(0) && currentCar == null) {
            toast("请选择车辆");
        } else if (TextUtils.isEmpty(amountStr)) {
            mBinding.etAmount.setError("请输入！");
        } else if (mBinding.getItems().contains(1) && TextUtils.isEmpty(title)) {
            mBinding.etTitle.setError("请输入！");
        } else if (mBinding.getItems().contains(2) && !mBinding.getIsEdit() && TextUtils.isEmpty(mileageStr)) {
            mBinding.etMileage.setError("请输入！");
        } else {
            double amount;
            try {
                // Text such as "12.5" parses to 12.5; text Double cannot parse marks the field and
                // stops before anything is built or sent.
                amount = TextUtils.isEmpty(amountStr) ? 0 : Double.parseDouble(amountStr);
            } catch (NumberFormatException ex) {
                mBinding.etAmount.setError("请输入！");
                return;
            }

            // In edit mode mCharge was loaded in initView and is updated in place here.
            if (mCharge == null) {
                mCharge = new Charge();
                mCharge.setUserId(userId);
                mCharge.setAddTime(new Date());
            }
            mCharge.setType(mType);
            mCharge.setDescribe(mBinding.etRemark.getText().toString());
            // Type 6 charges are stored with car id 0 whatever car is selected.
            if (mType != 6) {
                mCharge.setCarId(currentCar.getId() == null ? 0 : currentCar.getId());
            } else {
                mCharge.setCarId(0L);
            }
            mCharge.setAmount(amount);
            mCharge.setTime(mTime.getTime());
            mCharge.setName(title);
            // Oil card id 0 stands for no card.
            mCharge.setOilCardId(currentOilCard == null ? 0 : currentOilCard.getId());
            // Runs on a new thread: syncs photos, calls the service and writes locally, then emits
            // the charge id or an error.
            Observable<Long> observable = Observable.create(emitter -> {
                // New charge: every chosen photo becomes a row, and an upload happens only if
                // there is at least one.
                if (chargeId == 0) {
                    if (!photoFragment.getList().isEmpty()) {
                        for (String path : photoFragment.getList()) {
                            AttachTableUtil.addAttachRow(mImageTable, path);
                        }
                        AttachTableUtil.uploadAttachs(mImageTable, true);
                    }
                } else {
                    boolean hasAdd = false;
                    boolean hasDelete = false;
                    List<String> pathList = photoFragment.getList();
                    // Row count taken before new rows are appended; deleteRemoved receives it with
                    // the original and current path lists.
                    int rowCount = mImageTable.getRows().size();
                    for (String path : pathList) {
                        // Paths present at load time are already on the server and are not added
                        // again; original [a, b] and current [b, c] add only c.
                        if (!firstPathList.contains(path)) {
                            AttachTableUtil.addAttachRow(mImageTable, path);
                            hasAdd = true;
                        }
                    }
                    // Rows are matched by their local path, so rows without one are kept.
                    hasDelete = ChargeImage.deleteRemoved(mImageTable, rowCount, firstPathList, pathList);
                    // Deletions are sent before the upload of added photos.
                    if (hasDelete) {
                        AttachTableUtil.deleteAttachs(mImageTable);
                    }
                    if (hasAdd) {
                        AttachTableUtil.uploadAttachs(mImageTable, true);
                    }
                }
                // A blank mileage is sent as 0; only the create call below receives it.
                double mileage = TextUtils.isEmpty(mileageStr) ? 0 : Double.parseDouble(mileageStr);
                ThreadReturnInfo returnInfo;
                // Only the create call receives mileage and the expiry date; the edit call sends
                // just the charge and its attachment table.
                if (chargeId == 0) {
                    //新增
                    returnInfo = ECT_Charge_Service.recordCarCharge(mCharge, mileage, mExpireTime.getTime(), mImageTable);
                } else {
                    //编辑
                    returnInfo = ECT_Charge_Service.updateCharge(mCharge, mImageTable);
                }
                MLog.i(String.format(Locale.CHINA, "费用记录： %d, %s", returnInfo.getSucceedFlag(), returnInfo.getErrorMsg()));
                // A succeed flag of 0 means success; any other value becomes an error carrying the
                // service's message.
                if (returnInfo.getSucceedFlag() == 0) {
                    if (chargeId == 0) {
                        // For a create, the service returns the new server id as attach info, and
                        // it becomes the local primary key.
                        long id = (long) returnInfo.getAttachInfo();
                        mCharge.setId(id);
                    }
                    // insertOrReplace adds a new row for a create or overwrites the edited one.
                    DaoUtils.daoSession.getChargeDao().insertOrReplace(mCharge);
                    emitter.onNext(mCharge.getId());
                } else {
                    emitter.onError(new Exception(returnInfo.getErrorMsg()));
                }
            });
            observable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            id -> {
                                // On success the form is reset, NearestChargeFragment_add is
                                // posted over EventBus, and the host gets the saved id.
                                clear();
                                EventBus.getDefault().post(new MessageEvent("NearestChargeFragment_add"));
                                if (onCreateCompleteListener != null) {
                                    onCreateCompleteListener.onComplete(id);
                                }
                            },
                            throwable -> {
                                // Failures, including service errors raised above, are only
                                // toasted and logged, and the form keeps its input.
                                toast(throwable.getMessage());
                                MLog.e(throwable.toString());
                            }
                    );
        }
    }

    /**
     * Fetches the charge's own attachment table when editing, or an empty one when creating.
     * Offline it does nothing, leaving mImageTable null so that save retries.
     */
    private void loadImages() {
        if (!AppUtils.hasNetwork()) {
            return;
        }
        Observable.create(emitter -> {
            ThreadReturnInfo info;
            if (chargeId > 0) {
                //查询photos
                info = ECT_Charge_Service.QueryChargeAttachTable(chargeId);
            } else {
                info = ECT_Car_Service.GetEmptyAttachTable(2);
            }
            // Assigned on the worker thread; save reads it later on the main thread.
            mImageTable = (EmsDataTable) info.getAttachInfo();
            List<String> pathList = new ArrayList<>();
            // Only edit mode has stored rows to read.
            if (chargeId > 0) {
                if (!mImageTable.getRows().isEmpty()) {
                    for (DataRow row : mImageTable.getRows()) {
                        ChargeImage image = ChargeImage.parse(row);
                        String localPath = image.getLocalPath();
                        // Rows whose local path is empty are left out of the shown list.
                        if (!TextUtils.isEmpty(localPath)) {
                            pathList.add(localPath);
                        }
                    }
                }
            }
            emitter.onNext(pathList);
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            // Raw casts are needed because this Observable is untyped. Create
                            // mode's empty list leaves firstPathList empty, so save treats every
                            // photo as new.
                            if (list != null && !((List<String>) list).isEmpty()) {
                                firstPathList.clear();
                                firstPathList.addAll((List<String>) list);
                                photoFragment.addList((List<String>) list);
                            }
                        },
                        error -> {
                            // Errors from the worker thread are toasted and logged; if they occur
                            // before the assignment, mImageTable stays null.
                            toast(error.getMessage());
                            MLog.e(error.toString());
                        }
                );
    }

}
