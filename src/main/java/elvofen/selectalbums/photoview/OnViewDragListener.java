package elvofen.selectalbums.photoview;

/**
 * Callback with the horizontal and vertical drag distances dx and dy.
 */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
