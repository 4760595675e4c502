/*
 * Lays out one diary's details screen in a RecyclerView. It shows a header row for the diary, one
 * row per attached image, a divider row, one row per comment, and an optional footer that displays
 * the progress value. getItemViewType and onBindViewHolder both work out a row's type and list
 * index from its position and the current sizes of imageList and commentList, so they must agree
 * with getItemCount. Images without a local file are downloaded on background threads, and the
 * list is redrawn as each one arrives. Deleting a comment removes it at once and puts it back if
 * the server call fails.
 */
package elvofen.cartraveller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ItemDiaryDetailsCommentBinding;
import elvofen.cartraveller.databinding.ItemDiaryDetailsImageBinding;
import elvofen.cartraveller.databinding.ItemDiaryDetailsMainBinding;
import elvofen.cartraveller.databinding.ItemMoreBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryComment;
import elvofen.cartraveller.entity.DiaryImage;
import elvofen.cartraveller.entity.Weather;
import elvofen.cartraveller.service.ECT_Home_Service;
import elvofen.cartraveller.ui.activity.AddressLookActivity;
import elvofen.cartraveller.ui.activity.BaseActivity;
import elvofen.cartraveller.ui.activity.ChargeListActivity;
import elvofen.cartraveller.ui.activity.UserDetailsActivity;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DiaryDetailsAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    /**
     * Row types in display order; when a diary is set, the header is position 0 and the footer,
     * when counted, is the last row.
     */
    private static final int TYPE_MAIN = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_COMMENT = 3;
    private static final int TYPE_MORE = 4;
    private static final int TYPE_END_LINE = 5;
    private Context context;
    private LayoutInflater inflater;
    private Diary diary;
    private List<DiaryImage> imageList;
    private List<DiaryComment> commentList;
    /**
     * Id of the user logged in when the adapter was built, read only once; it decides which
     * comments are marked as that user's own.
     */
    private String userId;
    /**
     * Screen width in pixels, used to reserve a height for images whose file has not been fetched
     * yet.
     */
    private int screenWidth;
    /**
     * A value of -1 drops the footer row from getItemCount; any other value keeps the row and is
     * handed to its binding. The field starts at 0, so the footer shows until setProgress(-1) is
     * called.
     */
    private int progress;
    private Callback callback;

    public DiaryDetailsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageList = new ArrayList<>();
        commentList = new ArrayList<>();
        userId = LoginUserInfo.getCurrent().getUserId();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the sections in order, subtracting 1 for the header and 1 more for the divider.
        // With 3 images and 2 comments: 0 is the header and 1 to 3 are images. Position 4 gives
        // 4-1-3 = 0, so it is the divider. Positions 5 and 6 give comment indexes 0 and 1, and 7
        // gives 2, which is not below 2, so it is the footer.
        return (position == 0) ? TYPE_MAIN : ((position - 1) < imageList.size()) ? TYPE_IMAGE : ((position - 1 - imageList.size()) == 0) ? TYPE_END_LINE : ((position - 2 - imageList.size()) < commentList.size()) ? TYPE_COMMENT : TYPE_MORE;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        switch (viewType) {
            case TYPE_MAIN:
                layoutId = R.layout.item_diary_details_main;
                break;
            case TYPE_IMAGE:
                layoutId = R.layout.item_diary_details_image;
                break;
            case TYPE_COMMENT:
                layoutId = R.layout.item_diary_details_comment;
                break;
            case TYPE_MORE:
                layoutId = R.layout.item_more;
                break;
            case TYPE_END_LINE:
                layoutId = R.layout.item_diary_details_end_line;
                break;
        }

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_MAIN:
                ItemDiaryDetailsMainBinding binding1 = (ItemDiaryDetailsMainBinding) holder.getBinding();
                binding1.setDiary(diary);
                binding1.icWeather.setTextColor(Weather.getColor(diary.getWeather()));
                // Opens the charge list only when the diary carries charge ids; an empty or null
                // value makes the tap do nothing.
                binding1.llCharge.setOnClickListener(v -> {
                    String ids = diary.getChargeIds();
                    if (!TextUtils.isEmpty(ids)) {
                        Intent intent = new Intent(context, ChargeListActivity.class);
                        intent.putExtra("chargeIds", diary.getChargeIds());
                        context.startActivity(intent);
                    }
                });
                // Passes the diary's coordinates to AddressLookActivity under the lat and lon
                // extras.
                binding1.setOnClickAddressListener(v -> {
                    Intent intent = new Intent(context, AddressLookActivity.class);
                    intent.putExtra("lat", diary.getLatitude());
                    intent.putExtra("lon", diary.getLongitude());
                    context.startActivity(intent);
                });
                break;
            case TYPE_IMAGE:
                // Image rows start right after the header, so position 1 is imageList index 0; the
                // range check skips binding if the position no longer matches the list size.
                final int imagePosition = position - 1;
                if (imagePosition >= 0 && imagePosition < imageList.size()) {
                    DiaryImage image = imageList.get(imagePosition);
                    ItemDiaryDetailsImageBinding binding2 = (ItemDiaryDetailsImageBinding) holder.getBinding();
                    binding2.setDescribe(image.getAttachName());

                    FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) binding2.ivImage.getLayoutParams();
                    String localPath = image.getLocalPath();
                    binding2.ivImage.loadImage(image.getLocalPath(), R.mipmap.img_default_diary_img);
                    // A local file means the image is loaded, so the spinner is hidden and the
                    // view wraps its content. Without one, the spinner shows and a height is
                    // reserved from the image's stored size until checkImage stores a path and the
                    // row is rebound.
                    if (!TextUtils.isEmpty(localPath)) {
                        binding2.pbLoading.setVisibility(View.GONE);
                        lps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        binding2.pbLoading.setVisibility(View.VISIBLE);
                        if (image.getHeight() > 0 && image.getWidth() > 0) {
                            // Keeps the image's aspect ratio at full screen width, multiplying
                            // before dividing in integers: a 1080-wide screen and an image 800
                            // wide by 600 high give 1080 * 600 / 800 = 810.
                            lps.height = screenWidth * image.getHeight() / image.getWidth();
                        } else {
                            // With no stored size, a 1.6 to 1 box is reserved, for example 1080 /
                            // 1.6 = 675.
                            lps.height = (int) (screenWidth / 1.6);
                        }
                    }
                    binding2.ivImage.setLayoutParams(lps);

                    // The callback gets the index into imageList, not the adapter position, and is
                    // looked up at tap time, so a callback set after binding still receives the
                    // tap.
                    binding2.ivImage.setOnClickListener(v -> {
                        if(callback != null){
                            callback.onClickImage(imagePosition);
                        }
                    });
                }

                break;
            case TYPE_COMMENT:
                // Comments follow the header, the images and the divider, hence the offset of 2
                // plus the image count.
                final int commentPosition = position - 2 - imageList.size();
                if (commentPosition >= 0 && commentPosition < commentList.size()) {
                    DiaryComment comment = commentList.get(commentPosition);
                    ItemDiaryDetailsCommentBinding binding3 = (ItemDiaryDetailsCommentBinding) holder.getBinding();
                    binding3.setComment(comment);
                    binding3.setSelfDiary(userId.equals(comment.getUserId()));

                    binding3.ivAvatar.loadSmallImage(comment.getAvatarLocalPath(), R.mipmap.ic_default_avatar);

                    comment.setSelfComment(userId.equals(comment.getUserId()));
                    // The bound selfDiary value ends up as whether the current user wrote the
                    // diary, replacing the per-comment value set above; whether the comment itself
                    // is the user's is kept on the entity through setSelfComment.
                    binding3.setSelfDiary(userId.equals(diary.getUserId()));
                    binding3.setOnClickSenderListener(v -> onClickUser(comment.getUserId()));
                    binding3.setOnClickReceiverListener(v -> onClickUser(comment.getEchoUserId()));

                    binding3.tvContent.setOnClickListener(v -> {
                        if(callback != null){
                            callback.onClickCommentContent(comment);
                        }
                    });
                    // Returns the callback's answer, so the callback decides whether the long
                    // press is consumed; with no callback the event is not consumed.
                    binding3.tvContent.setOnLongClickListener(v -> {
                        if(callback != null){
                            return callback.onLongClickCommentContent(comment);
                        }
                        return false;
                    });

                    // The adapter position is captured at bind time; deleteComment relies on it
                    // being current, which the full range refresh after each removal keeps true.
                    binding3.setOnClickDeleteListener(v -> deleteComment(comment, position));
                }
                break;
            case TYPE_MORE:
                ItemMoreBinding binding4 = (ItemMoreBinding) holder.getBinding();
                binding4.setProgress(progress);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The header and divider account for the 2, plus one row per image and comment, plus the
        // footer unless progress is -1. Three images, 2 comments and progress 0 give 2 + 3 + 2 + 1
        // = 8. With no diary there are no rows at all.
        int itemCount = (diary == null) ? 0 : 2 + imageList.size() + commentList.size() + ((progress == -1) ? 0 : 1);
        return itemCount;
    }

    public void setDiary(Diary diary) {
        this.diary = diary;
        notifyDataSetChanged();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public List<DiaryImage> getImageList() {
        return imageList;
    }

    public List<DiaryComment> getCommentList() {
        return commentList;
    }

    public void setImageList(List<DiaryImage> imageList) {
        // Copies the given items into the adapter's own list, which is never reassigned, so
        // getImageList keeps returning the same list object.
        this.imageList.clear();
        this.imageList.addAll(imageList);
        notifyDataSetChanged();
        // Runs after the refresh, so rows already bound show spinners while the missing files
        // download.
        checkImage();
    }

    private void checkImage() {
        for (DiaryImage image : imageList) {
            if (TextUtils.isEmpty(image.getLocalPath())) {
                // Starts one new thread per image that lacks a local path. The file is fetched by
                // full path and MD5, the path is stored on the entity, and a full refresh on the
                // main thread rebinds the row with its file. Failures are only logged, so that row
                // keeps its spinner.
                Observable.create(e -> {
                    String path = FileUtils.loadImage(image.getFullPath(), image.getFileMD5());
                    image.setLocalPath(path);
                    e.onNext(1);
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> notifyDataSetChanged(), error -> MLog.e(error.toString()));
            }
        }
    }

    public int getCommentPosition() {
        // Position of the divider row, one before the first comment: with 3 images it returns 4.
        return imageList.size() + 1;
    }

    public void addCommentList(long maxId, List<DiaryComment> list) {
        // A maxId of 0 or Long.MAX_VALUE replaces the existing comments; any other value appends
        // the given list to those already shown.
        if (maxId == 0 || maxId == Long.MAX_VALUE) {
            commentList.clear();
        }
        commentList.addAll(list);
        notifyDataSetChanged();
    }

    private void onClickUser(String userId) {
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    private void deleteComment(DiaryComment comment, int position) {
        // Without a network the user gets a toast and nothing changes; the context must be a
        // BaseActivity for the cast to succeed.
        if (!AppUtils.hasNetwork()) {
            ((BaseActivity) context).toast("网络未连接！");
            return;
        } else {
            // Uses the same offset as getItemViewType; with 3 images, position 5 is comment index
            // 0.
            final int commentIndex = position - 2 - imageList.size();
            commentList.remove(commentIndex);
            notifyItemRemoved(position);
            // Rebinding every row refreshes the positions captured by the delete listeners, since
            // each later comment has moved up by one.
            notifyItemRangeChanged(0, getItemCount());
            // The server call runs on a new thread after the row is already gone, so the screen
            // updates before the result is known.
            Observable.create(e -> {
                ThreadReturnInfo info = ECT_Home_Service.DeleteDiaryComment(comment.getId());
                // A succeed flag of 0 is the only case that deletes the comment from the local
                // database. Any other result is logged and the comment is put back in the list.
                if (info.getSucceedFlag() == 0) {
                    DaoUtils.daoSession.getDiaryCommentDao().delete(comment);
                    e.onNext(1);
                } else {
                    e.onError(new Exception(info.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            }, error -> {
                MLog.e(error.toString());
                // Puts the comment back at its old index, clamped to the current list size in case
                // the list shrank meanwhile, and redraws every row.
                commentList.add(Math.min(commentIndex, commentList.size()), comment);
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Receives taps the adapter does not handle itself; the callback field is checked for null at
     * event time, so these are simply skipped when none is set.
     */
    public interface Callback {
        void onClickImage(int position);

        void onClickCommentContent(DiaryComment comment);

        boolean onLongClickCommentContent(DiaryComment comment);
    }
}
