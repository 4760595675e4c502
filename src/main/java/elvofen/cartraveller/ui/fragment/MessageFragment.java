/*
 * Shows a message list whose first three rows are fixed notice entries (types 1 to 3), followed by
 * chat rows loaded in pages of 20. Chat rows come from a server call on a new thread when the
 * network is up, otherwise from the local database. loadData resets the notice rows for a first
 * page and marks the adapter as loading; addDataList appends the results and sets the adapter
 * progress to 0 when more may exist or -1 when none remain. The scroll listener pages again only
 * while progress is 0. Main-thread EventBus events reload the list after login and bump unread
 * counts on the fixed rows when pushes arrive.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.MessageMainDao;
import elvofen.cartraveller.databinding.FragmentMessageBinding;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.entity.MessageMain;
import elvofen.cartraveller.entity.PushMessageEvent;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.ui.activity.ChatActivity;
import elvofen.cartraveller.ui.activity.InvitationActivity;
import elvofen.cartraveller.ui.activity.NoticeMessageListActivity;
import elvofen.cartraveller.ui.activity.SystemMessageListActivity;
import elvofen.cartraveller.ui.adapter.MessageMainAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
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

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment {

    /**
     * Kept across view recreation: onCreateView inflates only while this is null, so the list,
     * adapter and listeners are built once.
     */
    private FragmentMessageBinding mBinding;
    private Context mContext;
    /**
     * Holds the server-load subscriptions; onDestroy clears it so pending results are disposed
     * rather than delivered to a destroyed fragment.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private MessageMainAdapter mAdapter;
    /**
     * Shared with the adapter. Indices 0 to 2 are always the fixed notice rows and chat rows start
     * at index 3; the push handler, scroll listener and click switch all rely on that layout.
     */
    private List<MessageMain> mMessageList = new ArrayList<>();
    private MessageMainDao messageMainDao;
    /**
     * Empty when no user is logged in; re-read from LoginUserInfo on every login event and used to
     * filter both local and server queries.
     */
    private String mUserId;

    /**
     * 每次加载 20 条
     */
    private static final int TOP_COUNT = 20;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Requires DaoUtils.daoSession to be initialised before the fragment attaches.
        messageMainDao = DaoUtils.daoSession.getMessageMainDao();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; subscribers run on the main thread, so they may
        // touch the adapter directly.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mDisposables.clear();
        mContext = null;
        super.onDestroy();
    }

    /**
     * 登陆成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            // After login the user id is re-read: with no id only the notice rows are shown,
            // otherwise the list reloads from the first page; any exception is printed and
            // swallowed.
            if ("loginSucceed".equals(event.getMessage())) {
                try {
                    mUserId = LoginUserInfo.getCurrent().getUserId();
                    if (TextUtils.isEmpty(mUserId)) {
                        initNoticeData();
                    } else {
                        loadData(0);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    /**
     * 推送消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessageEvent(PushMessageEvent event) {
        // 未登录或者获取到了本地数据之前的消息推送，不处理
        if (event != null && mMessageList.size() >= 3) {
            // Busy type "200" updates row 0, the listed 6xxx codes update row 1 and "6301" updates
            // row 2; unknown types are ignored. The size check above guarantees rows 0 to 2 exist.
            switch (event.getBusyType()) {
                case "200":
                    showPushInfo(0, event.getDescribe());
                    break;

                case "6001":
                case "6002":
                case "6003":
                case "6004":
                case "6101":
                case "6102":
                case "6501":
                case "6502":
                case "6503":
                case "6201":
                case "6202":
                case "6203":
                    showPushInfo(1, event.getDescribe());
                    break;

                case "6301":
                    showPushInfo(2, event.getDescribe());
                    // Also broadcasts "UserDetailsFragment_update" carrying the current user id
                    // for any subscriber listening for that message.
                    MessageEvent oilcardEvent = new MessageEvent("UserDetailsFragment_update");
                    oilcardEvent.setStringValue(mUserId);
                    EventBus.getDefault().post(oilcardEvent);
                    break;

                default:
                    break;
            }
        }
    }

    private void showPushInfo(int position, String describe) {
        // Changes only the in-memory row, not the database. Example: row 1 with unread count 2
        // receiving a push becomes count 3 showing the push text, and only that row is redrawn.
        MessageMain mainInfo = mMessageList.get(position);
        mainInfo.setContent(describe);
        mainInfo.setUnReadCount(mainInfo.getUnReadCount() + 1);
        mAdapter.notifyItemChanged(position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false);
            mUserId = LoginUserInfo.getCurrent().getUserId();
            initView();
            // Without a logged-in user only the notice rows are shown, and progress -1 keeps the
            // scroll listener from ever paging.
            if (TextUtils.isEmpty(mUserId)) {
                initNoticeData();
                mAdapter.setProgress(-1); // 不能返回加载更多
            } else {
                loadData(0);
            }
        }
        return mBinding.getRoot();
    }

    private void initView() {
        // 添加邀请码
        mBinding.icAdd.setOnClickListener(v ->
                startActivity(new Intent(mContext, InvitationActivity.class)));

        // 消息列表
        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter reads mMessageList directly, so later list changes appear after the matching
        // notify call.
        mBinding.rvContent.setAdapter(mAdapter = new MessageMainAdapter(mContext, mMessageList));
        mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());
        mBinding.rvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 20 pixels below adapter position 2, the last fixed notice row, to separate
                // it from the first chat row.
                int position = parent.getChildAdapterPosition(view);
                if (position == 2) // 提醒信息与聊天列表之间的间隔
                    outRect.bottom = 20;
            }
        });
        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滚动到底部，并且还有更多聊天记录可加载
                if (!recyclerView.canScrollVertically(1) && mAdapter.getProgress() == 0 && mMessageList.size() >= 4) {
                    // Pages only when the list is at the bottom, progress is 0 (idle with more
                    // available) and at least one chat row exists (size 4 or more). The last row's
                    // id is the cursor: with a last id of 57 the next query asks for ids below 57.
                    // loadData sets progress to 1 first, so further scroll events cannot start a
                    // duplicate load.
                    loadData(mMessageList.get(mMessageList.size() - 1).getId());
                }
            }
        });

        // Positions 0 to 2 open the notice screens; every later position opens a chat with that
        // row's other user.
        mAdapter.setOnItemClickListener(position -> {
            MessageMain msg = mMessageList.get(position);
            switch (position) {
                case 0: // 系统通知
                    startActivity(new Intent(mContext, SystemMessageListActivity.class));
                    break;
                case 1: // 日程提醒
                    Intent intent = new Intent(mContext, NoticeMessageListActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;
                case 2: // 订单提醒
                    intent = new Intent(mContext, NoticeMessageListActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    break;
                default: // 点对点聊天
                    intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("otherUserId", msg.getOtherUserId());
                    intent.putExtra("otherUserName", msg.getOtherUserName());
                    startActivity(intent);
                    break;
            }
            // Opening any row clears its unread badge; only rows with a positive database id are
            // written back, so the fixed notice rows change only in memory.
            msg.setUnReadCount(0);
            mAdapter.notifyItemChanged(position);
            if (msg.getId() != null && msg.getId() > 0)
                messageMainDao.update(msg);
        });

    }

    private void initNoticeData() {
        // 列表前三项固定为通知类消息
        mMessageList.clear();
        // i runs 1 to 3, giving types 1, 2 and 3 at positions 0, 1 and 2.
        for (int i = 1; i < 4; i++) {
            MessageMain msg = new MessageMain();
            msg.setType(i);
            mMessageList.add(msg);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param bottomId 添加列表最底部聊天记录 id
     */
    private void loadData(long bottomId) {
        // A first page (bottomId 0 or less) rebuilds the fixed rows, which also drops any chat
        // rows already loaded.
        if (bottomId <= 0)
            initNoticeData();
        // Progress 1 means loading; addDataList or the error handler later sets it to 0 or -1.
        mAdapter.setProgress(1);
        if (AppUtils.hasNetwork()) {
            loadServiceData(bottomId);
        } else {
            loadLocalData(bottomId);
        }
    }

    /**
     * 从本地数据库加载
     *
     * @param bottomId 添加列表最底部聊天记录 id。在上拉加载聊天记录时应该与其他条件一致
     */
    private void loadLocalData(long bottomId) {
        // Runs on the calling thread. Selects this user's rows with id below the cursor
        // (Long.MAX_VALUE on a first page, so no upper limit), newest SendTime first, at most
        // TOP_COUNT rows.
        List<MessageMain> tempList = messageMainDao.queryBuilder()
                .where(
                        MessageMainDao.Properties.UserId.eq(mUserId),
                        MessageMainDao.Properties.Id.lt(bottomId <= 0 ? Long.MAX_VALUE : bottomId))
                .orderDesc(MessageMainDao.Properties.SendTime)
                .limit(TOP_COUNT)
                .list();
        addDataList(tempList);
    }

    /**
     * 从服务端获取数据
     */
    private void loadServiceData(long bottomId) {
        mDisposables.add(Observable.create((ObservableEmitter<List<MessageMain>> emitter) -> {
            // Blocking server call on the new thread, using the same cursor and page size as the
            // local query; succeed flag 0 means success.
            ThreadReturnInfo returnInfo = ECT_User_Service.QueryCareUserTableForCurr(bottomId, TOP_COUNT, mUserId, false);
            if (returnInfo.getSucceedFlag() == 0) {
                EmsDataTable dt = (EmsDataTable) returnInfo.getAttachInfo();
                List<MessageMain> temp = new ArrayList<>();
                for (DataRow dr : dt.getRows()) {
                    MessageMain msg = MessageMain.parse(dr, mUserId);
                    temp.add(msg);
                }
                emitter.onNext(temp);
            } else if (!emitter.isDisposed()) {
                emitter.onError(new Exception(returnInfo.getErrorMsg()));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addDataList, error -> {
                    mAdapter.setProgress(-1);
                    MLog.e(error.toString());
                }));
    }

    /**
     * Example: a full page of 20 rows sets progress 0 so paging can continue; 7 rows or an empty
     * or null list set -1. The empty-chat flag is on when only the three fixed rows remain.
     */
    private void addDataList(List<MessageMain> list) {
        if (list != null && !list.isEmpty()) {
            mMessageList.addAll(list);
            mAdapter.setProgress(list.size() >= TOP_COUNT ? 0 : -1);
        } else {
            mAdapter.setProgress(-1);
        }
        mAdapter.setEmptyChat(mMessageList.size() == 3);
    }

}
