package elvofen.selectalbums.photoview;

import android.graphics.RectF;

/**
 * Callback given a RectF each time the display matrix changes.
 */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
