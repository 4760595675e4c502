/*
 * Lists the comments of one diary in a RecyclerView and lets the current user reply to, delete and
 * send comments. onCreate loads the diary and the logged-in user from the local DAO session, and
 * if either is missing no list is built. Pages come from the local table twenty at a time in
 * descending id order; when the network is up, loadData first asks the server for the same page
 * and then reads it locally. Delete and send call the server on a new thread and update the local
 * table and the adapter only after success. The reply target chosen in the adapter is held in two
 * fields, used by sendComment and reported to the host through Callback.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.dao.DiaryCommentDao;
import elvofen.cartraveller.dao.DiaryDao;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryComment;
import elvofen.cartraveller.entity.UserInfo;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.activity.UserDetailsActivity;
import elvofen.cartraveller.ui.adapter.DiaryCommentAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiaryCommentFragment extends BaseFragment {
    
    private Context mContext;
    private RecyclerView mRecyclerView;
    private DiaryCommentAdapter mAdapter;
    private DiaryDao diaryDao;
    private DiaryCommentDao commentDao;
    private UserInfo mUserInfo;
    private Diary mDiary;
    private long diaryId;
    /**
     * Handed to the adapter at construction; initData clears and appends to it in place and then
     * notifies the adapter.
     */
    private List<DiaryComment> mCommentList = new ArrayList<>();
    /**
     * Target of the next comment sent; setReply(null) clears both to empty strings.
     */
    private String replyUserId, replyUserName;
    private Callback callback;
    /**
     * Page size for both the local query and the server request.
     */
    private static final int TOP_COUNT = 20;

    public static DiaryCommentFragment newInstance(long diaryId) {
        Bundle args = new Bundle();
        args.putLong("diaryId", diaryId);
        DiaryCommentFragment fragment = new DiaryCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            diaryId = args.getLong("diaryId");
        }
        commentDao = DaoUtils.daoSession.getDiaryCommentDao();
        diaryDao = DaoUtils.daoSession.getDiaryDao();
        // Looked up by the logged-in user's id; null when that user has no local row, which makes
        // onCreateView skip the list.
        mUserInfo = DaoUtils.daoSession.getUserInfoDao().load(LoginUserInfo.getCurrent().getUserId());
        mDiary = diaryDao.load(diaryId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mDiary != null && mUserInfo != null) {
            mRecyclerView = new RecyclerView(mContext);
            initView();
            return mRecyclerView;
        } else {
            // Without the diary or the user, the base fragment's view is returned and mAdapter is
            // never created.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    private void initView() {
        // Tells the adapter whether the current user owns the diary.
        boolean selfDiary = mUserInfo.getUserId().equals(mDiary.getUserId());
        mAdapter = new DiaryCommentAdapter(mContext, mCommentList, selfDiary);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new DiaryCommentAdapter.OnItemClickListener() {
            @Override
            public void onClickReply(DiaryComment comment) {
                setReply(comment);
            }

            @Override
            public void onClickDelete(DiaryComment comment) {
                delete(comment);
            }

            @Override
            public void onClickUser(String userId) {
                Intent intent = new Intent(mContext, UserDetailsActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads one page from the local table, using the id of the oldest comment shown so far as the
     * cursor. Example: if that id is 105, the call returns up to 20 comments of this diary with
     * ids below 105, newest first, and appends them after the rows already shown.
     */
    private void initData(long lastId) {
        // lastId 0 means the first page: start from the newest and reset the list
        if (lastId == 0) {
            lastId = Long.MAX_VALUE;
            mCommentList.clear();
        }
        List<DiaryComment> list = commentDao.queryBuilder()
                .where(DiaryCommentDao.Properties.DiaryId.eq(diaryId),
                        DiaryCommentDao.Properties.Id.lt(lastId))
                .orderDesc(DiaryCommentDao.Properties.Id)
                .limit(TOP_COUNT)
                .list();
        if (!list.isEmpty()) {
            for (DiaryComment comment : list) {
                // Marks the rows written by the current user.
                comment.setSelfComment(mUserInfo.getUserId().equals(comment.getUserId()));
                mCommentList.add(comment);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Passes -1 when fewer than TOP_COUNT rows came back, so the local table holds no older
        // comments for this diary, and 0 after a full page.
        mAdapter.setProgress(list.size() < TOP_COUNT ? -1 : 0);
    }

    /**
     * Offline, the page comes from the local table only. Online, progress is set to 1, the server
     * is asked for the page below lastId, each returned row is given to DiaryComment.parse, and
     * initData then reads the page from the local table on the main thread. On a server error
     * initData is not called, so the list stays as it was and progress becomes -1.
     */
    public void loadData(long lastId) {
        if (!AppUtils.hasNetwork()) {
            initData(lastId);
        } else {
            mAdapter.setProgress(1);
            Observable.create(e -> {
                // Runs on a new thread because the call waits on the network; an exception thrown
                // inside the create block is delivered to the error handler.
                ThreadReturnInfo info = ECT_Home_Service.QueryCommentTableForDiary(lastId, TOP_COUNT, diaryId, false);
                if (info.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    for (DataRow row : table.getRows()) {
                        DiaryComment.parse(row, diaryId);
                    }
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> initData(lastId),
                            error -> mAdapter.setProgress(-1));
        }
    }

    private void delete(DiaryComment comment) {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else {
            // The row leaves the list and the local record is removed only when the server
            // reports success.
            Observable.create(e -> {
                ThreadReturnInfo info = ECT_Home_Service.DeleteDiaryComment(comment.getId());
                if (info.getSucceedFlag() == 0) {
                    // Runs on the worker thread, so the local row is gone before the adapter drops
                    // the comment on the main thread.
                    commentDao.delete(comment);
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        mAdapter.deleteData(comment);
                    }, error -> {
                        MLog.e(error.toString());
                        toast(error.getMessage());
                    });
        }
    }

    public void sendComment(String content) {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else {
            // The comment is built from the current user's profile and the current reply target.
            DiaryComment comment = new DiaryComment();
            comment.setDiaryId(diaryId);
            comment.setAvatarLocalPath(mUserInfo.getAvatarLocalPath());
            comment.setAvatarSize(mUserInfo.getAvatarSize());
            comment.setAvatarUrl(mUserInfo.getAvatarFullPath());
            comment.setEchoUserName(replyUserName);
            comment.setEchoUserId(replyUserId);
            comment.setContent(content);
            comment.setTime(new Date());
            comment.setUserName(mUserInfo.getName());
            comment.setUserId(mUserInfo.getUserId());
            comment.setSelfComment(true);
            // Clears the target only after the echo fields were copied above, so this comment
            // still carries it; the host is told through Callback that no reply is pending.
            setReply(null);
            showProgress();
            Observable.create(e -> {
                ThreadReturnInfo info = ECT_Home_Service.addDiaryComment(comment);
                if (info.getSucceedFlag() == 0) {
                    // The server returns the new comment's id; insertOrReplace stores the comment
                    // under that id and replaces any local row that already has it.
                    long id = (Long) info.getAttachInfo();
                    comment.setId(id);
                    commentDao.insertOrReplace(comment);
                    e.onNext(comment);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(co -> {
                        dismissProgress();
                        // Cast back because the Observable carries untyped items.
                        mAdapter.addData((DiaryComment) co);
                    }, error -> {
                        dismissProgress();
                        MLog.e(error.toString());
                        toast(error.getMessage());
                    });
        }
    }

    /**
     * A null comment clears the target to empty strings; the callback receives the same comment or
     * null, so the host sees each change of target.
     */
    private void setReply(DiaryComment comment) {
        if (comment == null) {
            replyUserId = "";
            replyUserName = "";
        } else {
            replyUserId = comment.getUserId();
            replyUserName = comment.getUserName();
        }
        if (callback != null) callback.onReplyChange(comment);
    }

    /**
     * Not kept in the arguments, so it must be set again whenever the fragment is created anew.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onReplyChange(DiaryComment comment);
    }

}
