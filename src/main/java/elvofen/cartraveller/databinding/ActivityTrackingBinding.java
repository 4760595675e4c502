/*
 * Connects the tracking layout to a presenter and a taggerCar flag. Three cards get click
 * listeners that forward to the presenter's onClickPanorama, onClickNav and onClickTag. The flag
 * chooses the ic_user or ic_car string as the text of an icon view. The map, number input and four
 * text views are only located and exposed as fields. Setters set dirty bits (presenter 0x1,
 * taggerCar 0x2, invalidate 0x4), and executeBindings clears them and updates only the affected
 * views. The static factories build instances after checking the root view's tag.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityTrackingBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These six ids fill slots 5 to 10, so those views are exposed as public fields without
        // bound updates.
        sViewsWithIds.put(elvofen.cartraveller.R.id.map_view, 5);
        sViewsWithIds.put(elvofen.cartraveller.R.id.tv_refresh_time, 6);
        sViewsWithIds.put(elvofen.cartraveller.R.id.number_input, 7);
        sViewsWithIds.put(elvofen.cartraveller.R.id.tv_speed, 8);
        sViewsWithIds.put(elvofen.cartraveller.R.id.tv_is_power_off, 9);
        sViewsWithIds.put(elvofen.cartraveller.R.id.tv_last_time, 10);
    }
    // views
    @NonNull
    public final com.baidu.mapapi.map.MapView mapView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.CardView mboundView1;
    @NonNull
    private final android.support.v7.widget.CardView mboundView2;
    @NonNull
    private final android.support.v7.widget.CardView mboundView3;
    @NonNull
    private final elvofen.cartraveller.ui.view.IconFontView mboundView4;
    @NonNull
    public final elvofen.cartraveller.ui.view.NumberInputView numberInput;
    @NonNull
    public final android.widget.TextView tvIsPowerOff;
    @NonNull
    public final android.widget.TextView tvLastTime;
    @NonNull
    public final android.widget.TextView tvRefreshTime;
    @NonNull
    public final android.widget.TextView tvSpeed;
    // variables
    @Nullable
    private elvofen.cartraveller.ui.activity.TrackingActivity.Presenter mPresenter;
    /**
     * Read only when bit 0x2 (or 0x4) is set.
     */
    @Nullable
    private boolean mTaggerCar;
    /**
     * One cached listener per presenter method, each reused and pointed at the current presenter
     * on every rebind.
     */
    private OnClickListenerImpl mPresenterOnClickTagAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPresenterOnClickPanoramaAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPresenterOnClickNavAndroidViewViewOnClickListener;

    public ActivityTrackingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 11 slots: 0 to 4 are views with bound expressions and 5 to 10 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mapView = (com.baidu.mapapi.map.MapView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.v7.widget.CardView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.v7.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (elvofen.cartraveller.ui.view.IconFontView) bindings[4];
        this.mboundView4.setTag(null);
        this.numberInput = (elvofen.cartraveller.ui.view.NumberInputView) bindings[7];
        this.tvIsPowerOff = (android.widget.TextView) bindings[9];
        this.tvLastTime = (android.widget.TextView) bindings[10];
        this.tvRefreshTime = (android.widget.TextView) bindings[6];
        this.tvSpeed = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both update masks (0x5 and 0x6), so this one bit refreshes every
                // bound view.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A null value for id 82 throws NullPointerException when it is
        // unboxed.
        if (62 == variableId) {
            setPresenter((elvofen.cartraveller.ui.activity.TrackingActivity.Presenter) variable);
        }
        else if (82 == variableId) {
            setTaggerCar((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets the bit before requesting a rebind so the pass it triggers updates the click listeners.
     */
    public void setPresenter(@Nullable elvofen.cartraveller.ui.activity.TrackingActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.ui.activity.TrackingActivity.Presenter getPresenter() {
        return mPresenter;
    }
    /**
     * Sets bit 0x2, which refreshes only the icon text.
     */
    public void setTaggerCar(boolean TaggerCar) {
        this.mTaggerCar = TaggerCar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    public boolean getTaggerCar() {
        return this.mTaggerCar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps changes made during the pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean taggerCar = mTaggerCar;
        elvofen.cartraveller.ui.activity.TrackingActivity.Presenter presenter = mPresenter;
        android.view.View.OnClickListener presenterOnClickTagAndroidViewViewOnClickListener = null;
        java.lang.String mboundView4AndroidStringIcUserMboundView4AndroidStringIcCar = null;
        android.view.View.OnClickListener presenterOnClickPanoramaAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickNavAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x6L) != 0) {
            if (taggerCar) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
        }

        // Example: setTaggerCar(true) leaves the flags at 0x2. Since 0x2 & 0x5 is zero the
        // listeners are untouched, and since 0x2 & 0x6 is nonzero the icon text becomes the
        // ic_user string.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null presenter all three listeners stay null, so the cards' click
                // listeners are removed below.
                if (presenter != null) {
                    // read presenter::onClickTag
                    presenterOnClickTagAndroidViewViewOnClickListener = (((mPresenterOnClickTagAndroidViewViewOnClickListener == null) ? (mPresenterOnClickTagAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickTagAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickPanorama
                    presenterOnClickPanoramaAndroidViewViewOnClickListener = (((mPresenterOnClickPanoramaAndroidViewViewOnClickListener == null) ? (mPresenterOnClickPanoramaAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickPanoramaAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickNav
                    presenterOnClickNavAndroidViewViewOnClickListener = (((mPresenterOnClickNavAndroidViewViewOnClickListener == null) ? (mPresenterOnClickNavAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnClickNavAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        // Resolves the string through mboundView4's resources, so it follows that view's context.
        if ((dirtyFlags & 0x6L) != 0) {

                // read taggerCar ? @string/ic_user : @string/ic_car
                mboundView4AndroidStringIcUserMboundView4AndroidStringIcCar = ((taggerCar) ? (mboundView4.getResources().getString(elvofen.cartraveller.R.string.ic_user)) : (mboundView4.getResources().getString(elvofen.cartraveller.R.string.ic_car)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Card 1 goes to onClickPanorama, card 2 to onClickNav and card 3 to onClickTag.
            this.mboundView1.setOnClickListener(presenterOnClickPanoramaAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(presenterOnClickNavAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(presenterOnClickTagAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs only when taggerCar or the invalidate bit changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringIcUserMboundView4AndroidStringIcCar);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Uses the default binding component.
     */
    @NonNull
    public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates activity_tracking and returns its binding, attached to root when
     * attachToRoot is true.
     */
    @NonNull
    public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityTrackingBinding)DataBindingUtil
            .<ActivityTrackingBinding>inflate(inflater, elvofen.cartraveller.R.layout.activity_tracking, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and then goes through bind's tag check.
     */
    @NonNull
    public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.activity_tracking, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTrackingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrackingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_tracking is accepted; any other view throws
        // RuntimeException.
        if (!"layout/activity_tracking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrackingBinding(bindingComponent, view);
    }
        /**
         * Forwards clicks to onClickTag. The numeric suffixes do not follow card order: Impl2
         * calls onClickNav and Impl1 calls onClickPanorama.
         */
        public static class OnClickListenerImpl implements android.view.View.OnClickListener{
            private elvofen.cartraveller.ui.activity.TrackingActivity.Presenter value;
            /**
             * Returns null for a null presenter, so the card gets no listener instead of one that
             * would call into null.
             */
            public OnClickListenerImpl setValue(elvofen.cartraveller.ui.activity.TrackingActivity.Presenter value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                this.value.onClickTag(arg0); 
            }
        }
        public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
            private elvofen.cartraveller.ui.activity.TrackingActivity.Presenter value;
            public OnClickListenerImpl2 setValue(elvofen.cartraveller.ui.activity.TrackingActivity.Presenter value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                this.value.onClickNav(arg0); 
            }
        }
        public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
            private elvofen.cartraveller.ui.activity.TrackingActivity.Presenter value;
            public OnClickListenerImpl1 setValue(elvofen.cartraveller.ui.activity.TrackingActivity.Presenter value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                this.value.onClickPanorama(arg0); 
            }
        }
}
