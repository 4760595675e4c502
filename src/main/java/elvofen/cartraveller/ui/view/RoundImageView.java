/*
 * Clips the drawing of SupperImageView to a circle centered in the view, rebuilding the circle on
 * each draw so that size changes are followed.
 */
package elvofen.cartraveller.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Image view clipped to the circle inscribed in its bounds (avatars).
 */
public class RoundImageView extends SupperImageView {
    private final Path circle = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side, e.g. 200×100 gives center (100,50) and radius 50.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        // restore drops the clip so that later drawing on this canvas is not clipped.
        canvas.restore();
    }
}
