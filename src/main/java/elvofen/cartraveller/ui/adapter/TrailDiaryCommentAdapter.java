/*
 * Binds diary comments into a RecyclerView and handles taps on each row. The sender and receiver
 * names open UserDetailsActivity, the content text passes click and long click to an optional
 * Callback, and the delete control removes the comment. Deletion is optimistic: the row leaves the
 * list at once, the server call runs on a new thread, and on an error the comment is put back on
 * the main thread. The logged-in user's id is read once, when the adapter is built, and compared
 * with each comment's author and with the diary owner.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.content.Intent;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDiaryDetailsCommentBinding;
import elvofen.cartraveller.entity.DiaryComment;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.activity.BaseActivity;
import elvofen.cartraveller.ui.activity.UserDetailsActivity;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 日记评论列表适配器
 */

public class TrailDiaryCommentAdapter extends BaseRecyclerViewAdapter {
    private Context context;
    private String userId;
    private String diaryUserId;
    private Callback callback;

    public TrailDiaryCommentAdapter(Context context, List<DiaryComment> items, String diaryUserId) {
        super(context, items, R.layout.item_diary_details_comment);
        this.context = context;
        // getCurrent() is read only here, so every row is compared against the user who was logged
        // in when the adapter was constructed.
        this.userId = LoginUserInfo.getCurrent().getUserId();
        this.diaryUserId = diaryUserId;
    }

    @Override
    public void onBindData(BindingViewHolder viewHolder, final int position) {
        // items is the base class list, and the constructor receives it as List<DiaryComment>, so
        // every element can be cast back to DiaryComment.
        final DiaryComment info = (DiaryComment) items.get(position);
        ItemDiaryDetailsCommentBinding binding = (ItemDiaryDetailsCommentBinding) viewHolder.getBinding();
        binding.setComment(info);
        //评论者是不是我
        binding.setSelfDiary(userId.equals(info.getUserId()));
        binding.ivAvatar.loadSmallImage(info.getAvatarLocalPath(), R.mipmap.ic_default_avatar);
        // The flag is stored on the DiaryComment entity itself, not on the binding, so it stays
        // with the object after the row is recycled.
        info.setSelfComment(userId.equals(info.getUserId()));
        // This call sets the same binding variable as the call above, so the value the layout ends
        // with is whether the current user owns the diary.
        binding.setSelfDiary(userId.equals(diaryUserId));

        binding.setOnClickSenderListener(v -> onClickUser(info.getUserId()));
        // The sender is the comment's author (getUserId) and the receiver is the user it replies
        // to (getEchoUserId).
        binding.setOnClickReceiverListener(v -> onClickUser(info.getEchoUserId()));

        binding.tvContent.setOnClickListener(v -> {
            if (callback != null){
                callback.onClickCommentContent(info);
            }
        });
        binding.tvContent.setOnLongClickListener(v -> {
            // Returning false when no callback is set leaves the long click unconsumed, so the
            // view's normal long-press handling still runs.
            return callback != null ? callback.onLongClickCommentContent(info) : false;
        });
        // position is captured at bind time, which is why deleteComment relies on rows being
        // rebound after every removal.
        binding.setOnClickDeleteListener(v -> deleteComment(info, position));
    }

    /**
     * The parameter shadows the userId field, so the profile opened is the clicked user's and not
     * the logged-in user's.
     */
    private void onClickUser(String userId) {
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    private void deleteComment(DiaryComment info, int position) {
        // When offline nothing is removed and a toast is shown instead. This requires the
        // adapter's context to be a BaseActivity.
        if(AppUtils.hasNetwork()){
            //先刷新页面，再同步删除数据
            items.remove(position);
            notifyItemRemoved(position);
            // Rebinding every row refreshes the positions captured by the delete lambdas, so a
            // later delete removes the right index.
            notifyItemRangeChanged(0,getItemCount());

            // The emitter runs on a new thread for the network and DAO work, and both results are
            // delivered on the main thread.
            Observable.create(e -> {
                ThreadReturnInfo tri = ECT_Home_Service.DeleteDiaryComment(info.getId());
                // A succeed flag of 0 means the server accepted the delete, and only then is the
                // local DAO row removed. On failure the comment is put back in the list and the
                // error is logged.
                if (tri.getSucceedFlag() == 0) {
                    DaoUtils.daoSession.getDiaryCommentDao().delete(info);
                    e.onNext(1);
                } else {
                    e.onError(new Exception(tri.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                    }, error -> {
                        MLog.e(error.toString());
                        ((List<DiaryComment>) items).add(Math.min(position, items.size()), info);
                        // A full refresh is used because the comment may not return to its old
                        // index.
                        notifyDataSetChanged();
                    });
        }else{
            ((BaseActivity)context).toast("网络未连接！");
        }


    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host screen to handle taps and long presses on a comment's text. The
     * long-press result tells the view whether the event was consumed.
     */
    public interface Callback {
        void onClickCommentContent(DiaryComment info);
        boolean onLongClickCommentContent(DiaryComment info);
    }
}
