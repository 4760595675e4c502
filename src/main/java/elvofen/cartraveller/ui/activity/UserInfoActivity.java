/*
 * Shows the profile of the user named by the "userId" extra, loaded from the local UserInfo DAO;
 * the screen finishes at once if no local row exists. Tapping a row opens an editor activity or a
 * date picker. Each result comes back through onActivityResult or the picker callback, which
 * updates the local row, rebinds the view, sets changeUserInfo and, for most fields, sends the
 * value to the server through updateValue. The avatar, offered only on one's own profile, goes
 * camera or album → UCrop into a temp file created in onCreate → compression and upload on a
 * background thread. If anything changed, going back posts an EventBus message so another screen
 * can refresh from local data.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import com.yalantis.ucrop.UCrop;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.UserInfoDao;
import elvofen.cartraveller.databinding.ActivityUserInfoBinding;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.UserInfo;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.CameraUtils;
import elvofen.cartraveller.util.CompressImageUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.StringUtils;
import elvofen.selectalbums.util.PopupWindowUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity {

    /**
     * Request codes used both for permission requests, continued in onPermsGranted, and for
     * startActivityForResult, handled in onActivityResult.
     */
    private static final int CODE_CAMERA = 1;
    private static final int CODE_ALBUMS = 2;
    private static final int CODE_UPDATE_TEXT = 4;
    private static final int CODE_UPDATE_SEX = 5;
    private static final int CODE_UPDATE_LABEL = 6;
    private static final int CODE_ADDRESS = 7;

    private ActivityUserInfoBinding mBinding;
    private Context mContext;
    private UserInfoDao userInfoDao;
    /**
     * The local entity; each edit changes it in place, writes it back with userInfoDao.update and
     * rebinds it.
     */
    private UserInfo otherUserInfo;

    private String otherUserId;
    private String userId;

    /**
     * Set when the camera is launched; onActivityResult turns it into a content Uri for cropping.
     */
    private File cameraFile;
    /**
     * Set by any local edit, including the avatar; onBackPressed reads it to decide whether to
     * post the update event.
     */
    private boolean changeUserInfo;
    /**
     * A random-named png in the temp directory; UCrop writes its result here and updateUserAvatar
     * decodes from here.
     */
    private String avatarPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_info);
        // initView calls userId.equals, so this screen expects a logged-in user with a non-null
        // id.
        userId = LoginUserInfo.getCurrent().getUserId();
        otherUserId = getIntent().getStringExtra("userId");

        userInfoDao = DaoUtils.daoSession.getUserInfoDao();
        // Loads by key; it returns null when the user has no local row, which leads to finish
        // below.
        otherUserInfo = userInfoDao.load(otherUserId);
        avatarPath = new File(AppUtils.getTempDir(), UUID.randomUUID() + ".png").getAbsolutePath();
        // The crop target file exists before any crop is started; it is created even when the
        // screen then finishes.
        FileUtils.createFile(new File(avatarPath));
        if (otherUserInfo == null) {
            finish();
        } else {
            initView();
        }
    }

    @Override
    public void onBackPressed() {
        // Posts only after some edit; the event carries the logged-in user's id, not the id of the
        // displayed profile.
        if (changeUserInfo) {
            MessageEvent event = new MessageEvent("UserDetailsFragment_updateLocal");
            event.setStringValue(userId);
            EventBus.getDefault().post(event);
        }
        super.onBackPressed();
    }

    private void initView() {
        setTitleName("个人资料");

        mBinding.setPresenter(new Presenter());
        mBinding.setUserInfo(otherUserInfo);
        // Self is true when the logged-in id equals the displayed id; it also decides whether
        // tapping the avatar offers editing.
        mBinding.setSelf(userId.equals(otherUserId));
        otherUserInfo.setLoadAvatarIng(false);

        FileUtils.showUserAvatar(otherUserInfo, mBinding.ivAvatar);
        String mobile = otherUserInfo.getMobile();
        // On one's own profile the full number is shown, or an empty string if none is stored.
        if (mBinding.getSelf()) {
            mBinding.tvMobile.setText(mobile == null ? "" : mobile);
        } else {
            // Only 11-character numbers are masked: the first seven characters become asterisks
            // and the last four stay. For example, "13812345678" becomes "*******5678". For any
            // other length this method does not set tvMobile.
            if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                mobile = String.format("*******%s", mobile.substring(7));
                mBinding.tvMobile.setText(mobile);
            }
        }
    }

    // -----------------------------------------------------------------
    // 相册、相机
    @Override
    protected void onPermsGranted(int requestCode) {
        // Runs after the permissions asked for in onClickAvatar are granted; the camera call
        // returns the file it will write, and that file is kept for the result.
        switch (requestCode) {
            case CODE_CAMERA:
                cameraFile = CameraUtils.camera(this, requestCode);
                break;
            case CODE_ALBUMS:
                CameraUtils.sysAlbums(this, requestCode);
                break;
        }
    }

    @Override
    protected void onPermsDenied(int requestCode) {
        toast("没有权限！");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a crop succeeds, the upload starts in the background while the view shows the
        // cropped file at once. The view shows the cropped image itself, not the compressed copy.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            updateUserAvatar();
            mBinding.ivAvatar.loadSmallImage(avatarPath, R.mipmap.ic_default_avatar);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            MLog.e(cropError == null ? "null" : cropError.toString());
        }

        // This check is independent of the crop branch above and handles the request codes defined
        // in this class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_CAMERA:
                    startClip(CameraUtils.getImageContentUri(mContext, cameraFile));
                    break;
                case CODE_ALBUMS:
                    startClip(data.getData());
                    break;
                case CODE_UPDATE_TEXT:
                    // The editor returns its type: 1 sets the name, 2 the address and 5 the
                    // signature. The same type and text are then sent to the server. For any other
                    // type no field changes, but the row is still saved and updateValue is still
                    // called.
                    int type = data.getIntExtra("type", 0);
                    String text = data.getStringExtra("text");
                    switch (type) {
                        case 1:
                            otherUserInfo.setName(text);
                            break;
                        case 2:
                            otherUserInfo.setAddress(text);
                            break;
                        case 5:
                            otherUserInfo.setSignName(text);
                            break;
                    }
                    userInfoDao.update(otherUserInfo);
                    mBinding.setUserInfo(otherUserInfo);
                    changeUserInfo = true;
                    updateValue(type, text);
                    break;
                case CODE_UPDATE_SEX:
                    int sex = data.getIntExtra("sex", 0);
                    otherUserInfo.setSex(sex);
                    userInfoDao.update(otherUserInfo);
                    mBinding.setUserInfo(otherUserInfo);
                    changeUserInfo = true;
                    // Sex is sent as type 3, matching the tag of the row that opened the sex
                    // editor.
                    updateValue(3, String.valueOf(sex));
                    break;
                case CODE_UPDATE_LABEL:
                    String labels = data.getStringExtra("labels");
                    otherUserInfo.setLabelName(labels);
                    userInfoDao.update(otherUserInfo);
                    mBinding.setUserInfo(otherUserInfo);
                    // Labels are only saved locally; no updateValue call is made for them.
                    changeUserInfo = true;
                    break;
                case CODE_ADDRESS:
                    String address = data.getStringExtra("address");
                    // An empty address leaves the entity, the flag and the server untouched.
                    if (!TextUtils.isEmpty(address)) {
                        otherUserInfo.setAddress(address);
                        userInfoDao.update(otherUserInfo);
                        mBinding.setUserInfo(otherUserInfo);
                        changeUserInfo = true;
                        updateValue(2, address);
                    }
                    break;
            }
        }
    }

    // 开启裁剪
    private void startClip(Uri source) {
        // Crops to a 1:1 square, at most 500×500, written over avatarPath; the result comes back
        // as UCrop.REQUEST_CROP.
        Uri targetUri = Uri.fromFile(new File(avatarPath));
        if (source != null && targetUri != null) {
            UCrop.of(source, targetUri)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(500, 500)
                    .start(this);
        } else {
            // Logs which input was missing as two booleans, for example "true, false" when the
            // source is null.
            MLog.e((source == null) + ", " + (targetUri == null));
        }
    }

    // 更新头像
    private void updateUserAvatar() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        // The whole body runs on a new thread, because subscribeOn takes effect wherever it sits
        // in the chain. The body decodes the crop, compresses it, stores the compressed path
        // locally, then uploads the bytes; errors reach the toast on the main thread.
        Observable.create((ObservableEmitter<Integer> e) -> {
            Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
            String path = CompressImageUtils.compress(40, bitmap);
            MLog.w("头像大小： " + Formatter.formatFileSize(mContext, new File(path).length()));
            otherUserInfo.setAvatarLocalPath(path);
            userInfoDao.update(otherUserInfo);
            // Set before the upload, so going back posts the update event even if the upload then
            // fails.
            changeUserInfo = true;

            byte[] picContent = FileUtils.getBytes(path);
            // Uploads the compressed file's bytes together with the entity's full avatar path.
            ThreadReturnInfo info = ECT_User_Service.SaveUserPicContent(userId, 1,
                    otherUserInfo.getAvatarFullPath(), picContent);
            MLog.i("修改头像: " + info.getSucceedFlag() + ", " + info.getErrorMsg()
                    + "\n byte[] length: " + picContent.length);
            if (info.getSucceedFlag() == 0) {
                e.onNext(1);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(o -> {
                }, error -> {
                    MLog.e(error.toString());
                    toast(error.getMessage());
                });
    }

    // -----------------------------------------------------------------
    // presenter
    public class Presenter {
        public void onClickAvatar(View v) {
            // On one's own profile the dialog offers the camera (index 0) or the album (index 1);
            // each asks for its permissions with its request code, and onPermsGranted continues
            // from there. On someone else's profile the cached local avatar, if any, is shown in a
            // popup.
            if (mBinding.getSelf()) {
                new AlertDialog.Builder(mContext)
                        .setTitle("修改头像")
                        .setItems(new String[]{"拍照", "相册"}, (dialog, which) -> {
                            switch (which) {
                                case 0:
                                    requestPerms(CODE_CAMERA, Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE);
                                    break;
                                case 1:
                                    requestPerms(CODE_ALBUMS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE);
                                    break;
                            }
                        }).show();
            } else {
                String avatar = otherUserInfo.getAvatarLocalPath();
                if (!TextUtils.isEmpty(avatar)) {
                    PopupWindowUtils.showImage(UserInfoActivity.this, avatar);
                }
            }
        }

        public void onClickItem(View v) {
            // The row's tag must be a decimal integer string. It selects the field: 1 is the name
            // and 5 the signature (both open the text editor), 2 the address picker, 3 sex, 4
            // labels and 6 the birthday.
            String tag = v.getTag().toString();
            if (!TextUtils.isEmpty(tag)) {
                int type = Integer.parseInt(tag);
                switch (type) {
                    case 1:
                    case 5:
                        Intent intent = new Intent(mContext, UpdateTextActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("title", getTitleName(type));
                        intent.putExtra("text", getTextForType(type));
                        // Text limits come from getMaxLength: 12 for the name, 50 for the
                        // signature and 30 for any other type.
                        intent.putExtra("maxLength", getMaxLength(type));
                        startActivityForResult(intent, CODE_UPDATE_TEXT);
                        break;
                    case 2:
                        startActivityForResult(new Intent(mContext, SelectAddressActivity.class), CODE_ADDRESS);
                        break;
                    case 3:
                        Intent intent2 = new Intent(mContext, UpdateSexActivity.class);
                        intent2.putExtra("sex", otherUserInfo.getSex());
                        startActivityForResult(intent2, CODE_UPDATE_SEX);
                        break;
                    case 4:
                        startActivityForResult(new Intent(mContext, UpdateLabelActivity.class), CODE_UPDATE_LABEL);
                        break;
                    case 6:
                        // The picker opens on the stored birthday, or on today if none is stored.
                        // Calendar and DatePickerDialog both number months from 0, so the values
                        // pass through unchanged.
                        Calendar cal = Calendar.getInstance();
                        Date birth = otherUserInfo.getBirthDay();
                        if (birth != null)
                            cal.setTime(birth);
                        new DatePickerDialog(mContext,
                                (view, year, month, dayOfMonth) -> {
                                    // set(year, month, day) keeps the time-of-day fields already
                                    // in cal. The new date is then saved locally and sent as a
                                    // date string under type 6.
                                    cal.set(year, month, dayOfMonth);
                                    otherUserInfo.setBirthDay(cal.getTime());
                                    userInfoDao.update(otherUserInfo);
                                    mBinding.setUserInfo(otherUserInfo);
                                    changeUserInfo = true;
                                    updateValue(type, StringUtils.toDateStr(otherUserInfo.getBirthDay()));
                                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
                        break;
                }
            }
        }

        private String getTitleName(int type) {
            switch (type) {
                case 1:
                    return "修改呢称";
                case 2:
                    return "修改地址";
                case 5:
                    return "编辑签名";
                default:
                    return "";
            }
        }

        private String getTextForType(int type) {
            switch (type) {
                case 1:
                    return otherUserInfo.getName();
                case 2:
                    return otherUserInfo.getAddress();
                case 5:
                    return otherUserInfo.getSignName();
                default:
                    return "";
            }
        }

        private int getMaxLength(int type) {
            switch (type) {
                case 1:
                    return 12;
                case 5:
                    return 50;
                default:
                    return 30;
            }
        }
    }

    // 更新信息
    private void updateValue(int type, String value) {
        // Offline, only the server update is skipped; the local change made before this call stays
        // saved. An empty value is not sent.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Observable.create((ObservableEmitter<Integer> e) -> {
            ThreadReturnInfo info = ECT_User_Service.SaveUserInfo(userId, type, value);
            MLog.i("修改： " + info.getErrorMsg() + ", " + info.getSucceedFlag());
            // As elsewhere in this class, only a succeed flag of 0 counts as success; the result
            // itself is ignored, and a failure is logged and shown as a toast.
            if (info.getSucceedFlag() == 0) {
                e.onNext(1);
            } else {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(o -> {
                }, error -> {
                    MLog.e(error.toString());
                    toast(error.getMessage());
                });
    }
}
