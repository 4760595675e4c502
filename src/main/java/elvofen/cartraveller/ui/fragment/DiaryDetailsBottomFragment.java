/*
 * Shows the bottom action bar of a diary detail screen: comment, praise and share counts, a
 * collect toggle and a comment input. The diary row is loaded from the local DAO in onCreate,
 * using the id passed to newInstance, and the view is built once in onCreateView; initView reads
 * its counts, so it must run after that load. Each server action runs on a new thread through
 * ECT_Home_Service, is kept in mDisposables, and updates the binding on the main thread. Collect
 * and praise change the UI first and undo that change on failure. Successful changes are posted on
 * EventBus so other screens refresh, and the fragment listens for the login event.
 */
package elvofen.cartraveller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.qrcode.EncodingHandler;
import elvofen.applib.util.Algorism;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.DiaryDao;
import elvofen.cartraveller.databinding.FragmentDiaryDetailsBottomBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryComment;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.activity.LoginActivity;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.KeyBoardUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.sharelib.ShareWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryDetailsBottomFragment extends BaseFragment {
    private Context mContext;
    private FragmentDiaryDetailsBottomBinding mBinding;

    /**
     * Id of the diary shown; read from the arguments in onCreate and left at 0 if there are none.
     */
    private long diaryId;
    /**
     * Current login user id, where empty means not logged in; re-read from LoginUserInfo before
     * collect, praise and opening the input, and on the login event.
     */
    private String userId;
    /**
     * Reply target set by setReply; both are empty for a plain comment, and sendComment copies
     * them into the outgoing DiaryComment.
     */
    private String replyUserName, replyUserId;

    private DiaryDao diaryDao;
    private Diary mDiary;

    private Callback callback;

    /**
     * Holds every request subscription so onDestroy can dispose them, and no result then reaches
     * the binding after the fragment is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static DiaryDetailsBottomFragment newInstance(long diaryId) {
        Bundle args = new Bundle();
        args.putLong("diaryId", diaryId);
        DiaryDetailsBottomFragment fragment = new DiaryDetailsBottomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets the host close the comment input first: returns true after hiding an open input, and
     * false otherwise so the host handles back itself.
     */
    public boolean onBackPressed() {
        boolean handled = false;
        if (mBinding.getWriteComment()) {
            handled = true;
            mBinding.setWriteComment(false);
        }
        return handled;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so login events arrive even while the
        // view is not shown.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            diaryId = bundle.getLong("diaryId");
        }

        diaryDao = DaoUtils.daoSession.getDiaryDao();
        // initView and every action read mDiary, so the diary must already be stored locally under
        // diaryId.
        mDiary = diaryDao.load(diaryId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing stops pending requests from delivering results into this fragment after it
        // ends.
        mDisposables.dispose();
        mContext = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            // After login the user id is read again and the praise and collect flags are reloaded;
            // any failure is only printed.
            if ("loginSucceed".equals(event.getMessage())) {
                try {
                    userId = LoginUserInfo.getCurrent().getUserId();
                    loadIsPraiseAndCollected();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated only once; when the view is recreated the same root is returned
        // and the first loads are not repeated.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_diary_details_bottom, container, false);
            userId = LoginUserInfo.getCurrent().getUserId();

            initView();
            loadIsPraiseAndCollected();
        }
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.setPresenter(new Presenter());
        mBinding.tvCommentCount.setText(formatCount(mDiary.getCommentCount()));
        mBinding.tvPraiseCount.setText(formatCount(mDiary.getPraiseCount()));
        mBinding.tvTransmitCount.setText(formatCount(mDiary.getTransmitCount()));
    }

    private String formatCount(int count) {
        // Counts below 10000 are shown as plain integers; larger ones are divided by 10000 and
        // shown with two decimals and a w suffix, so 25300 gives 2.53w and 10000 gives 1.00w.
        return count < 10000 ? String.valueOf(count) : String.format(Locale.CHINA, "%.2fw", count / 10000D);
    }

    private void toLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Asks the server whether the user has praised and collected this diary; without network or a
     * user id nothing is sent and the binding keeps its flags.
     */
    private void loadIsPraiseAndCollected() {
        if (AppUtils.hasNetwork() && !TextUtils.isEmpty(userId)) {
            mDisposables.add(Observable.create((ObservableOnSubscribe<String>) e -> {
                ThreadReturnInfo info = ECT_Home_Service.IsPraiseAndCollected(diaryId);
                if (info.getSucceedFlag() == 0) {
                    e.onNext((String) info.getAttachInfo());
                } else if (!e.isDisposed()) {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // The reply holds two pipe-separated fields, praise then collect, and any
                        // value but 0 counts as set, so 1|0 means praised but not collected.
                        String[] arr = s.split("\\|");
                        mBinding.setPraised(!"0".equals(arr[0]));
                        mBinding.setCollected(!"0".equals(arr[1]));
                    }, error -> {
                        MLog.e(error.toString());
                    }));
        }
    }

    private void collect() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        // Read again at click time because the login state may have changed since the view was
        // built.
        userId = LoginUserInfo.getCurrent().getUserId();
        if (TextUtils.isEmpty(userId)) {
            toLogin();
            return;
        }

        // The icon is toggled before the request; the error branch toggles it back.
        mBinding.setCollected(!mBinding.getCollected());
        mDisposables.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
            ThreadReturnInfo info = ECT_Home_Service.CollectDiaryOrCancelForMy(diaryId);
            // Flag 0 posts a user-details refresh, then falls through to emit the flag just like
            // flag 2; any other flag becomes an error.
            switch (info.getSucceedFlag()) {
                case 0:
                    MessageEvent msg = new MessageEvent("UserDetailsFragment_update");
                    msg.setStringValue(userId);
                    EventBus.getDefault().post(msg);
                case 2:
                    e.onNext(info.getSucceedFlag());
                    break;
                default:
                    if (!e.isDisposed()) e.onError(new Exception(info.getErrorMsg()));
                    break;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag -> {
                    // Flag 2 from the server sets the button back and sends the user to the login
                    // screen; flag 0 needs no further UI work.
                    if (flag == 2) {
                        mBinding.setCollected(!mBinding.getCollected());
                        toLogin();
                    }
                }, error -> {
                    mBinding.setCollected(!mBinding.getCollected());
                    toast(error.getMessage());
                    MLog.e(error.toString());
                }));
    }

    private void praise() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        userId = LoginUserInfo.getCurrent().getUserId();
        if (TextUtils.isEmpty(userId)) {
            toLogin();
            return;
        }

        // Praise is flipped and the local count moved by one before the request, so an unpraised
        // count of 5 becomes 6 praised at once.
        mBinding.setPraised(!mBinding.getPraised());
        mDiary.setPraiseCount(mDiary.getPraiseCount() + (mBinding.getPraised() ? 1 : -1));
        mBinding.tvPraiseCount.setText(formatCount(mDiary.getPraiseCount()));
        mDisposables.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
            ThreadReturnInfo info = ECT_Home_Service.PraiseDiaryOrCancelForMy(diaryId, userId);
            switch (info.getSucceedFlag()) {
                case 0:
                    // On success the server's count replaces the local guess; it is saved to the
                    // database later, on the main thread.
                    mDiary.setPraiseCount(Integer.valueOf(info.getAttachInfo().toString()));
                    e.onNext(0);
                    break;
                case 2:
                    e.onNext(info.getSucceedFlag());
                    break;
                default:
                    if (!e.isDisposed()) e.onError(new Exception(info.getErrorMsg()));
                    break;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag -> {
                    // Flag 2 undoes the click with the same step, flip and then add or subtract by
                    // the new state, so 6 praised returns to 5 unpraised, and then opens login.
                    if (flag == 2) {
                        mBinding.setPraised(!mBinding.getPraised());
                        mDiary.setPraiseCount(mDiary.getPraiseCount() + (mBinding.getPraised() ? 1 : -1));
                        mBinding.tvPraiseCount.setText(formatCount(mDiary.getPraiseCount()));
                        toLogin();
                    } else {
                        // On success the stored diary is saved, and the user-details and
                        // diary-list screens are told to refresh this diary.
                        diaryDao.update(mDiary);

                        MessageEvent userEvent = new MessageEvent("UserDetailsFragment_update");
                        userEvent.setStringValue(userId);
                        EventBus.getDefault().post(userEvent);

                        MessageEvent listEvent = new MessageEvent("DiaryListFragment_update");
                        listEvent.setLongValue(diaryId);
                        EventBus.getDefault().post(listEvent);
                    }
                }, error -> {
                    // A failed request reverts the change the same way before the error text is
                    // shown.
                    mBinding.setPraised(!mBinding.getPraised());
                    mDiary.setPraiseCount(mDiary.getPraiseCount() + (mBinding.getPraised() ? 1 : -1));
                    mBinding.tvPraiseCount.setText(formatCount(mDiary.getPraiseCount()));
                    toast(error.getMessage());
                    MLog.e(error.toString());
                }));
    }

    private void transmit() {
        String describe = mDiary.getContent();
        // Uses the app's share text when the diary has no content.
        describe = TextUtils.isEmpty(describe) ? getString(R.string.share_text) : describe;
        try {
            // The diary id is encrypted and hex-encoded by Algorism.DESEnStrHex before it goes
            // into the share link.
            String idStr = Algorism.DESEnStrHex("YOUR_KEY", String.valueOf(diaryId));
            String url = String.format(Locale.CHINA, "http://www.travelapp.example/diaryview.aspx?id=%s", idStr);
            // The share window gets the title, link, description, cover image, app icon and a
            // 500-pixel QR code of the same link; picking any item raises the transmit count. Any
            // exception here is only logged.
            new ShareWindow.Builder(getActivity())
                    .setTitle(mDiary.getTitle())
                    .setUrl(url)
                    .setDescription(describe)
                    .setImagePath(mDiary.getCoverLocalPath())
                    .setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setQrCodeDesc("扫描二维码 查看游记")
                    .setQrCodeBitmap(EncodingHandler.createQRCode(url, 500))
                    .setOnItemClickListener(position -> addTransmitCount())
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
            MLog.e(e.toString());
        }
    }

    /**
     * Reports a share to the server. On success the returned count is set and saved on the worker
     * thread, and only the text view is updated on the main thread. Without network it does
     * nothing.
     */
    private void addTransmitCount() {
        if (!AppUtils.hasNetwork()) return;

        mDisposables.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
            ThreadReturnInfo info = ECT_Home_Service.AddDiaryTransmitCount(mDiary.getId());
            if (info.getSucceedFlag() == 0) {
                mDiary.setTransmitCount(Integer.valueOf(info.getAttachInfo().toString()));
                diaryDao.update(mDiary);
                e.onNext(1);
            } else if (!e.isDisposed()) {
                e.onError(new Exception(info.getErrorMsg()));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    mBinding.tvTransmitCount.setText(formatCount(mDiary.getTransmitCount()));
                }, error -> {
                    MLog.e(error.toString());
                }));
    }

    /**
     * Uses the stored userId without reading it again, and builds the comment from the input text
     * and the current reply target.
     */
    public void sendComment() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            toLogin();

        } else {
            DiaryComment comment = new DiaryComment();
            comment.setDiaryId(diaryId);
            comment.setEchoUserName(replyUserName);
            comment.setEchoUserId(replyUserId);
            comment.setContent(mBinding.etInput.getText().toString());
            // Clears the input and the reply fields only after they have been copied into the
            // comment.
            setReply(null);
            // The progress dialog is dismissed in both the success and the error branch.
            showProgress();
            mDisposables.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
                ThreadReturnInfo info = ECT_Home_Service.addDiaryComment(comment);
                if (info.getSucceedFlag() == 0) {
                    e.onNext(1);
                } else if (!e.isDisposed()) {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        dismissProgress();
                        // The count is raised by one locally rather than read from the server,
                        // then saved; the detail activity and the diary list are both notified.
                        mDiary.setCommentCount(mDiary.getCommentCount() + 1);
                        diaryDao.update(mDiary);
                        mBinding.tvCommentCount.setText(formatCount(mDiary.getCommentCount()));

                        EventBus.getDefault().post(new MessageEvent("DiaryDetails2Activity_msgUpdateComment"));
                        MessageEvent event = new MessageEvent("DiaryListFragment_update");
                        event.setLongValue(mDiary.getId());
                        EventBus.getDefault().post(event);

                    }, error -> {
                        dismissProgress();
                        MLog.e(error.toString());
                        toast(error.getMessage());
                    }));
        }
    }

    /**
     * Always opens the input. A null comment starts a plain comment with empty reply fields;
     * otherwise the reply target is taken from the given comment and the hint names its author.
     */
    public void setReply(DiaryComment comment) {
        mBinding.setWriteComment(true);
        if (comment == null) {
            replyUserId = "";
            replyUserName = "";
            mBinding.setHasReply(false);
            mBinding.etInput.setText("");
            mBinding.etInput.setHint("输入您的评论...");

        } else {
            replyUserId = comment.getUserId();
            replyUserName = comment.getUserName();
            mBinding.setHasReply(true);
            mBinding.etInput.setText("");
            mBinding.etInput.setHint(String.format("回复 %s...", comment.getUserName()));
        }
    }

//     -----------------------------------以下为事件处理----------------------------------------->>>>>

    public class Presenter {
        public void onClickCollect(View view) {
            collect();
        }

        public void onClickPraise(View view) {
            praise();
        }

        public void onClickTransmit(View view) {
            transmit();
        }

        // 评论
        public void onClickComment(View view) {
            // The host shows the comments through the callback; nothing happens if none is set.
            if (callback != null) {
                callback.onClickComment();
            }
        }

        // 写评论
        public void onClickWriteComment(View view) {
            // Writing needs a logged-in user; otherwise the input is reset, focused and the
            // keyboard opened.
            userId = LoginUserInfo.getCurrent().getUserId();
            if (TextUtils.isEmpty(userId)) {
                toLogin();
            } else {
                setReply(null);
                mBinding.etInput.requestFocus();
                KeyBoardUtils.openKeyboard(mBinding.etInput);
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lets the layout react to whether the input holds any text.
            mBinding.setHasText(s.length() > 0);
        }

        public void onClickSend(View view) {
            sendComment();
        }

        // 取消回复
        public void onClickRemoveReply(View view) {
            setReply(null);
        }
    }

//     -----------------------------------以上为事件处理-----------------------------------------<<<<<

    public interface Callback {
        /**
         * Called when the comment item of the bar is clicked.
         */
        void onClickComment();
    }
}
