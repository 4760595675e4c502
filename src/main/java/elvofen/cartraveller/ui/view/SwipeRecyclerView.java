/*
 * RecyclerView that closes its open SwipeLayout rows: on each new touch it closes all but the row
 * under the finger, and once the user starts dragging the list it closes all of them.
 */
package elvofen.cartraveller.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView of SwipeLayout rows: a touch elsewhere, or a scroll, closes the open row.
 */
public class SwipeRecyclerView extends RecyclerView {
    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The touched row is spared so its open menu can still be tapped; a touch on empty
            // space matches no row and closes all of them.
            closeOpenRows(findChildViewUnder(e.getX(), e.getY()));
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            closeOpenRows(null);
        }
    }

    private void closeOpenRows(View except) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only attached children whose root view is a SwipeLayout are checked.
            if (child != except && child instanceof SwipeLayout && ((SwipeLayout) child).isOpen()) {
                ((SwipeLayout) child).close();
            }
        }
    }
}
