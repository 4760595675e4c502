/*
 * Shows one user's profile header, such as name, avatar and background, and opens related screens
 * from it. The user id comes from the fragment arguments. onCreateView first shows the record
 * stored in the local greenDAO database, then loadData fetches it from the server on a background
 * thread and re-reads the local record on the main thread. EventBus messages trigger a network
 * reload or a local re-read, and registration runs from onCreate to onDestroy. Layout clicks go
 * through the bound Presenter. The host receives the user's name through OnLoadCompleteListener,
 * and background clicks through OnClickBgListener only on the logged-in user's own profile.
 */
package elvofen.cartraveller.ui.fragment;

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
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.UserInfoDao;
import elvofen.cartraveller.databinding.FragmentUserDetailsBinding;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.PushMessageEvent;
import elvofen.cartraveller.entity.UserInfo;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.ui.activity.DiaryMineActivity;
import elvofen.cartraveller.ui.activity.LoginActivity;
import elvofen.cartraveller.ui.activity.UserCollectListActivity;
import elvofen.cartraveller.ui.activity.UserInfoActivity;
import elvofen.cartraveller.ui.activity.UserListActivity;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDetailsFragment extends BaseFragment {
  /**
   * Values of MessageEvent: MSG_UPDATE refetches from the server, MSG_UPDATE_LOCAL only re-reads
   * the local database, and each acts only when the event's string value equals this fragment's
   * user id.
   */
  public static final String MSG_UPDATE = "UserDetailsFragment_update";
  public static final String MSG_UPDATE_LOCAL = "UserDetailsFragment_updateLocal";

  private FragmentUserDetailsBinding mBinding;
  private Context mContext;

  private String mUserId;
  private UserInfo mUserInfo;

  private UserInfoDao userInfoDao;

  private OnLoadCompleteListener onLoadCompleteListener;
  private OnClickBgListener onClickBgListener;

  /**
   * Stores the id under "userId", the key onCreate reads back; a null or empty id makes the
   * fragment show its logged-out layout.
   */
  public static UserDetailsFragment newInstance(String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("userId", userId);
    UserDetailsFragment fragment = new UserDetailsFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
    // Reads the static DAO session, so DaoUtils.daoSession must already be set up before the
    // fragment attaches.
    userInfoDao = DaoUtils.daoSession.getUserInfoDao();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);

    Bundle bundle = getArguments();
    if (bundle != null) {
      mUserId = bundle.getString("userId");
    }
  }

  @Override
  public void onDestroy() {
    mContext = null;
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPushMessageEvent(PushMessageEvent event) {
    if (event != null) {
      switch (event.getBusyType()) {
        // Push type "6301" triggers a server reload, but only when this fragment shows the
        // logged-in user's own profile.
        case "6301":
          if (!TextUtils.isEmpty(mUserId)
              && mUserId.equals(LoginUserInfo.getCurrent().getUserId())) {
            loadData();
          }
          break;
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // The binding is kept across view re-creation, so a returning fragment reuses the same root
    // view and does not inflate or load again.
    if (mBinding == null) {
      mBinding =
          DataBindingUtil.inflate(inflater, R.layout.fragment_user_details, container, false);
      initView();
      // The layout's login flag only reflects whether a user id was supplied; with no id, nothing
      // is read from the database or the network.
      mBinding.setLogin(!TextUtils.isEmpty(mUserId));
      if (!mBinding.getLogin()) {
        return mBinding.getRoot();
      }
      // Shows the stored record at once, then refreshes from the server; the success path of
      // loadData calls initData again.
      initData();
      loadData();
    }
    return mBinding.getRoot();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent event) {
    if (event != null) {
      if (MSG_UPDATE.equals(event.getMessage()) && mUserId != null
          && mUserId.equals(event.getStringValue())) {
        loadData();
      } else if (MSG_UPDATE_LOCAL.equals(event.getMessage()) && mUserId != null
          && mUserId.equals(event.getStringValue())) {
        initData();
      }
    }
  }

  /**
   * True only when an id is set and equals the logged-in user's id; it gates the diary, collection
   * and background actions.
   */
  private boolean isSelf() {
    return !TextUtils.isEmpty(mUserId) && mUserId.equals(LoginUserInfo.getCurrent().getUserId());
  }

  private void initView() {
    mBinding.setPresenter(new Presenter());
    mBinding.ivBg.setOnClickListener(v -> {
      if (isSelf() && onClickBgListener != null) {
        onClickBgListener.onClick(v);
      }
    });
  }

  /**
   * Loads the record for mUserId from the local database; if none exists yet, the view stays
   * untouched and the listener is not called. Both image-loading flags are cleared before the
   * avatar and background are drawn. The host hears the name each time this runs, once for the
   * cached record and again after each successful refresh.
   */
  private void initData() {
    mUserInfo = userInfoDao.load(mUserId);
    if (mUserInfo != null) {
      mBinding.setUserInfo(mUserInfo);
      mUserInfo.setLoadBgIng(false);
      mUserInfo.setLoadAvatarIng(false);
      FileUtils.showUserAvatar(mUserInfo, mBinding.ivAvatar);
      FileUtils.showUserBg(mUserInfo, mBinding.ivBg);
      if (onLoadCompleteListener != null) {
        onLoadCompleteListener.onComplete(mUserInfo.getName());
      }
    }
  }

  /**
   * Ignores empty paths, missing files, directories and files of 20 bytes or less; otherwise
   * clears the background view and loads the file, with the default car image as fallback.
   */
  public void setBgImage(String path) {
    if (!TextUtils.isEmpty(path)) {
      File f = new File(path);
      if (f.exists() && f.isFile() && f.length() > 20) {
        mBinding.ivBg.clear();
        mBinding.ivBg.loadImage(path, R.mipmap.img_default_car, true);
      }
    }
  }

  /**
   * Type 0 is checked against getBeCareCount and type 1 against getCareCount, but a non-empty
   * mUserId also opens the list: with no record and id "42", willGo is false yet the list still
   * opens. It does nothing only when the count test fails and there is no id.
   */
  private void toCareUserList(int type) {
    boolean willGo = mUserInfo != null;
    if (type == 0) {
      willGo = willGo && mUserInfo.getBeCareCount() > 0;
    } else {
      willGo = willGo && mUserInfo.getCareCount() > 0;
    }
    if (willGo || !TextUtils.isEmpty(mUserId)) {
      Intent intent = new Intent(mContext, UserListActivity.class);
      intent.putExtra("userId", mUserId);
      intent.putExtra("type", type);
      startActivity(intent);
    }
  }

  /**
   * Does nothing offline or without an id. The service call runs on a new thread, and on success
   * the first row is parsed and a signal value emitted. initData then re-reads the record from the
   * local database on the main thread rather than using the parsed row. A failed call or an empty
   * table becomes an error, shown as a toast and logged.
   */
  public void loadData() {
    if (AppUtils.hasNetwork() && !TextUtils.isEmpty(mUserId)) {
      Observable.create((ObservableOnSubscribe<Integer>) e -> {
        ThreadReturnInfo info = ECT_User_Service.GetUserInfo(mUserId);
        MLog.i("获取用户信息: " + info.getSucceedFlag() + ", " + info.getErrorMsg());
        if (info.getSucceedFlag() == 0) {
          EmsDataTable dt = (EmsDataTable) info.getAttachInfo();
          if (!dt.getRows().isEmpty()) {
            UserInfo.parse(dt.getRows().get(0));
            e.onNext(1);
          } else {
            e.onError(new Exception("获取用户信息失败"));
          }
        } else {
          e.onError(new Exception(info.getErrorMsg()));
        }
      }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(item -> initData(), e -> {
            toast(e.getMessage());
            MLog.e(e.toString());
          });
    }
  }

  public void setOnLoadCompleteListener(OnLoadCompleteListener onLoadCompleteListener) {
    this.onLoadCompleteListener = onLoadCompleteListener;
  }

  public void setOnClickBgListener(OnClickBgListener onClickBgListener) {
    this.onClickBgListener = onClickBgListener;
  }

  /**
   * Click handlers bound into the layout through setPresenter in initView.
   */
  public class Presenter {

    /**
     * With an id, opens that user's info screen; without one, opens the login screen.
     */
    public void onClickUser(View view) {
      if (!TextUtils.isEmpty(mUserId)) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra("userId", mUserId);
        startActivity(intent);
      } else {
        startActivity(new Intent(mContext, LoginActivity.class));
      }
    }

    public void onClickDiary(View view) {
      if (isSelf()) {
        startActivity(new Intent(mContext, DiaryMineActivity.class));
      }
    }

    public void onClickBecare(View view) {
      toCareUserList(0);
    }

    public void onClickCare(View view) {
      toCareUserList(1);
    }

    public void onClickCollect(View view) {
      if (isSelf()) {
        startActivity(new Intent(mContext, UserCollectListActivity.class));
      }
    }
  }

  /**
   * Called from initData with the user's name each time a record is shown.
   */
  public interface OnLoadCompleteListener {
    void onComplete(String name);
  }

  /**
   * Receives background clicks only while the fragment shows the logged-in user.
   */
  public interface OnClickBgListener {
    void onClick(View view);
  }
}
