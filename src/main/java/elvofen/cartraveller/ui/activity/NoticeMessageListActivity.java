/*
 * Shows a paged list of received notice messages for the logged-in user, filtered by a type read
 * from the launching intent, and lets the user mark items read, mark all read, delete one, or open
 * the sender's profile. Every load goes through loadData: with a network it asks the message
 * service for one page on a new thread, and without one it reads the same page from the local
 * greenDAO table. Both paths end in addDataList on the main thread. The adapter's progress value
 * is shared paging state: it is set to 1 while a network load runs, 0 when a full page suggests
 * more may follow, and -1 when paging stops. The scroll listener only asks for another page at 0.
 * Pages are keyed by message id, so each request starts below the id of the last item shown.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.NoticeMessageDao;
import elvofen.cartraveller.databinding.ActivityMessageNoticeListBinding;
import elvofen.cartraveller.entity.MessageMain;
import elvofen.cartraveller.entity.NoticeMessage;
import elvofen.cartraveller.service.ECT_Message_Service;
import elvofen.cartraveller.ui.adapter.NoticeMessageListAdapter;
import elvofen.cartraveller.ui.adapter.SimpleItemDecoration;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoticeMessageListActivity extends BaseActivity {

    private Context mContext;
    private ActivityMessageNoticeListBinding mBinding;
    private List<NoticeMessage> mMessageList = new ArrayList<>();
    private NoticeMessageListAdapter mAdapter;
    private int mType;
    /**
     * Page size, used both as the count sent to the service and as the local query limit.
     */
    private static final int TOP_COUNT = 15;
    /**
     * Read once in onCreate and used as the owner filter for local queries and in every service
     * call.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_notice_list);
        userId = LoginUserInfo.getCurrent().getUserId();
        initView();
        // If initView finished the activity for an unsupported type, mAdapter is still null, and
        // loadData would throw at notifyDataSetChanged.
        if (isFinishing()) {
            return;
        }
        // A start id of 0 means a first page: the list is cleared, and the local query uses no
        // upper id bound.
        loadData(0L);
    }

    @Override
    protected void onDestroy() {
        mContext = null;
        super.onDestroy();
    }

    private void initView() {
        // Only types 2 and 3 are shown. Any other value, including a missing extra that reads as
        // 0, finishes the activity and skips the rest of the setup and the first load.
        mType = getIntent().getIntExtra("type", 0);
        switch (mType){
            case 2
                    :setTitleName("通知消息");break;
            case 3
                    :setTitleName("粉丝");break;
            default:finish();return;
        }
        // Marks the whole list read through the adapter, then asks the service to mark every
        // message of this type's business types read.
        setRightText("全标已读", v -> setAllRead());
        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvContent.setAdapter(mAdapter = new NoticeMessageListAdapter(mContext,mMessageList));
        mBinding.rvContent.addItemDecoration(new SimpleItemDecoration());
        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page only when idle with more possibly left (progress 0), the
                // list is not empty, and the list cannot scroll further down. A network load sets
                // progress to 1 at once and a local load finishes synchronously, so repeated
                // scroll events do not fire duplicate requests.
                if (mAdapter.getProgress() == 0 && !mMessageList.isEmpty() && !mBinding.rvContent.canScrollVertically(1)) {
                    loadData(mMessageList.get(mMessageList.size() - 1).getId());
                }
            }
        });

        mAdapter.setCallback(new NoticeMessageListAdapter.Callback() {
            @Override
            public void onItemClick(NoticeMessage msg) {
                setRead(msg);
                // An empty sender id, or one of three characters or fewer, opens no profile, but
                // the message has already been marked read.
                if (!TextUtils.isEmpty(msg.getSendUserId()) && msg.getSendUserId().length() > 3){
                    Intent intent = new Intent(mContext,UserDetailsActivity.class);
                    intent.putExtra("userId",msg.getSendUserId());
                    startActivity(intent);
                }
            }

            @Override
            public void onClickDelete(NoticeMessage msg) {
                delete(msg);
            }

            @Override
            public void onClickRead(NoticeMessage msg) {
                setRead(msg);
            }
        });
    }
    private void loadLocalData(long startId) {
        // Takes ids strictly below startId for this user and type, newest first, at most
        // TOP_COUNT. With startId 0 the bound is Long.MAX_VALUE, giving the 15 newest; with
        // startId 120 it gives up to 15 ids below 120.
        List<NoticeMessage> list = DaoUtils.daoSession.getNoticeMessageDao().queryBuilder()
                .where(NoticeMessageDao.Properties.Id.lt(startId > 0 ? startId : Long.MAX_VALUE), NoticeMessageDao.Properties.UserId.eq(userId), NoticeMessageDao.Properties.Type.eq(mType))
                .orderDesc(NoticeMessageDao.Properties.Id).limit(TOP_COUNT).list();
        addDataList(list);
    }

    private void addDataList(List<NoticeMessage> list) {
        // An empty page leaves the list unchanged and stops further paging.
        if (list == null || list.isEmpty()) {
            mAdapter.setProgress(-1);
        } else {
            mMessageList.addAll(list);
            // A full page keeps paging open, and a short one ends it: 15 rows gives 0, 9 rows
            // gives -1. A final page of exactly 15 leads to one more request, which comes back
            // empty.
            mAdapter.setProgress(list.size() >= TOP_COUNT ? 0 : -1);
        }
        // The hint depends on the whole list, not just this page.
        mBinding.emptyHint.setVisibility(mMessageList.isEmpty() ? View.VISIBLE : View.GONE);

    }

    private void loadData(long startId) {
        // A refresh clears the old rows before the load, so they are gone even if the load then
        // fails.
        if (startId <= 0) {
            mMessageList.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (AppUtils.hasNetwork()) {
            mAdapter.setProgress(1);
            Observable
                    .create((ObservableOnSubscribe<List<NoticeMessage>>) e -> {
                        ThreadReturnInfo info = ECT_Message_Service.QueryRecvMsgTables(startId, TOP_COUNT, userId, MessageMain.getBusiTypes(mType), false);
                        MLog.i(info.getSucceedFlag() + ", " + info.getErrorMsg() + ", " + MessageMain.getBusiTypes(mType));
                        // A succeed flag of 0 means success; each returned row is parsed with this
                        // user and type. Any other flag becomes an error carrying the service
                        // message.
                        if (info.getSucceedFlag() == 0) {
                            EmsDataTable dataTable = (EmsDataTable) info.getAttachInfo();
                            List<NoticeMessage> list = new ArrayList<>();
                            for (DataRow dataRow : dataTable.getRows()) {
                                list.add(NoticeMessage.parse(dataRow,userId,mType));
                            }
                            e.onNext(list);
                        } else {
                            e.onError(new Exception(info.getErrorMsg()));
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                addDataList(list);
            }, error -> {
                // Paging stops, and the hint view shows the error text.
                mAdapter.setProgress(-1);
                MLog.e(error.toString());
                mBinding.emptyHint.setText(error.getMessage());
                mBinding.emptyHint.setVisibility(View.VISIBLE);
            });
        } else {
            loadLocalData(startId);
        }
    }

    private void delete(NoticeMessage entity) {
        // Deleting needs a network; offline, only a toast is shown and the item stays.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else {
            //先update界面，然后更新网络
            mAdapter.delete(entity);
            // Checked after the adapter's delete, on the list the adapter was built with.
            mBinding.emptyHint.setVisibility(mMessageList.isEmpty() ? View.VISIBLE : View.GONE);
            Observable.create(e -> {
                ThreadReturnInfo info = ECT_Message_Service.DeleteRecvMsg(userId, entity.getId());
                if (info.getSucceedFlag() == 0) {
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(obj -> {
            }, error -> {
                // A failed server delete is only reported; the item stays out of the view.
                MLog.e(error.toString());
                toast(error.getMessage());
            });
        }
    }

    private void setRead(NoticeMessage entity) {
        //标记为已读
        if (!entity.getIsLooked()) {
            // Already-read messages skip both the view update and the service call. Offline, the
            // item is marked read only in the view.
            mAdapter.setRead(entity);
            if (AppUtils.hasNetwork()) {
                Observable.create(e -> {
                    ThreadReturnInfo info = ECT_Message_Service.SetRecvMsgViewed(userId, entity.getId());
                    if (info.getSucceedFlag() == 0) {
                        e.onNext(1);
                    } else {
                        e.onError(new Exception(info.getErrorMsg()));
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(obj -> {
                }, error -> {
                    MLog.e(error.toString());
                    toast(error.getMessage());
                });
            }
        }
    }

    private void setAllRead() {
        // The view is updated even offline; the service is only told when a network is present.
        mAdapter.setAllRead();
        if (AppUtils.hasNetwork()) {
            Observable.create(e -> {
                ThreadReturnInfo info = ECT_Message_Service.SetAllRecvMsgViewed(userId,MessageMain.getBusiTypes(mType));
                if (info.getSucceedFlag() == 0) {
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(obj -> {

            }, error -> {
                MLog.e(error.toString());
                toast(error.getMessage());
            });
        }
    }
}
