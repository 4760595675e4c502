/*
 * Bottom navigation bar for a host activity that must implement Callback, since onAttach casts the
 * context to it. The binding's position holds the selected tab. onClickMenu reads the tab index
 * from the clicked view's tag, reports changes to the callback, and posts a refresh when the home
 * tab is tapped again. Push events received through EventBus set red-dot flags on the binding,
 * which clicks later clear. The plus button opens a full-screen popup whose entries require a
 * logged-in user.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import elvofen.applib.LoginUserInfo;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding;
import elvofen.cartraveller.databinding.PopupMainMenuBinding;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.PushMessageEvent;
import elvofen.cartraveller.ui.activity.ChargeActivity;
import elvofen.cartraveller.ui.activity.DiaryEditActivity;
import elvofen.cartraveller.ui.activity.LoginActivity;
import elvofen.cartraveller.util.MLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainBottomMenuFragment extends BaseFragment{

    private Context mContext;
    private FragmentMainBottomMenuBinding mBinding;
    private Callback callback;

    public static MainBottomMenuFragment newInstance() {
        return new MainBottomMenuFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws ClassCastException if the host does not implement Callback.
        callback = (Callback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mContext = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessageEvent(PushMessageEvent event) {
        if (event != null) {
            MLog.i(event.toString());

            // Type "6000" flags new diaries, each listed notice type flags the notice dot, and any
            // other type is ignored.
            switch (event.getBusyType()) {
                case "6000":
                    mBinding.setHasNewDiary(true);
                    break;
                case "200":
                case "6001":
                case "6002":
                case "6003":
                case "6004":
                case "6101":
                case "6102":
                case "6201":
                case "6202":
                case "6203":
                case "6301":
                case "6302":
                    mBinding.setHasNotice(true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_bottom_menu, container, false);
            initView();
        }

        return mBinding.getRoot();
    }

    /**
     * Does nothing before the view exists, and never fires the callback.
     */
    public void setPosition(int position) {
        if(mBinding != null)
            mBinding.setPosition(position);
    }

    private void initView() {
        mBinding.setPosition(0);
        mBinding.setPresenter(new Presenter());
    }

    public interface Callback {
        void onSelectMenu(int position);
    }

    public class Presenter {

        PopupWindow menuWindow;

        public void onClickMenu(View v) {
            mBinding.setHasNewDiary(false);
            // The view's tag must be an integer string, such as "2" for the message tab.
            int position = Integer.parseInt(v.getTag().toString());

            // Tapping home while it is already selected asks the diary screen to refresh instead
            // of switching tabs.
            if(position == 0 && mBinding.getPosition() == 0)
                EventBus.getDefault().post(new MessageEvent("DiaryFragment_refresh"));

            // The callback fires only on a real change, and the new position is stored after it
            // returns.
            if (callback != null && mBinding.getPosition() != position) {
                callback.onSelectMenu(position);
                mBinding.setPosition(position);
            }

            //点击了消息之后，取消红点
            if(position == 2) mBinding.setHasNotice(false);
        }

        public void onClickPlus(View v) {

            // The popup and its binding are built on the first open and reused afterward.
            if(menuWindow == null) {
                final PopupMainMenuBinding menuBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(mContext), R.layout.popup_main_menu, null, false);

                //日记创作
                menuBinding.llDiaryCreate.setOnClickListener(view -> {
                    // checkLogin opens the login screen when needed; the popup closes either way.
                    if(checkLogin()) {
                        startActivity(new Intent(mContext, DiaryEditActivity.class));
                    }
                    menuWindow.dismiss();
                });

                //充值记录
                menuBinding.llChargeRecord.setOnClickListener(view -> {
                    if(checkLogin()) {
                        startActivity(new Intent(mContext, ChargeActivity.class));
                    }
                    menuWindow.dismiss();
                });

                //空白窗口，点击退出
                menuBinding.getRoot().setOnClickListener(view -> menuWindow.dismiss());

                // The popup fills the screen, so a tap on its empty root area dismisses it through
                // the root click listener.
                menuWindow = new PopupWindow(menuBinding.getRoot(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                menuWindow.setOutsideTouchable(true);
                menuWindow.setBackgroundDrawable(new ColorDrawable());
                menuWindow.setAnimationStyle(R.style.PopUpWindowFade);
                menuWindow.setFocusable(true);
                menuWindow.update();

            }
            menuWindow.showAtLocation(mBinding.getRoot(), Gravity.CENTER, 0, 0);
        }
    }

    private boolean checkLogin() {
        // An empty user id is treated as not logged in.
        if(TextUtils.isEmpty(LoginUserInfo.getCurrent().getUserId())) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }
        return true;
    }
}
