/*
 * Shows a paged list of the users who follow, or are followed by, the user whose id comes in the
 * intent, and lets the viewer follow or unfollow from a row. onCreate checks the network, then
 * initView reads the intent and builds the RecyclerView and adapter, and loadData(0) fetches the
 * first page. After that, the scroll listener calls loadData again with mLastId as the cursor.
 * loadData queries on a new thread and adds the parsed rows to mUserList on the main thread. The
 * adapter shares that list by reference. changeCared flips a row's follow flag at once and flips
 * it back if the server call fails.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.CareUser;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.ui.adapter.CareUserListAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户列表界面 ，粉丝/关注
 */
public class UserListActivity extends BaseActivity {
    /** 当前登录用户ID */
    private String mUserId;
    /** 需要显示的用户ID */
    private String mOtherUserId;
    public static final int TYPE_BECARE = 0; // 粉丝类型
    public static final int TYPE_CARE = 1; // 关注类型
    /** 粉丝列表/关注列表 */
    private int type;
    private static final int TOP_COUNT = 20; // 每批拉取数量
    /**
     * The adapter holds this same list. loadData clears it only on a first-page load (lastId 0)
     * and otherwise appends to it, so any change must be followed by an adapter notify.
     */
    private List<CareUser> mUserList = new ArrayList<>();
    private CareUserListAdapter mAdapter;
    private RecyclerView mRvContent;
    /**
     * Collects the page-load subscriptions so onDestroy can dispose them and stop callbacks into a
     * dead activity.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /** 上一批最后一行的ID（过滤前） */
    private long mLastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // Without a network the screen closes before initView, so no adapter or list is ever
        // built.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            finish();
        } else {
            initView();
            loadData(0);
        }
    }

    private void initView() {
        mUserId = LoginUserInfo.getCurrent().getUserId();
        mOtherUserId = getIntent().getStringExtra("userId");
        // A missing type extra defaults to 0, which is the follower list.
        type = getIntent().getIntExtra("type", 0);
        if (type == TYPE_BECARE) {
            setTitleName("粉丝");
        } else {
            setTitleName("关注");
        }
        mRvContent = findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new SimpleItemDecoration());
        // selfCare is true only when the viewer opens their own follow list, and it switches which
        // follow button CareUserListAdapter shows on each row.
        mRvContent.setAdapter(mAdapter
                = new CareUserListAdapter(this, mUserList, type == TYPE_CARE && mOtherUserId.equals(mUserId)));
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Requests the next page only at the bottom of the list, with the footer idle
                // (progress 0) and at least one row present. Progress 1 (loading) and -1 (no more)
                // both block repeat requests. The id of the last row the server sent is the paging cursor.
                if (!mRvContent.canScrollVertically(1) && mAdapter.getProgress() == 0 && !mUserList.isEmpty()) {
                    loadData(mLastId);
                }
            }
        });
        // The adapter fires clicks only for rows below mUserList.size(), so get(position) never
        // lands on the footer row.
        mAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(this, UserDetailsActivity.class);
            intent.putExtra("userId", mUserList.get(position).getUserId());
            startActivity(intent);
        });
        mAdapter.setOnClickCareListener(this::changeCared);
    }

    /**
     * 加载
     */
    private void loadData(long lastId) {
        // With no network, only the first load (lastId 0) closes the screen; a later page keeps
        // the rows already shown.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            if (lastId == 0) {
                finish();
            }
        } else {
            // Progress 1 marks a load in flight, which stops the scroll listener from starting a
            // second one.
            mAdapter.setProgress(1);
            // 本批原始行数与最后一行ID
            final long[] page = new long[2];
            mDisposables.add(Observable.create(emitter -> {
                ThreadReturnInfo result = ECT_User_Service.queryCareUsers(type, lastId, TOP_COUNT, mOtherUserId, false);
                if (result != null && result.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) result.getAttachInfo();
                    List<CareUser> list = new ArrayList<>();
                    for (DataRow row : table.getRows()) {
                        CareUser careUser = CareUser.parse(row);
                        // Counting and the cursor update run before the filter below, so both
                        // reflect what the server sent rather than what is shown.
                        page[0]++;
                        page[1] = careUser.getId();
                        // In the follow list, rows whose isCared is false are dropped, so a page
                        // can show fewer than TOP_COUNT rows even when more exist.
                        if (type == TYPE_CARE && !careUser.isCared()) {
                            continue;
                        }
                        list.add(careUser);
                    }
                    emitter.onNext(list);
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(result == null ? "错误" : result.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        List<CareUser> list = (List<CareUser>) o;
                        // 刷新列表
                        if (lastId == 0) {
                            mUserList.clear();
                        }
                        mUserList.addAll(list);
                        // An empty page keeps the previous cursor rather than resetting it.
                        if (page[0] > 0) {
                            mLastId = page[1];
                        }
                        // A full server batch, counted before the follow filter, means more may
                        // exist, so the footer stays idle (0) and another load is allowed. For
                        // example, 20 rows gives 0 and 7 rows gives -1, which hides the footer.
                        mAdapter.setProgress(page[0] >= TOP_COUNT ? 0 : -1);
                        // The empty hint depends on the whole list, not on this page, so a later
                        // empty page does not show it over existing rows.
                        findViewById(R.id.empty_hint).setVisibility(mUserList.isEmpty() ? View.VISIBLE : View.GONE);
                    }, throwable -> {
                        // A failure sets -1, which hides the footer and stops scroll paging.
                        mAdapter.setProgress(-1);
                        toast(throwable.getMessage());
                        MLog.e(throwable.toString());
                    }));
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no pending result touches the adapter or views
        // afterwards.
        mDisposables.dispose();
        super.onDestroy();
    }

    private void changeCared(CareUser careUser) {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else {
            // The flag is flipped before the request so the row updates at once; the error path
            // flips it back.
            careUser.setCared(!careUser.isCared());
            mAdapter.update(careUser);
            Observable.create(emitter -> {
                ThreadReturnInfo result = ECT_User_Service.CareUserOrCancel(mUserId, careUser.getUserId());
                if (result.getSucceedFlag() == 0) {
                    emitter.onNext((Boolean) result.getAttachInfo());
                    // After a success, an event carrying the current user's id is posted on the
                    // default EventBus.
                    MessageEvent event = new MessageEvent("UserDetailsFragment_update");
                    event.setStringValue(mUserId);
                    EventBus.getDefault().post(event);
                } else {
                    emitter.onError(new Exception(result.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                    }, throwable -> {
                        // Restores the flag flipped before the request and rebinds the row.
                        careUser.setCared(!careUser.isCared());
                        mAdapter.update(careUser);
                        toast(throwable.getMessage());
                        MLog.e(throwable.toString());
                    });
        }
    }
}
