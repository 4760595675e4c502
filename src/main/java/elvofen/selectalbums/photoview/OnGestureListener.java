package elvofen.selectalbums.photoview;

/**
 * Package-private receiver for drag deltas, fling velocities and pinch-scale factors with focus
 * points.
 */
interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
