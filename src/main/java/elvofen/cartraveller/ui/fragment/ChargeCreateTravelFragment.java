/*
 * Provides the form for creating a travel charge, or editing one by id, with up to three photo
 * attachments. onCreateView builds the form and fills it from the local Charge record when
 * editing. It then starts a background query that fetches the attachment table from the charge
 * service and remembers the paths already uploaded in firstPathList. save needs that table: it
 * copies the form into a Charge, uploads new photos and deletes removed ones, creates or updates
 * the charge on the service, stores it in the local ChargeDao, then clears the form and reports
 * the id to the host. Photo paths arrive through EventBus messages tagged with TAG, and the
 * data-bound Presenter handles clicks on type, date and save.
 */
package elvofen.cartraveller.ui.fragment;

import android.app.Activity;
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

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.AttachTableUtil;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.ChargeDao;
import elvofen.cartraveller.databinding.FragmentChargeCreateTravelBinding;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.entity.ChargeImage;
import elvofen.cartraveller.entity.MessageEvent;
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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建 旅行费用信息
 * <p>
 */

public class ChargeCreateTravelFragment extends BaseFragment {

    /**
     * Also the EventBus message tag: the album picker is started with it, and onMessageEvent
     * accepts only events carrying it.
     */
    public static final String TAG = ChargeCreateTravelFragment.class.getSimpleName();

    // ----- field
    private static final int CODE_OIL_CARD_TYPE = 1;

    // ----- view
    private FragmentChargeCreateTravelBinding mBinding;

    /**
     * Child fragment that holds the chosen photo paths; at save time its list decides which
     * attachments are added or removed.
     */
    private SelectPhotoDocumentFragment photoFragment;

    // ----- 编辑时的记录 id，新建时为 0
    private long chargeId;
    /**
     * Loaded from the local database when editing; for a new charge it is created in save on first
     * use.
     */
    private Charge mCharge;

    private ChargeDao chargeDao;
    /**
     * Type code of the charge, taken either from the stored record or from the picker position.
     */
    private int type;

    private Context mContext;
    private OnCreateCompleteListener onCreateCompleteListener;
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Attachment table returned by the service; it stays null until loadImages has run, and save
     * refuses to proceed while it is null.
     */
    private EmsDataTable mImageTable; // 图像
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ChargeCreateTravelFragment() {

    }

    /**
     * Opens the form in create mode; a chargeId of 0 marks a new charge throughout the class.
     */
    public static ChargeCreateTravelFragment newInstance() {
        return newInstance(0);
    }

    public static ChargeCreateTravelFragment newInstance(long chargeId) {
        Bundle args = new Bundle();
        args.putLong("chargeId", chargeId);
        ChargeCreateTravelFragment fragment = new ChargeCreateTravelFragment();
        fragment.setArguments(args);
        fragment.setTab("旅行费用");
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        // The host context must implement OnCreateCompleteListener; any other host fails here with
        // a ClassCastException.
        onCreateCompleteListener = (OnCreateCompleteListener) context;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate and disposes the pending attachment query, so
        // its callback cannot reach a destroyed view.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        mContext = null;
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null) {
            // A missing key leaves chargeId at 0, which means create mode.
            chargeId = args.getLong("chargeId", 0);
        }

        chargeDao = DaoUtils.daoSession.getChargeDao();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Ignores events meant for other screens; the message must equal TAG.
        if (event == null || !TAG.equals(event.getMessage())) {
            return;
        }

        ArrayList<String> stringList = event.getStringList();
        // A null photo fragment means the view has not been created yet, so the paths are dropped.
        if (stringList == null || stringList.isEmpty() || photoFragment == null) {
            return;
        }

        photoFragment.addList(stringList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_charge_create_travel, container, false);
        // initView must run before loadImages, because the query's callback adds paths to the
        // photo fragment that initView creates.
        initView();
        loadImages();
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.setPresenter(new Presenter());

        // 初始化 图片 对象
        photoFragment = SelectPhotoDocumentFragment.newInstance("elvofen.cartraveller", 3, false);
        // Limits the album picker to the slots left out of three; for example, with one photo
        // already chosen it passes maxCount 2.
        photoFragment.setCallback(new SelectPhotoDocumentFragment.BCallback() {
            @Override
            public void onSelectAlbum() {
                Intent intent = new Intent(mContext, SelectAlbumsActivity.class);
                intent.putExtra("maxCount", 3 - photoFragment.getList().size());
                intent.putExtra("tag", TAG);
                startActivity(intent);
            }
        });
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, at the risk of losing it on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_images, photoFragment).commitAllowingStateLoss();

        if (chargeId > 0) {
            // 编辑
            mCharge = chargeDao.load(chargeId);
            mBinding.setCharge(mCharge);

            type = mCharge.getType();

            // Without a stored time, the calendar keeps the current moment.
            if (mCharge.getTime() != null)
                mCalendar.setTime(mCharge.getTime());

            setType(type);

        } else {
            // New charges start with the first travel type name, and the numeric type is looked up
            // from that name.
            setTypeForWhich(0); // 初始化 类型

        }

        setTime();
    }

    private void setTime() {
        mBinding.tvTime.setText(StringUtils.toDateStr(mCalendar.getTime()));
    }

    private void setTypeForWhich(int which) {
        // which is an index into TRAVEL_NAMES; the type code is derived from the displayed name,
        // so the text and the code always match.
        String name = Charge.Type.TRAVEL_NAMES[which];
        mBinding.tvType.setText(name);
        type = Charge.Type.getType(name);
    }

    private void setType(int type) {
        this.type = type;
        String name = Charge.Type.getName(type);
        mBinding.tvType.setText(name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_OIL_CARD_TYPE && resultCode == Activity.RESULT_OK) {
            // The picker's position indexes TRAVEL_NAMES; a result without it falls back to index
            // 1.
            int position = data.getIntExtra("position", 1);
            setTypeForWhich(position);
        }
    }

    /**
     * Resets the form for the next entry after a successful save: photos are removed, the date
     * goes back to now and the text fields are emptied.
     */
    private void clear() {
        photoFragment.clearList();

        mCalendar.setTimeInMillis(System.currentTimeMillis());
        setTime();
        mBinding.etTitle.setText("");
        mBinding.etAmount.setText("");
        mBinding.etRemark.setText("");
    }

    private void loadImages() {
        // Without a network nothing is fetched and mImageTable stays null, which makes a later
        // save call this method again.
        if (!AppUtils.hasNetwork())
            return;

        disposables.add(Observable.<List<String>>create(e -> {
            ThreadReturnInfo info;
            if (chargeId > 0) {
                // 查询已上传的图像附件 table
                info = ECT_Charge_Service.QueryChargeAttachTable(chargeId);
            } else {
                // 产生空 table
                info = ECT_Car_Service.GetEmptyAttachTable(2);
            }

            // Assigned on the worker thread before the disposal check, so the table is kept even
            // if the subscriber has gone away.
            mImageTable = (EmsDataTable) info.getAttachInfo();
            if (e.isDisposed())
                return;

            List<String> pathList = new ArrayList<>();

            // 如果是编辑
            if (chargeId > 0 && !mImageTable.getRows().isEmpty()) {
                for (DataRow row : mImageTable.getRows()) {
                    ChargeImage image = ChargeImage.parse(row);

                    String path = image.getLocalPath();
                    if (!TextUtils.isEmpty(path)) {
                        pathList.add(path);
                    }
                }
            }

            e.onNext(pathList);
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list != null && !list.isEmpty()) {
                        // Replaces the remembered server paths so that save can compare the
                        // current photo list against them.
                        firstPathList.clear();
                        firstPathList.addAll(list);
                        photoFragment.addList(list);
                    }
                }, error -> {
                    toast(error.getMessage());
                    MLog.e(error.toString());
                }));
    }

    /**
     * Paths of the attachments already on the server when editing; the baseline for telling added
     * photos from removed ones.
     */
    private List<String> firstPathList = new ArrayList<>(); // 从服务器中获取到的


    /**
     * 检查输入信息
     */
    private void save() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }

        // Both the upload and the service call need the attachment table; if it is not loaded yet,
        // the load is retried and the user is asked to save again later.
        if (mImageTable == null) {
            loadImages();
            toast("请稍候再保存");
            return;
        }

        String amountStr = mBinding.etAmount.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            mBinding.etAmount.setError("请输入金额");
            return;
        }

        // A new charge gets its owner and creation time here; an edited charge keeps the values it
        // was loaded with.
        if (mCharge == null) {
            mCharge = new Charge();
            mCharge.setUserId(LoginUserInfo.getCurrent().getUserId());
            mCharge.setAddTime(new Date());
        }

        // Non-numeric text is rejected here like an empty amount.
        double amount;
        try {
            // For example, "12.5" gives 12.5.
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException ex) {
            mBinding.etAmount.setError("请输入金额");
            return;
        }

        // Copies the form into the entity on the main thread, before the worker thread reads it.
        mCharge.setType(type);
        mCharge.setAmount(amount);
        mCharge.setName(mBinding.etTitle.getText().toString());
        mCharge.setDescribe(mBinding.etRemark.getEditableText().toString());
        mCharge.setTime(mCalendar.getTime());

        showProgress();

        // Attachment changes run before the charge call, so the service receives the table with
        // its rows already updated.
        Observable.<Long>create(e -> {
            // ----- 附件处理
            if (chargeId == 0) {
                // 新建, 全部是新增的
                if (!photoFragment.getList().isEmpty()) {
                    for (String s : photoFragment.getList()) {
                        AttachTableUtil.addAttachRow(mImageTable, s);
                    }

                    AttachTableUtil.uploadAttachs(mImageTable, true);
                }

            } else {
                // 更新, 判断删除或新增
                boolean hasAdd = false;

                List<String> list = photoFragment.getList();
                // Must be read before the add loop below; the count passed to deleteRemoved marks
                // where the server rows end.
                int rowCount = mImageTable.getRows().size();
                // 判断新增
                for (String s : list) {
                    // A path not present on the server is new: with server paths [a, b] and a
                    // current list [b, c], only c gets a row, and a is left to the deletion check.
                    if (!firstPathList.contains(s)) {
                        AttachTableUtil.addAttachRow(mImageTable, s);
                        hasAdd = true;
                    }
                }

                // 判断删除
                // Only the rows loaded from the server are checked.
                boolean hasDelete = ChargeImage.deleteRemoved(mImageTable, rowCount, firstPathList, list);

                // Deleting and uploading call the service only when something changed.
                if (hasDelete) {
                    // 删除附件
                    AttachTableUtil.deleteAttachs(mImageTable);
                }

                // 上传附件
                if (hasAdd) {
                    AttachTableUtil.uploadAttachs(mImageTable, true);
                }
            }

            ThreadReturnInfo info;
            // chargeId, not mCharge, decides between update and create.
            if (chargeId > 0) {
                // 更新
                info = ECT_Charge_Service.updateCharge(mCharge, mImageTable);

            } else {
                // 新增
                info = ECT_Charge_Service.recordDiaryCharge(0, mCharge, mImageTable);

            }

            // A succeed flag of 0 means success; any other value becomes an error carrying the
            // service message.
            if (info.getSucceedFlag() == 0) {
                // 成功
                if (chargeId == 0) {
                    // On create, the service returns the new id as its attach info, and it becomes
                    // the local record's key.
                    long id = (long) info.getAttachInfo();
                    mCharge.setId(id);
                }

                // Keeps the local database in step with the server, whether the record is new or
                // edited.
                chargeDao.insertOrReplace(mCharge);

                e.onNext(mCharge.getId());

            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    dismissProgress();
                    // The form is cleared only after success; on error the entered data stays for
                    // another attempt.
                    clear();

                    if (onCreateCompleteListener != null) {
                        onCreateCompleteListener.onComplete(id);
                    }

                }, error -> {
                    dismissProgress();
                    toast(error.getMessage());
                    MLog.e(error.toString());
                });
    }

    // ----- present
    public class Presenter {

        /**
         * Opens the type picker with state 1; its result comes back through onActivityResult under
         * CODE_OIL_CARD_TYPE.
         */
        public void onClickType(View v) {

            Intent intent = new Intent(getContext(), SelectOilCardTypeActivity.class);
            intent.putExtra("state", 1);

            startActivityForResult(intent, CODE_OIL_CARD_TYPE);
        }

        public void onClickTime(View v) {
            // The dialog starts at the calendar's current date. Calendar and DatePickerDialog both
            // count months from zero, so the value passes through unchanged, and set keeps the
            // time-of-day fields.
            new DatePickerDialog(mContext, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, (view, year, month, dayOfMonth) -> {
                mCalendar.set(year, month, dayOfMonth);

                setTime();
            }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE)).show();
        }

        public void onClickSave(View v) {
            save();
        }
    }
}
