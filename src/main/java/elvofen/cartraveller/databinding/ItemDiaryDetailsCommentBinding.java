/*
 * Binds one diary comment row: it holds a comment, a self-diary flag and several click listeners,
 * and pushes them into the row's views. Setters that affect the views store the value, set a bit
 * in mDirtyFlags and call requestRebind. executeBindings later takes and clears those bits under
 * the object lock and rewrites only the views whose inputs changed. The comment supplies the
 * author name, an optional echo-user name, the content and the time. The delete view is shown when
 * selfDiary is true or the comment reports isSelfComment, and is hidden otherwise; instances come
 * from the static inflate and bind methods, which check the root view's layout tag.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.DiaryComment;
import elvofen.cartraveller.ui.view.RoundImageView;

public class ItemDiaryDetailsCommentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only ll_top is located by its id, and it lands in slot 8 of the bindings array; the
        // other bound views are matched through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_top, 8);
    }

    /**
     * Pending-change bits: 0x2 selfDiary, 0x4 receiver listener, 0x8 sender listener, 0x10
     * comment, 0x20 delete listener, 0x40 full rebind. Bits from 0x80 up are set only inside
     * executeBindings. The initial -1 is replaced by 0x40 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private View.OnClickListener mOnClickReplyListener;
    @Nullable
    private boolean mSelfDiary;
    @Nullable
    private View.OnClickListener mOnClickReceiverListener;
    @Nullable
    private View.OnClickListener mOnClickSenderListener;
    @Nullable
    private DiaryComment mComment;
    @Nullable
    private View.OnClickListener mOnClickDeleteListener;
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvTime;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public ItemDiaryDetailsCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 9-slot array: slot 0 is the root, slots 1 to 7 come from binding tags, and slot
        // 8 is ll_top by id. Each tagged view then has its tag cleared with setTag(null), while
        // llTop, found by id, is left as is.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivAvatar = (RoundImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.llTop = (LinearLayout) bindings[8];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvContent = (TextView) bindings[7];
        this.tvContent.setTag(null);
        this.tvDelete = (TextView) bindings[5];
        this.tvDelete.setTag(null);
        this.tvTime = (TextView) bindings[6];
        this.tvTime.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass writes every view, not just those whose
        // setters were called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask executeBindings tests (0x52, 0x50, 0x48, 0x44, 0x60),
                // so a full invalidation rewrites every bound view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x40 full-rebind bit, counts as pending until
            // executeBindings clears the field.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (56 == variableId) {
            setOnClickReplyListener((View.OnClickListener) variable);
        }
        else if (73 == variableId) {
            setSelfDiary((Boolean) variable);
        }
        else if (55 == variableId) {
            setOnClickReceiverListener((View.OnClickListener) variable);
        }
        else if (57 == variableId) {
            setOnClickSenderListener((View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            setComment((DiaryComment) variable);
        }
        else if (54 == variableId) {
            setOnClickDeleteListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickReplyListener(@Nullable View.OnClickListener OnClickReply) {
        this.mOnClickReplyListener = OnClickReply;
    }
    @Nullable
    public View.OnClickListener getOnClickReplyListener() {
        return mOnClickReplyListener;
    }
    /**
     * Bit 0x2 falls only in the 0x52 mask, so a change here recomputes just the delete view's
     * visibility.
     */
    public void setSelfDiary(boolean SelfDiary) {
        this.mSelfDiary = SelfDiary;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    public boolean getSelfDiary() {
        return mSelfDiary;
    }
    /**
     * Bit 0x4 is tested only by the 0x44 mask, which reattaches the listener on the echo-name
     * view.
     */
    public void setOnClickReceiverListener(@Nullable View.OnClickListener OnClickReceiver) {
        this.mOnClickReceiverListener = OnClickReceiver;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnClickReceiverListener() {
        return mOnClickReceiverListener;
    }
    /**
     * Bit 0x8 drives the 0x48 block, which puts this listener on both the avatar and the
     * author-name view.
     */
    public void setOnClickSenderListener(@Nullable View.OnClickListener OnClickSender) {
        this.mOnClickSenderListener = OnClickSender;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnClickSenderListener() {
        return mOnClickSenderListener;
    }
    /**
     * Bit 0x10 is in both 0x50 and 0x52, because the comment feeds the text and echo visibility
     * and also the self-comment test for the delete view.
     */
    public void setComment(@Nullable DiaryComment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public DiaryComment getComment() {
        return mComment;
    }
    /**
     * Bit 0x20 is tested only by 0x60, so replacing this listener does not change the delete
     * view's visibility.
     */
    public void setOnClickDeleteListener(@Nullable View.OnClickListener OnClickDelete) {
        this.mOnClickDeleteListener = OnClickDelete;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnClickDeleteListener() {
        return mOnClickDeleteListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock. A setter running during this
        // pass sets fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commentTimeStr = null;
        java.lang.String commentContent = null;
        boolean commentIsSelfComment = false;
        int echoUserVisiable = 0;
        int delVisiable = 0;
        java.lang.String commentEchoUserName = null;
        boolean selfDiary = mSelfDiary;
        android.view.View.OnClickListener onClickReceiver = mOnClickReceiverListener;
        android.view.View.OnClickListener onClickSender = mOnClickSenderListener;
        elvofen.cartraveller.entity.DiaryComment comment = mComment;
        java.lang.String commentUserName = null;
        android.view.View.OnClickListener onClickDelete = mOnClickDeleteListener;
        boolean selfDiaryCommentXselfDiary = false;
        boolean commentHasEchoUser = false;

        // Picks a branch bit: selfDiary true sets 0x100 and false sets 0x80. Only 0x80 leads to
        // reading comment.isSelfComment, so the comment is not consulted when selfDiary is true.
        if ((dirtyFlags & 0x52L) != 0) {
            if (selfDiary) {
                    dirtyFlags |= 0x100L;
            } else {
                    dirtyFlags |= 0x80L;
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {

                // With a null comment all four strings stay null, so the text views are cleared
                // rather than left with old values.
                if (comment != null) {
                    // read comment.timeStr
                    commentTimeStr = comment.getTimeStr();
                    // read comment.content
                    commentContent = comment.getContent();
                    // read comment.echoUserName
                    commentEchoUserName = comment.getEchoUserName();
                    // read comment.userName
                    commentUserName = comment.getUserName();
                }


                // read TextUtils.isEmpty(comment.echoUserName)
                commentHasEchoUser = !android.text.TextUtils.isEmpty(commentEchoUserName);
            // The echo-user visibility is VISIBLE when the name is non-empty and GONE when it is
            // empty or null. For example, a null comment gives a null name, so both views using
            // this value become GONE.
            if((dirtyFlags & 0x50L) != 0) {
                    if(commentHasEchoUser) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
            }
                // read TextUtils.isEmpty(comment.echoUserName) ? 8 : 0
                echoUserVisiable = commentHasEchoUser ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x80L) != 0) {

                if (comment != null) {
                    // read comment.selfComment
                    commentIsSelfComment = comment.isSelfComment();
                }
        }
        // The delete visibility is selfDiary OR comment.isSelfComment. With selfDiary false and
        // isSelfComment true it is VISIBLE; with selfDiary false and a null comment it is GONE.
        if((dirtyFlags & 0x52L) != 0) {



                        // read selfDiary ? true : comment.selfComment
                        selfDiaryCommentXselfDiary = selfDiary ? true : commentIsSelfComment;
            if((dirtyFlags & 0x52L) != 0) {
                    if(selfDiaryCommentXselfDiary) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
            }
                    // read (selfDiary ? true : comment.selfComment) ? 0 : 8
                    delVisiable = selfDiaryCommentXselfDiary ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x50L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, commentUserName);
            // Both mboundView3 and mboundView4 receive the same visibility, so they appear and
            // disappear together.
            this.mboundView3.setVisibility(echoUserVisiable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, commentEchoUserName);
            this.mboundView4.setVisibility(echoUserVisiable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, commentContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, commentTimeStr);
        }
        // Runs on a sender-listener change or a full rebind. A null listener simply clears the
        // click handling on both views.
        if ((dirtyFlags & 0x48L) != 0) {

            this.ivAvatar.setOnClickListener(onClickSender);
            this.mboundView2.setOnClickListener(onClickSender);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.mboundView4.setOnClickListener(onClickReceiver);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.tvDelete.setOnClickListener(onClickDelete);
        }
        // Visibility is written only under 0x52 (selfDiary, comment or full rebind), which matches
        // the inputs delVisiable was derived from.
        if ((dirtyFlags & 0x52L) != 0) {

            this.tvDelete.setVisibility(delVisiable);
        }
    }

    @NonNull
    public static ItemDiaryDetailsCommentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryDetailsCommentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDiaryDetailsCommentBinding)DataBindingUtil.inflate(inflater, R.layout.item_diary_details_comment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDiaryDetailsCommentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryDetailsCommentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_diary_details_comment, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDiaryDetailsCommentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryDetailsCommentBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's tag by throwing RuntimeException
        // that names the tag found, which guards against binding a different layout.
        if (!"layout/item_diary_details_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiaryDetailsCommentBinding(bindingComponent, view);
    }
}
