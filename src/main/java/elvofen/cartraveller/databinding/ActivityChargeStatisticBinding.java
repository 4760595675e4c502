/*
 * Connects the activity_charge_statistic layout to a ChargeStatisticActivity.Presenter, which is
 * the only variable this binding accepts. The constructor pulls the needed views out of the
 * inflated tree into fields. The presenter then supplies the click handlers for the two icons that
 * call onClickLastYear and onClickNextYear. Setting the presenter, or calling invalidateAll, marks
 * a bit in mDirtyFlags and requests a rebind; executeBindings later takes and clears those bits
 * under the lock and reapplies the listeners. The static inflate and bind overloads are the entry
 * points, and bind rejects a view whose tag does not name this layout.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.ChargeStatisticActivity;
import elvofen.cartraveller.ui.view.IconFontView;

public class ActivityChargeStatisticBinding extends ViewDataBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps view ids to slots in the bindings array for views that are only looked up by id. Slots
	 * 0 to 2 are filled by mapBindings from the views the layout tags for binding, which is why
	 * the constructor clears those views' tags afterwards.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbar, 3);
		sViewsWithIds.put(R.id.title_ic_back, 4);
		sViewsWithIds.put(R.id.title_name, 5);
		sViewsWithIds.put(R.id.title_right, 6);
		sViewsWithIds.put(R.id.tv_year, 7);
		sViewsWithIds.put(R.id.v_line, 8);
		sViewsWithIds.put(R.id.tv_charge_text, 9);
		sViewsWithIds.put(R.id.tv_total_amount, 10);
		sViewsWithIds.put(R.id.tab_layout, 11);
		sViewsWithIds.put(R.id.vp_content, 12);
	}
	// views
	@NonNull
	public final IconFontView icLastYear;
	@NonNull
	public final IconFontView icNextYear;
	@NonNull
	public final TabLayout tabLayout;
	@NonNull
	public final IconFontView titleIcBack;
	@NonNull
	public final TextView titleName;
	@NonNull
	public final TextView titleRight;
	@NonNull
	public final Toolbar toolbar;
	@NonNull
	public final TextView tvChargeText;
	@NonNull
	public final TextView tvTotalAmount;
	@NonNull
	public final TextView tvYear;
	@NonNull
	public final View vLine;
	@NonNull
	public final ViewPager vpContent;
	// variables
	@Nullable
	private ChargeStatisticActivity.Presenter mPresenter;
	// listeners
	private OnClickListenerImpl mPresenterOnClickLastYearAndroidViewViewOnClickListener;
	/**
	 * Listener objects are cached here, so a later rebind with a different presenter reuses the
	 * same instances through setValue instead of allocating new ones.
	 */
	private OnClickListenerImpl1 mPresenterOnClickNextYearAndroidViewViewOnClickListener;
	
	@NonNull
	private final LinearLayout mboundView0;
	// runtime
	private long mDirtyFlags = -1L;
	
	public ActivityChargeStatisticBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// The slot count of 13 covers indices 0 through 12, which is the root plus every mapped
		// view.
		final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
		this.icLastYear = (IconFontView) bindings[1];
		this.icLastYear.setTag(null);
		this.icNextYear = (IconFontView) bindings[2];
		this.icNextYear.setTag(null);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.tabLayout = (TabLayout) bindings[11];
		this.titleIcBack = (IconFontView) bindings[4];
		this.titleName = (TextView) bindings[5];
		this.titleRight = (TextView) bindings[6];
		this.toolbar = (Toolbar) bindings[3];
		this.tvChargeText = (TextView) bindings[9];
		this.tvTotalAmount = (TextView) bindings[10];
		this.tvYear = (TextView) bindings[7];
		this.vLine = (View) bindings[8];
		this.vpContent = (ViewPager) bindings[12];
		setRootTag(root);
		// Forces a first pass even when no presenter has been set. In that case the pass installs
		// null click listeners on both icons.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The flags are assigned rather than ORed because 0x2 alone already selects every
			// binding in executeBindings.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only id 62, the same id passed to notifyPropertyChanged in setPresenter, is handled
		// here; any other id leaves the binding untouched and returns false.
		if (62 == variableId) {
			setPresenter((elvofen.cartraveller.ui.activity.ChargeStatisticActivity.Presenter) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	
	public void setPresenter(@Nullable elvofen.cartraveller.ui.activity.ChargeStatisticActivity.Presenter Presenter) {
		// Only the field and the dirty bit change here. The icons are not updated until
		// executeBindings runs.
		this.mPresenter = Presenter;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(62);
		super.requestRebind();
	}
	@Nullable
	public elvofen.cartraveller.ui.activity.ChargeStatisticActivity.Presenter getPresenter() {
		return mPresenter;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Reading and clearing the flags in the same locked step means a setter that runs
			// during this pass sets fresh bits for the next pass, and its change is not lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		android.view.View.OnClickListener androidViewViewOnClickListener = null;
		android.view.View.OnClickListener androidViewViewOnClickListener1 = null;
		elvofen.cartraveller.ui.activity.ChargeStatisticActivity.Presenter presenter = mPresenter;
		
		// Mask 0x3 means the presenter changed or there was a full invalidate. For example, after
		// setPresenter the flags are 0x1, and 0x1 & 0x3 is nonzero, so both listeners are rebuilt.
		if ((dirtyFlags & 0x3L) != 0) {
			
			
			
				if(presenter!=null) {
					// read Presenter::onClickLastYear(view)
					androidViewViewOnClickListener = (((mPresenterOnClickLastYearAndroidViewViewOnClickListener == null) ? (mPresenterOnClickLastYearAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickLastYearAndroidViewViewOnClickListener).setValue(presenter));
				}
				if(presenter!=null) {
					// read Presenter::onClickNextYear(view)
					androidViewViewOnClickListener1 = (((mPresenterOnClickNextYearAndroidViewViewOnClickListener == null) ? (mPresenterOnClickNextYearAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickNextYearAndroidViewViewOnClickListener).setValue(presenter));
				}
		}
		// batch finished
		if ((dirtyFlags & 0x3L) != 0) {
			
			this.icLastYear.setOnClickListener(androidViewViewOnClickListener);
			this.icNextYear.setOnClickListener(androidViewViewOnClickListener1);
		}
	}
	// Listener Stub Implementations
	public static class OnClickListenerImpl implements android.view.View.OnClickListener{
		private elvofen.cartraveller.ui.activity.ChargeStatisticActivity.Presenter value;
		public OnClickListenerImpl setValue(elvofen.cartraveller.ui.activity.ChargeStatisticActivity.Presenter value) {
			this.value = value;
			// Returns null for a null presenter, so the caller installs no listener rather than
			// one whose onClick would dereference null.
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onClickLastYear(arg0); 
		}
	}
	public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
		private elvofen.cartraveller.ui.activity.ChargeStatisticActivity.Presenter value;
		public OnClickListenerImpl1 setValue(elvofen.cartraveller.ui.activity.ChargeStatisticActivity.Presenter value) {
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onClickNextYear(arg0); 
		}
	}
	@NonNull
	public static ActivityChargeStatisticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityChargeStatisticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ActivityChargeStatisticBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_charge_statistic, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ActivityChargeStatisticBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityChargeStatisticBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.activity_charge_statistic, null, false), bindingComponent);
	}
	@NonNull
	public static ActivityChargeStatisticBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityChargeStatisticBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The layout must have been inflated with the root tag this binding expects; otherwise the
		// constructor's slot casts would not match the view tree.
		if (!"layout/activity_charge_statistic_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityChargeStatisticBinding(bindingComponent, view);
	}
	/* flag mapping
		flag 0 (0x1L): presenter
		flag 1 (0x2L): null
	flag mapping end*/
}
