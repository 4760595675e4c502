/*
 * Binds the diary-details bottom bar layout to a presenter and five boolean flags. Each setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object lock and updates only the views whose inputs changed. The
 * presenter is wrapped by cached listener objects that forward clicks and text changes to it. The
 * booleans choose which input row is visible, whether the reply-remove icon shows, the heart and
 * star glyphs and colours, and the send button's background and clickability. Instances come from
 * the static inflate and bind methods, which all end in the constructor.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.fragment.DiaryDetailsBottomFragment;
import elvofen.cartraveller.ui.view.IconFontView;

public class FragmentDiaryDetailsBottomBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Views that have an id but no binding expression, keyed by id and mapped to their slot in the
	 * bindings array. Slots 13 to 17 sit after the thirteen tagged slots 0 to 12, giving the 18
	 * slots the constructor asks mapBindings for.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.ic_comment, 13);
		sViewsWithIds.put(R.id.tv_comment_count, 14);
		sViewsWithIds.put(R.id.tv_praise_count, 15);
		sViewsWithIds.put(R.id.ic_transmit, 16);
		sViewsWithIds.put(R.id.tv_transmit_count, 17);
	}

	@NonNull
	public final EditText etInput;

	@NonNull
	public final IconFontView icCollect;

	@NonNull
	public final IconFontView icComment;

	@NonNull
	public final IconFontView icPraise;

	@NonNull
	public final IconFontView icTransmit;

	@NonNull
	private final LinearLayout mboundView0;

	@NonNull
	private final LinearLayout mboundView1;

	@NonNull
	private final IconFontView mboundView10;

	@NonNull
	private final TextView mboundView2;

	@NonNull
	private final FrameLayout mboundView3;

	@NonNull
	private final FrameLayout mboundView4;

	@NonNull
	private final FrameLayout mboundView6;

	@NonNull
	private final FrameLayout mboundView8;

	@NonNull
	private final LinearLayout mboundView9;

	@NonNull
	public final TextView tvCommentCount;

	@NonNull
	public final TextView tvPraiseCount;

	@NonNull
	public final TextView tvSend;

	@NonNull
	public final TextView tvTransmitCount;

	// variables
	@Nullable
	private DiaryDetailsBottomFragment.Presenter mPresenter;

	/**
	 * The five boolean fields hold the last values passed to their setters. Each has its own dirty
	 * bit, which tells executeBindings that the field needs re-reading.
	 */
	@Nullable
	private boolean mWriteComment;

	@Nullable
	private boolean mPraised;

	@Nullable
	private boolean mCollected;

	@Nullable
	private boolean mHasText;

	@Nullable
	private boolean mHasReply;
	/**
	 * Listener wrappers are created the first time they are needed and then reused; each later
	 * pass only points them at the current presenter through setValue.
	 */
	private OnClickListenerImpl mTransmitListener;
	private OnClickListenerImpl1 mRemoveReplyListener;
	private OnClickListenerImpl2 mWriteCommentListener;
	private OnClickListenerImpl3 mCommentListener;
	private OnTextChangedImpl mTextWatcher;
	private OnClickListenerImpl4 mSendListener;
	private OnClickListenerImpl5 mCollectListener;
	private OnClickListenerImpl6 mPraiseListener;
	/**
	 * Dirty bits: 0x1 presenter, 0x2 writeComment, 0x4 praised, 0x8 collected, 0x10 hasText, 0x20
	 * hasReply, and 0x40 for a full rebind. The field starts at -1 so every bit is set until the
	 * constructor's invalidateAll replaces it with 0x40.
	 */
	private long mDirtyFlags = -1L;

	public FragmentDiaryDetailsBottomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// mapBindings walks the root's view tree and fills the 18 slots, placing tagged views by
		// their tag index and the views listed in sViewsWithIds by their id.
		final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
		this.etInput = (EditText) bindings[11];
		// Only views found through their binding tag have the tag cleared; views found by id
		// alone, such as icComment, keep theirs.
		this.etInput.setTag(null);
		this.icCollect = (IconFontView) bindings[7];
		this.icCollect.setTag(null);
		this.icComment = (IconFontView) bindings[13];
		this.icPraise = (IconFontView) bindings[5];
		this.icPraise.setTag(null);
		this.icTransmit = (IconFontView) bindings[16];
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (LinearLayout) bindings[1];
		this.mboundView1.setTag(null);
		this.mboundView10 = (IconFontView) bindings[10];
		this.mboundView10.setTag(null);
		this.mboundView2 = (TextView) bindings[2];
		this.mboundView2.setTag(null);
		this.mboundView3 = (FrameLayout) bindings[3];
		this.mboundView3.setTag(null);
		this.mboundView4 = (FrameLayout) bindings[4];
		this.mboundView4.setTag(null);
		this.mboundView6 = (FrameLayout) bindings[6];
		this.mboundView6.setTag(null);
		this.mboundView8 = (FrameLayout) bindings[8];
		this.mboundView8.setTag(null);
		this.mboundView9 = (LinearLayout) bindings[9];
		this.mboundView9.setTag(null);
		this.tvCommentCount = (TextView) bindings[14];
		this.tvPraiseCount = (TextView) bindings[15];
		this.tvSend = (TextView) bindings[12];
		this.tvSend.setTag(null);
		this.tvTransmitCount = (TextView) bindings[17];
		// setRootTag ties this binding to the root view. invalidateAll then schedules the first
		// full pass, so the views reflect the default values (presenter null, every flag false)
		// before any setter runs.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// This assigns rather than ORs. 0x40 on its own matches every mask tested in
			// executeBindings (0x41, 0x42, 0x44, 0x48, 0x50, 0x51, 0x60), so every view is
			// refreshed.
			mDirtyFlags = 64L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any set bit counts as pending, including one left by a setter called after the last
			// pass.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (62 == variableId) {
			setPresenter((DiaryDetailsBottomFragment.Presenter) variable);
		} else if (92 == variableId) {
			setWriteComment((Boolean) variable);
		} else if (61 == variableId) {
			setPraised((Boolean) variable);
		} else if (13 == variableId) {
			setCollected((Boolean) variable);
		} else if (33 == variableId) {
			setHasText((Boolean) variable);
		} else if (31 == variableId) {
			setHasReply((Boolean) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * The same pattern is used by every setter: store the value, OR in this variable's bit under
	 * the lock, notify property observers, then request a rebind. A null presenter is accepted and
	 * leads to all listeners being cleared on the next pass.
	 */
	public void setPresenter(@Nullable DiaryDetailsBottomFragment.Presenter Presenter) {
		this.mPresenter = Presenter;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(62);
		super.requestRebind();
	}

	@Nullable
	public DiaryDetailsBottomFragment.Presenter getPresenter() {
		return mPresenter;
	}

	public void setWriteComment(boolean WriteComment) {
		this.mWriteComment = WriteComment;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(92);
		super.requestRebind();
	}

	public boolean getWriteComment() {
		return mWriteComment;
	}

	public void setPraised(boolean Praised) {
		this.mPraised = Praised;
		synchronized (this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(61);
		super.requestRebind();
	}

	public boolean getPraised() {
		return mPraised;
	}

	public void setCollected(boolean Collected) {
		this.mCollected = Collected;
		synchronized (this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(13);
		super.requestRebind();
	}

	public boolean getCollected() {
		return mCollected;
	}

	public void setHasText(boolean HasText) {
		this.mHasText = HasText;
		synchronized (this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(33);
		super.requestRebind();
	}

	public boolean getHasText() {
		return mHasText;
	}

	public void setHasReply(boolean HasReply) {
		this.mHasReply = HasReply;
		synchronized (this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(31);
		super.requestRebind();
	}

	public boolean getHasReply() {
		return mHasReply;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Taking the bits and clearing them in one locked step means a setter called while this
		// pass runs sets fresh bits for the next pass instead of losing them.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// localize variables for thread safety
		DiaryDetailsBottomFragment.Presenter presenter = mPresenter;
		// Fields are copied to locals once, so the whole pass works from one consistent set of
		// values.
		boolean writeComment = mWriteComment;
		boolean praised = mPraised;
		boolean collected = mCollected;
		boolean hasText = mHasText;
		boolean hasReply = mHasReply;
		View.OnClickListener presenterOnClickTransmit = null;
		View.OnClickListener presenterOnClickRemoveReply = null;
		View.OnClickListener presenterOnClickWriteComment = null;
		View.OnClickListener presenterOnClickComment = null;
		View.OnClickListener presenterOnClickCollect = null;
		View.OnClickListener presenterOnClickPraise = null;
		View.OnClickListener presenterOnClickSend = null;
		TextViewBindingAdapter.OnTextChanged presenterOnTextChanged = null;
		int writeCommentViewGONEViewVISIBLE = 0;
		int writeCommentViewVISIBLEViewGONE = 0;
		int hasReplyViewVISIBLEViewGONE = 0;
		String praisedIconText = null;
		int praisedIconColor = 0;
		String collectedIconText = null;
		int collectedIconColor = 0;
		Drawable sendBackground = null;
		// 0x51 covers presenter, hasText and full rebind, which are the inputs of the listener and
		// send-button work. Example: if only setHasText(true) ran since the last pass, the bits
		// are 0x10. This block runs and the background is chosen, but the 0x41 listener branch is
		// skipped.
		if ((dirtyFlags & 0x51L) != 0) {
			if ((dirtyFlags & 0x50L) != 0) {
				if (hasText) {
					dirtyFlags |= 0x1000L;
				} else {
					dirtyFlags |= 0x800L;
				}
			}
			// Listeners are rebuilt only when the presenter changed or on a full pass. With a null
			// presenter all these locals stay null, and the apply step below then removes the old
			// listeners from the views.
			if ((dirtyFlags & 0x41L) != 0 && presenter != null) {
				mTransmitListener = (mTransmitListener == null) ? new OnClickListenerImpl() : mTransmitListener;
				presenterOnClickTransmit = mTransmitListener.setValue(presenter);
				mRemoveReplyListener = (mRemoveReplyListener == null) ? new OnClickListenerImpl1() : mRemoveReplyListener;
				presenterOnClickRemoveReply = mRemoveReplyListener.setValue(presenter);
				mWriteCommentListener = (mWriteCommentListener == null) ? new OnClickListenerImpl2() : mWriteCommentListener;
				presenterOnClickWriteComment = mWriteCommentListener.setValue(presenter);
				mCommentListener = (mCommentListener == null) ? new OnClickListenerImpl3() : mCommentListener;
				presenterOnClickComment = mCommentListener.setValue(presenter);
				mTextWatcher = (mTextWatcher == null) ? new OnTextChangedImpl() : mTextWatcher;
				presenterOnTextChanged = mTextWatcher.setValue(presenter);
				mCollectListener = (mCollectListener == null) ? new OnClickListenerImpl5() : mCollectListener;
				presenterOnClickCollect = mCollectListener.setValue(presenter);
				mPraiseListener = (mPraiseListener == null) ? new OnClickListenerImpl6() : mPraiseListener;
				presenterOnClickPraise = mPraiseListener.setValue(presenter);
			}
			// The send listener is refreshed whenever this block runs, not only on a presenter
			// change, because the send button's click state is also re-applied when hasText
			// changes.
			if (presenter != null) {
				mSendListener = (mSendListener == null) ? new OnClickListenerImpl4() : mSendListener;
				presenterOnClickSend = mSendListener.setValue(presenter);
			}
			if ((dirtyFlags & 0x50L) != 0) {
				// btn_theme_sel is used when text is present, btn_gray_bg when it is absent.
				sendBackground = hasText ? getDrawableFromResource(tvSend, R.drawable.btn_theme_sel) : getDrawableFromResource(tvSend, R.drawable.btn_gray_bg);
			}
		}
		// writeComment toggles two rows in opposite ways: true hides mboundView1 and shows
		// mboundView9, false does the reverse.
		if ((dirtyFlags & 0x42L) != 0) {
			if ((dirtyFlags & 0x42L) != 0) {
				if (writeComment) {
					dirtyFlags |= 0x100L;
					dirtyFlags |= 0x40000L;
				} else {
					dirtyFlags |= 0x80L;
					dirtyFlags |= 0x20000L;
				}
			}
			writeCommentViewGONEViewVISIBLE = writeComment ? View.GONE : View.VISIBLE;
			writeCommentViewVISIBLEViewGONE = writeComment ? View.VISIBLE : View.GONE;
		}
		if ((dirtyFlags & 0x44L) != 0) {
			if ((dirtyFlags & 0x44L) != 0) {
				if (praised) {
					dirtyFlags |= 0x10000L;
					dirtyFlags |= 0x100000L;
				} else {
					dirtyFlags |= 0x8000L;
					dirtyFlags |= 0x80000L;
				}
			}
			// When praised is true, icPraise shows the ic_heart string in light_blue; otherwise it
			// shows ic_heart_o in text_dark. Both values are read from icPraise's resources.
			praisedIconText = praised ? icPraise.getResources().getString(R.string.ic_heart) : icPraise.getResources().getString(R.string.ic_heart_o);
			praisedIconColor = praised ? getColorFromResource(icPraise, R.color.light_blue) : getColorFromResource(icPraise, R.color.text_dark);
		}
		if ((dirtyFlags & 0x48L) != 0) {
			if ((dirtyFlags & 0x48L) != 0) {
				if (collected) {
					dirtyFlags |= 0x4000L;
					dirtyFlags |= 0x400000L;
				} else {
					dirtyFlags |= 0x2000L;
					dirtyFlags |= 0x200000L;
				}
			}
			// The same choice for collected, using ic_star or ic_star_o with the same two colours.
			collectedIconText = collected ? icCollect.getResources().getString(R.string.ic_star) : icCollect.getResources().getString(R.string.ic_star_o);
			collectedIconColor = collected ? getColorFromResource(icCollect, R.color.light_blue) : getColorFromResource(icCollect, R.color.text_dark);
		}
		if ((dirtyFlags & 0x60L) != 0) {
			if ((dirtyFlags & 0x60L) != 0) {
				if (hasReply) {
					dirtyFlags |= 0x400L;
				} else {
					dirtyFlags |= 0x200L;
				}
			}
			// The remove-reply icon, mboundView10, is visible only while hasReply is true.
			hasReplyViewVISIBLEViewGONE = hasReply ? View.VISIBLE : View.GONE;
		}
		// Applies the handlers computed above, so seven views receive a handler or null here. The
		// text watcher sets only the on-text-changed callback; the before, after and
		// inverse-binding listeners are passed as null.
		if ((dirtyFlags & 0x41L) != 0) {
			TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged)null, presenterOnTextChanged, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener)null);
			this.mboundView10.setOnClickListener(presenterOnClickRemoveReply);
			this.mboundView2.setOnClickListener(presenterOnClickWriteComment);
			this.mboundView3.setOnClickListener(presenterOnClickComment);
			this.mboundView4.setOnClickListener(presenterOnClickPraise);
			this.mboundView6.setOnClickListener(presenterOnClickCollect);
			this.mboundView8.setOnClickListener(presenterOnClickTransmit);
		}
		// A view is written only when its own inputs are dirty, so a pass triggered by one flag
		// leaves the other views untouched.
		if ((dirtyFlags & 0x48L) != 0) {
			TextViewBindingAdapter.setText(this.icCollect, collectedIconText);
			this.icCollect.setTextColor(collectedIconColor);
		}
		if ((dirtyFlags & 0x44L) != 0) {
			TextViewBindingAdapter.setText(this.icPraise, praisedIconText);
			this.icPraise.setTextColor(praisedIconColor);
		}
		if ((dirtyFlags & 0x42L) != 0) {
			this.mboundView1.setVisibility(writeCommentViewGONEViewVISIBLE);
			this.mboundView9.setVisibility(writeCommentViewVISIBLEViewGONE);
		}
		if ((dirtyFlags & 0x60L) != 0) {
			this.mboundView10.setVisibility(hasReplyViewVISIBLEViewGONE);
		}
		if ((dirtyFlags & 0x50L) != 0) {
			ViewBindingAdapter.setBackground(this.tvSend, sendBackground);
		}
		// This runs when hasText changes as well as when the presenter changes, so the clickable
		// state follows the text even while the listener stays the same.
		if ((dirtyFlags & 0x51L) != 0) {
			// the send button only reacts to clicks while there is text
			ViewBindingAdapter.setOnClick(this.tvSend, presenterOnClickSend, hasText);
		}
	}
	// Listener Stub Implementations
	public static class OnClickListenerImpl implements android.view.View.OnClickListener{
		private DiaryDetailsBottomFragment.Presenter value;
		/**
		 * Stores the presenter and returns this wrapper. For a null presenter it returns null
		 * instead, so the caller clears the view's listener rather than installing one whose
		 * presenter is null.
		 */
		public OnClickListenerImpl setValue(DiaryDetailsBottomFragment.Presenter value){
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			// Passes the clicked view on to the presenter's transmit handler.
			this.value.onClickTransmit(arg0); 
		}
	}
	/**
	 * Each text change from etInput reaches the presenter with its sequence, start, before and
	 * count arguments unchanged.
	 */
	public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
		private DiaryDetailsBottomFragment.Presenter value;
		public OnTextChangedImpl setValue(DiaryDetailsBottomFragment.Presenter value){
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
			this.value.onTextChanged(arg0, arg1, arg2, arg3); 
		}
	}
	/**
	 * The remaining click wrappers repeat the setValue pattern above, and each forwards to one
	 * presenter method.
	 */
	public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
		private DiaryDetailsBottomFragment.Presenter value;
		public OnClickListenerImpl1 setValue(DiaryDetailsBottomFragment.Presenter value){
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			// Fired from mboundView10, the remove-reply icon, which is shown only while hasReply
			// is true.
			this.value.onClickRemoveReply(arg0); 
		}
	}
	public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
		private DiaryDetailsBottomFragment.Presenter value;
		public OnClickListenerImpl2 setValue(DiaryDetailsBottomFragment.Presenter value){
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			// Fired from mboundView2, inside the row that is visible while writeComment is false.
			this.value.onClickWriteComment(arg0); 
		}
	}
	public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
		private DiaryDetailsBottomFragment.Presenter value;
		public OnClickListenerImpl3 setValue(DiaryDetailsBottomFragment.Presenter value){
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onClickComment(arg0); 
		}
	}
	public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
		private DiaryDetailsBottomFragment.Presenter value;
		public OnClickListenerImpl4 setValue(DiaryDetailsBottomFragment.Presenter value){
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			// Reached only while tvSend is clickable, which the final step of executeBindings ties
			// to hasText.
			this.value.onClickSend(arg0); 
		}
	}
	public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
		private DiaryDetailsBottomFragment.Presenter value;
		public OnClickListenerImpl5 setValue(DiaryDetailsBottomFragment.Presenter value){
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onClickCollect(arg0); 
		}
	}
	public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
		private DiaryDetailsBottomFragment.Presenter value;
		public OnClickListenerImpl6 setValue(DiaryDetailsBottomFragment.Presenter value){
			this.value = value;
			return value == null ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onClickPraise(arg0); 
		}
	}
	@NonNull
	public static FragmentDiaryDetailsBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the app-wide default component held by DataBindingUtil.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentDiaryDetailsBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout and builds the binding for it, attaching the result
		// to root only when attachToRoot is true.
		return DataBindingUtil.<FragmentDiaryDetailsBottomBinding>inflate(inflater, R.layout.fragment_diary_details_bottom, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static FragmentDiaryDetailsBottomBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentDiaryDetailsBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent, so any layout params that a parent would supply are not
		// applied. The result is then validated and bound through bind.
		return bind(inflater.inflate(R.layout.fragment_diary_details_bottom, null, false), bindingComponent);
	}
	@NonNull
	public static FragmentDiaryDetailsBottomBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentDiaryDetailsBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The root view must carry this layout's binding tag. Any other view, including one from a
		// different layout or one with a null tag, is rejected with a RuntimeException.
		if (!"layout/fragment_diary_details_bottom_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentDiaryDetailsBottomBinding(bindingComponent, view);
	}
}
