/*
 * Binds the activity_chat layout to a ChatActivity.Presenter and two booleans, loading and
 * hasText. The presenter supplies the input's text-change callback and the send click handler.
 * Loading shows or hides the progress bar. HasText both makes the send view clickable and picks
 * its background drawable. Each setter ORs its own bit into mDirtyFlags and requests a rebind;
 * executeBindings snapshots and clears the bits, then touches only the views whose inputs are
 * dirty.
 */
package elvofen.cartraveller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.ChatActivity;

public class ActivityChatBinding extends ViewDataBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Only the RecyclerView is looked up by id. Slots 0 to 3 come from the views the layout
		// tags for binding, and the constructor clears those tags.
		sViewsWithIds.put(R.id.rv_content, 4);
	}
	// views
	@NonNull
	public final EditText etInput;
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	private final ProgressBar mboundView1;
	@NonNull
	public final RecyclerView rvContent;
	@NonNull
	public final TextView tvSend;
	// variables
	@Nullable
	private ChatActivity.Presenter mPresenter;
	/**
	 * Both booleans start false until set, so the first pass hides the progress bar, gives the
	 * send view the gray background and leaves it unclickable.
	 */
	@Nullable
	private boolean mLoading;
	@Nullable
	private boolean mHasText;
	// listeners
	private OnClickListenerImpl mPresenterOnClickSendAndroidViewViewOnClickListener;
	private OnTextChangedImpl mPresenterOnTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
	
	// runtime
	private long mDirtyFlags = -1L;
	
	public ActivityChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Five slots: the root, the progress bar, the input, the send view and the RecyclerView.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.etInput = (EditText) bindings[2];
		this.etInput.setTag(null);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (ProgressBar) bindings[1];
		this.mboundView1.setTag(null);
		this.rvContent = (RecyclerView) bindings[4];
		this.tvSend = (TextView) bindings[3];
		this.tvSend.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x8 appears in every mask that executeBindings tests (0x9, 0xa, 0xc and 0xd), so
			// setting it alone reapplies every binding.
			mDirtyFlags = 0x8L;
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
		// The ids 62, 42 and 33 are the same ones each setter passes to notifyPropertyChanged. Any
		// other id returns false.
		if (62 == variableId) {
			setPresenter((elvofen.cartraveller.ui.activity.ChatActivity.Presenter) variable);
		}
		else if (42 == variableId) {
			setLoading((Boolean) variable);
		}
		else if (33 == variableId) {
			setHasText((Boolean) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	
	public void setPresenter(@Nullable elvofen.cartraveller.ui.activity.ChatActivity.Presenter Presenter) {
		this.mPresenter = Presenter;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(62);
		super.requestRebind();
	}
	@Nullable
	public elvofen.cartraveller.ui.activity.ChatActivity.Presenter getPresenter() {
		return mPresenter;
	}
	public void setLoading(boolean Loading) {
		this.mLoading = Loading;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(42);
		super.requestRebind();
	}
	public boolean getLoading() {
		return mLoading;
	}
	public void setHasText(boolean HasText) {
		this.mHasText = HasText;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(33);
		super.requestRebind();
	}
	public boolean getHasText() {
		return mHasText;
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
		elvofen.cartraveller.ui.activity.ChatActivity.Presenter presenter = mPresenter;
		int loadingViewVISIBLEViewGONE = 0;
		TextViewBindingAdapter.OnTextChanged presenterOnTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
		Drawable hasTextTvSendBackground = null;
		boolean loading = mLoading;
		android.view.View.OnClickListener androidViewViewOnClickListener = null;
		boolean hasText = mHasText;
		
		// Mask 0xd means the presenter changed, hasText changed, or there was a full invalidate.
		// These are exactly the inputs for the send view's listener, its clickable flag and its
		// background.
		if ((dirtyFlags & 0xdL) != 0) {
			
					if (((dirtyFlags & 0xcL) != 0)) {
						if(hasText) {
								dirtyFlags |= 0x80L;
						}
						else {
								dirtyFlags |= 0x40L;
						}
					}
				
			
				if(((dirtyFlags & 0x9L) != 0) && presenter!=null) {
					// read Presenter::onTextChanged
					presenterOnTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mPresenterOnTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mPresenterOnTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mPresenterOnTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(presenter));
				}
				if(presenter!=null) {
					// read Presenter::onClickSend(view)
					androidViewViewOnClickListener = (((mPresenterOnClickSendAndroidViewViewOnClickListener == null) ? (mPresenterOnClickSendAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickSendAndroidViewViewOnClickListener).setValue(presenter));
				}
			
					// For example, a full invalidate gives flags 0x8, and 0x8 & 0xc is nonzero.
					// With hasText still false this picks btn_gray_bg.
					if (((dirtyFlags & 0xcL) != 0)) {
						// read hasText ? @drawable/btn_theme_sel : @drawable/btn_gray_bg
						if(hasText) {
								hasTextTvSendBackground = getDrawableFromResource(tvSend, R.drawable.btn_theme_sel);
						}
						else {
								hasTextTvSendBackground = getDrawableFromResource(tvSend, R.drawable.btn_gray_bg);
						}
					}
			
		}
		if ((dirtyFlags & 0xaL) != 0) {
			
					if (((dirtyFlags & 0xaL) != 0)) {
						if(loading) {
								dirtyFlags |= 0x20L;
						}
						else {
								dirtyFlags |= 0x10L;
						}
					}
					// read loading ? View.VISIBLE : View.GONE
					loadingViewVISIBLEViewGONE = ((loading) ? (0) : (8));
		}
		// batch finished
		if ((dirtyFlags & 0x9L) != 0) {
			
			// Only the onTextChanged callback is routed to the presenter; the before-change
			// callback, the after-change callback and the inverse listener are passed as null.
			TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged)(null), presenterOnTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (TextViewBindingAdapter.AfterTextChanged)(null), (InverseBindingListener)null);
		}
		if ((dirtyFlags & 0xaL) != 0) {
			
			this.mboundView1.setVisibility(loadingViewVISIBLEViewGONE);
		}
		if ((dirtyFlags & 0xdL) != 0) {
			
			// hasText is the clickable argument, so a null listener or a false hasText leaves taps
			// on the send view unhandled.
			ViewBindingAdapter.setOnClick(this.tvSend, androidViewViewOnClickListener, hasText);
		}
		if ((dirtyFlags & 0xcL) != 0) {
			
			ViewBindingAdapter.setBackground(this.tvSend, hasTextTvSendBackground);
		}
	}
	// Listener Stub Implementations
	public static class OnClickListenerImpl implements android.view.View.OnClickListener{
		private elvofen.cartraveller.ui.activity.ChatActivity.Presenter value;
		public OnClickListenerImpl setValue(elvofen.cartraveller.ui.activity.ChatActivity.Presenter value) {
			this.value = value;
			// A null presenter yields a null listener, so setOnClick receives null rather than a
			// handler that would fail when the view is tapped.
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onClickSend(arg0); 
		}
	}
	public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
		private elvofen.cartraveller.ui.activity.ChatActivity.Presenter value;
		public OnTextChangedImpl setValue(elvofen.cartraveller.ui.activity.ChatActivity.Presenter value) {
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onTextChanged(java.lang.CharSequence p0,int p1,int p2,int p3) {
			this.value.onTextChanged(p0, p1, p2, p3); 
		}
	}
	@NonNull
	public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ActivityChatBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_chat, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.activity_chat, null, false), bindingComponent);
	}
	@NonNull
	public static ActivityChatBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The root tag must name this layout; otherwise the constructor's slot casts would not
		// match the view tree.
		if (!"layout/activity_chat_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityChatBinding(bindingComponent, view);
	}
	/* flag mapping
		flag 0 (0x1L): presenter
		flag 1 (0x2L): loading
		flag 2 (0x4L): hasText
		flag 3 (0x8L): null
		flag 4 (0x10L): loading ? View.VISIBLE : View.GONE
		flag 5 (0x20L): loading ? View.VISIBLE : View.GONE
		flag 6 (0x40L): hasText ? @drawable/btn_theme_sel : @drawable/btn_gray_bg
		flag 7 (0x80L): hasText ? @drawable/btn_theme_sel : @drawable/btn_gray_bg
	flag mapping end*/
}
