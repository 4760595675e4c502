/*
 * Shows one user's profile: a header fragment with their info, a tab strip of that user's diary
 * lists, and follow, message and diary-map actions. initView runs from both onCreate and
 * onNewIntent. It reads the target user id from the intent, installs the header fragment, wires
 * the pager and app-bar listeners, then starts the label and follow-state loads. Those loads run
 * on new threads and return their results on the main thread. The fragments list and labelIds are
 * kept in step: page 0 has no label and page i belongs to labelIds[i-1]. EventBus stays registered
 * from onCreate to onDestroy so that a login event can refresh the self flag and the follow state.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityUserDetailsBinding;
import elvofen.cartraveller.entity.DiaryLabel;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.ui.adapter.FragmentVPAdapter;
import elvofen.cartraveller.ui.fragment.BaseFragment;
import elvofen.cartraveller.ui.fragment.DiaryListForUserFragment;
import elvofen.cartraveller.ui.fragment.UserDetailsFragment;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDetailsActivity extends BaseActivity {

    private ActivityUserDetailsBinding mBinding;
    private Context mContext;

    private String mUserId; // 本人ID
    /**
     * Id of the profile being shown, taken from the "userId" extra; null if the extra is missing.
     */
    private String mOtherUserId;
    /**
     * Stays null until the header fragment reports that it has loaded; it is passed to
     * ChatActivity as is.
     */
    private String mOtherUserName;
    private UserDetailsFragment userFragment;

    /**
     * Label id for each pager page after the first, so page i uses labelIds.get(i - 1).
     */
    private List<Long> labelIds = new ArrayList<>();
    /**
     * Passed to the adapter's constructor, then cleared and refilled in place, each time followed
     * by notifyDataSetChanged.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private FragmentVPAdapter mAdapter;
    /**
     * Holds every Rx subscription so that one dispose in onDestroy drops any results that arrive
     * after the screen is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy; the login handler below depends on this
        // registration.
        EventBus.getDefault().register(this);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_details);
        // May be null or empty when no one is logged in; the self check and loadIsCaredUser both
        // guard against that.
        mUserId = LoginUserInfo.getCurrent().getUserId();
        initView(getIntent());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposed before super.onDestroy so that no pending callback touches mBinding while the
        // activity is being torn down.
        mDisposables.dispose();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null)
            return;
        // After a login, re-read the current user id, recompute the self flag and query the
        // follow state again. Any exception is printed and swallowed, so the handler never throws
        // back into EventBus.
        if ("loginSucceed".equals(event.getMessage())) {
            try {
                mUserId = LoginUserInfo.getCurrent().getUserId();
                mBinding.setSelf(mUserId != null && mUserId.equals(mOtherUserId));
                loadIsCaredUser();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-runs initView on this same instance: the header fragment is replaced,
        // and the labels and follow state are fetched again for the new user.
        initView(intent);
    }

    private void initView(Intent intent) {
        mOtherUserId = intent.getStringExtra("userId");
        userFragment = UserDetailsFragment.newInstance(mOtherUserId);
        // commitAllowingStateLoss lets the replacement go through even after the state has been
        // saved, for example from onNewIntent; the cost is that the change can be lost if the
        // activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_user_info, userFragment).commitAllowingStateLoss();
        userFragment.setOnLoadCompleteListener(userName -> {
            mBinding.tvTitle.setText(userName);
            mOtherUserName = userName;
        });
        mBinding.setPresenter(new Presenter());
        // Self is true only when a logged-in id exactly equals the displayed user's id.
        mBinding.setSelf(mUserId != null && mUserId.equals(mOtherUserId));

        // Keeps up to 10 pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        mBinding.vpContent.setOffscreenPageLimit(10);
        mBinding.vpContent.setAdapter(mAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments));
        mBinding.tabLabels.setupWithViewPager(mBinding.vpContent);

        mBinding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is zero or negative; when its size reaches the total scroll range the
            // bar is fully collapsed. For example, with a range of 300 an offset of -300 shows the
            // title and -299 hides it. The getShowTitleName checks make each fade run only once
            // per state change, not on every scroll callback.
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (!mBinding.getShowTitleName()) {
                    mBinding.tvTitle.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
                    mBinding.setShowTitleName(true);
                }
            } else {
                if (mBinding.getShowTitleName()) {
                    mBinding.tvTitle.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));
                    mBinding.setShowTitleName(false);
                }
            }
        });
        mBinding.vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 carries no label, so nothing is posted for it. Position 2, for example,
                // posts the refresh with labelIds.get(1), the second label's id.
                if (position != 0) {
                    MessageEvent event = new MessageEvent("DiaryListForUserFragment_refresh");
                    event.setLongValue(labelIds.get(position - 1));
                    EventBus.getDefault().post(event);
                }
            }
        });
        loadLabels();
        loadIsCaredUser();
    }

    // 日记标签
    private void loadLabels() {
        // With no network, only the first, label-free list is shown, and no label tabs are built.
        if (!AppUtils.hasNetwork()) {
            fragments.clear();
            fragments.add(DiaryListForUserFragment.newInstance(0, 0L, mOtherUserId));
            mAdapter.notifyDataSetChanged();
        } else {
            mDisposables.add(Observable.create((ObservableEmitter<List<DiaryLabel>> e) -> {
                ThreadReturnInfo info = ECT_Home_Service.QueryDiaryLabelTableForUser(mOtherUserId);
                // A succeed flag of 0 is the only case treated as success; any other value becomes
                // an error carrying the service's message.
                if (info.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    List<DiaryLabel> labels = new ArrayList<>();
                    for (DataRow row : table.getRows()) {
                        labels.add(DiaryLabel.parse(row));
                    }
                    e.onNext(labels);
                } else if (!e.isDisposed()) {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(labels -> {
                        // Both lists are rebuilt together so that indices stay aligned. For labels
                        // with ids 7 and 9 the result is fragments [first, (10,7), (10,9)] and
                        // labelIds [7, 9].
                        labelIds.clear();
                        fragments.clear();
                        fragments.add(DiaryListForUserFragment.newInstance(0, 0L, mOtherUserId));
                        for (int i = 0; i < labels.size(); i++) {
                            DiaryLabel label = labels.get(i);
                            labelIds.add(label.getId());
                            fragments.add(DiaryListForUserFragment.newInstance(10, label.getId().longValue(), mOtherUserId));
                        }
                        mAdapter.notifyDataSetChanged();
                    }, error -> {
                        toast(error.getMessage());
                        MLog.e(error.toString());
                    }));
        }
    }

    // 是否关注了
    private void loadIsCaredUser() {
        // Skipped when offline or when no one is logged in; in that case hasAttention keeps
        // whatever value it already had.
        if (!AppUtils.hasNetwork() || TextUtils.isEmpty(mUserId))
            return;
        mDisposables.add(Observable.create((ObservableEmitter<Boolean> e) -> {
            ThreadReturnInfo info = ECT_User_Service.IsCaredUser(mUserId, mOtherUserId);
            if (info.getSucceedFlag() == 0) {
                Boolean isCared = (Boolean) info.getAttachInfo();
                e.onNext(isCared);
            } else if (!e.isDisposed()) {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isCared -> {
                    mBinding.setHasAttention(isCared);
                }, error -> {
                    toast(error.getMessage());
                    MLog.e(error.toString());
                }));
    }

    // 关注/取消
    private void changeCared() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        // The button flips at once, and the old value is kept so that the error handler can
        // restore it.
        boolean wasCared = mBinding.getHasAttention();
        mBinding.setHasAttention(!wasCared);
        mDisposables.add(Observable.create((ObservableEmitter<Boolean> e) -> {
            // The service call switches the follow state on the server. Its returned Boolean is
            // not written to the binding; success only triggers the header reload below.
            ThreadReturnInfo info = ECT_User_Service.CareUserOrCancel(mUserId, mOtherUserId);
            if (info.getSucceedFlag() == 0) {
                Boolean isCared = (Boolean) info.getAttachInfo();
                e.onNext(isCared);
                // Posted from the background thread; EventBus delivers it according to each
                // subscriber's thread mode. It carries the logged-in user's id.
                MessageEvent event = new MessageEvent("UserDetailsFragment_update");
                event.setStringValue(mUserId);
                EventBus.getDefault().post(event);
            } else if (!e.isDisposed()) {
                e.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isCared -> {
                    userFragment.loadData();
                }, error -> {
                    // Rolls the button back to its state before the tap when the server call
                    // fails.
                    mBinding.setHasAttention(wasCared);
                    toast(error.getMessage());
                    MLog.e(error.toString());
                }));
    }

    /**
     * The binding receives an instance of this class; each method takes the clicked View and
     * starts one action for the displayed user.
     */
    public class Presenter {
        public void onClickBack(View v) {
            onBackPressed();
        }

        public void onClickDiaryMap(View v) {
            Intent intent = new Intent(mContext, DiaryMapMakerActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("userId", mOtherUserId);
            startActivity(intent);
        }

        public void onClickAttention(View v) {
            changeCared();
        }

        public void onClickMessage(View v) {
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("otherUserId", mOtherUserId);
            // May still be null if the header fragment has not yet reported a name.
            intent.putExtra("otherUserName", mOtherUserName);
            startActivity(intent);
        }
    }
}
