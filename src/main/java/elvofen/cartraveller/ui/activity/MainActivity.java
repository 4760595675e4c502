/*
 * Main screen that hosts a bottom menu fragment and four content tabs, created lazily and switched
 * by hiding and showing. On first install it shows WelcomeActivity and asks for permissions only
 * once that screen returns OK. On other launches it asks for permissions straight away. Once
 * permission request 1 is granted, it runs the startup steps: save the app icon, try a background
 * auto-login, init the map and check for upgrades. A logout event sends the user to LoginActivity,
 * and the tabs are rebuilt on success or the activity closes on failure. Push messages are
 * re-posted on EventBus.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import elvofen.applib.ActivityBase;
import elvofen.applib.AppActivityMain;
import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.UpgradeUtil;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.applib.util.SystemUtil;
import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.PushMessageEvent;
import elvofen.cartraveller.service.ClearTempService;
import elvofen.cartraveller.ui.fragment.CarDetailsFragment;
import elvofen.cartraveller.ui.fragment.DiaryFragment;
import elvofen.cartraveller.ui.fragment.MainBottomMenuFragment;
import elvofen.cartraveller.ui.fragment.MessageFragment;
import elvofen.cartraveller.ui.fragment.MineFragment;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.SPUtils;
import elvofen.cartraveller.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主页
 */
public class MainActivity extends AppActivityMain implements MainBottomMenuFragment.Callback, DiaryFragment.OnMenuClickListener {

    /**
     * Message value that onMessageEvent reacts to by logging out and opening the login screen.
     */
    public static final String MSG_LOGOUT = "MainActivity_logout";
    public static final int CODE_LOGIN = 1;
    public static final int CODE_WELCOME = 2;
    private MainBottomMenuFragment menuFragment;
    private CarDetailsFragment carFragment;
    private DiaryFragment diaryFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    private Context mContext;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initLoad() {
        // Registered here and unregistered in onDestroy, so MessageEvent delivery lasts for the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        mContext = this;
        initView();
        // On first install the permission request waits for WelcomeActivity's result
        // (CODE_WELCOME) in onActivityResult.
        if (!checkIsFirst()) {
            getPermission();
        }


    }

    private void getPermission() {
        String p1 = Manifest.permission.READ_EXTERNAL_STORAGE;
        String p2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String p3 = Manifest.permission.READ_PHONE_STATE;
        String p4 = Manifest.permission.ACCESS_COARSE_LOCATION;
        String p5 = Manifest.permission.ACCESS_FINE_LOCATION;
        requestPerms(1, p1, p2, p3, p4, p5);
    }

    @Override
    public void onBackPressed() {
        // The car tab gets the back press first, but only while it is visible. Its onBackPressed
        // returning true consumes the event.
        if (carFragment == null || !carFragment.isVisible() || !carFragment.onBackPressed()) {
            super.onBackPressed();
        }

    }

    /**
     * Skips the superclass call and writes nothing into the bundle, so no fragment or view state
     * is saved for recreation.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onPermsGranted(int requestCode) {
        super.onPermsGranted(requestCode);
        // Request 1 is the startup permission set from getPermission(); request 2 is the camera
        // request from onClickScan().
        if (requestCode == 1) {
            AppUtils.saveAppIcon(this);
            autoLogin();
            AppUtils.initMap();
            try {
                UpgradeUtil.checkUpgrade((ActivityBase) mContext, false);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(e.toString());
            }
        } else if (requestCode == 2) {
            startScanQRCode("");
        }
    }

    @Override
    protected void onPermsDenied(int requestCode) {
        super.onPermsDenied(requestCode);
        // Without the startup permissions the app closes; a denied camera request only shows a
        // toast.
        if (requestCode == 1) {
            showShortToast("必须授予权限才能使用");
            finish();
        } else if (requestCode == 2) {
            showShortToast("没有权限");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Starts ClearTempService before super.onDestroy(), while mContext is still this activity.
        startService(new Intent(mContext, ClearTempService.class));
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null && MSG_LOGOUT.equals(event.getMessage())) {
            // Opens the login screen only from the logout callback, after the system logout
            // reports back.
            EntryServiceCaller.logoutSystem(null, result -> startLoginActivity());
        }
    }

    @Override
    public void onSelectMenu(int position) {
        selectMenu(position);
    }

    @Override
    public void onClickScan() {
        requestPerms(2, Manifest.permission.CAMERA);
    }

    @Override
    public void onClickCamera() {
        startActivity(new Intent(mContext, DetectActivity.class));
    }

    @Override
    public void onScanQRCodeCallback(boolean retFlag, String qrcode) {
        if (retFlag) {
            // A web URL opens in WebActivity; any other scanned text is shown in a dialog. A
            // failed scan (retFlag false) is ignored.
            if (StringUtils.isWebUrl(qrcode)) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", qrcode);
                startActivity(intent);
            } else {
                new AlertDialog.Builder(mContext)
                        .setMessage(qrcode)
                        .setPositiveButton("关闭", null)
                        .show();
            }

        }
    }

    /**
     * 判断是不是第一次安装
     */
    private boolean checkIsFirst() {
        // Defaults to true when the key is absent. The flag is cleared before the welcome screen
        // finishes, so even a cancelled welcome is not shown again.
        boolean isFirst = SPUtils.getBoolean("IsFirstInstall", true);
        if (isFirst) {
            SPUtils.put("IsFirstInstall", false);
            startActivityForResult(new Intent(this, WelcomeActivity.class), CODE_WELCOME);
        }
        return isFirst;
    }

    private void initView() {
        // Clears any tab fragments still held before adding the bottom menu, then shows tab 0.
        removeAllFragment();
        menuFragment = MainBottomMenuFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_bottom_menu, menuFragment);
        ft.commitAllowingStateLoss();
        selectMenu(0);
    }

    private void selectMenu(int position) {
        // Hiding is committed as its own transaction before the target tab is added and shown.
        hideAllFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                // Each tab is created and added once, then reused by show/hide. An unknown
                // position leaves every tab hidden.
                if (diaryFragment == null) {
                    diaryFragment = DiaryFragment.newInstance();
                    ft.add(R.id.fl_content, diaryFragment);
                }
                ft.show(diaryFragment);
                break;

            case 1:
                if (carFragment == null) {
                    carFragment = CarDetailsFragment.newInstance();
                    ft.add(R.id.fl_content, carFragment);
                }
                ft.show(carFragment);
                break;
            case 2:
                if (messageFragment == null) {
                    messageFragment = MessageFragment.newInstance();
                    ft.add(R.id.fl_content, messageFragment);
                }
                ft.show(messageFragment);
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    ft.add(R.id.fl_content, mineFragment);
                }
                ft.show(mineFragment);
                break;

            default:
                break;
        }
        ft.commitAllowingStateLoss();
    }

    private void hideAllFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (diaryFragment != null) {
            ft.hide(diaryFragment);
        }
        if (carFragment != null) {
            ft.hide(carFragment);
        }
        if (messageFragment != null) {
            ft.hide(messageFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void removeAllFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Clearing the references makes the next selectMenu call build fresh fragment instances.
        if (diaryFragment != null) {
            ft.remove(diaryFragment);
            diaryFragment = null;
        }
        if (carFragment != null) {
            ft.remove(carFragment);
            carFragment = null;
        }
        if (messageFragment != null) {
            ft.remove(messageFragment);
            messageFragment = null;
        }
        if (mineFragment != null) {
            ft.remove(mineFragment);
            mineFragment = null;
        }
        ft.commitAllowingStateLoss();
    }

    private void reView() {
        removeAllFragment();
        selectMenu(0);
        // Resets the bottom menu's highlighted position to match tab 0, or builds the menu if it
        // does not exist yet.
        if (menuFragment != null) {
            menuFragment.setPosition(0);
        } else {
            menuFragment = MainBottomMenuFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_bottom_menu, menuFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onJPushMsg(int pushType, String title, String describe, JSONObject content) {
        // Forwards the push fields unchanged as a PushMessageEvent for subscribers.
        EventBus.getDefault().post(new PushMessageEvent(pushType, title, describe, content));
    }

    private void autoLogin() {
        // Tries only when the user is not logged in and internal login is allowed.
        if (!LoginUserInfo.getCurrent().isLogin() && LoginUserInfo.getCurrent().canInternalLogin()) {
            // 附带GPS坐标信息进行直连登录
            Map<String, String> attachValues = LoginUserInfo.getCurrent().getAttachValues();
            // The GPS value is added to the shared attach-values map before the login call.
            attachValues.put("GPS_Position", SystemUtil.getLocation(mContext));

            // The login runs on a new thread with no observeOn. The success flag is discarded and
            // only errors are logged.
            Observable.create((ObservableEmitter<Integer> e) -> {
                ThreadReturnInfo result = EntryServiceCaller.internetLoginSystem();
                e.onNext(result.getSucceedFlag());
            }).subscribeOn(Schedulers.newThread())
                    .subscribe(o -> {

                    }, (Throwable error) -> {
                        MLog.e(error.toString());
                    });
        }
    }

    private void startLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivityForResult(intent, CODE_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a logout-triggered login, success rebuilds the tabs from scratch; any other result
        // closes the main screen.
        if (requestCode == CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                reView();
            } else {
                finish();
            }
        }
        // Welcome confirmed leads to the permission request; otherwise the app closes.
        if (requestCode == CODE_WELCOME) {
            if (resultCode == RESULT_OK) {
                getPermission();
            } else {
                finish();
            }
        }
    }

}
