/*
 * Binds a UserComment to one item_user_comment row whose root is a SwipeLayout. setComment sets
 * dirty bit 0x1 and requests a rebind; executeBindings, run later, reads and clears the dirty bits
 * under the lock. It then writes the comment's title, its time as formatted by
 * StringUtils.getTimeStr, and its content into three text views. The delete view is only exposed
 * as a field and receives no bound values. Rows are created through the static inflate or bind
 * methods, and bind checks the root's layout tag first.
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
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.UserComment;
import elvofen.cartraveller.ui.view.SwipeLayout;
import elvofen.cartraveller.util.StringUtils;

public class ItemUserCommentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Places the tv_delete view at index 4 of the bindings array, where the constructor reads
        // it as tvDelete.
        sViewsWithIds.put(R.id.tv_delete, 4);
    }
    private final SwipeLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    @NonNull
    public final TextView tvDelete;
    // variables
    private UserComment mComment;
    /**
     * Bit 0x1 means comment changed and 0x2 means invalidate all. The initial -1 sets every bit.
     */
    private long mDirtyFlags = -1;


    public ItemUserCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns 5 slots; slots 0 to 3 hold bound views, whose tags are set to null
        // after they are stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (SwipeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvDelete = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 & 0x3 = 0x2, so a full invalidation passes the mask check in executeBindings and
            // rewrites all three texts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 14 is the comment variable; any other id returns false.
        if (14 == variableId) {
            setComment((UserComment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The views are not touched here; bit 0x1, the id-14 notification and the rebind request make
     * executeBindings refresh them later. Null is accepted.
     */
    public void setComment(@Nullable UserComment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public UserComment getComment() {
        return mComment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String timeStr = null;
        java.util.Date time = null;
        java.lang.String title = null;
        elvofen.cartraveller.entity.UserComment comment = mComment;
        java.lang.String content = null;

        // 0x3 covers both the comment bit and the invalidate bit; for example, a dirty mask of 0x1
        // gives 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null comment, title, content and time stay null, and the text views
                // receive null.
                if (comment != null) {
                    // read comment.title
                    title = comment.getTitle();
                    // read comment.content
                    content = comment.getContent();
                    // read comment.time
                    time = comment.getTime();
                }


                // read elvofen.cartraveller.util.StringUtils.getTimeStr(time)
                timeStr = StringUtils.getTimeStr(time);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, timeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, content);
        }
    }

    public static ItemUserCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemUserCommentBinding>inflate(inflater, R.layout.item_user_comment, root, attachToRoot, bindingComponent);
    }
    public static ItemUserCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserCommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_user_comment, null, false), bindingComponent);
    }
    public static ItemUserCommentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that lacks this layout's root tag is rejected with a RuntimeException naming the
        // tag it actually found.
        if (!"layout/item_user_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserCommentBinding(bindingComponent, view);
    }
}
