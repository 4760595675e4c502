package elvofen.selectalbums.photoview;

import android.view.View;

/**
 * Callback for a tap on the view, given the tap's x and y.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
