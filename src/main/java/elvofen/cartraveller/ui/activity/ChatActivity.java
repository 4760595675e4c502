/*
 * Shows a private conversation between the logged-in user and the user named in the intent, and
 * lets the user page back through it, send messages and delete them. Messages live in
 * mMessageList, which is shared with ChatAdapter and drawn in a reversed layout so that index 0 is
 * the newest message, at the bottom. When online, loadData first runs the server query for a page
 * older than a given id, and then initData reads that page from the local ChatMessage table and
 * hands it to the adapter. Offline, it reads the local table only. Sends and deletes update the
 * adapter at once and call the server on a new thread, handling the result on the main thread.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.ChatMessageDao;
import elvofen.cartraveller.dao.UserInfoDao;
import elvofen.cartraveller.databinding.ActivityChatBinding;
import elvofen.cartraveller.entity.ChatMessage;
import elvofen.cartraveller.entity.UserInfo;
import elvofen.cartraveller.service.ECT_Message_Service;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.ui.adapter.ChatAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class ChatActivity extends BaseActivity {
    /**
     * Page size for both the server query and the local query. A local page shorter than this
     * means no older messages remain.
     */
    private static final int TOP_COUNT = 20;
    private ActivityChatBinding mBinding;
    private Context mContext;
    private List<ChatMessage> mMessageList = new ArrayList<>();
    private ChatAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private ChatMessageDao messageDao;
    private String userId;
    private String otherUserId;
    /**
     * Set by initData only when the last local page came back full; the scroll listener pages
     * further only while this is true.
     */
    private boolean hasMore;
    /**
     * True while a server page request is in flight, so the scroll listener does not start a
     * second one.
     */
    private boolean loading;
    /**
     * Copied onto each outgoing message. It stays null until loadUserInfo succeeds when the local
     * user row is missing.
     */
    private String myAvatarLocalPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        initView();
        initEvent();
        // 0 asks for the first page; initData turns it into Long.MAX_VALUE so that every id
        // qualifies.
        loadData(0);
    }

    private void initView() {
        messageDao = DaoUtils.daoSession.getChatMessageDao();

        userId = LoginUserInfo.getCurrent().getUserId();
        otherUserId = getIntent().getStringExtra("otherUserId");
        setTitleName(getIntent().getStringExtra("otherUserName"));

        UserInfoDao userInfoDao = DaoUtils.daoSession.getUserInfoDao();
        // The avatar comes from the local user table first; on a miss it is fetched from the
        // server instead.
        UserInfo userInfo = userInfoDao.load(userId);
        if (userInfo != null)
            myAvatarLocalPath = userInfo.getAvatarLocalPath();
        else
            loadUserInfo();

        mBinding.setPresenter(new Presenter());

        mLayoutManager = new LinearLayoutManager(mContext);
        // The reverse layout puts list index 0 at the bottom. The newest message, first in the
        // descending query, therefore sits by the input, and older pages grow upward.
        mLayoutManager.setReverseLayout(true);
        mBinding.rvContent.setLayoutManager(mLayoutManager);
        mBinding.rvContent.setAdapter(mAdapter = new ChatAdapter(mContext, mMessageList));
    }

    private void initEvent() {
        mAdapter.setCallback(new ChatAdapter.Callback() {
            @Override
            public void onLongClickContent(ChatMessage msg) {
                // Item 0 copies the message text and item 1 deletes the message.
                new AlertDialog.Builder(mContext)
                        .setItems(new String[]{"复制", "删除"}, (dialog, which) -> {
                            switch (which) {
                                case 0:
                                    StringUtils.copy(msg.getContent(), mContext);
                                    break;
                                case 1:
                                    delete(msg);
                                    break;
                            }
                        }).show();
            }

            @Override
            public void onClickAvatar(String userId) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });

        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // When canScrollVertically(-1) is false the view is at its top, which in the
                // reversed layout is the oldest loaded message. That message's id becomes the
                // exclusive upper bound for the next page. hasMore turns true only after a full
                // page was added.
                if (hasMore && !loading && !mBinding.rvContent.canScrollVertically(-1))
                    loadData(mMessageList.get(mMessageList.size() - 1).getId());
            }
        });
        mBinding.rvContent.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only height changes over 100 px re-decide how the list is anchored; smaller layout
            // shifts are ignored.
            if (Math.abs(bottom - oldBottom) > 100)
                resetStackFrom();
        });
    }

    // 重置列表排列
    private void resetStackFrom() {
        // Posted with a 1 ms delay so the check runs after the new layout pass. If the content can
        // scroll in either direction, stackFromEnd is turned off; if it fits without scrolling,
        // stackFromEnd is turned on.
        mBinding.rvContent.postDelayed(() -> {
            boolean canS = false;
            boolean canT = mBinding.rvContent.canScrollVertically(1);
            boolean canB = mBinding.rvContent.canScrollVertically(-1);
            if (canT || canB)
                canS = true;
            if (canS)
                mLayoutManager.setStackFromEnd(false);
            else
                mLayoutManager.setStackFromEnd(true);
        }, 1);
    }

    /**
     * Reads one local page: messages with _id below lastId, sent in either direction between the
     * two users, newest send time first, at most TOP_COUNT. For example, lastId 0 clears the list
     * and uses Long.MAX_VALUE, while a later call with an oldest shown id of 150 returns ids 149
     * and below.
     */
    private void initData(long lastId) {
        if (lastId == 0) {
            lastId = Long.MAX_VALUE;
            mMessageList.clear();
        }
        String condition = "_id < ? and ((send_user_id = ? and recv_user_id = ?) or (send_user_id = ? and recv_user_id = ?))";
        // The arguments follow the placeholders in order: lastId, then me to other, then other to
        // me.
        List<ChatMessage> list = messageDao.queryBuilder()
                .where(new WhereCondition.StringCondition(condition, lastId, userId, otherUserId, otherUserId, userId))
                .orderDesc(ChatMessageDao.Properties.SendTime).limit(TOP_COUNT).list();
        mAdapter.addDataList(list);
        mBinding.rvContent.smoothScrollToPosition(0);

        // For example, 20 rows set hasMore to true, while 7 rows set it to false and stop further
        // paging.
        hasMore = list.size() >= TOP_COUNT;
    }

    // 获取当前用户信息
    public void loadUserInfo() {
        // Skipped when there is no network or no logged-in id, in which case myAvatarLocalPath
        // stays null.
        if (!AppUtils.hasNetwork() || TextUtils.isEmpty(userId))
            return;

        Observable.create((ObservableEmitter<String> emitter) -> {
            ThreadReturnInfo info = ECT_User_Service.GetUserInfo(userId);
            // A succeed flag of 0 means success. The first row is parsed, its avatar path and size
            // go to FileUtils.loadImage, and the path it returns is emitted.
            if (info.getSucceedFlag() == 0) {
                EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                if (!table.getRows().isEmpty()) {
                    UserInfo user = UserInfo.parse(table.getRows().get(0));
                    String path = FileUtils.loadImage(user.getAvatarFullPath(), user.getAvatarSize());
                    emitter.onNext(path);
                } else {
                    emitter.onError(new Exception("获取用户信息失败"));
                }
            } else {
                emitter.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    // Runs on the main thread. Messages sent before this point carry a null avatar
                    // path.
                    myAvatarLocalPath = path;
                }, error -> {
                    MLog.e(error.toString());
                });
    }

    /**
     * Offline, this goes straight to the local table. Online, it runs the server query on a new
     * thread, passing each returned row to ChatMessage.parse, and only then reads the page locally
     * on the main thread. On failure nothing is reread, and loading is cleared so that the next
     * scroll can retry.
     */
    private void loadData(long lastId) {
        if (!AppUtils.hasNetwork()) {
            initData(lastId);
        } else {
            mBinding.setLoading(true);
            loading = true;
            Observable.create((ObservableEmitter<Integer> emitter) -> {
                ThreadReturnInfo info = ECT_Message_Service.QueryPrivateMsgTableForSend(lastId, TOP_COUNT, userId, otherUserId, false);
                MLog.i(info.getSucceedFlag() + ", " + info.getErrorMsg());
                if (info.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    for (DataRow row : table.getRows()) {
                        ChatMessage.parse(row);
                    }
                    // The emitted value only signals completion.
                    emitter.onNext(1);
                } else {
                    emitter.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        mBinding.setLoading(false);
                        loading = false;
                        initData(lastId);
                    }, (Throwable error) -> {
                        mBinding.setLoading(false);
                        loading = false;
                        MLog.e(error.toString());
                    });
        }
    }

    /**
     * The message is shown before the server answers, with progress 1 and no id, and the input is
     * cleared right away.
     */
    private void send() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接");
        } else {
            String content = mBinding.etInput.getText().toString();
            ChatMessage message = new ChatMessage();
            message.setAvatarLocalPath(myAvatarLocalPath);
            message.setSendUserId(userId);
            message.setContent(content);
            message.setSendTime(new Date());
            message.setProgress(1);
            message.setRecvUserId(otherUserId);
            mAdapter.addData(message);
            mBinding.etInput.setText("");
            mBinding.rvContent.smoothScrollToPosition(0);

            Observable.create(emitter -> {
                ThreadReturnInfo info = ECT_Message_Service.SendPrivateMsg(userId, otherUserId, content);
                MLog.i(info.getSucceedFlag() + ", " + info.getErrorMsg());
                if (info.getSucceedFlag() == 0) {
                    // On success the server returns the new id. It is set on the same object the
                    // adapter holds, and the message is stored under that id so later local page
                    // queries include it.
                    Long id = (Long) info.getAttachInfo();
                    message.setId(id);
                    messageDao.insertOrReplace(message);
                    emitter.onNext(1);
                } else {
                    emitter.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                    }, error -> {
                        // A failed message stays in the list, marked through the adapter, and is
                        // never written to the local table.
                        mAdapter.setSendError(message);
                        MLog.e(error.toString());
                    });
        }
    }

    /**
     * The item leaves the list first. Offline, the removal is only on screen and no server call is
     * made. A server failure is logged and toasted, but the item is not restored.
     */
    private void delete(ChatMessage msg) {
        mAdapter.delete(msg);
        if (!AppUtils.hasNetwork())
            return;

        Observable.create(emitter -> {
            ThreadReturnInfo info = ECT_Message_Service.DeletePrivateMsg(userId, msg.getId());
            if (info.getSucceedFlag() == 0)
                emitter.onNext(1);
            else
                emitter.onError(new Exception(info.getErrorMsg()));
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, (Throwable error) -> {
                    MLog.e(error.toString());
                    toast(error.getMessage());
                });
    }

    /**
     * Bound to the layout through setPresenter. Text changes drive the hasText binding variable,
     * and the send button calls send.
     */
    public class Presenter {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mBinding.setHasText(s.length() > 0);
        }

        public void onClickSend(View v) {
            send();
        }
    }
}
