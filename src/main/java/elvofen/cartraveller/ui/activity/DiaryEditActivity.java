/*
 * Lets the user create or edit a travel diary and keeps a local database row and the server in
 * step with it. On open, an id from the intent is loaded from the local DAO; if no row is found, a
 * new diary is first created on the server (addDiaryMaster). Either way, showDiary fills the form.
 * The screen has two pages: position 0 is the form and position 1 is the image list, loaded from
 * the server on first visit. Each picker follows one chain: a Presenter click calls requestPerms
 * with a request code, onPermsGranted starts a camera, album or selection screen with that same
 * code, and onActivityResult updates mDiary and starts an RxJava server call in the background.
 * Saving writes the form into mDiary and the local DAO first, then uploads. onDestroy runs a
 * silent save unless saveOk is set.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataSet;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.ChargeDao;
import elvofen.cartraveller.dao.DiaryDao;
import elvofen.cartraveller.dao.DiaryImageDao;
import elvofen.cartraveller.dao.DiaryLabelDao;
import elvofen.cartraveller.databinding.ActivityDiaryEditBinding;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryImage;
import elvofen.cartraveller.entity.DiaryLabel;
import elvofen.cartraveller.entity.Weather;
import elvofen.cartraveller.service.ECT_Diary_Service;
import elvofen.cartraveller.ui.adapter.DiaryCreateLabelAdapter;
import elvofen.cartraveller.ui.adapter.DiaryEditImageAdapter;
import elvofen.cartraveller.ui.fragment.DateTimePickerDialog;
import elvofen.cartraveller.ui.view.PopupMenu;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.CameraUtils;
import elvofen.cartraveller.util.CompressImageUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.LocationTask;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.StringUtils;
import elvofen.selectalbums.util.PopupWindowUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 写游记 编辑
 */

public class DiaryEditActivity extends BaseActivity {
    /**
     * Handlers bound to the layout through setPresenter in initView. Each one only opens a
     * chooser, picker or screen, or hands work to the activity's save methods, so all state
     * changes happen in the activity.
     */
    public class Presenter {
        public void onClickCoverImg(View view) {
            // The cover camera path asks for storage and camera permissions, and the album path
            // asks for storage only. The request code chosen here later decides which branch runs
            // in onPermsGranted and in onActivityResult.
            PopupWindowUtils.showSelectFile(mBinding.getRoot(), new PopupWindowUtils.ECallback() {
                @Override
                public void onClickCamera() {
                    requestPerms(CODE_COVER_CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                }

                @Override
                public void onClickAlbums() {
                    requestPerms(CODE_COVER_ALBUMS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            });
        }

        public void onClickTime(View view) {
            // The picker opens at the diary's stored time, or at the current time when none is set
            // yet.
            Calendar calendar = Calendar.getInstance();
            if (mDiary.getDiaryTime() != null) {
                calendar.setTime(mDiary.getDiaryTime());
            }
            // The picked time is written to the local database right away; a cancel keeps the old one.
            DateTimePickerDialog.newInstance(calendar).show(getSupportFragmentManager(), (which, calendar1) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mBinding.tvTime.setText(StringUtils.getTimeStr(calendar1.getTime()));
                    mDiary.setDiaryTime(calendar1.getTime());
                    diaryDao.update(mDiary);
                }
            });
        }

        /**
         * Passes the current comma-separated charge ids to the selection screen. The reply arrives
         * as CODE_CHARGE and is handled by setCharges, then saveCharge.
         */
        public void onClickCharge(View view) {
            Intent intent = new Intent(mContext, SelectChargeActivity.class);
            intent.putExtra("chargeIds", mDiary.getChargeIds());
            startActivityForResult(intent, CODE_CHARGE);
        }

        /**
         * Passes the current coordinates. The reply arrives as CODE_ADDRESS with "address", "lat"
         * and "lon" extras.
         */
        public void onClickAddress(View view) {
            Intent intent = new Intent(mContext, SelectAddressActivity.class);
            intent.putExtra("lat", mDiary.getLatitude());
            intent.putExtra("lon", mDiary.getLongitude());
            startActivityForResult(intent, CODE_ADDRESS);
        }

        public void onClickWeather(View view) {
            // NAMES, IC_RES and COLORS are parallel arrays, so one menu position indexes all
            // three. Unlike the time, the chosen weather is only set on mDiary and is stored at
            // the next save.
            PopupMenu popupMenu = new PopupMenu(mContext, Arrays.asList(Weather.NAMES), Arrays.asList(Weather.IC_RES), Arrays.asList(Weather.COLORS));
            popupMenu.showAtLocation(mBinding.llWeather, Gravity.CENTER, 0, 0);
            popupMenu.setOnItemClickListener((position, text) -> {
                mBinding.icWeather.setText(Weather.IC_RES[position]);
                mBinding.icWeather.setTextColor(Weather.COLORS[position]);
                mBinding.tvWeather.setText(Weather.NAMES[position]);
                mDiary.setWeather(Weather.NAMES[position]);
            });
        }

        /**
         * Moves to the image page. loadImages then fetches from the server only on the first
         * visit.
         */
        public void onClickToImage(View view) {
            currentPosition(1);
            loadImages();
        }

        /**
         * Adding images uses the ADD request codes. The album branch opens SelectAlbumsActivity,
         * which can return several paths at once.
         */
        public void onClickAddImage(View view) {
            PopupWindowUtils.showSelectFile(mBinding.getRoot(), new PopupWindowUtils.ECallback() {
                @Override
                public void onClickCamera() {
                    requestPerms(CODE_ADD_CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                }

                @Override
                public void onClickAlbums() {
                    requestPerms(CODE_ADD_ALBUMS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            });
        }

        /**
         * Publishing is a manual save that also submits the diary for audit after the modify call
         * succeeds.
         */
        public void onClickPublish(View view) {
            saveDiary(true, true);
        }

        /**
         * Manual save: it checks the title and cover, shows progress, and closes the screen on
         * success.
         */
        public void onClickSave(View view) {
            saveDiary(true, false);
        }

        public void onClickPreview(View view) {
            // Writes the form into mDiary and the local row before the preview screen is started
            // with the diary id and type 1.
            saveToLocal();
            Intent intent = new Intent(mContext, DiaryDetails2Activity.class);
            intent.putExtra("diaryId", mDiary.getId());
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * Each code is used both as the permission request code and as the activity request code.
     * Because all nine values are distinct, the switches in onPermsGranted and onActivityResult
     * can tell every flow apart.
     */
    private static final int CODE_COVER_CAMERA = 1;
    private static final int CODE_COVER_ALBUMS = 2;
    private static final int CODE_COVER_CLIP = 3;
    private static final int CODE_ADDRESS = 4;
    private static final int CODE_CHARGE = 5;
    private static final int CODE_ADD_CAMERA = 6;
    private static final int CODE_ADD_ALBUMS = 7;
    private static final int CODE_UPDATE_CAMERA = 8;
    private static final int CODE_UPDATE_ALBUMS = 9;
    private ActivityDiaryEditBinding mBinding;
    private Context mContext;
    private Diary mDiary;
    private String mUserId;
    private DiaryCreateLabelAdapter mLabelAdapter;
    private DiaryEditImageAdapter mImageAdapter;
    /**
     * Set when the camera is launched, and read back when the camera result arrives.
     */
    private File cameraFile;
    private List<DiaryLabel> mLabelList;
    private List<DiaryImage> mImageList = new ArrayList<>();
    private DiaryDao diaryDao;
    private DiaryImageDao imageDao;
    /**
     * Target file for the cover crop. showDiary sets it to the existing local cover path, or to a
     * new file named with a random UUID.
     */
    private String coverPath;
    /**
     * The image the user tapped to replace, and its list position. Both are kept until the picker
     * result reaches changeImage.
     */
    private DiaryImage changeImage;
    private int changePosition;
    /**
     * True when the diary came from the local database or a manual save succeeded. It stops
     * onDestroy from running the automatic save.
     */
    private boolean saveOk = false;
    /**
     * Ensures the server image list is requested only once per activity instance.
     */
    private boolean isFirstLoadImage = true;

    @Override
    public void onBackPressed() {
        // Back on the image page returns to the form instead of closing the activity.
        if (mBinding.getPosition() == 1) {
            currentPosition(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Automatic save: no validation and no progress dialog, and errors are only logged. It
        // runs before super.onDestroy while the binding still holds the typed text.
        if (!saveOk) {
            saveDiary(false, false);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_diary_edit);
        // The DAOs must be ready before initView, because initView loads the diary through
        // diaryDao.
        diaryDao = DaoUtils.daoSession.getDiaryDao();
        imageDao = DaoUtils.daoSession.getDiaryImageDao();
        String userId = LoginUserInfo.getCurrent().getUserId();
        mUserId = userId;
        initView();
    }

    private void initView() {
        mBinding.setPresenter(new Presenter());

        // Labels and the image list are set up before the diary is loaded. showDiary marks checked
        // labels by searching mLabelList, so the list has to exist first.
        initLabels();
        initImages();

        // An id of 0 is used when the extra is absent. When load finds no row, a new diary is
        // created on the server instead.
        long diaryId = getIntent().getLongExtra("diaryId", 0);
        mDiary = diaryDao.load(diaryId);
        if (mDiary == null) {
            setTitleName("写游记");
            addDiaryMaster();
        } else {
            // A diary that already exists locally is not auto-saved in onDestroy, because saveOk
            // is set here.
            saveOk = true;
            setTitleName("编辑");
            showDiary();
        }
    }

    private void initImages() {
        // The image list sits on the second page and uses one vertical column. It shares
        // mImageList with the adapter, so changes to that list must be followed by a notify call.
        mBinding.rvImages.setNestedScrollingEnabled(false);
        mBinding.rvImages.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvImages.setAdapter(mImageAdapter = new DiaryEditImageAdapter(mContext, mImageList));
        mImageAdapter.setOnItemClickListener(new DiaryEditImageAdapter.OnItemClickListener() {
            @Override
            public void onClickDelete(int position, DiaryImage image) {
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("确认删除图片吗？该图片下的一段文字也会被删除！")
                        .setPositiveButton("删除", (dialog, which) -> {
                            // The local row is deleted at once. The server delete runs in the
                            // background and is skipped when offline. notifyItemRangeChanged
                            // rebinds the remaining rows so the positions later passed to the
                            // callbacks match the list. Sort ids are renumbered at the next
                            // saveImageDescribe.
                            imageDao.delete(image);
                            deleteImage(image);
                            mImageList.remove(position);
                            mImageAdapter.notifyItemRemoved(position);
                            mImageAdapter.notifyItemRangeChanged(0, mImageList.size());
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onClickImage(int position, DiaryImage image) {
                // Remembers the target before the chooser opens, because the new picture arrives
                // later in onActivityResult.
                changePosition = position;
                changeImage = image;
                PopupWindowUtils.showSelectFile(mBinding.getRoot(), new PopupWindowUtils.ECallback() {
                    @Override
                    public void onClickCamera() {
                        requestPerms(CODE_UPDATE_CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    }

                    @Override
                    public void onClickAlbums() {
                        requestPerms(CODE_UPDATE_ALBUMS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                });
            }
        });
    }

    private void initLabels() {
        // Offers only labels with Type 0 from the local database, in a four-column grid with a
        // 2-pixel gap to the right of and below each cell.
        mLabelList = DaoUtils.daoSession.getDiaryLabelDao().queryBuilder().where(DiaryLabelDao.Properties.Type.eq(0)).list();
        mLabelAdapter = new DiaryCreateLabelAdapter(mContext, mLabelList);
        mBinding.rvLabels.setNestedScrollingEnabled(false);
        mBinding.rvLabels.setLayoutManager(new GridLayoutManager(mContext, 4));
        mBinding.rvLabels.setAdapter(mLabelAdapter);
        mBinding.rvLabels.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 2;
                outRect.bottom = 2;
            }
        });
    }

    /**
     * 切换页面：1 图片选择，其他 返回首页
     *
     * @param position
     */
    private void currentPosition(int position) {
        // Does nothing when the requested page is already shown, so the animations do not replay.
        // Position 1 slides the form out to the left; any other value slides it back in from the
        // right.
        if (mBinding.getPosition() != position) {
            if (position == 1) {
                mBinding.llItem0.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                mBinding.llItem1.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
            } else {
                mBinding.llItem0.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
                mBinding.llItem1.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
            }
            mBinding.setPosition(position);
        }
    }

    /**
     * Changes only the in-memory diary and the label. Coordinates from the address screen default
     * to 0 when the extras are missing.
     */
    private void setDiaryAddress(String address, double bdLat, double bdLng) {
        mDiary.setDiaryAddr(address);
        mBinding.tvAddress.setText(address);
        mDiary.setLatitude(bdLat);
        mDiary.setLongitude(bdLng);
    }

    /**
     * Stores the ids and sums the amounts of the charges found locally. For example, ids "3, 7"
     * with amounts 12.5 and 30 give a total of 42.5, shown as "￥42.50". An empty string resets the
     * label and sets the total to 0.
     */
    private void setCharges(String ids) {
        mDiary.setChargeIds(ids);
        if (!TextUtils.isEmpty(ids)) {
            ChargeDao chargeDao = DaoUtils.daoSession.getChargeDao();
            String[] idArr = ids.split(",");
            double total = 0;
            for (String s : idArr) {
                // Blank entries are skipped after trimming, and ids with no local charge add
                // nothing. Long.parseLong throws on any entry that is not a number.
                if (!TextUtils.isEmpty(s.trim())) {
                    Charge charge = chargeDao.load(Long.parseLong(s.trim()));
                    if (charge != null) {
                        total += charge.getAmount();
                    }
                }
            }
            mBinding.tvCharge.setText(String.format(Locale.CHINA, "￥%.2f", total));
            mDiary.setTotalAmount(total);
        } else {
            mBinding.tvCharge.setText("关联费用");
            mDiary.setTotalAmount(0);
        }
    }

    private void changeImage(String path) {
        // An empty path is ignored. saveImageDescribe runs first so that typed descriptions are
        // kept in the images before the changed row is redrawn. updateImage sends the new picture
        // only when the image already has a server id.
        if (!TextUtils.isEmpty(path)) {
            saveImageDescribe();
            changeImage.setLocalPath(path);
            mImageAdapter.notifyItemChanged(changePosition);
            updateImage(changeImage);
        }
    }

    /**
     * Copies each row's text into its image and sets sortId to the list index. For example, after
     * the middle of three images is removed, the remaining two get sort ids 0 and 1. Images are
     * matched to the layout manager's child views by index.
     */
    private void saveImageDescribe() {
        for (int i = 0; i < mImageList.size(); i++) {
            DiaryImage image = mImageList.get(i);
            RecyclerView.LayoutManager layoutManager = mBinding.rvImages.getLayoutManager();
            View itemView = layoutManager.getChildAt(i);
            EditText etText = (EditText) itemView.findViewById(R.id.et_text);
            image.setAttachName(etText.getText().toString());
            image.setSortId(i);
        }
    }

    /**
     * sortId equals the current list size, so a new image goes at the end: the fourth image gets
     * 3. Its id stays unset until uploadImage succeeds.
     */
    private void addDiaryImage(String path) {
        DiaryImage image = new DiaryImage();
        image.setLocalPath(path);
        image.setSortId(mImageList.size());
        image.setDiaryId(mDiary.getId());
        mImageList.add(image);
        mImageAdapter.notifyItemInserted(mImageList.size() - 1);
        uploadImage(image);
    }

    @Override
    protected void onPermsDenied(int requestCode) {
        toast("没有权限");
    }

    @Override
    protected void onPermsGranted(int requestCode) {
        // All camera codes store the returned file for use in onActivityResult. Cover and replace
        // flows use the system album for a single picture, while adding uses SelectAlbumsActivity,
        // which returns a "pathList".
        switch (requestCode) {
            case CODE_COVER_CAMERA:
            case CODE_ADD_CAMERA:
            case CODE_UPDATE_CAMERA:
                cameraFile = CameraUtils.camera(this, requestCode);
                break;
            case CODE_COVER_ALBUMS:
            case CODE_UPDATE_ALBUMS:
                CameraUtils.sysAlbums(this, requestCode);
                break;
            case CODE_ADD_ALBUMS:
                Intent intent = new Intent(mContext, SelectAlbumsActivity.class);
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored for every code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_COVER_CAMERA:
                    // Crops the photo to 900 by 500 into coverPath. The crop reply comes back as
                    // CODE_COVER_CLIP, which shows the cover and uploads it.
                    CameraUtils.clipImage(this, CODE_COVER_CLIP, CameraUtils.getImageContentUri(this, cameraFile), 900, 500, coverPath);
                    break;
                case CODE_COVER_ALBUMS:
                    CameraUtils.clipImage(this, CODE_COVER_CLIP, data.getData(), 900, 500, coverPath);
                    break;
                case CODE_COVER_CLIP:
                    mBinding.ivCover.loadImage(coverPath, true);
                    saveCover();
                    break;
                case CODE_ADDRESS:
                    setDiaryAddress(data.getStringExtra("address"), data.getDoubleExtra("lat", 0), data.getDoubleExtra("lon", 0));
                    break;
                case CODE_CHARGE:
                    setCharges(data.getStringExtra("chargeIds"));
                    saveCharge();
                    break;
                case CODE_ADD_CAMERA:
                    if (cameraFile != null) {
                        // Descriptions are saved from the rows before the list grows, so the text
                        // typed so far is not lost.
                        saveImageDescribe();
                        addDiaryImage(cameraFile.getAbsolutePath());
                    }
                    break;
                case CODE_ADD_ALBUMS:
                    ArrayList<String> pathList = data.getStringArrayListExtra("pathList");
                    if (pathList != null && !pathList.isEmpty()) {
                        saveImageDescribe();
                        for (String s : pathList) {
                            addDiaryImage(s);
                        }
                    }
                    break;
                case CODE_UPDATE_CAMERA:
                    // The camera wrote to cameraFile, so its path is used directly. The album
                    // branch resolves the returned Uri to a file path.
                    changeImage(cameraFile.getAbsolutePath());
                    break;
                case CODE_UPDATE_ALBUMS:
                    changeImage(FileUtils.getFilePath(mContext, data.getData()));
                    break;
            }
        }
    }

    /**
     * Needs a network, and closes the screen otherwise. The server returns three tables: the new
     * diary row, its label rows and its charge rows. Label and charge ids are joined with commas;
     * for example, label ids 4 and 9 become "4,9". mDiary is set on the background thread, and
     * showDiary then runs on the main thread. On failure the error message is shown and the screen
     * closes. The new diary reaches the local database only at the next saveToLocal.
     */
    private void addDiaryMaster() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            finish();
            return;
        }
        showProgress();
        Observable.create(e -> {
            ThreadReturnInfo info = ECT_Diary_Service.AddDiaryMaster(mUserId);
            // A succeed flag of 0 is treated as success in every server call here.
            if (info.getSucceedFlag() == 0) {
                EmsDataSet dataSet = (EmsDataSet) info.getAttachInfo();
                EmsDataTable diaryTable = dataSet.getTable(0);
                EmsDataTable labelTable = dataSet.getTable(1);
                EmsDataTable chargeTable = dataSet.getTable(2);

                mDiary = Diary.parseForAdd(diaryTable.getRows().get(0));
                StringBuilder sb1 = new StringBuilder();
                for (DataRow row : labelTable.getRows()) {
                    if (sb1.length() > 0) {
                        sb1.append(",");
                    }
                    sb1.append(row.getLong("LABEL_ID"));
                }
                mDiary.setLabelIds(sb1.toString());

                StringBuilder sb2 = new StringBuilder();
                for (DataRow row : chargeTable.getRows()) {
                    if (sb2.length() > 0) {
                        sb2.append(",");
                    }
                    sb2.append(row.getLong("CHARGE_ID"));
                }
                mDiary.setChargeIds(sb2.toString());

                e.onNext(1);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    dismissProgress();
                    showDiary();
                }, error -> {
                    dismissProgress();
                    MLog.e(error.toString());
                    toast(error.getMessage());
                    finish();
                });
    }

    private void loadImages() {
        // Later visits to the image page reuse the list already loaded.
        if (!isFirstLoadImage) return;
        // Being offline on the first visit closes the whole activity, not just the image page.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            finish();
            return;
        }
        isFirstLoadImage = false;

        Observable.create(e -> {
            // Server attachment rows are parsed into images tagged with this diary id. On the main
            // thread they replace the current list, and then their files are downloaded.
            ThreadReturnInfo info = ECT_Diary_Service.QeuryDiaryAttachTable(mDiary.getId());
            if (info.getSucceedFlag() == 0) {
                EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                List<DiaryImage> list = new ArrayList<>();
                for (DataRow row : table.getRows()) {
                    list.add(DiaryImage.parse(row, mDiary.getId()));
                }
                e.onNext(list);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mImageList.clear();
                    mImageList.addAll((List<DiaryImage>) list);
                    mImageAdapter.notifyDataSetChanged();
                    downloadImages();
                }, error -> {
                    MLog.e(error.toString());
                    toast(error.getMessage());
                });
    }

    private void downloadImages() {
        if (!AppUtils.hasNetwork()) return;
        // The loop works on a copy, so main-thread changes to mImageList during the downloads do
        // not affect it.
        List<DiaryImage> images = new ArrayList<>(mImageList);
        Observable.create(e -> {
            for (int i = 0; i < images.size(); i++) {
                DiaryImage image = images.get(i);
                String destPath = FileUtils.loadImage(image.getFullPath(), image.getFileMD5());
                if (!TextUtils.isEmpty(destPath)) {
                    image.setLocalPath(destPath);
                    imageDao.update(image);
                    // Emits the image so that only its current row is redrawn on the main thread.
                    e.onNext(image);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image -> {
                    // indexOf returns -1 when the image has left the list meanwhile, and then no
                    // row is refreshed.
                    int position = mImageList.indexOf(image);
                    if (position >= 0) {
                        mImageAdapter.notifyItemChanged(position);
                    }
                }, error -> MLog.e(error.toString()));
    }

    /**
     * Fills the form from mDiary and applies defaults: the current time, the first weather name, a
     * new cover file path, and an address from the last known location or from a new location
     * request.
     */
    private void showDiary() {
        if (mDiary == null) {
            finish();
            return;
        }
        MLog.i("读取到的游记 diaryId: " + mDiary.getId() + ", diaryState: " + mDiary.getState() + "\n"
                + mDiary.getDiaryAddr() + ", " + mDiary.getLatitude() + ", " + mDiary.getLongitude());

        if (!TextUtils.isEmpty(mDiary.getTitle())) {
            mBinding.etTitle.setText(mDiary.getTitle());
        }
        if (!TextUtils.isEmpty(mDiary.getContent())) {
            mBinding.etContent.setText(mDiary.getContent());
        }
        if (mDiary.getDiaryTime() == null) {
            mDiary.setDiaryTime(new Date());
        }
        mBinding.tvTime.setText(StringUtils.getTimeStr(mDiary.getDiaryTime()));
        FileUtils.showDiaryCoverImage(mDiary, mBinding.ivCover);
        coverPath = mDiary.getCoverLocalPath();
        if (TextUtils.isEmpty(coverPath)) {
            coverPath = new File(AppUtils.getFileDir(), UUID.randomUUID() + ".jpg").getAbsolutePath();
        }
        String labels = mDiary.getLabelIds();
        // Each stored id is matched as a string against the type-0 labels. Ids not in that list
        // are not checked, and saveToLocal later rebuilds labelIds from the checked labels only.
        if (!TextUtils.isEmpty(labels)) {
            String[] split = labels.split(",");
            for (String s : split) {
                for (DiaryLabel label : mLabelList) {
                    if (s.trim().equals(String.valueOf(label.getId()))) {
                        mLabelAdapter.getCheckList().add(label);
                        break;
                    }
                }
            }
            mLabelAdapter.notifyDataSetChanged();
        }

        String address = mDiary.getDiaryAddr();
        // When the diary has no address, the cached location is used. If that is empty too, a
        // location request fills it in later through its callback.
        if (TextUtils.isEmpty(address)) {
            address = LocationTask.getInstance().location.getAddrStr();
            if (TextUtils.isEmpty(address)) {
                LocationTask.getInstance().startLocation(mContext, location -> {
                    setDiaryAddress(location.getAddrStr(), location.getLatitude(), location.getLongitude());
                });
            } else {
                setDiaryAddress(address, LocationTask.getInstance().location.getLatitude(), LocationTask.getInstance().location.getLongitude());
            }
        } else {
            mBinding.tvAddress.setText(address);
        }
        String wName = mDiary.getWeather();
        if (TextUtils.isEmpty(wName)) {
            wName = Weather.NAMES[0];
            mDiary.setWeather(wName);
        }
        mBinding.icWeather.setText(Weather.getIcRes(wName));
        mBinding.icWeather.setTextColor(Weather.getColor(wName));
        mBinding.tvWeather.setText(wName);
        // Recomputes the total from the stored ids, so the displayed sum follows the local charge
        // rows.
        setCharges(mDiary.getChargeIds());
    }

    private void saveCover() {
        // Offline, nothing runs, so the cover local path keeps its old value. Otherwise the
        // cropped file is compressed, its path is stored as the cover local path, and its bytes
        // are sent. There is no observeOn, so the result is only logged on the background thread.
        if (!AppUtils.hasNetwork()) return;
        Observable.create(e -> {
            String destPath = CompressImageUtils.compress(80, coverPath);
            mDiary.setCoverLocalPath(destPath);
            ThreadReturnInfo info = ECT_Diary_Service.ModifyDiaryCover(mDiary.getId(), mDiary.getCoverFileName(), FileUtils.getBytes(destPath));
            if (info.getSucceedFlag() == 0) {
                e.onNext(1);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(o -> MLog.i("保存封面图成功"), error -> MLog.e(error.toString()));
    }

    private void uploadImage(DiaryImage diaryImage) {
        // Offline, the image stays in the list without an id and is not written to the local
        // database.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！，图片不能上传");
            return;
        }
        Observable.create(e -> {
            String destPath = CompressImageUtils.compress(200, diaryImage.getLocalPath());
            ThreadReturnInfo info = ECT_Diary_Service.AddDiaryAttach(mDiary.getId(), diaryImage.getSortId(),
                    FileUtils.getFileSuffix(diaryImage.getLocalPath()), "", FileUtils.getBytes(destPath));
            MLog.i("上传图片" + info.getSucceedFlag() + ", " + info.getErrorMsg() + "\n"
                    + Formatter.formatFileSize(mContext, new File(destPath).length()) + "\n"
                    + FileUtils.getBytes(destPath).length);
            // On success the server attachment id and the compressed file path are stored, and the
            // image is inserted or replaced locally.
            if (info.getSucceedFlag() == 0) {
                String attachId = info.getAttachInfo().toString();
                diaryImage.setId(attachId);
                diaryImage.setLocalPath(destPath);
                imageDao.insertOrReplace(diaryImage);
                e.onNext(1);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(o -> {
                }, error -> MLog.e(error.toString()));
    }

    private void saveCharge() {
        // Sends the whole comma-separated id string each time, and the result is only logged.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        Observable.create(e -> {
            ThreadReturnInfo info = ECT_Diary_Service.AddDiaryChargeLink(mDiary.getId(), mDiary.getChargeIds());
            MLog.i("保存费用" + info.getSucceedFlag() + ", " + info.getErrorMsg() + ", diaryId: " + mDiary.getId() + ", chargeIds: " + mDiary.getChargeIds());
            if (info.getSucceedFlag() == 0) {
                e.onNext(1);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(o -> {
                }, error -> MLog.e(error.toString()));
    }

    private void saveToLocal() {
        // mDiary is null when no diary could be loaded or created. Otherwise the title, content,
        // image texts and checked label ids, such as "2,5", are copied from the form, and the row
        // is inserted or replaced.
        if (mDiary != null) {
            saveImageDescribe();
            mDiary.setTitle(mBinding.etTitle.getText().toString());
            mDiary.setContent(mBinding.etContent.getText().toString());
            StringBuilder sb = new StringBuilder();
            for (DiaryLabel label : mLabelAdapter.getCheckList()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(label.getId());
            }
            mDiary.setLabelIds(sb.toString());
            diaryDao.insertOrReplace(mDiary);
        }
    }

    private void saveDiary(boolean isManualSave, boolean isPublish) {
        // The local write happens before the network check, so edits are kept even offline. A
        // manual save stops early when the title or cover local path is empty.
        saveToLocal();
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        if (isManualSave) {
            if (TextUtils.isEmpty(mDiary.getTitle())) {
                toast("请先输入标题");
                return;
            }
            if (TextUtils.isEmpty(mDiary.getCoverLocalPath())) {
                toast("请先添加封面");
                return;
            }
            showProgress("保存中，请稍候...");
        }
        Observable.create(e -> {
            // Labels, image descriptions and order are sent whatever modifyDiary returns, and only
            // its flag decides success. The order call joins ids and sort ids with "|"; for
            // example, ids a and b with sort ids 0 and 1 give "a|b" and "0|1".
            ThreadReturnInfo info = ECT_Diary_Service.modifyDiary(isManualSave, mDiary);
            ThreadReturnInfo labelInfo = ECT_Diary_Service.DiarySetLabels(mDiary.getId(), mDiary.getLabelIds());
            MLog.i("保存游记标签" + labelInfo.getSucceedFlag() + ", " + labelInfo.getErrorMsg());
            if (!mImageList.isEmpty()) {
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                for (DiaryImage image : mImageList) {
                    ThreadReturnInfo imageInfo = ECT_Diary_Service.SaveDiaryAttachDesc(image.getId(), image.getAttachName(), null);
                    MLog.i("修改图片描述" + imageInfo.getSucceedFlag() + ", " + imageInfo.getErrorMsg());
                    if (sb1.length() > 0) {
                        sb1.append("|");
                        sb2.append("|");
                    }
                    sb1.append(image.getId());
                    sb2.append(image.getSortId());
                }
                MLog.i(sb1.toString() + " , " + sb2.toString());
                ECT_Diary_Service.SaveDiaryAttachOrderNums(sb1.toString(), sb2.toString());
            }
            // Submitting for audit runs only when modifyDiary succeeded.
            if (isPublish && info.getSucceedFlag() == 0) {
                ThreadReturnInfo auditInfo = ECT_Diary_Service.DiarySubmitAudit(mDiary.getId());
                MLog.i("发布游记" + auditInfo.getSucceedFlag() + ", " + auditInfo.getErrorMsg());
            }
            if (info.getSucceedFlag() == 0) {
                e.onNext(1);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // After a successful automatic save nothing changes on screen. A manual save
                    // sets saveOk and closes the activity.
                    if (isManualSave) {
                        saveOk = true;
                        dismissProgress();
                        toast("保存成功");
                        finish();
                    }
                }, error -> {
                    MLog.e(error.toString());
                    if (isManualSave) {
                        dismissProgress();
                        toast(error.getMessage());
                    }
                });
    }

    private void deleteImage(DiaryImage image) {
        // Offline, the server copy remains while the local row is already gone. The call never
        // emits a value, and its outcome is only logged.
        if (!AppUtils.hasNetwork()) return;
        Observable.create(e -> {
            ThreadReturnInfo info = ECT_Diary_Service.DeleteDiaryAttach(mDiary.getId(), image.getId());
            MLog.i("删除图片" + info.getSucceedFlag() + ", " + info.getErrorMsg());
        }).subscribeOn(Schedulers.newThread())
                .subscribe(o -> {
                }, error -> MLog.e(error.toString()));
    }

    private void updateImage(DiaryImage image) {
        // Images without a server id are skipped. A compressed copy is sent together with the
        // current description, and the image's local path and database row stay as they were.
        if (!AppUtils.hasNetwork() || TextUtils.isEmpty(image.getId())) return;
        Observable.create(e -> {
            String destPath = CompressImageUtils.compress(200, image.getLocalPath());
            ThreadReturnInfo info = ECT_Diary_Service.SaveDiaryAttachDesc(image.getId(), image.getAttachName(), FileUtils.getBytes(destPath));
            MLog.i("修改图片" + info.getSucceedFlag() + ", " + info.getErrorMsg() + "\n"
                    + Formatter.formatFileSize(mContext, new File(destPath).length()));
        }).subscribeOn(Schedulers.newThread())
                .subscribe(o -> {
                }, error -> MLog.e(error.toString()));
    }
}
