/*
 * Draws its drawable through a matrix made of two parts: baseMatrix fits the picture into the
 * view, and suppMatrix holds the user's zoom and pan on top of it. Touch events feed a
 * ScaleGestureDetector and a GestureDetector, which edit suppMatrix. applyMatrix then rebuilds
 * drawMatrix, installs it and reports the picture's screen rectangle. A new drawable or a new view
 * frame refits the picture and clears the zoom.
 */
package elvofen.selectalbums.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that fits its picture into the view, zooms it with two fingers (1x to 3x) and moves
 * it with one. A single tap goes to the OnPhotoTapListener with its place on the picture as
 * fractions of the picture's width and height; each move or zoom goes to the
 * OnMatrixChangedListener with the picture's rectangle on screen.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * Applied after baseMatrix, in view pixels; its x scale is the zoom, kept between 1 and
     * MAX_SCALE.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused for each rectangle computation, so anything handed out is a copy.
     */
    private final RectF displayRect = new RectF();
    /**
     * Scratch space for reading matrix entries.
     */
    private final float[] values = new float[9];
    private OnMatrixChangedListener onMatrixChangedListener;
    private OnPhotoTapListener onPhotoTapListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with setImageMatrix instead of its own
        // fitting.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                suppMatrix.getValues(values);
                float scale = values[Matrix.MSCALE_X];
                // Clamps the step so the zoom stays within 1 to MAX_SCALE. At zoom 2.5, a pinch
                // factor of 1.5 is cut to 1.2, which gives 3.0.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                // Scales about the fingers' focus point, so the spot under them stays in place.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the last position minus the new one, so negating
                // them moves the picture with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    RectF r = getDisplayRect();
                    if (r == null || r.isEmpty()) {
                        // With no picture rectangle, the view's bounds are used instead.
                        r = new RectF(0, 0, getWidth(), getHeight());
                    }
                    // Example: with the picture at left 0, top 100, 1080 wide and 720 high, a tap
                    // at (540, 460) gives (0.5, 0.5). Taps outside the picture give values below 0
                    // or above 1.
                    onPhotoTapListener.onPhotoTap(PhotoView.this,
                            (e.getX() - r.left) / r.width(), (e.getY() - r.top) / r.height());
                }
                return true;
            }
        });
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        onMatrixChangedListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture is refitted and any zoom is cleared.
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a changed frame refits, so a relayout at the same frame keeps the zoom.
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Zoomed in, one-finger moves pan the picture instead of paging the parent.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            suppMatrix.getValues(values);
            // Decided once per gesture, at the first finger down.
            getParent().requestDisallowInterceptTouchEvent(values[Matrix.MSCALE_X] > 1f);
        }
        scaleDetector.onTouchEvent(event);
        // During a pinch the gesture detector is skipped, so the pinch neither pans nor counts as
        // a tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Fits the picture into the view and drops any zoom. The super constructor may come here
     * before the fields are set.
     */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        // Returns when there is no drawable, when the drawable has no intrinsic size, or before
        // layout; setFrame calls this again once the view has a size.
        if (suppMatrix == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER scales evenly to fit and centres the result, so a 2000x1000 picture in a
        // 1000x1000 view becomes 1000x500, moved 250 down.
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix, so zoom and pan act on the fitted
        // picture in view pixels.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
        RectF r = getDisplayRect();
        if (onMatrixChangedListener != null && r != null) {
            // A copy is handed out because the next call reuses displayRect.
            onMatrixChangedListener.onMatrixChanged(new RectF(r));
        }
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the picture's own bounds through drawMatrix to find where it lands in the view, so
        // drawMatrix must already be current, as applyMatrix ensures.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }
}
