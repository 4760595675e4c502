package elvofen.selectalbums.photoview;

import android.widget.ImageView;

/**
 * Callback for a tap that lands outside the photo in an ImageView.
 */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
