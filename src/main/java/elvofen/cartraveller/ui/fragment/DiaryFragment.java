/*
 * Hosts the diary tabs, a ViewPager whose pages are a newest-diaries list, a type 1
 * DiaryListFragment, a type 2 one only for a logged-in user, and one page per diary label.
 * labelIds runs parallel to fragmentList, so a page position maps to a label id. Tabs are first
 * built from the local database; loadData then fetches labels from the server on a worker thread,
 * replaces the local label tables and asks for a rebuild. EventBus messages rebuild the tabs,
 * refresh the first page or react to login, and the host activity must implement
 * OnMenuClickListener for the scan and camera menu.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.UserDiaryLabelLinkDao;
import elvofen.cartraveller.databinding.FragmentDiaryBinding;
import elvofen.cartraveller.entity.DiaryLabel;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.UserDiaryLabelLink;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.activity.DiaryLabelManagerActivity;
import elvofen.cartraveller.ui.activity.DiarySearchActivity;
import elvofen.cartraveller.ui.activity.LoginActivity;
import elvofen.cartraveller.ui.adapter.FragmentVPAdapter;
import elvofen.cartraveller.ui.view.PopupMenu;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游记   Fragment
 */

public class DiaryFragment extends BaseFragment {

    public final static String TAG = DiaryFragment.class.getSimpleName();
    public final static String MSG_UPDATE = "DiaryFragment_update";   // 信息标记-更新标签页
    public final static String MSG_REFRESH = "DiaryFragment_refresh";   // 信息标记-刷新

    private Context mContext;
    private FragmentDiaryBinding mBinding;
    private FragmentVPAdapter mAdapter;

    /**
     * Entry i is the label id of page i, with 0 for the pages that are not labels.
     */
    private List<Long> labelIds = new ArrayList<>();
    private List<BaseFragment> fragmentList = new ArrayList<>();

    private UserDiaryLabelLinkDao linkDao;
    private String mUserId;

    private OnMenuClickListener onMenuClickListener;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static DiaryFragment newInstance() {
        Bundle args = new Bundle();
        DiaryFragment fragment = new DiaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // A host that does not implement OnMenuClickListener makes this cast throw
        // ClassCastException.
        onMenuClickListener = (OnMenuClickListener) mContext;
        // Taken here because initData, run from onCreateView, queries it.
        linkDao = DaoUtils.daoSession.getUserDiaryLabelLinkDao();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clearing drops pending request results so none of them touch the view after destruction.
        mDisposables.clear();
        mContext = null;
        onMenuClickListener = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getMessage())) {
            switch (event.getMessage()) {
                case MSG_UPDATE:
                    initData(true);
                    break;

                case MSG_REFRESH:
                    // Goes back to the first page and asks that newest list to reload.
                    mBinding.vpContent.setCurrentItem(0);
                    EventBus.getDefault().post(new MessageEvent("DiaryListForNewlyFragment_refresh"));
                    break;

                case "loginSucceed":    // 登录成功后执行
                    // After login the id is refreshed and the tabs are rebuilt to add the user
                    // pages and the user's labels, then labels are fetched again from the server.
                    mUserId = LoginUserInfo.getCurrent().getUserId();
                    initData(true);
                    try {
                        loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_diary, container, false);

            initView();
            initData(true);
            loadData();
        }
        return mBinding.getRoot();
    }

    private void initView() {
        mUserId = LoginUserInfo.getCurrent().getUserId();
        mBinding.vSearch.setOnClickListener(v -> toSearch());
        mBinding.icManager.setOnClickListener(v -> toManager());
        mAdapter = new FragmentVPAdapter(getChildFragmentManager(), fragmentList);
        // Keeps up to 20 pages on each side alive so that switching tabs does not recreate the
        // list fragments.
        mBinding.vpContent.setOffscreenPageLimit(20);
        mBinding.vpContent.setAdapter(mAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.vpContent);
        mBinding.vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0, the newest list, is skipped; any other page gets a refresh event with
                // its position and label id.
                if (position != 0) {
                    MessageEvent event = new MessageEvent("DiaryListFragment_refresh");
                    event.setIntValue(position);
                    event.setLongValue(labelIds.get(position));
                    EventBus.getDefault().post(event);
                }
            }
        });

        mBinding.icMenu.setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                List<String> menus = new ArrayList<>();
                List<Integer> icons = new ArrayList<>();
                menus.add("扫一扫");
                icons.add(R.string.ic_scan);
                menus.add("拍照识物");
                icons.add(R.string.ic_camera);
                PopupMenu popupMenu = new PopupMenu(mContext, menus, icons);
                popupMenu.showAsDropDown(mBinding.icMenu);
                // Position 0 maps to scan and 1 to camera; the menu closes after either.
                popupMenu.setOnItemClickListener((position, text) -> {
                    switch (position) {
                        case 0:
                            onMenuClickListener.onClickScan();
                            break;
                        case 1:
                            onMenuClickListener.onClickCamera();
                            break;
                    }
                    popupMenu.dismiss();
                });
            }
        });
    }

    private void initData(boolean reLoad) {
        // With reLoad false the rebuild is skipped once more than three pages exist, so a server
        // refresh fills in labels only while the tabs still hold just the fixed pages.
        if (!reLoad && fragmentList.size() > 3) return;

        labelIds.clear();
        // Two zero ids line up with the newest page and the type 1 page.
        labelIds.add(0L);
        labelIds.add(0L);
        fragmentList.clear();
        // Notifying after clearing lets the adapter drop the old pages before the new list is
        // filled.
        mAdapter.notifyDataSetChanged();
        fragmentList.add(DiaryListForNewlyFragment.newInstance());
        fragmentList.add(DiaryListFragment.newInstance(1, 0L));
        if (!TextUtils.isEmpty(mUserId)) {
            labelIds.add(0L);
            fragmentList.add(DiaryListFragment.newInstance(2, 0L));
        }
        if (!TextUtils.isEmpty(mUserId)) {
            // A logged-in user gets their label links in OrderNum order, and a guest gets every
            // stored label; a user with two links ends with 3 + 2 = 5 pages.
            List<UserDiaryLabelLink> labels = linkDao
                    .queryBuilder()
                    .where(UserDiaryLabelLinkDao.Properties.UserId.eq(mUserId))
                    .orderAsc(UserDiaryLabelLinkDao.Properties.OrderNum)
                    .list();
            for (int i = 0; i < labels.size(); i++) {
                long labelId = labels.get(i).getDiaryLabelId();
                labelIds.add(labelId);
                fragmentList.add(DiaryListFragment.newInstance(10, labelId));
            }
        } else {
            List<DiaryLabel> list = DaoUtils.daoSession.getDiaryLabelDao().loadAll();
            for (int i = 0; i < list.size(); i++) {
                long labelId = list.get(i).getId();
                labelIds.add(labelId);
                fragmentList.add(DiaryListFragment.newInstance(10, labelId));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        if (!AppUtils.hasNetwork()) return;

        // All labels are fetched first, the local label table is cleared and each row goes through
        // DiaryLabel.parse. For a logged-in user the user's label links are then replaced the same
        // way.
        mDisposables.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
            ThreadReturnInfo allLabelsInfo = ECT_Home_Service.QueryDiaryLabelTable(true);
            MLog.i("查询全部标签： " + allLabelsInfo.getSucceedFlag() + ", " + allLabelsInfo.getErrorMsg());
            if (allLabelsInfo.getSucceedFlag() == 0) {
                EmsDataTable allLabelsTable = (EmsDataTable) allLabelsInfo.getAttachInfo();
                DaoUtils.daoSession.getDiaryLabelDao().deleteAll();
                for (DataRow row : allLabelsTable.getRows()) {
                    DiaryLabel.parse(row);
                }
                if (!TextUtils.isEmpty(mUserId)) {
                    ThreadReturnInfo userLabelsInfo = ECT_Home_Service.QueryDiaryLabelTableForHome(mUserId);
                    MLog.i("查询用户标签： " + userLabelsInfo.getSucceedFlag() + ", " + userLabelsInfo.getErrorMsg());
                    if (userLabelsInfo.getSucceedFlag() == 0) {
                        EmsDataTable userLabelsTable = (EmsDataTable) userLabelsInfo.getAttachInfo();
                        linkDao.deleteAll();
                        for (DataRow row : userLabelsTable.getRows()) {
                            UserDiaryLabelLink.parse(row);
                        }
                    } else if (!e.isDisposed()) {
                        e.onError(new Exception(userLabelsInfo.getErrorMsg()));
                    }
                }
                e.onNext(1);
            } else if (!e.isDisposed()) {
                e.onError(new Exception(allLabelsInfo.getErrorMsg()));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(label -> {
                    // Rebuilds the tabs only when they still hold three or fewer pages.
                    initData(false);
                }, error -> {
                    toast(error.getMessage());
                    MLog.e(error.toString());
                }));
    }

    private void toSearch() {
        Intent intent = new Intent(mContext, DiarySearchActivity.class);
        startActivity(intent);
    }

    private void toManager() {
        // Label management needs a logged-in user; a guest is sent to login instead.
        if (!TextUtils.isEmpty(mUserId)) {
            Intent intent = new Intent(mContext, DiaryLabelManagerActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

//     -----------------------------------以下为事件处理----------------------------------------->>>>>

    public interface OnMenuClickListener {

        /**
         * Implemented by the host activity, which onAttach casts to this type, and called from the
         * popup menu items.
         */
        void onClickScan();

        void onClickCamera();
    }

//     -----------------------------------以上为事件处理-----------------------------------------<<<<<

}
