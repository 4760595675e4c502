/*
 * Glide transformation that centre-crops a bitmap to the requested size. It then paints the result
 * into a new bitmap through a shader, limited to a path whose four corners each have their own
 * radius. The radii are fixed at construction, and they also feed the disk cache key, so different
 * radii give separate cache entries.
 */
package elvofen.cartraveller.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CornersTransformation extends BitmapTransformation {
  private int leftTopRadius;
  private int leftBottomRadius;
  private int rightTopRadius;
  private int rightBottomRadius;

  /**
   * Uses one radius for all four corners.
   */
  public CornersTransformation(int radius) {
    this(radius, radius, radius, radius);
  }

  public CornersTransformation(int leftTopRadius, int leftBottomRadius, int rightTopRadius,
                               int rightBottomRadius) {
    this.leftTopRadius = leftTopRadius;
    this.leftBottomRadius = leftBottomRadius;
    this.rightTopRadius = rightTopRadius;
    this.rightBottomRadius = rightBottomRadius;
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                             int outHeight) {
    // The output is outWidth x outHeight. The source is first scaled and centred to cover it.
    toTransform = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    // ARGB_8888 keeps an alpha channel, so pixels outside the rounded path can remain transparent.
    Bitmap bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    BitmapShader bitmapShader =
        new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(bitmapShader);
    // Source and output are both outWidth x outHeight, so the shader maps pixels one to one and
    // only the area inside the path is painted.
    canvas.drawPath(getPath(outWidth, outHeight), paint);
    return bitmap;
  }

  /**
   * Writes the class name and the four radii into the disk cache key, so the radii distinguish
   * cached results.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update((CornersTransformation.class.getName() + ":" + leftTopRadius + ","
        + leftBottomRadius + "," + rightTopRadius + "," + rightBottomRadius).getBytes(CHARSET));
  }

  /**
   * Same clockwise outline as CornersImageView builds, here sized to the output bitmap, with radii
   * in output pixels.
   */
  private Path getPath(int width, int height) {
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
