/*
 * Binds a SystemMessage onto one row of the system-message list, showing its title and its
 * creation time formatted by StringUtils.getTimeStr. setMsg stores the message and marks bit 0x1,
 * and executeBindings, when 0x1 or the full bit 0x2 is set, reads the title and time and writes
 * both text views. Other fields of the message are not read here. The message is read only during
 * a rebind, so later changes to it need setMsg or invalidateAll to appear.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.SystemMessage;
import elvofen.cartraveller.util.StringUtils;

import java.util.Date;

/**
 * One system message of the list: its title and time. The content is HTML and is shown by the
 * details screen only. The dirty bits are 1 for msg and 2 for everything.
 */
public class ItemMessageSystemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private SystemMessage mMsg;
    /**
     * -1 keeps everything dirty until the constructor's invalidateAll sets the full bit 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemMessageSystemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two text views with expressions. No view is found by id,
        // so sViewsWithIds stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full bit 0x2 falls inside the mask 0x3, so the first pass writes both texts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this id is accepted; others return false. A value that is not a SystemMessage makes
        // the cast throw.
        if (47 == variableId) {
            setMsg((SystemMessage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMsg(@Nullable SystemMessage Msg) {
        this.mMsg = Msg;
        synchronized (this) {
            // Marks the title and time views; the pass itself runs later through requestRebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Nullable
    public SystemMessage getMsg() {
        return mMsg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock so a setMsg made during the pass is not lost but
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SystemMessage msg = mMsg;
        String msgTitle = null;
        Date msgCreateTime = null;
        String msgTimeStr = null;
        // With a null msg, the title is set to null and the time shows whatever getTimeStr returns
        // for null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (msg != null) {
                msgTitle = msg.getTitle();
                msgCreateTime = msg.getCreateTime();
            }
            msgTimeStr = StringUtils.getTimeStr(msgCreateTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, msgTitle);
            // Both texts are written on every pass, so a recycled row never keeps the previous
            // message's title or time.
            TextViewBindingAdapter.setText(this.mboundView2, msgTimeStr);
        }
    }

    @NonNull
    public static ItemMessageSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMessageSystemBinding>inflate(inflater, R.layout.item_message_system, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMessageSystemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_message_system, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMessageSystemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageSystemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a not-yet-bound root from item_message_system carries this tag; any other view gets
        // a RuntimeException naming its tag.
        if (!"layout/item_message_system_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageSystemBinding(bindingComponent, view);
    }
}
