package elvofen.selectalbums.photoview;

import android.widget.ImageView;

/**
 * Callback for a tap on the photo, given the tap's x and y.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
