package elvofen.selectalbums.photoview;

import android.view.MotionEvent;

/**
 * Fling handler given both motion events and both velocities; it returns a boolean.
 */
public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
