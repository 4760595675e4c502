/*
 * Shows the about screen and routes its buttons through a data-bound Presenter to the contact,
 * agreement, welcome, privacy-policy web page and QQ-group actions. onCreate sets mContext and the
 * binding before initView, because the Presenter's handlers start activities from mContext.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityAboutUsBinding;
import elvofen.cartraveller.util.AppUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private Context mContext;

    private ActivityAboutUsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mContext = this;

        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_about_us);

        initView();
    }

    private void initView() {

        setTitleName("关于我们");

        mBinding.setPresenter(new Presenter());

        // The app name plus the package's versionName is assembled here. If the package lookup
        // fails, the exception is only printed and version stays empty.
        String version = "";
        String appInfo = getString(R.string.app_name);
        try {
            PackageInfo pi=this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = appInfo + pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public class Presenter{
        /**
         * 联系我们
         */
        public void onClickContactUs(View v){
            startActivity(new Intent(mContext,ContactUsActivity.class));
        }

        /**
         * 用户协议
         */
        public void onClickUseAgreement(View v){
            Intent intent = new Intent(mContext,ProtocolsActivity.class);
            // ProtocolsActivity receives the int extra "type" as 2; what that number selects is
            // decided on the receiving side.
            intent.putExtra("type", 2);
            startActivity(intent);
        }

        /**
         * 欢迎页面
         */
        public void onClickWelcome(View v){
            startActivity(new Intent(mContext,WelcomeActivity.class));
        }

        /**
         * 隐私政策
         */
        public void onClickPrivacyPolicy(View v){
            Intent intent = new Intent(mContext,WebActivity.class);
            intent.putExtra("url", "http://www.app-vendor.example/PrivacyPolicy/ECT_PrivacyPolicy.html");
            startActivity(intent);
        }

        /**
         * 加入Q群
         */
        public void onClickJoinQQGroup(View v){
            contactQq();
        }
    }

    /**
     * 联系qq
     */
    private void contactQq(){
        // Asks for confirmation first. The positive button calls AppUtils.joinQQGroup and, when
        // that returns false, tells the user QQ is missing or too old; the negative button only
        // dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(getString(R.string.text_qq_group))
                .setNegativeButton("取消",null)
                .setPositiveButton("加入我们", (dialog1, which) -> {
                    if(!AppUtils.joinQQGroup(AboutUsActivity.this))
                        toast("未安装手Q或安装的版本不支持");
                }).show();
    }
}
