/*
 * ImageView that rounds each of its four corners by its own radius. A file loaded through Glide
 * with CornersTransformation is clipped into its bitmap, so normal ImageView drawing shows it.
 * When no usable file is given, a default resource is shown, and onDraw paints its bitmap through
 * a shader over a rounded path. onSizeChanged builds that shader from the current drawable, and
 * loadCornersImage calls it directly after setting the default resource. The hasData flag picks
 * between the two drawing paths.
 */
package elvofen.cartraveller.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import elvofen.cartraveller.GlideApp;
import elvofen.cartraveller.R;

import java.io.File;

public class CornersImageView extends SupperImageView {
  private int width;
  private int height;

  private Bitmap srcBitmap;
  private Paint paint;
  private Matrix matrix;

  private int leftTopRadius;
  private int leftBottomRadius;
  private int rightTopRadius;
  private int rightBottomRadius;

  /**
   * True once a loaded path named an existing file over 10 bytes; an empty path leaves the
   * previous value in place.
   */
  private boolean hasData = false;

  public CornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public CornersImageView(Context context) {
    this(context, null);
  }

  public CornersImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Unlike the per-corner setters, this does not invalidate, so it shows up on the next load or
   * redraw.
   */
  public void setRadius(int radius) {
    leftTopRadius = radius;
    leftBottomRadius = radius;
    rightTopRadius = radius;
    rightBottomRadius = radius;
  }

  public int getLeftTopRadius() {
    return leftTopRadius;
  }

  public void setLeftTopRadius(int leftTopRadius) {
    this.leftTopRadius = leftTopRadius;
    invalidate();
  }

  public int getLeftBottomRadius() {
    return leftBottomRadius;
  }

  public void setLeftBottomRadius(int leftBottomRadius) {
    this.leftBottomRadius = leftBottomRadius;
    invalidate();
  }

  public int getRightTopRadius() {
    return rightTopRadius;
  }

  public void setRightTopRadius(int rightTopRadius) {
    this.rightTopRadius = rightTopRadius;
    invalidate();
  }

  public int getRightBottomRadius() {
    return rightBottomRadius;
  }

  public void setRightBottomRadius(int rightBottomRadius) {
    this.rightBottomRadius = rightBottomRadius;
    invalidate();
  }

  public void loadCornersImage(String path) {
    loadCornersImage(path, 0, false);
  }

  public void loadCornersImage(String path, int defaultRes) {
    loadCornersImage(path, defaultRes, false);
  }

  /**
   * skipCache true bypasses both Glide's memory cache and disk cache, so a file rewritten at the
   * same path is decoded afresh.
   */
  public void loadCornersImage(String path, int defaultRes, boolean skipCache) {
    if (!TextUtils.isEmpty(path)) {
      File f = new File(path);
      hasData = f.exists() && f.length() > 10L;
    }

    if (hasData) {
      GlideApp.with(getContext()).load(path)
          .transform(new CornersTransformation(leftTopRadius, leftBottomRadius, rightTopRadius,
              rightBottomRadius))
          .skipMemoryCache(skipCache)
          .diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL)
          .into(this);
    } else if (defaultRes != 0) {
      setImageResource(defaultRes);
      // Setting a resource does not change the view size, so the size logic is run by hand to
      // rebuild the shader around the new bitmap.
      onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornersImageView);

    // Styleable indices: 0 left-bottom, 1 left-top, 2 all corners, 3 right-bottom, 4 right-top
    leftTopRadius = ta.getDimensionPixelOffset(1, 0);
    leftBottomRadius =
        ta.getDimensionPixelOffset(0, 0);
    rightTopRadius =
        ta.getDimensionPixelOffset(4, 0);
    rightBottomRadius =
        ta.getDimensionPixelOffset(3, 0);

    // A non-zero all-corners value overrides the four separate radii; zero or a missing value
    // keeps them.
    int radius = ta.getDimensionPixelOffset(2, 0);
    if (radius != 0) {
      leftTopRadius = radius;
      leftBottomRadius = radius;
      rightTopRadius = radius;
      rightBottomRadius = radius;
    }
    ta.recycle();

    paint = new Paint();
    paint.setAntiAlias(true);
    matrix = new Matrix();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Skips until the view is laid out; width and height are the bounds getPath uses.
    if (getWidth() <= 0 || getHeight() <= 0) {
      return;
    }

    width = getWidth();
    height = getHeight();

    // Scales the bitmap so its shorter side matches the view's shorter side. A 200x100 view with a
    // 50x80 bitmap gives size 100, bitmapSize 50 and scale 2, so the bitmap draws at 100x160 from
    // the top-left corner. CLAMP repeats the edge pixels beyond that area.
    int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
    Drawable drawable = getDrawable();
    if (drawable instanceof BitmapDrawable) {
      // Only a BitmapDrawable supplies a bitmap; other drawable types keep the last bitmap seen.
      srcBitmap = ((BitmapDrawable) drawable).getBitmap();
    }
    if (srcBitmap != null) {
      BitmapShader bitmapShader =
          new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      paint.setShader(bitmapShader);
      int bitmapSize = Math.min(srcBitmap.getWidth(), srcBitmap.getHeight());
      float scale = size * 1.0f / bitmapSize;
      matrix.setScale(scale, scale);
      bitmapShader.setLocalMatrix(matrix);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Glide output is already rounded, so default drawing is used; otherwise the shader paint
    // fills the rounded path.
    if (hasData) {
      super.onDraw(canvas);
    } else {
      Path path = getPath();
      canvas.drawPath(path, paint);
    }
  }

  /**
   * Traces clockwise from the top edge, each corner a quarter arc inside a square twice the radius
   * wide. For example, width 200 with top-right radius 10 gives the box (180,0)-(200,20) and a
   * 90-degree sweep from 270 (top) to 0 (right). A zero radius collapses the box to a point and
   * leaves a square corner.
   */
  private Path getPath() {
    Path path = new Path();

    path.moveTo(leftTopRadius, 0);
    path.lineTo(width - rightTopRadius, 0);
    RectF rTopRight = new RectF(width - rightTopRadius * 2, 0, width, rightTopRadius * 2);
    path.arcTo(rTopRight, 270, 90, false);

    path.lineTo(width, height - rightBottomRadius);
    RectF rBottomRight = new RectF(width - rightBottomRadius * 2, height - rightBottomRadius * 2, width, height);
    path.arcTo(rBottomRight, 0, 90, false);

    path.lineTo(leftBottomRadius, height);
    RectF rBottomLeft = new RectF(0, height - leftBottomRadius * 2, leftBottomRadius * 2, height);
    path.arcTo(rBottomLeft, 90, 90, false);

    path.lineTo(0, leftTopRadius);
    RectF rTopLeft = new RectF(0, 0, leftTopRadius * 2, leftTopRadius * 2);
    path.arcTo(rTopLeft, 180, 90, false);

    path.close();
    return path;
  }
}
