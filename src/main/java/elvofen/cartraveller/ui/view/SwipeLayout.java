/*
 * Row that reveals a menu by scrolling its own content left. onLayout puts the second child just
 * past the right edge. onInterceptTouchEvent takes over the gesture once the finger moves
 * horizontally beyond the touch slop. onTouchEvent then scrolls within [0, menu width] and, on
 * release, snaps fully open or fully closed. downX, lastX and dragging are shared by both touch
 * methods.
 */
package elvofen.cartraveller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * List row that opens to the left: the first child is the row, the second the menu (e.g. a
 * delete button) laid out right of it and dragged into view.
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Width of the second child; 0 when there is none, which keeps every scroll clamped at 0.
     */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = right - left;
            // x = width in the layout's own coordinates lies just off the right edge; scrolling by
            // the menu width brings the menu into view.
            menu.layout(width, menu.getTop(), width + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops the parent list from taking the gesture for its own scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX: lastX 300, x 280 and scrollX 0 give 20.
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // E.g. with a 200 px menu, a release at 120 opens the row and a release at 100
                // closes it.
                if (getScrollX() > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public boolean isOpen() {
        return getScrollX() != 0;
    }

    public void open() {
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }
}
