/*
 * Binds one diary comment row. It fills the author name, time, content and replied-to name from a
 * DiaryComment, and toggles the visibility of the reply label, reply button and delete button. The
 * two inputs, selfDiary and comment, set dirty bits 0x1 and 0x2 through their setters or
 * setVariable, and invalidateAll sets 0x4. executeBindings snapshots the bits, reads only the
 * comment fields it needs, and applies the comment-driven views under mask 0x6. The delete button
 * is applied under mask 0x7 because it depends on both inputs. The inflate and bind methods create
 * instances for item_diary_comment.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvofen.cartraveller.R;

public class ItemDiaryCommentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // iv_avatar and ll_top have ids but no expressions, so they take slots 8 and 9 after the
        // eight bound views in slots 0 to 7.
        sViewsWithIds.put(R.id.iv_avatar, 8);
        sViewsWithIds.put(R.id.ll_top, 9);
    }
    @NonNull
    public final elvofen.cartraveller.ui.view.RoundImageView ivAvatar;
    @NonNull
    public final android.widget.LinearLayout llTop;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvReplyLabel;
    @NonNull
    private final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvDelete;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvReply;
    @NonNull
    public final android.widget.TextView tvReplyName;
    @NonNull
    public final android.widget.TextView tvTime;
    @Nullable
    private boolean mSelfDiary;
    @Nullable
    private elvofen.cartraveller.entity.DiaryComment mComment;
    /**
     * Bits: 0x1 is selfDiary, 0x2 is comment and 0x4 forces a full rebind. The higher bits listed
     * at the end are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;
    public ItemDiaryCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 to 7 for bound views and 8 to 9 for id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivAvatar = (elvofen.cartraveller.ui.view.RoundImageView) bindings[8];
        // ivAvatar and llTop are not bound, so their tags are left untouched.
        this.llTop = (android.widget.LinearLayout) bindings[9];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvReplyLabel = (android.widget.TextView) bindings[2];
        this.tvReplyLabel.setTag(null);
        this.tvContent = (android.widget.TextView) bindings[7];
        this.tvContent.setTag(null);
        this.tvDelete = (android.widget.TextView) bindings[5];
        this.tvDelete.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvReply = (android.widget.TextView) bindings[4];
        this.tvReply.setTag(null);
        this.tvReplyName = (android.widget.TextView) bindings[3];
        this.tvReplyName.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[6];
        this.tvTime.setTag(null);
        setRootTag(root);
        // Forces the first pass to write every view, since 0x4 lies inside both masks 0x6 and 0x7.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (73 == variableId) {
            // This is an unboxing cast, so a null or non-Boolean value for this id throws instead
            // of returning false.
            setSelfDiary((boolean) variable);
        }
        else if (14 == variableId) {
            setComment((elvofen.cartraveller.entity.DiaryComment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfDiary(boolean selfDiary) {
        // Only the delete button depends on selfDiary. A pass with just 0x1 dirty therefore
        // rewrites tvDelete and skips the comment-driven views.
        this.mSelfDiary = selfDiary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    public boolean getSelfDiary() {
        return mSelfDiary;
    }
    public void setComment(@Nullable elvofen.cartraveller.entity.DiaryComment Comment) {
        // Bit 0x2 lies in both masks, so a new comment rewrites every bound view, including the
        // delete button.
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.entity.DiaryComment getComment() {
        return mComment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // selfDiary is later overwritten with selfDiary OR comment.selfComment, so by the end of
        // the pass it means "show delete".
        boolean selfDiary = mSelfDiary;
        boolean commentSelfComment = false;
        java.lang.String commentTimeStr = null;
        int selfDiarySelf = 0;
        java.lang.String commentContent = null;
        int selfCommentBooleanVal = 0;
        boolean echoEmpty = false;
        java.lang.String commentUserName = null;
        elvofen.cartraveller.entity.DiaryComment comment = mComment;
        int echoEmptyBooleanValTvReplyLabelAndro = 0;
        java.lang.String commentEchoUserName = null;

        // Records in the local flags whether comment.selfComment must be read for the delete
        // decision. It sets 0x8 when selfDiary is false and 0x10 when it is true, because true
        // already decides the OR.
        if ((dirtyFlags & 0x7L) != 0) {
                // comment.selfComment is only needed when selfDiary is false
                if(selfDiary) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
        }
        // Example: after only setSelfDiary(false), dirtyFlags is 0x1. This block still reads
        // isSelfComment so the delete button can follow the comment's own flag, while the 0x6
        // block below is skipped.
        if ((dirtyFlags & 0x8L) != 0) {

                if (comment != null) {
                    // read comment.selfComment
                    commentSelfComment = comment.isSelfComment();
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if(commentSelfComment) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Runs when the comment changed or everything is invalid. A null comment leaves every
        // string null and selfComment false.
        if ((dirtyFlags & 0x6L) != 0) {

                if (comment != null) {
                    // read comment.selfComment
                    commentSelfComment = comment.isSelfComment();
                    // read comment.timeStr
                    commentTimeStr = comment.getTimeStr();
                    // read comment.content
                    commentContent = comment.getContent();
                    // read comment.echoUserName
                    commentEchoUserName = comment.getEchoUserName();
                    // read comment.userName
                    commentUserName = comment.getUserName();
                }

                if ((dirtyFlags & 0x6L) != 0) {
                    if(commentSelfComment) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


            // read commentSelfComment?View.GONE:View.VISIBLE
            selfCommentBooleanVal = commentSelfComment?android.view.View.GONE:android.view.View.VISIBLE;

                // read TextUtils.isEmpty(commentEchoUserName)
                echoEmpty = android.text.TextUtils.isEmpty(commentEchoUserName);
            if ((dirtyFlags & 0x6L) != 0) {
                if(echoEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read TextUtils.isEmpty(commentEchoUserName)?View.GONE:View.VISIBLE
                echoEmptyBooleanValTvReplyLabelAndro = echoEmpty?android.view.View.GONE:android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // read (selfDiary)||(commentSelfComment)
                selfDiary = (selfDiary)||(commentSelfComment);
            if ((dirtyFlags & 0x7L) != 0) {
                if(selfDiary) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read (selfDiary)?View.VISIBLE:View.GONE
                selfDiarySelf = (selfDiary)?android.view.View.VISIBLE:android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The reply label and the reply name share one visibility value, so they always appear
            // and disappear together.
            this.tvReplyLabel.setVisibility(echoEmptyBooleanValTvReplyLabelAndro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, commentContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, commentUserName);
            this.tvReply.setVisibility(selfCommentBooleanVal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvReplyName, commentEchoUserName);
            this.tvReplyName.setVisibility(echoEmptyBooleanValTvReplyLabelAndro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, commentTimeStr);
        }
        // The delete button is the only view that also reacts to bit 0x1, because its value
        // combines both inputs.
        if ((dirtyFlags & 0x7L) != 0) {

            this.tvDelete.setVisibility(selfDiarySelf);
        }
    }

    @NonNull
    public static ItemDiaryCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemDiaryCommentBinding>inflate(inflater, R.layout.item_diary_comment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDiaryCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root's XML layout parameters are not applied until the view is added
        // somewhere.
        return bind(inflater.inflate(R.layout.item_diary_comment, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDiaryCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's own tag; a view inflated from another layout fails
        // here with a RuntimeException.
        if (!"layout/item_diary_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiaryCommentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): selfDiary
        flag 1 (0x2L): comment
        flag 2 (0x4L): null
        flag 3 (0x8L): comment.selfComment
        flag 4 (0x10L): selfDiary
        flag 5 (0x20L): comment.selfComment ? View.GONE : View.VISIBLE
        flag 6 (0x40L): comment.selfComment ? View.GONE : View.VISIBLE
        flag 7 (0x80L): (selfDiary) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): (selfDiary) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): TextUtils.isEmpty(comment.echoUserName) ? View.GONE : View.VISIBLE
        flag 10 (0x400L): TextUtils.isEmpty(comment.echoUserName) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
