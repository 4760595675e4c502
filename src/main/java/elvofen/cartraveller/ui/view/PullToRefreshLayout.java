/*
 * Lets the user drag the content down when it is already scrolled to its top, revealing a
 * 100-pixel header that sits just above the content. onFinishInflate takes the first child as the
 * content and adds the header. onInterceptTouchEvent decides when to take a downward drag away
 * from the child. onTouch moves both views while the finger moves and snaps them back on release.
 * startY is shared by the two touch paths, so the drag distance is measured from the ACTION_DOWN
 * point recorded during interception.
 */
package elvofen.cartraveller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import elvofen.cartraveller.R;
import elvofen.cartraveller.util.MLog;

/**
 * 下拉刷新布局
 */
public class PullToRefreshLayout extends FrameLayout {
    private View mView;
    private View mTopView;
    private View mBottomView;
    /**
     * Fraction of the finger travel that is dropped, so the content moves by 0.9 of the drag.
     */
    private float damping = 0.1f;
    private int maxPullHeight = 300;
    /**
     * Bit set of PULL_* flags that is read only in onFinishInflate, so changing it after inflation
     * neither adds nor removes the header.
     */
    private int pull = 1;
    public static final int PULL_NONE = 0;
    public static final int PULL_DOWN = 1;
    public static final int PULL_UP = 1 << 1;
    public static final int PULL_ALL = PULL_DOWN | PULL_UP;

    private int startY;

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child declared in XML is the content that gets dragged.
        mView = getChildAt(0);
        if ((pull & PULL_DOWN) == PULL_DOWN) {
            mTopView = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_top, null);
            // The header is added after the inflated children, so it draws over them. Its
            // 100-pixel height must match the 100 offsets used in onTouch.
            addView(mTopView);
            int top = 100;
            LayoutParams layoutParams = (LayoutParams) mTopView.getLayoutParams();
            layoutParams.height = top;
            mTopView.setLayoutParams(layoutParams);
            // This starts the header fully hidden above the top edge.
            mTopView.setY(-top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouch returns true on every path, so this layout consumes every event that reaches it.
        return onTouch(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN still goes on to the child and only its y is kept as the drag origin. Once a
        // later move is intercepted, the rest of the gesture arrives at onTouchEvent, which reuses
        // this startY.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = (int) ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTopView != null
                && !mView.canScrollVertically(-1)
                && ev.getY() - startY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // This is reached only when the child cannot scroll further up and the finger has
            // moved down by more than the touch slop. Otherwise the child keeps the gesture.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean onTouch(MotionEvent event) {
        if (mTopView == null || mView.canScrollVertically(-1)) {
            return true;
        }
        MLog.w("startY: " + startY + "Action: " + event.getActionMasked());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                MLog.w("startY: " + startY + "y: " + y);
                // The drag is scaled and then clamped to the range 0 to maxPullHeight. For
                // example, with startY 200 and y 400, 200 * 0.9 gives 180. With y 600, 360 is
                // capped to 300, and an upward drag gives 0.
                mView.setY(Math.min(maxPullHeight, Math.max(0, (y - startY) * (1 - damping))));
                // The header's bottom edge follows the content's top edge.
                mTopView.setY(mView.getY() - 100);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel snaps both views straight back to rest, with no animation.
                mView.setY(0);
                mTopView.setY(-100);
                break;
        }
        return true;
    }


    public int getPull() {
        return pull;
    }

    public void setPull(int pull) {
        this.pull = pull;
    }

    public int getMaxPullHeight() {
        return maxPullHeight;
    }

    public void setMaxPullHeight(int maxPullHeight) {
        this.maxPullHeight = maxPullHeight;
    }
}
