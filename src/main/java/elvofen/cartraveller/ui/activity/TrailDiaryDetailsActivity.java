/*
 * Shows one travel diary read from the local database by the id in the intent, then refreshes that
 * row from the server and redraws from it. Comments are paged from the local comment table, newest
 * first by id. When online, each page is first fetched from the server and written locally; when
 * offline, the local table is read directly. The diary's author gets an edit/delete menu, while
 * other users get a share window and a follow toggle that is checked against the server.
 * Background calls run on new threads and deliver their results on the main thread, and the
 * EventBus login event recomputes whether the viewer is the author.
 */
package elvofen.cartraveller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataSet;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.DiaryCommentDao;
import elvofen.cartraveller.dao.DiaryDao;
import elvofen.cartraveller.databinding.ActivityTrailDiaryDetailsBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryComment;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Diary_Service;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.ui.adapter.TrailDiaryCommentAdapter;
import elvofen.cartraveller.ui.fragment.DiaryDetailsBottomFragment;
import elvofen.cartraveller.ui.view.PopupMenu;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.ImageFactory;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.StringUtils;
import elvofen.sharelib.ShareWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrailDiaryDetailsActivity extends BaseActivity {
    /**
     * Used both as the request code for the edit screen and as the value loadDetails emits; its
     * subscriber ignores that value.
     */
    private static final int CODE_UPDATE = 1;
    /**
     * Page size for both the server request and the local query; a local page shorter than this
     * marks the comment list as short.
     */
    private static final int TOP_COUNT = 20;

    private Context mContext;

    private ActivityTrailDiaryDetailsBinding mBinding;
    /**
     * Created at most once per activity instance, in initData, and only for a diary whose state is
     * 20. While it is null, back presses and reply taps skip it.
     */
    private DiaryDetailsBottomFragment bottomFragment;
    private DiaryDao diaryDao;
    /**
     * Null or empty when nobody is logged in; re-read when the login event arrives.
     */
    private String userId;

    private long diaryId;

    private Diary mDiary;

    /**
     * Shared with the adapter by reference, so initComment clearing and appending to it changes
     * what the adapter shows without handing it a new list.
     */
    private List<DiaryComment> mCommentList = new ArrayList<>();
    private TrailDiaryCommentAdapter mCommentAdapter;

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only the "loginSucceed" message is handled. It re-reads the current user and recomputes
     * authorship, and it reloads the follow state for a viewer who is not the author. Any
     * exception is printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null && "loginSucceed".equals(event.getMessage())) {
            try {
                userId = LoginUserInfo.getCurrent().getUserId();
                mBinding.setSelf(!TextUtils.isEmpty(userId) && userId.equals(mDiary.getUserId()));
                if (!mBinding.getSelf()) {
                    loadIsCaredUser();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        init();
        initView(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance: the diary id is replaced and the data reloaded, but
        // the adapter and bottom fragment are kept because initData creates them only while they
        // are null.
        initView(intent);
    }

    @Override
    public void onBackPressed() {
        // The bottom fragment gets the first chance at the back press; the activity handles it
        // only if the fragment is absent or returns false.
        if (bottomFragment == null || !bottomFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void init() {
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_trail_diary_details);
        diaryDao = DaoUtils.daoSession.getDiaryDao();
        userId = LoginUserInfo.getCurrent().getUserId();
        mBinding.setPresenter(new Presenter());
    }

    private void initView(Intent intent) {
        // getLongExtra returns 0 when the extra is missing; initData then closes the screen if no
        // local row has that id.
        diaryId = intent.getLongExtra("diaryId", 0);
        initData();
        loadDetails();
    }

    private void initData() {
        // Called at start, after a server refresh and after the edit screen returns OK. Each call
        // rebinds the diary and reloads comments from the first page, but creates the bottom
        // fragment and adapter only once.
        mDiary = diaryDao.load(diaryId);
        if (mDiary == null) {
            finish();
        } else {
            mBinding.setSelf(!TextUtils.isEmpty(userId) && userId.equals(mDiary.getUserId()));
            mBinding.setDiary(mDiary);
            FileUtils.showDiaryAvatar(mDiary, mBinding.ivAvatar);
            FileUtils.showDiaryCoverImage(mDiary, mBinding.ivCover);
            // This can run from an async callback after onSaveInstanceState, where commit() would
            // throw. commitAllowingStateLoss avoids the exception but accepts that the transaction
            // may be lost.
            if (mDiary.getState() == 20 && bottomFragment == null) {
                loadIsCaredUser();
                bottomFragment = DiaryDetailsBottomFragment.newInstance(diaryId);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fl_bottom, bottomFragment).commitAllowingStateLoss();
            }
            if (mCommentAdapter == null) {
                mCommentAdapter = new TrailDiaryCommentAdapter(mContext, mCommentList, mDiary.getUserId());
                mBinding.rvComment.setLayoutManager(new LinearLayoutManager(mContext));
                mBinding.rvComment.setAdapter(mCommentAdapter);
                mCommentAdapter.setCallback(new TrailDiaryCommentAdapter.Callback() {
                    @Override
                    public void onClickCommentContent(DiaryComment comment) {
                        // A reply needs a logged-in user and a bottom fragment; otherwise the tap
                        // does nothing.
                        if (!TextUtils.isEmpty(userId) && bottomFragment != null) {
                            bottomFragment.setReply(comment);
                        }
                    }

                    @Override
                    public boolean onLongClickCommentContent(DiaryComment comment) {
                        // The long press is consumed by returning true after the text is copied.
                        StringUtils.copy(comment.getContent(), mContext);
                        toast("已复制内容");
                        return true;
                    }
                });
            }
            // Passing 0 requests the first page: initComment replaces it with Long.MAX_VALUE and
            // clears the list.
            loadComment(0);
        }
    }

    /**
     * Offline, the locally stored diary stays as shown. Online, the first row of the first
     * returned table replaces the local record, and initData redraws from the database. A nonzero
     * flag, a missing table or an empty table each become an error shown as a toast.
     */
    private void loadDetails() {
        if (AppUtils.hasNetwork()) {
            Observable.create((ObservableOnSubscribe<Object>) e -> {
                ThreadReturnInfo info = ECT_Diary_Service.QueryDiaryDetails(diaryId, userId);
                MLog.i(info.getSucceedFlag() + ", " + info.getErrorMsg());
                if (info.getSucceedFlag() == 0) {
                    EmsDataSet dataSet = (EmsDataSet) info.getAttachInfo();
                    if (dataSet.getTables().size() > 0) {
                        EmsDataTable diaryTable = dataSet.getTable(0);
                        if (diaryTable.getRows().size() == 0) {
                            e.onError(new Exception("没有数据"));
                        } else {
                            Diary diary = Diary.parseForDetails(diaryTable.getRows().get(0));
                            // update overwrites the stored row with the same key, so the next
                            // diaryDao.load in initData returns the server's version.
                            diaryDao.update(diary);
                            e.onNext(CODE_UPDATE);
                        }
                    } else {
                        e.onError(new Exception("返回表为空"));
                    }
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> { initData(); }, error -> {
                        toast(error.getMessage());
                        MLog.e(error.toString());
                    });
        }
    }

    /**
     * Keyset paging: the query takes comments of this diary with id below lastId, highest id
     * first, at most 20 of them. For example, with ids 1..120 stored, a call with 0 returns
     * 120..101, and a later call with 101 returns 100..81.
     */
    private void initComment(long lastId) {
        if (lastId == 0) {
            lastId = Long.MAX_VALUE;
            mCommentList.clear();
        }
        List<DiaryComment> list = DaoUtils.daoSession.getDiaryCommentDao().queryBuilder()
                .where(DiaryCommentDao.Properties.DiaryId.eq(diaryId),
                        DiaryCommentDao.Properties.Id.lt(lastId))
                .orderDesc(DiaryCommentDao.Properties.Id)
                .limit(TOP_COUNT).list();
        if (!list.isEmpty()) {
            mCommentList.addAll(list);
        }
        // A page shorter than 20 sets -1 and a full page sets 0; loadComment sets 1 while its
        // request runs, and its error path also sets -1.
        mCommentAdapter.setProgress(list.size() < TOP_COUNT ? -1 : 0);
    }

    /**
     * Online, the adapter's progress is set to 1 and a page is fetched from the server. The
     * previously shown comments are deleted locally, and each returned row is passed to
     * DiaryComment.parse. initComment then rebuilds the page from the local table on the main
     * thread. On failure, the progress is set to -1 and the list is left as it was.
     */
    public void loadComment(long lastId) {
        if (!AppUtils.hasNetwork()) {
            initComment(lastId);
        } else {
            mCommentAdapter.setProgress(1);
            List<DiaryComment> shownList = new ArrayList<>(mCommentList);
            Observable.create((ObservableOnSubscribe<Object>) e -> {
                ThreadReturnInfo info = ECT_Home_Service.QueryCommentTableForDiary(lastId, TOP_COUNT, diaryId, false);
                if (info.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                    // Runs on the worker thread and reads a copy of the comments on screen when the load started.
                    DaoUtils.daoSession.getDiaryCommentDao().deleteInTx(shownList);
                    for (DataRow row : table.getRows()) {
                        DiaryComment.parse(row, diaryId);
                    }
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // initComment runs here on the main thread, so mCommentList is only
                        // modified on that thread.
                        initComment(lastId);
                    }, error -> {
                        mCommentAdapter.setProgress(-1);
                        MLog.e(error.toString());
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The diary is reloaded from the local database only for an OK result from the edit
        // request.
        if (requestCode == CODE_UPDATE && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    /**
     * Menu choices are matched by their display text, so the case labels must stay identical to
     * the strings added to items. Deletion waits for a confirmation dialog.
     */
    private void showMenu(int state) {
        List<String> items = new ArrayList<>();
        items.add("修改");
        items.add("删除");
        PopupMenu menu = new PopupMenu(mContext, items);
        menu.showAsDropDown(mBinding.icMenu);
        menu.setOnItemClickListener((position, text) -> {
            switch (text) {
                case "修改":
                    modify();
                    break;
                case "删除":
                    new AlertDialog.Builder(mContext)
                            .setTitle("提示")
                            .setMessage("确认删除？")
                            .setPositiveButton("删除", ((dialog, which) -> delete()))
                            .setNegativeButton("取消", null)
                            .show();
                    break;
            }
        });
    }

    /**
     * The cover's local path is used twice: it is passed as the image path and it is also decoded
     * into the bitmap given to the share window.
     */
    private void transmit() {
        new ShareWindow.Builder((Activity) mContext)
                .setTitle(mDiary.getTitle())
                .setUrl("http://www.company.example/")
                .setDescription(mDiary.getContent())
                .setImagePath(mDiary.getCoverLocalPath())
                .setBitmap(new ImageFactory().getBitmap(mDiary.getCoverLocalPath()))
                .show();
    }

    /**
     * Editing requires network; the edit screen receives the diary id and this request code.
     */
    private void modify() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else {
            Intent intent = new Intent(mContext, TrailDiaryCreateActivity.class);
            intent.putExtra("diaryId", mDiary.getId());
            startActivityForResult(intent, CODE_UPDATE);
            finish();
        }
    }

    /**
     * The server deletes the diary first. After that succeeds, the local row is removed and the
     * list screen is sent a "DiaryListFragment_delete" event carrying the id. A failure keeps the
     * local row and toasts the error.
     */
    private void delete() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else {
            showProgress();
            Observable.create((ObservableOnSubscribe<Object>) e -> {
                ThreadReturnInfo info = ECT_Diary_Service.DeleteDiary(mDiary.getId());
                MLog.i(info.getSucceedFlag() + ", " + info.getErrorMsg());
                if (info.getSucceedFlag() == 0) {
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        dismissProgress();
                        // The local row is removed only after the server has deleted the diary.
                        diaryDao.delete(mDiary);
                        MessageEvent event = new MessageEvent("DiaryListFragment_delete");
                        event.setLongValue(mDiary.getId());
                        EventBus.getDefault().post(event);
                        // onBackPressed is called rather than finish, so the bottom fragment may
                        // take the press first.
                        onBackPressed();
                    }, error -> {
                        dismissProgress();
                        MLog.e(error.toString());
                        toast(error.getMessage());
                    });
        }
    }

    private void toLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    // 获取是否已关注发布者
    private void loadIsCaredUser() {
        // Skipped when offline or when no user is logged in; the server's attach info is cast to
        // Boolean and bound as the follow state.
        if (AppUtils.hasNetwork() && !TextUtils.isEmpty(userId)) {
            Observable.create((ObservableOnSubscribe<Boolean>) e -> {
                ThreadReturnInfo info = ECT_User_Service.IsCaredUser(userId, mDiary.getUserId());
                if (info.getSucceedFlag() == 0) {
                    Boolean isCared = (Boolean) info.getAttachInfo();
                    e.onNext(isCared);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isCared -> {
                        mBinding.setCared(isCared);
                    }, error -> {
                        toast(error.getMessage());
                        MLog.e(error.toString());
                    });
        }
    }

    // 关注或取消关注帖子发布者
    private void changeCared() {
        // Optimistic toggle: the binding flips before the request. Flag 0 keeps the new state, and
        // flag 2 flips it back and opens login. Any other flag flips it back and toasts the error.
        // For example, not followed becomes followed at once; if the server returns 2, it reverts
        // to not followed and the login screen opens.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else if (TextUtils.isEmpty(userId)) {
            toLogin();
        } else {
            mBinding.setCared(!mBinding.getCared());
            Observable.create((ObservableOnSubscribe<Integer>) e -> {
                ThreadReturnInfo info = ECT_User_Service.CareUserOrCancel(userId, mDiary.getUserId());
                switch (info.getSucceedFlag()) {
                    case 0:
                        MessageEvent event = new MessageEvent("UserDetailsFragment_update");
                        event.setStringValue(userId);
                        EventBus.getDefault().post(event);
                        // 继续向下，同样发出结果
                    case 2:
                        // Both 0 and 2 go through onNext so that the subscriber can tell them
                        // apart; only 0 posts the update event, from the worker thread.
                        e.onNext(info.getSucceedFlag());
                        break;
                    default:
                        e.onError(new Exception(info.getErrorMsg()));
                        break;
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(flag -> {
                        // Flag 0 needs nothing more here because the binding was already flipped.
                        if (flag == 2) {
                            mBinding.setCared(!mBinding.getCared());
                            toLogin();
                        }
                    }, error -> {
                        mBinding.setCared(!mBinding.getCared());
                        toast(error.getMessage());
                        MLog.e(error.toString());
                    });
        }
    }

    /**
     * Click handlers reached through data binding via setPresenter in init; they read mDiary as
     * set by the latest initData.
     */
    public class Presenter {
        public void onClickBack(View v) { onBackPressed(); }

        public void onClickUser(View v) {
            Intent intent = new Intent(mContext, UserDetailsActivity.class);
            intent.putExtra("userId", mDiary.getUserId());
            startActivity(intent);
        }

        public void onClickCared(View v) { changeCared(); }

        public void onClickMenu(View v) {
            // The author gets the edit/delete menu; any other viewer gets the share window.
            if (mBinding.getSelf()) {
                showMenu(mDiary.getState());
            } else {
                transmit();
            }
        }

        public void onClickAddress(View v) {
            Intent intent = new Intent(mContext, AddressLookActivity.class);
            intent.putExtra("lat", mDiary.getLatitude());
            intent.putExtra("lon", mDiary.getLongitude());
            startActivity(intent);
        }

        /**
         * The map screen closes itself when the id it receives is 0.
         */
        public void onClickLookMap(View v) {
            Intent intent = new Intent(mContext, TrailDiaryMapActivity.class);
            intent.putExtra("diaryId", mDiary.getId());
            startActivity(intent);
        }
    }
}
