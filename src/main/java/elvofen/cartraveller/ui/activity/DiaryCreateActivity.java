/*
 * Screen for creating or editing a travel diary: it fills a local diary record from one of three
 * start modes, lets the user set a cover, labels, address, weather and linked charges, and writes
 * the record through the local DAO. onCreate looks up the user and DAOs, then initView builds the
 * label grid and branches on the "type" extra. The cover comes from the camera or the album, then
 * a crop step writes to coverPath. saveLocal is the single point that copies labels, title and
 * cover into the record and persists it. The screen closes itself when the diary-save event
 * arrives on the event bus.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.ChargeDao;
import elvofen.cartraveller.dao.DiaryImageDao;
import elvofen.cartraveller.dao.DiaryLabelDao;
import elvofen.cartraveller.dao.DiaryLocalDao;
import elvofen.cartraveller.dao.DiaryLocalImageDao;
import elvofen.cartraveller.databinding.ActivityDiaryCreateBinding;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryImage;
import elvofen.cartraveller.entity.DiaryLabel;
import elvofen.cartraveller.entity.DiaryLocal;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.Weather;
import elvofen.cartraveller.service.ECT_Charge_Service;
import elvofen.cartraveller.service.ECT_Diary_Service;
import elvofen.cartraveller.ui.adapter.DiaryCreateLabelAdapter;
import elvofen.cartraveller.ui.view.PopupMenu;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.CameraUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.LocationTask;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.MapUtils;
import elvofen.selectalbums.util.PopupWindowUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryCreateActivity extends BaseActivity {
    @Override
    protected void onDestroy() {
        // Unregistering first stops bus events from reaching the activity while it is being torn
        // down.
        EventBus.getDefault().unregister(this);
        labelList.clear();
        labelList = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null)
            return;
        // Calling equals on the constant means an event with a null message is ignored rather than
        // throwing.
        if (MSG_DIARY_SAVE.equals(event.getMessage())) {
            finish();
        }
    }

    public final static String TAG = "DiaryCreateActivity";
    /**
     * Event message that closes this screen; built from TAG, so it reads
     * "DiaryCreateActivity_diarySave".
     */
    public static final String MSG_DIARY_SAVE = TAG+"_diarySave";

    /**
     * Request codes shared by permission requests and onActivityResult; CODE_CAMERA and
     * CODE_ALBUMS both lead on to CODE_CLIP.
     */
    private final static int CODE_ADDRESS = 1;
    private final static int CODE_CAMERA = 2;
    private final static int CODE_ALBUMS = 3;
    private final static int CODE_CLIP = 4;
    private final static int CODE_CHARGE = 5;


    private ActivityDiaryCreateBinding mBinding;

    /**
     * Values of the "type" intent extra; a missing extra is treated as TYPE_NEW.
     */
    public final static int TYPE_NEW = 0;
    public final static int TYPE_EDIT = 1;
    public final static int TYPE_EDIT_LOCAL = 2;
    private int type ;
    private Context mContext;
    private DiaryLocal mDiaryLocal;
    private long diaryId;
    /**
     * Set when the camera is launched and read back in onActivityResult to build the content URI
     * for cropping.
     */
    private File cameraFile;
    /**
     * Target path the crop step writes the cover image into; saveLocal stores it on the record
     * when it is non-empty.
     */
    private String coverPath;
    private DiaryLocalDao diaryLocalDao;
    private DiaryLocalImageDao localImageDao;

    private List<DiaryLabel> labelList;
    private DiaryCreateLabelAdapter labelAdapter;
    private String mUserId;

    @Override
    public void onBackPressed() {
        // saveLocal always persists the record with progress 1, so it is updated again here with
        // progress 0; the diary list screen opens only when saveLocal reports a title, content or
        // at least one local image.
        if (saveLocal()) {
            mDiaryLocal.setProgress(0);
            diaryLocalDao.update(mDiaryLocal);
            startActivity(new Intent(mContext, DiaryMineActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mContext = this;
        // The user id and both DAOs are read before initView, because the new-diary path stamps
        // mUserId and the local-edit path loads through diaryLocalDao.
        mUserId = LoginUserInfo.getCurrent().getUserId();
        diaryLocalDao = DaoUtils.daoSession.getDiaryLocalDao();
        localImageDao = DaoUtils.daoSession.getDiaryLocalImageDao();
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_diary_create);
        initView();
    }

    private void initView() {
        // Labels must be loaded before the type branch, since initEditData marks saved labels as
        // checked inside labelList and labelAdapter.
        initLabels();
        mBinding.setPresenter(new Presenter());
        type = getIntent().getIntExtra("type", TYPE_NEW);
        if (type == TYPE_NEW) {
            initTypeNew();
        }else if (type == TYPE_EDIT) {
            diaryId = getIntent().getLongExtra("diaryId", 0);
            Diary diary = DaoUtils.daoSession.getDiaryDao().load(diaryId);
            // Editing a published diary works on a local copy converted from the stored Diary; the
            // original id is kept in diaryId for later screens.
            mDiaryLocal = diary.toDiaryLocal();
            initEditData();
            saveToLocalImage();
        }else if (type == TYPE_EDIT_LOCAL) {
            initTypeEditLocal();
        }
    }

    private void saveToLocalImage() {
        // Runs on a new thread: inserts or replaces the local copy, then converts every image of
        // the published diary so it points at the returned local row id.
        Observable.create(e->{
            long localDiaryId = diaryLocalDao.insertOrReplace(mDiaryLocal);
            List<DiaryImage> list = DaoUtils.daoSession.getDiaryImageDao().queryBuilder()
                                .where(DiaryImageDao.Properties.DiaryId.eq(diaryId)).list();
            for (DiaryImage image : list) {
                image.toLocalImage(localDiaryId);
            }
            e.onNext(1);
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    private void initTypeNew() {
        setTitleName("写游记");
        // A new diary gets a fresh random cover path in the temp directory, so the crop step has a
        // target before any cover exists.
        coverPath = new File(AppUtils.getTempDir(), UUID.randomUUID() + ".jpg").getAbsolutePath();
        mDiaryLocal = new DiaryLocal();
        mDiaryLocal.setCreateTime(new Date());
        mDiaryLocal.setDiaryTime(new Date());
        mDiaryLocal.setUserId(mUserId);
        LocationTask locationTask = LocationTask.getInstance();
        // A cached location is reused only when both latitude and longitude are non-zero;
        // otherwise a location request is started and the address is filled in when its callback
        // fires.
        if (locationTask.location != null && locationTask.location.getLatitude() != 0
            && locationTask.location.getLongitude() != 0)
        {
            setDiaryAddress(locationTask.location.getAddrStr(), locationTask.location.getLatitude(), locationTask.location.getLongitude());
        } else {
            locationTask.startLocation(mContext, location -> {
                setDiaryAddress(location.getAddrStr(), location.getLatitude(), location.getLongitude());
            });
        }
    }

    private void initTypeEditLocal() {
        long diaryLocalId = getIntent().getLongExtra("diaryLocalId", 0);
        // A missing "diaryLocalId" extra defaults to 0 and is passed to load as it is.
        mDiaryLocal = diaryLocalDao.load(diaryLocalId);
        initEditData();
    }

    private void initEditData() {
        setTitleName("编辑");
        mBinding.setDiary(mDiaryLocal);
        mBinding.ivCover.loadImage(mDiaryLocal.getFileName());
        // An existing cover is overwritten in place by a later crop; without one, a new random
        // path in the file directory is used.
        coverPath = mDiaryLocal.getFileName();
        if (TextUtils.isEmpty(coverPath)) {
            coverPath = new File(AppUtils.getFileDir(), UUID.randomUUID() + ".jpg").getAbsolutePath();
        }
        String labelIds = mDiaryLocal.getLabelIds();
        if (!TextUtils.isEmpty(labelIds)) {
            // Ids are trimmed before comparison, so "2, 5" checks the labels with ids 2 and 5; ids
            // matching no label are skipped.
            String[] ids = labelIds.split(",");
            for (String id : ids) {
                for (DiaryLabel label : labelList) {
                    if (id.trim().equals(String.valueOf(label.getId()))) {
                        labelAdapter.getCheckList().add(label);
                        break;
                    }
                }
                // The adapter is refreshed once per saved id, after that id's search.
                labelAdapter.notifyDataSetChanged();
            }
        }
        mBinding.tvAddress.setText(mDiaryLocal.getAddress());
        String wName = mDiaryLocal.getWeather();
        mBinding.icWeather.setText(Weather.getIcRes(wName));
        mBinding.icWeather.setTextColor(Weather.getColor(wName));
        mBinding.tvWeather.setText(wName);
        setCharges(mDiaryLocal.getChargeIds());
    }

    private void initLabels() {
        labelList = DaoUtils.daoSession.getDiaryLabelDao().queryBuilder()
                .where(DiaryLabelDao.Properties.Type.eq(0)).list();
        labelAdapter = new DiaryCreateLabelAdapter(mContext, labelList);
        mBinding.rvLabels.setNestedScrollingEnabled(false);
        // Labels are shown four per row with a 2-pixel gap on the right and bottom of each cell.
        mBinding.rvLabels.setLayoutManager(new GridLayoutManager(mContext, 4));
        mBinding.rvLabels.setAdapter(labelAdapter);
        mBinding.rvLabels.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 2;
                outRect.bottom = 2;
            }
        });
    }

    @Override
    protected void onPermsGranted(int requestCode) {
        switch (requestCode) {
            case CODE_CAMERA:
                // The returned file is kept because the camera result carries no image URI for the
                // crop step.
                cameraFile = CameraUtils.camera(this, requestCode);
                break;
            case CODE_ALBUMS:
                CameraUtils.sysAlbums(this, requestCode);
                break;
        }
    }

    @Override
    protected void onPermsDenied(int requestCode) {
        toast("没有权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_ADDRESS:
                    setDiaryAddress(data.getStringExtra("address"), data.getDoubleExtra("lat", 0),
                            data.getDoubleExtra("lon", 0));
                    break;
                case CODE_CLIP:
                    // The crop has already written its output to coverPath, so the view reloads
                    // from that path.
                    mBinding.ivCover.loadImage(coverPath, true);
                    saveCover();
                    break;
                case CODE_CAMERA:
                    // Camera and album results both go through the same 900 by 500 crop into
                    // coverPath, which comes back as CODE_CLIP.
                    CameraUtils.clipImage(this, CODE_CLIP, CameraUtils.getImageContentUri(this, cameraFile), 900, 500,
                            coverPath);
                    break;
                case CODE_ALBUMS:
                    CameraUtils.clipImage(this, CODE_CLIP, data.getData(), 900, 500, coverPath);
                    break;
                case CODE_CHARGE:
                    setCharges(data.getStringExtra("chargeIds"));
                    break;
            }
        }
    }

    private void setCharges(String chargeIds) {
        // The id string is stored as given, even when empty, so reopening the charge picker starts
        // from the same selection.
        mDiaryLocal.setChargeIds(chargeIds);
        if (!TextUtils.isEmpty(chargeIds)) {
            ChargeDao chargeDao = DaoUtils.daoSession.getChargeDao();
            String[] ids = chargeIds.split(",");
            double totalAmount = 0;
            // Blank entries are skipped and ids with no charge add nothing; for "3, ,5" with
            // amounts 12.5 and 7.25 the label reads "￥19.75". A non-numeric id makes
            // Long.parseLong throw NumberFormatException.
            for (String id : ids) {
                if (TextUtils.isEmpty(id.trim()))
                    continue;
                Charge charge = chargeDao.load(Long.parseLong(id.trim()));
                if (charge != null) {
                    totalAmount += charge.getAmount();
                }
            }
            mBinding.tvCharge.setText(String.format(Locale.CHINA, "￥%.2f", totalAmount));
            mDiaryLocal.setTotalAmount(totalAmount);
        }else {
            mBinding.tvCharge.setText("关联费用");
            mDiaryLocal.setTotalAmount(0);
        }
    }

    // Converts the Baidu coordinates to the ones stored with the diary
    private void setDiaryAddress(String address, double bdLat, double bdLng) {
        mDiaryLocal.setAddress(address);
        mBinding.tvAddress.setText(address);
        // bdtogd takes longitude first and returns [longitude, latitude], so index 1 is stored as
        // latitude and index 0 as longitude.
        double[] lonLat = MapUtils.bdtogd(bdLng, bdLat);
        mDiaryLocal.setPosLat(lonLat[1]);
        mDiaryLocal.setPosLng(lonLat[0]);
    }

    public class Presenter {
        public void onClickAddCoverImg(View v) {
            // Camera capture needs storage and camera permissions, the album only storage; the
            // actual launch happens in onPermsGranted with the same request code.
            PopupWindowUtils.showSelectFile(mBinding.getRoot(), new PopupWindowUtils.ECallback() {
                @Override
                public void onClickCamera() {
                    requestPerms(CODE_CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                }

                @Override
                public void onClickAlbums() {
                    requestPerms(CODE_ALBUMS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            });
        }

        public void onClickAddCharge(View v) {
            Intent intent = new Intent(mContext, SelectChargeActivity.class);
            // The current selection is passed in, and the chosen ids come back under the same
            // extra name handled by CODE_CHARGE.
            intent.putExtra("chargeIds", mDiaryLocal.getChargeIds());
            startActivityForResult(intent, CODE_CHARGE);
        }

        public void onClickSelectAddress(View v) {
            startActivityForResult(new Intent(mContext, SelectAddressActivity.class), CODE_ADDRESS);
        }

        public void onClickSelectWeather(View v) {
            // Weather.NAMES, IC_RES and COLORS are used as parallel lists, so a clicked position
            // indexes all three.
            PopupMenu menu = new PopupMenu(mContext, Arrays.asList(Weather.NAMES), Arrays.asList(Weather.IC_RES),
                    Arrays.asList(Weather.COLORS));
            menu.showAtLocation(mBinding.llWeather, Gravity.CENTER, 0, 0);
            menu.setOnItemClickListener((position, text) -> {
                mBinding.icWeather.setText(Weather.IC_RES[position]);
                mBinding.icWeather.setTextColor(Weather.COLORS[position]);
                mBinding.tvWeather.setText(Weather.NAMES[position]);
                // Only the weather name is stored; initEditData derives the icon and color from
                // that name.
                mDiaryLocal.setWeather(Weather.NAMES[position]);
            });
        }

        public void onClickAddImage(View v) {
            // Saving first gives a new diary its row id, which is passed on so the image screen
            // adds images to the same local record.
            saveLocal();
            Intent intent = new Intent(mContext, DiaryCreateImageActivity.class);
            intent.putExtra("diaryLocalId", mDiaryLocal.getId());
            intent.putExtra("diaryId", diaryId);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    private void deleteCharge(long id) {
        // The local charge is removed at once; the remote delete runs on a new thread only when a
        // network is available.
        DaoUtils.daoSession.getChargeDao().deleteByKey(id);
        if (AppUtils.hasNetwork()) {
            Observable.create(e -> {
                ECT_Charge_Service.DeleteCharge(id);
            }).subscribeOn(Schedulers.newThread()).subscribe();
        }
    }

    private boolean saveLocal() {
        boolean result = false;
        String title = mBinding.etTitle.getText().toString();
        mDiaryLocal.setTitle(title);

        StringBuilder sbLabelIds = new StringBuilder();
        StringBuilder sbLabelText = new StringBuilder();
        // Checked labels are joined in list order; labels with ids 2 and 5 named A and B give
        // "2,5" and "A,B".
        for (DiaryLabel label : labelAdapter.getCheckList()) {
            if (sbLabelIds.length() > 0) {
                sbLabelIds.append(",");
            }
            sbLabelIds.append(label.getId());
            if (sbLabelText.length() > 0) {
                sbLabelText.append(",");
            }
            sbLabelText.append(label.getName());
        }
        mDiaryLocal.setLabelIds(sbLabelIds.toString());
        mDiaryLocal.setLabelNames(sbLabelText.toString());

        if (!TextUtils.isEmpty(coverPath)) {
            mDiaryLocal.setFileName(coverPath);
        }
        mDiaryLocal.setProgress(1);
        // insertOrReplace returns the row id, which is written back so repeated saves replace the
        // same row instead of adding new ones.
        mDiaryLocal.setId(diaryLocalDao.insertOrReplace(mDiaryLocal));
        // The result reports whether the diary has any content: a non-empty title, non-empty
        // content, or at least one local image row for this diary id.
        result = !TextUtils.isEmpty(mDiaryLocal.getTitle()) || !TextUtils.isEmpty(mDiaryLocal.getContent())
                || localImageDao.queryBuilder()
                .where(DiaryLocalImageDao.Properties.DiaryLocalId.eq(mDiaryLocal.getId())).count() > 0;
        return result;
    }

    private void addDiaryMaster() {
        if (AppUtils.hasNetwork()) {
            Observable.create(e -> {
                ThreadReturnInfo info = ECT_Diary_Service.AddDiaryMaster(mUserId);
                // A succeed flag of 0 means success; only the first returned row is parsed, and an
                // empty table emits nothing.
                if (info.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    if (!table.getRows().isEmpty()) {
                        Diary diary = Diary.parseForDetails(table.getRows().get(0));
                        e.onNext(diary);
                    }
                } else {
                    // A failed call becomes an error carrying the service message, which the
                    // subscriber logs on the main thread.
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(diary -> showDiary((Diary) diary), error -> {
                MLog.e(error.toString());
            });
        }
    }

    private void showDiary(Diary diary) {

    }

    private void saveCover() {
        if (!AppUtils.hasNetwork()) {

        }
    }
}
