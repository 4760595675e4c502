/*
 * Profile screen that hosts a UserDetailsFragment child in fl_user_info, binds a Presenter whose
 * methods open feature screens, and handles changing the profile background. When the child's
 * background is clicked, a dialog asks for camera or album. The choice requests permissions
 * through BaseFragment, onPermsGranted launches the picker, and onActivityResult sends the picked
 * image to UCrop, which writes it to bgPath. A successful crop uploads the image and shows it in
 * the child fragment. A login event replaces the user id, cached record, crop path and child
 * fragment.
 */
package elvofen.cartraveller.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yalantis.ucrop.UCrop;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.UserInfoDao;
import elvofen.cartraveller.databinding.FragmentMineBinding;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.UserInfo;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.ui.activity.ChargeStatisticActivity;
import elvofen.cartraveller.ui.activity.DiaryMapMakerActivity;
import elvofen.cartraveller.ui.activity.DiaryMineActivity;
import elvofen.cartraveller.ui.activity.LoginActivity;
import elvofen.cartraveller.ui.activity.OilcardManagerActivity;
import elvofen.cartraveller.ui.activity.SettingActivity;
import elvofen.cartraveller.ui.activity.UserCollectListActivity;
import elvofen.cartraveller.ui.activity.UserCommentListActivity;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.CameraUtils;
import elvofen.cartraveller.util.CompressImageUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment {

    /**
     * Created once in onCreateView, so initView and the child fragment setup run only on the first
     * view creation.
     */
    private FragmentMineBinding mBinding;
    private Context mContext;
    /**
     * Replaced on each login; onActivityResult pushes the new background path into whichever
     * instance is current.
     */
    private UserDetailsFragment userFragment;
    /**
     * Crop output file shared by startClip and updateBgImage: "<userId>_bg.png" in the app file
     * directory at first, a random .png in the temp directory after each login.
     */
    private String bgPath;

    /**
     * Used both as permission request codes and as activity request codes, so onPermsGranted and
     * onActivityResult switch on the same values.
     */
    private static final int CODE_CAMERA = 1;
    private static final int CODE_ALBUMS = 2;

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the login handler runs on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mContext = null;
        super.onDestroy();
    }

    /**
     * 登陆成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            if ("loginSucceed".equals(event.getMessage())) {
                try {
                    // On login the user id, cached user record, crop path and details fragment
                    // are all replaced for the new user.
                    userId = LoginUserInfo.getCurrent().getUserId();
                    userInfo = null;
                    // A fresh random name per login keeps the new user's crop separate from the
                    // earlier path.
                    bgPath = new File(AppUtils.getTempDir(), UUID.randomUUID() + ".png").getAbsolutePath();
                    userFragment = UserDetailsFragment.newInstance(userId);
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_user_info, userFragment)
                            .commitAllowingStateLoss();
                    // The listener is set on the local instance straight after the commit, so it
                    // is attached whichever way the transaction is scheduled.
                    userFragment.setOnClickBgListener(this::onClickImgBg);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
            initView();
        }
        return mBinding.getRoot();
    }

    /**
     * 用户 Id
     */
    private String userId;
    /**
     * 用户信息
     */
    private UserInfo userInfo;
    /**
     * 用户信息 Dao
     */
    private UserInfoDao userInfoDao;

    private void initView() {
        userInfoDao = DaoUtils.daoSession.getUserInfoDao();
        // bgPath and the child fragment are built from the id current at first view creation; a
        // later login event replaces both.
        userId = LoginUserInfo.getCurrent().getUserId();
        bgPath = new File(AppUtils.getFileDir(), userId + "_bg.png").getAbsolutePath();
        // Gives the layout's click bindings the Presenter methods below.
        mBinding.setPresenter(new Presenter());
        userFragment = UserDetailsFragment.newInstance(userId);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_user_info, userFragment)
                .commitAllowingStateLoss();
        userFragment.setOnClickBgListener(this::onClickImgBg);
    }

    /**
     * Set when the camera is launched and read when the CODE_CAMERA result returns to build a
     * content URI for cropping.
     */
    private File cameraFile;

    @Override
    protected void onPermsDenied(int requestCode) {
        // Both request codes get the same toast when any permission is refused.
        toast("没有权限");
    }

    @Override
    protected void onPermsGranted(int requestCode) {
        switch (requestCode) {
            case CODE_CAMERA:
                // The returned file is where the camera writes the photo.
                cameraFile = CameraUtils.camera(this, requestCode);
                break;
            case CODE_ALBUMS:
                CameraUtils.sysAlbums(this, requestCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished crop has already written bgPath: the upload starts, then the child shows the
        // local file. Without a network updateBgImage returns early but the image is still shown.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            updateBgImage();
            userFragment.setBgImage(bgPath);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            MLog.e(cropError == null ? "null" : cropError.toString());
        }

        // Camera and album results are not used directly; each is passed to the crop step first.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_CAMERA: // 系统相机
                    startClip(CameraUtils.getImageContentUri(mContext, cameraFile));
                    break;

                case CODE_ALBUMS: // 系统相册
                    // The album result's data Intent carries the picked image URI.
                    Uri uri = data.getData();
                    startClip(uri);
                    break;

            }
        }
    }

    private void startClip(Uri imageUri) {
        // The crop fixes a 1404:1080 aspect ratio, caps output at that size, writes to bgPath and
        // returns through this fragment's onActivityResult.
        Uri tUri = Uri.fromFile(new File(bgPath));
        if (imageUri != null && tUri != null) {
            UCrop.of(imageUri, tUri)
                    .withAspectRatio(BG_IMAGE_WIDTH, BG_IMAGE_HEIGHT)
                    .withMaxResultSize(BG_IMAGE_WIDTH, BG_IMAGE_HEIGHT)
                    .start(mContext, this);
        } else {
            // Logs which URI was null, for example "true, false" when only the source image is
            // missing.
            MLog.e((imageUri == null) + ", " + (tUri == null));
        }
    }

    /**
     * 宽度
     */
    private static final int BG_IMAGE_WIDTH = 1404;

    /**
     * 高度
     */
    private static final int BG_IMAGE_HEIGHT = 1080;

    private void onClickImgBg(View v) {
        new AlertDialog.Builder(mContext)
                .setTitle("更换背景")
                .setItems(new String[]{"相机拍照", "相册选择"}, (dialog, which) -> {
                    switch (which) {
                        case 0: // 拍照
                            // The camera needs the camera plus storage permissions, the album only
                            // storage; the request code comes back in onPermsGranted or
                            // onPermsDenied.
                            requestPerms(CODE_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            break;
                        case 1: // 相册
                            requestPerms(CODE_ALBUMS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            break;
                    }
                })
                .show();
    }

    /**
     * 检查登录，未登录时跳转到登录页
     */
    private boolean checkLogin() {
        // Returns false after opening the login screen, so Presenter callers skip their
        // navigation.
        if (!LoginUserInfo.getCurrent().isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 将背景图片保存到服务器
     */
    private void updateBgImage() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        // The work runs on a new thread: decode the cropped file, compress it at quality 80, store
        // the compressed path on the user record and upload its bytes with the literal 2 argument.
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            Bitmap bitmap = BitmapFactory.decodeFile(bgPath);
            String newPath = CompressImageUtils.compress(80, bitmap);
            // Loaded from the database once per login, then reused for later background changes.
            if (userInfo == null) {
                userInfo = userInfoDao.load(userId);
            }
            // The local record is updated before the upload, so a failed upload still leaves the
            // new path in the database.
            userInfo.setBgLocalPath(newPath);
            userInfoDao.update(userInfo);
            ThreadReturnInfo returnInfo = ECT_User_Service.SaveUserPicContent(userId, 2, userInfo.getBgFullPath(), FileUtils.getBytes(newPath));
            MLog.i("修改背景: " + returnInfo.getSucceedFlag() + ", " + returnInfo.getErrorMsg());
            // Success flag 0 means saved; success is ignored, while an error is logged and its
            // message shown as a toast on the main thread.
            if (returnInfo.getSucceedFlag() == 0) {
                emitter.onNext(1);
            } else {
                emitter.onError(new Exception(returnInfo.getErrorMsg()));
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        $ -> {
                        },
                        error -> {
                            MLog.e(error.toString());
                            toast(error.getMessage());
                        });
    }

    /**
     * Bound into the layout in initView; every handler except settings first passes checkLogin.
     */
    public class Presenter {

        /**
         * 轨迹图
         */
        public void onClickDiaryMap(View v) {
            if (checkLogin()) {
                Intent intent = new Intent(mContext, DiaryMapMakerActivity.class);
                // Opens the map maker with type 3.
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        }

        /**
         * 我的日记
         */
        public void onClickMyDiary(View v) {
            if (checkLogin()) {
                startActivity(new Intent(mContext, DiaryMineActivity.class));
            }
        }

        /**
         * 收藏的日记
         */
        public void onClickCollectDiary(View v) {
            if (checkLogin()) {
                startActivity(new Intent(mContext, UserCollectListActivity.class));
            }
        }

        /**
         * 我的评论
         */
        public void onClickMyComment(View v) {
            if (checkLogin()) {
                startActivity(new Intent(mContext, UserCommentListActivity.class));
            }
        }

        /**
         * 我的加油卡
         */
        public void onClickMyOilcard(View v) {
            if (checkLogin()) {
                startActivity(new Intent(mContext, OilcardManagerActivity.class));
            }
        }

        /**
         * 充电统计
         */
        public void onClickMyCharge(View v) {
            if (checkLogin()) {
                startActivity(new Intent(mContext, ChargeStatisticActivity.class));
            }
        }

        /**
         * 设置
         */
        public void onClickSetting(View v) {
            // Settings opens without a login check.
            startActivity(new Intent(mContext, SettingActivity.class));
        }
    }

}
