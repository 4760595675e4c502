/*
 * Connects the fragment_main_bottom_menu layout to four values: a presenter, a selected position,
 * and two flags for a new diary and a notice. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * same lock and updates only the views whose inputs changed. Position picks which of four menu
 * items is drawn in colorPrimary, the two flags show or hide two marker views, and the presenter
 * receives clicks through two small listener classes. The static inflate and bind methods build an
 * instance from a LayoutInflater or from an already inflated view.
 */
package elvofen.cartraveller.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import elvofen.cartraveller.R;

/**
 * Holds 16 views taken from the layout by index, and the number in each mboundView field name is
 * that view's slot in the array returned by mapBindings.
 */
public class FragmentMainBottomMenuBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both stay null, so mapBindings is given no included layouts and no extra views with ids.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * First of the four clickable menu items. Their tags are "0" to "3" (mboundView1, mboundView5,
     * mboundView8, mboundView12), matching the position values 0 to 3 tested in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final elvofen.cartraveller.ui.view.IconFontView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final elvofen.cartraveller.ui.view.IconFontView mboundView15;
    @NonNull
    private final elvofen.cartraveller.ui.view.IconFontView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final elvofen.cartraveller.ui.view.IconFontView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final elvofen.cartraveller.ui.view.IconFontView mboundView9;
    // variables
    @Nullable
    private boolean mHasNewDiary;
    /**
     * Null until setPresenter is called, and while it is null a binding pass leaves every click
     * listener cleared.
     */
    @Nullable
    private elvofen.cartraveller.ui.fragment.MainBottomMenuFragment.Presenter mPresenter;
    @Nullable
    private boolean mHasNotice;
    /**
     * Selected menu index. Only 0, 1, 2 and 3 highlight an item, and any other value leaves every
     * item gray.
     */
    @Nullable
    private int mPosition;
    // listeners
    private elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding.OnClickListenerImpl mPresenterOnClickMenuListener;
    /**
     * Kept between passes, like the menu listener above, so a new presenter is stored into the
     * same listener object instead of a fresh one.
     */
    private elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding.OnClickListenerImpl1 mPresenterOnClickPlusListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Expects a root whose tag bind has already checked. mapBindings gathers the 16 views into the
     * array by index before each is cast to its field's type.
     */
    public FragmentMainBottomMenuBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags of the inner views leaves only the four menu items tagged, with the
        // strings "0" to "3".
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag("0");
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag("3");
        this.mboundView13 = (elvofen.cartraveller.ui.view.IconFontView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (elvofen.cartraveller.ui.view.IconFontView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (elvofen.cartraveller.ui.view.IconFontView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag("1");
        this.mboundView6 = (elvofen.cartraveller.ui.view.IconFontView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag("2");
        this.mboundView9 = (elvofen.cartraveller.ui.view.IconFontView) bindings[9];
        this.mboundView9.setTag(null);
        // The root is tagged so the binding can be found from it again, and invalidateAll then
        // queues the first full binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the all-ones starting mask with the single bit 0x10. Every guard in executeBindings
     * (0x11, 0x12, 0x14, 0x18) includes that bit, so the next pass rewrites every bound view. The
     * other bits are 0x1 for hasNewDiary, 0x2 for presenter, 0x4 for hasNotice and 0x8 for
     * position.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports true from any setter or invalidateAll call until executeBindings zeroes the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by id: 29 for the new-diary flag, 62 for the presenter, 30 for the notice flag
     * and 60 for the position. An unknown id returns false and changes nothing. The boolean and
     * int casts unbox the argument, so a null or wrongly typed value for those ids throws.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setHasNewDiary((boolean) variable);
        }
        else if (62 == variableId) {
            setPresenter((elvofen.cartraveller.ui.fragment.MainBottomMenuFragment.Presenter) variable);
        }
        else if (30 == variableId) {
            setHasNotice((boolean) variable);
        }
        else if (60 == variableId) {
            setPosition((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before its bit is set, so a pass that sees bit 0x1 also reads the new
     * value. notifyPropertyChanged then informs observers of id 29.
     */
    public void setHasNewDiary(boolean HasNewDiary) {
        this.mHasNewDiary = HasNewDiary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        // Several setters called before the next pass share that pass, because each one only ORs
        // its own bit into the mask.
        super.requestRebind();
    }
    public boolean getHasNewDiary() {
        return mHasNewDiary;
    }
    /**
     * Sets bit 0x2, so the next pass rebuilds or clears the click listeners from this value.
     */
    public void setPresenter(@Nullable elvofen.cartraveller.ui.fragment.MainBottomMenuFragment.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public elvofen.cartraveller.ui.fragment.MainBottomMenuFragment.Presenter getPresenter() {
        return mPresenter;
    }
    public void setHasNotice(boolean HasNotice) {
        this.mHasNotice = HasNotice;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public boolean getHasNotice() {
        return mHasNotice;
    }
    /**
     * Sets bit 0x8, so the next pass recomputes every item's colors and both switchable icon
     * texts, for example moving the highlight from item 0 to item 2.
     */
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public int getPosition() {
        return mPosition;
    }

    /**
     * No observable fields are watched, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots the dirty bits and zeroes the shared mask inside the lock, so a setter called
     * during this pass sets a fresh bit and causes another pass instead of being lost. Values are
     * first computed into locals in mask-guarded blocks, and the views are then written in blocks
     * guarded by the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasNewDiary = false;
        int hasNewDiaryViewVISIBLEViewGONE = 0;
        elvofen.cartraveller.ui.fragment.MainBottomMenuFragment.Presenter presenter = null;
        boolean positionInt2 = false;
        boolean positionInt0 = false;
        boolean hasNotice = false;
        boolean positionInt3 = false;
        boolean positionInt1 = false;
        int positionInt2MessageIconGetResourcesGetColorMessageIconColorPrimaryMessageIconGetResourcesGetColorMessageIconText_gray = 0;
        java.lang.String positionInt2StringMsgMainTextMsgMainO = null;
        int positionInt2MessageTextGetResourcesGetColorMessageTextColorPrimaryMessageTextGetResourcesGetColorMessageTextText_gray = 0;
        int positionInt0MHomeTextGetResourcesGetColorMHomeTextColorPrimaryMHomeTextGetResourcesGetColorMHomeTextText_gray = 0;
        int positionInt0MHomeIconGetResourcesGetColorMHomeIconColorPrimaryMHomeIconGetResourcesGetColorMHomeIconText_gray = 0;
        java.lang.String positionInt3StringMineMainMineMainO = null;
        int positionInt3MMineIconGetResourcesGetColorMMineIconColorPrimaryMMineIconGetResourcesGetColorMMineIconText_gray = 0;
        int hasNoticeViewVISIBLEViewGONE = 0;
        int positionInt3MMineTextGetResourcesGetColorMMineTextColorPrimaryMMineTextGetResourcesGetColorMMineTextText_gray = 0;
        elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding.OnClickListenerImpl presenterOnClickMenuListener = null;
        int positionInt1MDiaryTextGetResourcesGetColorMDiaryTextColorPrimaryMDiaryTextGetResourcesGetColorMDiaryTextText_gray = 0;
        int positionInt1MDiaryIconGetResourcesGetColorMDiaryIconColorPrimaryMDiaryIconGetResourcesGetColorMDiaryIconText_gray = 0;
        elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding.OnClickListenerImpl1 presenterOnClickPlusListener = null;

        // Mask 0x11 matches when hasNewDiary changed or everything was invalidated. true becomes
        // VISIBLE and false becomes GONE, which is later applied to mboundView3.
        if ((dirtyFlags & 0x11L) != 0) {



                // read hasNewDiary
                hasNewDiary = mHasNewDiary;
                if ((dirtyFlags & 0x11L) != 0) {
                    if(hasNewDiary) {
                            // The bits ORed here and in the similar branches below go only into
                            // the local copy and record which branch was taken.
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            // read View.VISIBLE : View.GONE
            hasNewDiaryViewVISIBLEViewGONE = ((hasNewDiary) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {



                // read presenter
                presenter = mPresenter;
        }
        // Compares position with 0 to 3. At most one test can be true, so at most one item is
        // highlighted. For example, position 2 sets only positionInt2: mboundView9 and
        // mboundView11 get colorPrimary and the other six item views get text_gray. Position 5
        // sets none, and all eight get text_gray.
        if ((dirtyFlags & 0x18L) != 0) {



                // read position
                int position = mPosition;
                // read position == 2
                positionInt2 = (position) == (2);
                // read position == 0
                positionInt0 = (position) == (0);
                // read position == 3
                positionInt3 = (position) == (3);
                // read position == 1
                positionInt1 = (position) == (1);
            if((dirtyFlags & 0x18L) != 0) {
                if(positionInt2) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(positionInt0) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(positionInt3) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x8000000L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(positionInt1) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x2000000L;
                }
            }
            // Only items 2 and 3 change their icon text with selection, using mboundView9 and
            // mboundView13. Items 0 and 1 keep the layout's text and change only color.
            if(positionInt2) {
                    // read @string/ic_msg_main
                    positionInt2StringMsgMainTextMsgMainO = ((((mboundView9.getResources()).getString(R.string.ic_msg_main))));
            }
            else {
                    // read @string/ic_msg_main_o
                    positionInt2StringMsgMainTextMsgMainO = ((((mboundView9.getResources()).getString(R.string.ic_msg_main_o))));
            }
            if(positionInt3) {
                    // read @string/ic_mine_main
                    positionInt3StringMineMainMineMainO = ((((mboundView13.getResources()).getString(R.string.ic_mine_main))));
            }
            else {
                    // read @string/ic_mine_main_o
                    positionInt3StringMineMainMineMainO = ((((mboundView13.getResources()).getString(R.string.ic_mine_main_o))));
            }
// read positionInt2?@color/colorPrimary:@color/text_gray
            positionInt2MessageIconGetResourcesGetColorMessageIconColorPrimaryMessageIconGetResourcesGetColorMessageIconText_gray = (((positionInt2) ? ((getColorFromResource(mboundView9, R.color.colorPrimary))) : ((getColorFromResource(mboundView9, R.color.text_gray)))));
            // read positionInt2?@color/colorPrimary:@color/text_gray
            positionInt2MessageTextGetResourcesGetColorMessageTextColorPrimaryMessageTextGetResourcesGetColorMessageTextText_gray = (((positionInt2) ? ((getColorFromResource(mboundView11, R.color.colorPrimary))) : ((getColorFromResource(mboundView11, R.color.text_gray)))));
            // read positionInt0?@color/colorPrimary:@color/text_gray
            positionInt0MHomeTextGetResourcesGetColorMHomeTextColorPrimaryMHomeTextGetResourcesGetColorMHomeTextText_gray = (((positionInt0) ? ((getColorFromResource(mboundView4, R.color.colorPrimary))) : ((getColorFromResource(mboundView4, R.color.text_gray)))));
            // read positionInt0?@color/colorPrimary:@color/text_gray
            positionInt0MHomeIconGetResourcesGetColorMHomeIconColorPrimaryMHomeIconGetResourcesGetColorMHomeIconText_gray = (((positionInt0) ? ((getColorFromResource(mboundView2, R.color.colorPrimary))) : ((getColorFromResource(mboundView2, R.color.text_gray)))));
            // read positionInt3?@color/colorPrimary:@color/text_gray
            positionInt3MMineIconGetResourcesGetColorMMineIconColorPrimaryMMineIconGetResourcesGetColorMMineIconText_gray = (((positionInt3) ? ((getColorFromResource(mboundView13, R.color.colorPrimary))) : ((getColorFromResource(mboundView13, R.color.text_gray)))));
            // read positionInt3?@color/colorPrimary:@color/text_gray
            positionInt3MMineTextGetResourcesGetColorMMineTextColorPrimaryMMineTextGetResourcesGetColorMMineTextText_gray = (((positionInt3) ? ((getColorFromResource(mboundView14, R.color.colorPrimary))) : ((getColorFromResource(mboundView14, R.color.text_gray)))));
            // read positionInt1?@color/colorPrimary:@color/text_gray
            positionInt1MDiaryTextGetResourcesGetColorMDiaryTextColorPrimaryMDiaryTextGetResourcesGetColorMDiaryTextText_gray = (((positionInt1) ? ((getColorFromResource(mboundView7, R.color.colorPrimary))) : ((getColorFromResource(mboundView7, R.color.text_gray)))));
            // read positionInt1?@color/colorPrimary:@color/text_gray
            positionInt1MDiaryIconGetResourcesGetColorMDiaryIconColorPrimaryMDiaryIconGetResourcesGetColorMDiaryIconText_gray = (((positionInt1) ? ((getColorFromResource(mboundView6, R.color.colorPrimary))) : ((getColorFromResource(mboundView6, R.color.text_gray)))));
        }
        // Listeners are built only for a non-null presenter. With null, both locals stay null and
        // the setOnClickListener calls below remove any earlier handlers.
        if ((dirtyFlags & 0x12L) != 0) {

                if (presenter != null) {



                    // read presenter::onClickMenu
                    presenterOnClickMenuListener = (mPresenterOnClickMenuListener == null) ? (mPresenterOnClickMenuListener = new elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding.OnClickListenerImpl()) : mPresenterOnClickMenuListener;
                    // The cached listener is reused, so its previous presenter is replaced in
                    // place rather than a new listener being attached.
                    presenterOnClickMenuListener.setValue(presenter);

                    // read presenter::onClickPlus
                    presenterOnClickPlusListener = (mPresenterOnClickPlusListener == null) ? (mPresenterOnClickPlusListener = new elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding.OnClickListenerImpl1()) : mPresenterOnClickPlusListener;
                    presenterOnClickPlusListener.setValue(presenter);
                }
        }
        // Follows the same pattern as hasNewDiary: bit 0x4 or 0x10 reads hasNotice and turns it
        // into VISIBLE or GONE for mboundView10.
        if ((dirtyFlags & 0x14L) != 0) {



                // read hasNotice
                hasNotice = mHasNotice;
                if ((dirtyFlags & 0x14L) != 0) {
                    if(hasNotice) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            // read View.VISIBLE : View.GONE
            hasNoticeViewVISIBLEViewGONE = ((hasNotice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Each write block uses the same mask as the block that filled its locals, so no view is
        // ever set from a local still holding its starting 0 or null.
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, positionInt2StringMsgMainTextMsgMainO);
            this.mboundView11.setTextColor(positionInt2MessageTextGetResourcesGetColorMessageTextColorPrimaryMessageTextGetResourcesGetColorMessageTextText_gray);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, positionInt3StringMineMainMineMainO);
            this.mboundView13.setTextColor(positionInt3MMineIconGetResourcesGetColorMMineIconColorPrimaryMMineIconGetResourcesGetColorMMineIconText_gray);
            this.mboundView14.setTextColor(positionInt3MMineTextGetResourcesGetColorMMineTextColorPrimaryMMineTextGetResourcesGetColorMMineTextText_gray);
            this.mboundView2.setTextColor(positionInt0MHomeIconGetResourcesGetColorMHomeIconColorPrimaryMHomeIconGetResourcesGetColorMHomeIconText_gray);
            this.mboundView4.setTextColor(positionInt0MHomeTextGetResourcesGetColorMHomeTextColorPrimaryMHomeTextGetResourcesGetColorMHomeTextText_gray);
            this.mboundView6.setTextColor(positionInt1MDiaryIconGetResourcesGetColorMDiaryIconColorPrimaryMDiaryIconGetResourcesGetColorMDiaryIconText_gray);
            this.mboundView7.setTextColor(positionInt1MDiaryTextGetResourcesGetColorMDiaryTextColorPrimaryMDiaryTextGetResourcesGetColorMDiaryTextText_gray);
            this.mboundView9.setTextColor(positionInt2MessageIconGetResourcesGetColorMessageIconColorPrimaryMessageIconGetResourcesGetColorMessageIconText_gray);
        }
        // All four menu items share one listener that passes the clicked view to onClickMenu, and
        // the items differ there only by their tags "0" to "3". Only mboundView15 calls
        // onClickPlus.
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView1.setOnClickListener(presenterOnClickMenuListener);
            this.mboundView12.setOnClickListener(presenterOnClickMenuListener);
            this.mboundView15.setOnClickListener(presenterOnClickPlusListener);
            this.mboundView5.setOnClickListener(presenterOnClickMenuListener);
            this.mboundView8.setOnClickListener(presenterOnClickMenuListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.mboundView10.setVisibility(hasNoticeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.mboundView3.setVisibility(hasNewDiaryViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Presenter from the most recent setValue call. onClick forwards to it, and the listener
         * is attached to views only after a non-null presenter was set.
         */
        private elvofen.cartraveller.ui.fragment.MainBottomMenuFragment.Presenter value;
        /**
         * Returns null for a null presenter and this otherwise, so the result can be used directly
         * as the listener to install.
         */
        public elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding.OnClickListenerImpl setValue(elvofen.cartraveller.ui.fragment.MainBottomMenuFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickMenu(arg0);
        }
    }
    /**
     * Same as OnClickListenerImpl but forwards to onClickPlus, and is attached only to
     * mboundView15.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private elvofen.cartraveller.ui.fragment.MainBottomMenuFragment.Presenter value;
        public elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding.OnClickListenerImpl1 setValue(elvofen.cartraveller.ui.fragment.MainBottomMenuFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickPlus(arg0);
        }
    }
    /**
     * Delegates with the default binding component from DataBindingUtil.
     */
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, which creates this binding for the new root. root and
     * attachToRoot mean the same as for LayoutInflater.inflate.
     */
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding)android.databinding.DataBindingUtil.<elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding>inflate(inflater, elvofen.cartraveller.R.layout.fragment_main_bottom_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then checks and binds the new root through
     * bind.
     */
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(elvofen.cartraveller.R.layout.fragment_main_bottom_menu, null, false), bindingComponent);
    }
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag equals the layout marker string. Any other view, including an
     * untagged one, throws a RuntimeException whose message includes the tag it found.
     */
    @NonNull
    public static elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_main_bottom_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding(bindingComponent, view);
    }
}
