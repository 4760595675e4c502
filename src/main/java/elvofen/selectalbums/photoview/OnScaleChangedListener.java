package elvofen.selectalbums.photoview;

/**
 * Callback with the scale factor and focus point after a scale change.
 */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
