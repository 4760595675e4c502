/*
 * Settings screen that shows the app version, the cache size and rows that depend on login, and
 * sends each tapped row to another screen or action. selfInit registers the activity with the
 * default EventBus and binds the layout, and onDestroy unregisters it, so the "loginSucceed" event
 * only reaches the screen while it exists. The binding's login flag comes from whether the current
 * user id is empty. It is set once in initView and again on that event. The cache size is measured
 * on a background thread and shown on the main thread, and clearing the cache re-runs that
 * measurement when it finishes.
 */
package elvofen.cartraveller.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.WriterException;

import elvofen.applib.ActivityBase;
import elvofen.applib.LoginUserInfo;
import elvofen.applib.UpgradeUtil;
import elvofen.applib.qrcode.EncodingHandler;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivitySettingBinding;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.sharelib.ShareWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends ActivityBase {

    /**
     * Set to this activity in selfInit and used for intents, dialogs and size formatting.
     */
    private Context mContext;
    private ActivitySettingBinding mBinding;
    /**
     * Created on the first showProgress call and reused by later calls.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getContentViewId() {
        return 0;
    }

    /**
     * Runs on the main thread because it writes to the binding; events with any other message are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            //登录成功后刷新界面
            if ("loginSucceed".equals(event.getMessage())) {
                // The flag is recomputed from the stored user id rather than taken from the event,
                // so the login rows match the user actually saved after login.
                mBinding.setLogin(!TextUtils.isEmpty(LoginUserInfo.getCurrent().getUserId()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void selfInit(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it the EventBus would keep a reference
        // to the finished activity.
        EventBus.getDefault().register(this);
        mContext = this;
        // mBinding must be assigned before initView, which sets binding variables and reads
        // binding views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the toolbar back icon is handled here; the settings rows reach the Presenter
        // through data binding instead.
        if (v.getId() == R.id.title_ic_back) {
            onBackPressed();
        }
    }

    private void initView() {
        /*设置标题*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.title_ic_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText("设置");

        // TextUtils.isEmpty is true for both null and "", so either counts as logged out.
        mBinding.setLogin(!TextUtils.isEmpty(LoginUserInfo.getCurrent().getUserId()));
        // The layout calls the Presenter methods below for the settings rows.
        mBinding.setPresenter(new Presenter());
        setVersion();
        setCacheSize();
    }

    /**
     * 版本号
     */
    private void setVersion() {
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            mBinding.tvVersion.setText(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存空间大小
     */
    private void setCacheSize() {
        // Walking the folder happens on a new thread so a large cache does not block the UI; the
        // byte count is turned into a readable unit on the main thread. Exactly one value is
        // emitted.
        Observable.create((ObservableOnSubscribe<Long>) fe ->
                fe.onNext(FileUtils.getFolderSize(AppUtils.getFileDir()))
        ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mBinding.tvCacheSize.setText(Formatter.formatFileSize(mContext, aLong)));
    }

    /**
     * 显示等待层
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // The dialog can't be cancelled by back or by touching outside, so it stays up until
        // dismissProgress closes it.
        progressDialog.setMessage("");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 取消等待层
     */
    protected void dismissProgress() {
        // Checks for null and for showing, so it can be called even if showProgress never ran or
        // the dialog is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The dialog is shown before the background work starts, which keeps the user from tapping
        // rows while files are deleted.
        showProgress();
        Observable.create((ObservableOnSubscribe<Integer>) fe -> {
            FileUtils.clearFolder(AppUtils.getFileDir());
            // The emitted 1 only signals that deletion finished; its value is not used.
            fe.onNext(1);
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    dismissProgress();
                    //缓存清理完成再检测缓存大小
                    setCacheSize();
                }, throwable -> {
                    // The error path also closes the dialog, so a failed deletion does not leave
                    // the screen blocked.
                    dismissProgress();
                    MLog.e(throwable.toString());
                });
    }

    /**
     * 检查是否登录，如果没有则打开登录界面，返回登录结果
     *
     * @return true - 已登录，false - 未登录
     */
    private boolean checkLogin() {
        // Returns true when a user id is stored. When none is stored, it opens LoginActivity and
        // returns false so the caller skips its action. After logging in, the user has to tap the
        // row again.
        boolean result = true;
        if (TextUtils.isEmpty(LoginUserInfo.getCurrent().getUserId())) {
            startActivity(new Intent(mContext, LoginActivity.class));
            result = false;
        }
        return result;
    }

    /**
     * DataBinding Presenter
     */
    public class Presenter {

        //通知设置；
        public void onClickNoticeSetting(View v) {
            //判断登录
            if (checkLogin()) {
                startActivity(new Intent(mContext, SettingNotifyActivity.class));
            }
        }

        //关于我们;
        public void onClickAboutUs(View v) {
            startActivity(new Intent(mContext, AboutUsActivity.class));
        }

        //意见反馈
        public void onClickFeedback(View v) {
            startActivity(new Intent(mContext, FeedbackActivity.class));
        }

        //检查更新
        public void onClickUpdateVersion(View v) {
            try {
                // Any exception from the upgrade check is logged and caught here, so tapping the
                // row cannot crash the screen.
                UpgradeUtil.checkUpgrade((ActivityBase) mContext, true);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(e.toString());
            }
        }

        //推荐产品;
        public void onClickProduct(View v) {

        }


        //邀请好友;
        public void onClickInviteFriends(View v) {
            try {
                // The share window carries the app title, the download link, a description, the
                // app icon and a QR code of that same link.
                new ShareWindow.Builder(SettingActivity.this)
                        .setTitle(getString(R.string.share_title))
                        .setUrl(getString(R.string.app_show_url))
                        .setDescription(getString(R.string.share_text))
                        .setImagePath(AppUtils.getAppIconPath())
                        .setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setQrCodeBitmap(EncodingHandler.createQRCode(getString(R.string.app_show_url), 500))
                        .setQrCodeDesc(String.format("扫一扫 下载%sAPP", getString(R.string.share_title)))
                        .show();
            } catch (WriterException e) {
                e.printStackTrace();
                MLog.e(e.toString());
                // The error text is also shown to the user in a dialog, not only logged.
                new AlertDialog.Builder(mContext).setMessage(e.toString()).show();
            }
        }

        //重设密码;
        public void onClickResetPsw(View v) {
            //判断登录
            if (checkLogin()) {
                Intent intent = new Intent(mContext, PasswordResetActivity.class);
                // The logged-in user's mobile number is handed to the reset screen under the
                // "mobile" key.
                intent.putExtra("mobile", LoginUserInfo.getCurrent().getMobilePhone());
                startActivity(intent);
            }
        }

        //清除缓存
        public void onClickClearCache(View v) {
            new AlertDialog.Builder(mContext).setTitle("提示")
                    .setMessage("确定要删除所有缓存吗？离线内容及图片均会被清除。")
                    .setPositiveButton("确定", (dialog, which) -> clearCache())
                    .setNegativeButton("取消", null).show();
        }

        //退出登录
        public void onClickLogout(View v) {
            // Logout needs a network connection. The logout itself is left to the receiver of the
            // "MainActivity_logout" event, and this screen then closes.
            if (AppUtils.hasNetwork()) {
                EventBus.getDefault().post(new MessageEvent("MainActivity_logout"));
                finish();
            } else {
                showShortToast("网络未连接！");
            }
        }

        //帮助;
        public void onClickHelp(View v) {

        }


    }
}
