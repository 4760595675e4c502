/*
 * Shows one diary by id, first from the local database and then refreshed from the server, with
 * paged comments, a full-screen photo viewer, an author-only menu, and share and follow actions.
 * initView reads the id and calls initData, which fills the binding and adapter from local rows
 * and decides whether a server refresh follows. loadDetails then stores server data and calls
 * initData again to redraw. Comments page by id: loadComment fetches a page into the local table,
 * and initComment reads it back into the adapter. Network calls run on a new thread through RxJava
 * and deliver results on the main thread, while EventBus messages trigger login and comment
 * refreshes.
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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.zxing.WriterException;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataSet;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.qrcode.EncodingHandler;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.DiaryCommentDao;
import elvofen.cartraveller.dao.DiaryDao;
import elvofen.cartraveller.dao.DiaryImageDao;
import elvofen.cartraveller.databinding.ActivityDiaryDetails2Binding;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryComment;
import elvofen.cartraveller.entity.DiaryImage;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Diary_Service;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.ui.adapter.DiaryDetailsAdapter;
import elvofen.cartraveller.ui.fragment.DiaryDetailsBottomFragment;
import elvofen.cartraveller.ui.view.PopupMenu;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.ImageFactory;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.StringUtils;
import elvofen.selectalbums.util.Utils;
import elvofen.selectalbums.view.LookPhotosWindow;
import elvofen.sharelib.ShareWindow;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 游记详情页(含评论)
 *
 */

public class DiaryDetails2Activity extends BaseActivity {

    /**
     * When this message text arrives over EventBus, onMessageEvent reloads comments from the
     * newest page.
     */
    public static final String MSG_UPDATE_COMMENT = "DiaryDetails2Activity_msgUpdateComment";

    /**
     * These labels are both the text shown in the popup and the keys matched in showMenu's switch,
     * so they must stay equal.
     */
    private static final String MENU_MODIFY = "修改";
    private static final String MENU_WITHDRAW = "撤回";
    private static final String MENU_DELETE = "删除";
    /**
     * 游记、评论每页的取数数量
     **/
    private static final int TOP_COUNT = 10;

    private Context mContext;
    /**
     * Read in init() and replaced only on a loginSucceed event; empty means nobody is logged in.
     */
    private String userId;  //当前登录用户
    private DiaryDao diaryDao;
    private ActivityDiaryDetails2Binding mBinding; //dataBinding类
    private DiaryDetailsAdapter mAdapter;
    private LookPhotosWindow lookPhotosWindow; //查看大图
    private DiaryDetailsBottomFragment bottomFragment; //评论底下的fragment

    /**
     * 游记Id
     **/
    private long diaryId;
    /**
     * 游记信息
     **/
    private Diary mDiary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before init(), but MAIN-mode events are delivered on the main thread only
        // after onCreate returns, so mBinding is already set when onMessageEvent runs.
        EventBus.getDefault().register(this);
        init();
        initView(getIntent());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (null != event) {
            // After a login elsewhere, the self flag is recomputed against the diary's author, and
            // the follow state is queried only for someone else's diary.
            if ("loginSucceed".equals(event.getMessage())) {
                try {
                    String loginUserId = LoginUserInfo.getCurrent().getUserId();
                    userId = loginUserId;
                    mBinding.setSelf(!TextUtils.isEmpty(userId) && userId.equals(mDiary.getUserId()));
                    if (!mBinding.getSelf()) {
                        loadIsCaredUser();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (MSG_UPDATE_COMMENT.equals(event.getMessage())) {
                // Id 0 means the first page: initComment turns it into Long.MAX_VALUE.
                loadComment(0);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reloads only when the new intent carries a positive diaryId;
        // bottomFragment from an earlier diary is kept because initData creates it only when null.
        initView(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the photo viewer, then lets the bottom fragment consume it, and
        // finishes the screen only when neither does.
        if (lookPhotosWindow.isShowing()) {
            lookPhotosWindow.dismiss();
        } else if (bottomFragment == null || !bottomFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /** ************************  initialization  **********************************/

    private void init() {
        userId = LoginUserInfo.getCurrent().getUserId();
        diaryDao = DaoUtils.daoSession.getDiaryDao();
        mContext = this;
        // The binding must exist before anything below reads its views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_diary_details2);
        mBinding.setPresenter(new Presenter());

        lookPhotosWindow = new LookPhotosWindow(mBinding.getRoot());
        // Leaves the full-screen mode that onClickImage turned on.
        lookPhotosWindow.setOnDismissListener(() -> Utils.setFull(DiaryDetails2Activity.this, false, mBinding.getRoot()));

        mAdapter = new DiaryDetailsAdapter(mContext);
        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvContent.setAdapter(mAdapter);

        //图文回调
        mAdapter.setCallback(new DiaryDetailsAdapter.Callback() {
            @Override
            public void onClickImage(int position) {
                // The path list is built only on the first click from the adapter's images at that
                // moment; later clicks reuse it, so position indexes that same list order.
                if (lookPhotosWindow.getPathList().isEmpty()) {
                    List<String> pathList = new ArrayList<>();
                    for (DiaryImage image : mAdapter.getImageList()) {
                        pathList.add(image.getLocalPath());
                    }
                    lookPhotosWindow.setPathList(pathList);
                }
                lookPhotosWindow.show(position);
                Utils.setFull(DiaryDetails2Activity.this, true, mBinding.getRoot());
            }

            @Override
            public void onClickCommentContent(DiaryComment comment) {
                // Setting a reply target needs a login and the bottom fragment, which exists only
                // for state 20 diaries.
                if (!TextUtils.isEmpty(userId) && bottomFragment != null) {
                    bottomFragment.setReply(comment);
                }
            }

            @Override
            public boolean onLongClickCommentContent(DiaryComment comment) {
                // Returning true consumes the long press so no click follows.
                StringUtils.copy(comment.getContent(), mContext);
                toast("已复制内容");
                return true;
            }
        });
        //列表滚动监听
        mBinding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Progress 0 means idle with more pages; 1 (loading) and -1 (last page was short)
                // block this, so repeated scroll callbacks at the bottom don't start overlapping
                // loads.
                if (mAdapter.getProgress() == 0 && !mBinding.rvContent.canScrollVertically(1)) {
                    long lastId = 0;
                    List<DiaryComment> list = mAdapter.getCommentList();
                    if (!list.isEmpty()) {
                        // Comments are ordered by id descending, so the last item has the smallest
                        // id and is the paging cursor. Example: last shown id 57 loads comments
                        // with id below 57; an empty list gives 0, the newest page.
                        lastId = list.get(list.size() - 1).getId();
                    }
                    loadComment(lastId);
                }
            }
        });
        //AppBarLayout滚动监听
        mBinding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset grows more negative as the bar collapses; with a range of 300, an
            // offset of -300 counts as fully collapsed. The showTitle checks make each fade pair
            // run once per change, not on every callback.
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (!mBinding.getShowTitle()) {
                    mBinding.llUserInfo.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
                    mBinding.llUserInfo2.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));
                    mBinding.setShowTitle(true);
                }
            } else if (mBinding.getShowTitle()) {
                mBinding.llUserInfo2.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
                mBinding.llUserInfo.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));
                mBinding.setShowTitle(false);
            }
        });
    }

    private void initView(Intent intent) {
        // A missing extra gives 0 and is ignored; the server refresh runs only when initData
        // returns true.
        long id = intent.getLongExtra("diaryId", 0);
        if (id > 0) {
            diaryId = id;
            if (initData()) {
                loadDetails();
            }
        }
    }

    /** ************************  operation  **********************************/

    /**
     * 初始化并展示数据
     **/
    private boolean initData() {
        // True asks the caller to follow with loadDetails; it turns false on the redirect below or
        // when the type extra is nonzero.
        boolean isFinish = true;

        // Images are set on the adapter before the diary is loaded, so the image list updates even
        // when no diary row exists locally.
        List<DiaryImage> imageList = DaoUtils.daoSession.getDiaryImageDao().queryBuilder()
                .where(DiaryImageDao.Properties.DiaryId.eq(diaryId))
                .orderAsc(DiaryImageDao.Properties.SortId)
                .list();
        mAdapter.setImageList(imageList);
        mDiary = diaryDao.load(diaryId);

        if (null != mDiary) {
            // Label type 20 diaries go to TrailDiaryDetailsActivity; this screen finishes and
            // skips the server load.
            if (mDiary.getLabelType() == 20) {
                Intent intent = new Intent(mContext, TrailDiaryDetailsActivity.class);
                intent.putExtra("diaryId", diaryId);
                startActivity(intent);
                finish();
                isFinish = false;
            } else {
                mBinding.setSelf(!TextUtils.isEmpty(userId) && userId.equals(mDiary.getUserId()));
                // The type comes from getIntent(), not from the intent handed to initView.
                int type = getIntent().getIntExtra("type", 0);
                // The menu appears only when type is 0, the viewer is the author, and the state is
                // 0, 1, 2 or 20.
                mBinding.setHasMenu(type == 0 && mBinding.getSelf() && (mDiary.getState() == 0 || mDiary.getState() == 1 || mDiary.getState() == 2 || mDiary.getState() == 20));
                mBinding.setDiary(mDiary);
                mAdapter.setDiary(mDiary);
                // load head rectangle image
                FileUtils.showDiaryAvatar(mDiary, mBinding.ivAvatar);
                FileUtils.showDiaryAvatar(mDiary, mBinding.ivAvatar2);
                FileUtils.showDiaryCoverImage(mDiary, mBinding.ivDiaryCover);
                // The null check keeps a second initData pass, after loadDetails, from querying
                // follow state again or replacing the fragment. commitAllowingStateLoss lets the
                // commit go through even after state has been saved.
                if (mDiary.getState() == 20 && bottomFragment == null) {
                    loadIsCaredUser();
                    bottomFragment = DiaryDetailsBottomFragment.newInstance(diaryId);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.fl_bottom, bottomFragment).commitAllowingStateLoss();
                }
                if (type != 0) {
                    isFinish = false;
                }
            }
        }
        return isFinish;
    }

    /**
     * 展示菜单选项
     **/
    private void showMenu() {
        // Progress 1 means loadDetails is still running, so the menu is not shown for a diary
        // about to be redrawn.
        if (mBinding.getProgress() != 1) {
            List<String> items = new ArrayList<>();
            // Label ids exactly "100" or "200" offer only delete; any other diary offers modify,
            // plus withdraw when its state is 20.
            if (!"100".equals(mDiary.getLabelIds()) && !"200".equals(mDiary.getLabelIds())) {
                items.add(MENU_MODIFY);
                if (mDiary.getState() == 20) {
                    items.add(MENU_WITHDRAW);
                }
            }
            items.add(MENU_DELETE);
            PopupMenu menu = new PopupMenu(mContext, items);
            menu.showAsDropDown(mBinding.icMenu);
            menu.setOnItemClickListener((position, text) -> {
                switch (text) {
                    case MENU_MODIFY:
                        modify();
                        break;
                    case MENU_WITHDRAW:
                        withdraw();
                        break;
                    case MENU_DELETE:
                        // Deleting needs a confirmation; cancelling just closes the dialog.
                        new AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setMessage("确认删除？")
                                .setPositiveButton("删除", (dialog, which) -> delete())
                                .setNegativeButton("取消", null)
                                .show();
                        break;
                }
            });
        }
    }

    /**
     * 加载游记详情
     **/
    private void loadDetails() {
        if (AppUtils.hasNetwork()) {
            // Progress is 1 while loading, 2 after any emitted item, and 0 on error.
            mBinding.setProgress(1);
            Observable.create(e -> {
                ThreadReturnInfo rt = ECT_Diary_Service.QueryDiaryDetails(diaryId, userId);
                MLog.i(rt.getSucceedFlag() + ", " + rt.getErrorMsg());
                if (rt.getSucceedFlag() == 0) {
                    EmsDataSet dataSet = (EmsDataSet) rt.getAttachInfo();
                    // The reply must hold exactly three tables: diary, images, charges; any other
                    // count becomes an error naming the count.
                    if (dataSet.getTables().size() == 3) {
                        EmsDataTable diaryTable = dataSet.getTable(0);
                        EmsDataTable imgTable = dataSet.getTable(1);
                        EmsDataTable chargeTable = dataSet.getTable(2);
                        if (diaryTable.getRows().size() == 0) {
                            // No diary row emits "none", which toasts and finishes the screen.
                            e.onNext("none");
                        } else {
                            Diary diary = Diary.parseForDetails(diaryTable.getRows().get(0));
                            // Charge ids are joined with commas, e.g. ids 5 and 9 give "5,9", and
                            // stored on the parsed diary before it is written locally.
                            StringBuilder sb = new StringBuilder();
                            for (DataRow row : chargeTable.getRows()) {
                                Charge charge = Charge.parse(row, userId);
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(charge.getId());
                            }
                            diary.setChargeIds(sb.toString());
                            diaryDao.update(diary);
                            // No emission once the activity is finishing; the charge-id string
                            // only sets progress to 2.
                            if (!isFinishing()) {
                                e.onNext(sb.toString());
                            }
                            for (DataRow row : imgTable.getRows()) {
                                DiaryImage.parse(row, diaryId);
                            }
                            if (!isFinishing()) {
                                // "a" is emitted after the image rows are parsed, and makes the
                                // subscriber call initData to redraw from local data.
                                e.onNext("a");
                            }
                        }
                    } else {
                        e.onError(new Exception("返回表数量不对: " + dataSet.getTables().size()));
                    }
                } else {
                    e.onError(new Exception(rt.getErrorMsg()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        mBinding.setProgress(2);
                        if ("none".equals(o)) {
                            toast("数据不存在");
                            finish();
                        } else if ("a".equals(o)) {
                            initData();
                        }
                    }, throwable -> {
                        mBinding.setProgress(0);
                        toast(throwable.getMessage());
                        MLog.e(throwable.toString());
                    });
        }
    }

    private void toLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    /** ************************  comment calculate  **********************************/

    /**
     * 从本地读取评论
     */
    private void initComment(long lastId) {
        // Turning 0 into Long.MAX_VALUE makes the id filter below admit every comment, giving the
        // newest page.
        if (lastId == 0) {
            lastId = Long.MAX_VALUE;
        }
        // At most TOP_COUNT comments of this diary with id below the cursor, newest first.
        List<DiaryComment> list = DaoUtils.daoSession.getDiaryCommentDao().queryBuilder()
                .where(DiaryCommentDao.Properties.DiaryId.eq(diaryId), DiaryCommentDao.Properties.Id.lt(lastId))
                .orderDesc(DiaryCommentDao.Properties.Id)
                .limit(TOP_COUNT)
                .list();
        if (!list.isEmpty()) {
            mAdapter.addCommentList(lastId, list);
        }
        // A short page ends paging: 4 rows set -1 and stop scroll loads, 10 rows set 0 so the next
        // scroll to the bottom loads again.
        mAdapter.setProgress(list.size() < TOP_COUNT ? -1 : 0);
    }

    /**
     * 从服务器加载评论
     */
    public void loadComment(long id) {
        // Offline, paging reads only from the local table.
        if (!AppUtils.hasNetwork()) {
            initComment(id);
        } else {
            // Progress 1 blocks the scroll listener until this load ends.
            mAdapter.setProgress(1);
            // Copied on the main thread before the background work starts, so the worker never
            // reads the adapter's live list.
            List<DiaryComment> shownList = new ArrayList<>(mAdapter.getCommentList());
            Observable.create(e -> {
                // The cursor id and page size are passed to the server in the same way initComment
                // applies them locally.
                ThreadReturnInfo rt = ECT_Home_Service.QueryCommentTableForDiary(id, TOP_COUNT, diaryId, false);
                if (rt.getSucceedFlag() == 0) {
                    EmsDataTable dt = (EmsDataTable) rt.getAttachInfo();
                    // Comments shown when the load started are removed from the local table before
                    // the server rows are parsed. The page is then read back from the local table
                    // by initComment().
                    DaoUtils.daoSession.getDiaryCommentDao().deleteInTx(shownList);
                    for (DataRow row : dt.getRows()) {
                        DiaryComment.parse(row, diaryId);
                    }
                    e.onNext(1);
                } else {
                    e.onError(new Exception(rt.getErrorMsg()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(errorInfo -> initComment(id), throwable -> {
                        mAdapter.setProgress(-1);
                        MLog.e(throwable.toString());
                    });
        }
    }

    /** ************************  menu operation  **********************************/

    /**
     * 撤回游记
     **/
    private void withdraw() {
        // Offline, only a toast is shown.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else {
            showProgress();
            Observable.create(e -> {
                ThreadReturnInfo rt = ECT_Diary_Service.DiaryWithdraw(userId, diaryId);
                if (rt.getSucceedFlag() == 0) {
                    e.onNext(1);
                } else {
                    e.onError(new Exception(rt.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        dismissProgress();
                        toast("已撤回");
                        // Only after the server succeeds is the local copy set to state 0 and
                        // saved.
                        mDiary.setState(0);
                        diaryDao.update(mDiary);
                    }, throwable -> {
                        dismissProgress();
                        toast(throwable.getMessage());
                        MLog.e(throwable.toString());
                    });
        }
    }

    /**
     * 修改游记
     **/
    private void modify() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else {
            // The editor gets the same id and this screen finishes, so returning from the editor
            // doesn't land back here.
            Intent intent = new Intent(DiaryDetails2Activity.this, DiaryEditActivity.class);
            intent.putExtra("diaryId", diaryId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 删除游记
     **/
    private void delete() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else {
            showProgress();
            Observable.create(e -> {
                ThreadReturnInfo rt = ECT_Diary_Service.DeleteDiary(diaryId);
                MLog.i(rt.getSucceedFlag() + ", " + rt.getErrorMsg());
                if (rt.getSucceedFlag() == 0) {
                    e.onNext(1);
                } else {
                    e.onError(new Exception(rt.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        dismissProgress();
                        // After the server delete, the local row is removed and the id is posted
                        // so a diary list can drop it.
                        diaryDao.deleteByKey(diaryId);
                        MessageEvent event = new MessageEvent("DiaryListFragment_delete");
                        event.setLongValue(diaryId);
                        EventBus.getDefault().post(event);
                        // Routed through onBackPressed, so the viewer and bottom-fragment checks
                        // apply before the screen closes.
                        onBackPressed();
                    }, throwable -> {
                        dismissProgress();
                        MLog.e(throwable.toString());
                        toast(throwable.getMessage());
                    });
        }
    }

    /**
     * 转发游记
     **/
    private void transmit() {
        String describe = mDiary.getContent();
        // An empty content falls back to the share_text string resource.
        if (TextUtils.isEmpty(describe)) {
            describe = getString(R.string.share_text);
        }
        // Locale.CHINA fixes how %d formats the diary id.
        String url = String.format(Locale.CHINA, "http://www.diary-share.example/diaryview.aspx?id=%d", diaryId);
        try {
            // The QR code encodes the same link at size 500; if encoding throws WriterException,
            // it is logged and the share window is not shown.
            new ShareWindow.Builder((Activity) mContext)
                    .setTitle(mDiary.getTitle())
                    .setUrl(url)
                    .setDescription(describe)
                    .setImagePath(mDiary.getCoverLocalPath())
                    .setBitmap(new ImageFactory().getBitmap(mDiary.getCoverLocalPath()))
                    .setQrCodeDesc("扫描二维码 查看游记")
                    .setQrCodeBitmap(EncodingHandler.createQRCode(url, 500))
                    .show();
        } catch (WriterException e) {
            e.printStackTrace();
            MLog.e(e.toString());
        }
    }

    /** ************************  others  **********************************/

    /**
     * 判断是否已关注游记作者
     **/
    private void loadIsCaredUser() {
        // Skipped offline or without a login; on success the Boolean result sets the cared flag.
        if (AppUtils.hasNetwork() && !TextUtils.isEmpty(userId)) {
            Observable.create(e -> {
                ThreadReturnInfo rt = ECT_User_Service.IsCaredUser(userId, mDiary.getUserId());
                if (rt.getSucceedFlag() == 0) {
                    Boolean result = (Boolean) rt.getAttachInfo();
                    e.onNext(result);
                } else {
                    e.onError(new Exception(rt.getErrorMsg()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> mBinding.setCared((boolean) o), throwable -> {
                        toast(throwable.getMessage());
                        MLog.e(throwable.toString());
                    });
        }
    }

    /**
     * 改变关注状态
     */
    private void changeCared() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
        } else if (TextUtils.isEmpty(userId)) {
            toLogin();
        } else {
            // The flag flips before the request so the button responds at once, and flips back on
            // code 2 or an error. Example: not followed shows followed, and a reply of 2 reverts
            // it and opens login.
            mBinding.setCared(!mBinding.getCared());
            Observable.create(e -> {
                ThreadReturnInfo rt = ECT_User_Service.CareUserOrCancel(userId, mDiary.getUserId());
                int flag = rt.getSucceedFlag();
                switch (flag) {
                    // Case 0 falls through into case 2, so both emit the flag, but only 0 posts
                    // the update event carrying the current userId.
                    case 0:
                        MessageEvent event = new MessageEvent("UserDetailsFragment_update");
                        event.setStringValue(userId);
                        EventBus.getDefault().post(event);
                    case 2:
                        e.onNext(flag);
                        break;
                    default:
                        e.onError(new Exception(rt.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // Code 2 reverts the optimistic flip and sends the user to log in; code 0
                        // keeps it.
                        if ((int) o == 2) {
                            mBinding.setCared(!mBinding.getCared());
                            toLogin();
                        }
                    }, throwable -> {
                        mBinding.setCared(!mBinding.getCared());
                        toast(throwable.getMessage());
                        MLog.e(throwable.toString());
                    });
        }
    }

    /** ************************  inner class  **********************************/

    /**
     * 显示层回调类
     **/
    public class Presenter {

        public void onClickBack(View v) {
            // Goes through onBackPressed so the viewer and bottom fragment are handled first.
            onBackPressed();
        }

        public void onClickMenu(View v) {
            // hasMenu is set in initData, so clicks do nothing until the author's diary has loaded
            // with an allowed state.
            if (mBinding.getHasMenu()) {
                showMenu();
            }
        }

        public void onClickUser(View v) {
            // Opens the diary author's page, not the logged-in user's.
            Intent intent = new Intent(mContext, UserDetailsActivity.class);
            intent.putExtra("userId", mDiary.getUserId());
            startActivity(intent);
        }

        public void onClickCared(View v) {
            // Online, without a login this only opens the login screen.
            changeCared();
        }
    }
}
