/*
 * FrameLayout that turns its measured width into an exact height, using the heightRatio layout
 * attribute, before the normal FrameLayout measure runs; with a ratio of 0 or less, or an
 * unspecified width, it measures as a plain FrameLayout.
 */
package elvofen.cartraveller.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import elvofen.cartraveller.R;

/**
 * FrameLayout whose height follows its width: height = width * heightRatio (layout attribute;
 * 0 measures as a plain FrameLayout).
 */
public class AspectRatioLayout extends FrameLayout {
    private float heightRatio;

    public AspectRatioLayout(Context context) {
        this(context, null);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioLayout);
        heightRatio = ta.getFloat(R.styleable.AspectRatioLayout_heightRatio, 0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width carries no usable size to scale.
        if (heightRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // E.g. width 1080 px and heightRatio 0.5625 give 607.5, which is truncated to 607.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * heightRatio);
            // EXACTLY overrides whatever height the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
