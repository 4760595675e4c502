/*
 * Loads, downsamples, rescales and saves Android bitmaps. The three compress methods share one
 * pattern: a bounds-only decode reads the width, and only when it exceeds toWidth is the image
 * decoded again with a sample size and re-encoded; otherwise the input is left alone. The loaders
 * decode from resources, files or byte arrays, and saveBitmapToFile writes PNG. Files are cleared
 * through FileUtil.deleteFile, and compressImage reports failures through DialogUtil.
 */
package elvofen.applib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap操作类。
 */
@SuppressWarnings("all")
public final class BitmapUtil {
	/**
	 * 压缩图片到JPEG。
	 */
	public static int compressToJpg(String imgPath, String tmpPath, int quality, int toWidth) {
		// Result codes: -1 on any exception, 0 when the width is already at most toWidth, 1 once
		// the JPEG is written to tmpPath; imgPath itself is never modified.
		int isCompressed = -1;
		try {
			isCompressed = 0;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds the decoder only fills outWidth and outHeight without
			// allocating pixels; an undecodable file leaves outWidth at -1, so the method returns
			// 0.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgPath, options);
			{
				// 判断是否需要压缩图片
				int width = options.outWidth;
				if (width > toWidth) {
					// 计算图片压缩宽度
					options.inJustDecodeBounds = false;
					// Example: width 3000 and toWidth 800 give 3.75, rounded to 4, and a
					// 750-pixel-wide bitmap; width 1000 gives 1.25, rounded to 1, so the image is
					// re-encoded at full width.
					options.inSampleSize = Math.round(((float) width) / toWidth);
					Bitmap bm = BitmapFactory.decodeFile(imgPath, options);

					FileUtil.deleteFile(tmpPath);
					OutputStream outStream = new FileOutputStream(tmpPath);
					try {
						Bitmap.CompressFormat imgFormat = Bitmap.CompressFormat.JPEG;
						bm.compress(imgFormat, quality, outStream);
						outStream.flush();
						// Set only after compress and flush both succeed; an exception in between
						// lands in the catch and yields -1.
						isCompressed = 1;
					} finally {
						outStream.close();
					}
				}
			}
		} catch (Exception ex) {
			isCompressed = -1;
		}
		return isCompressed;
	}

	/**
	 * 压缩Bytes到JPEG。
	 */
	public static byte[] compressToJpg(byte[] imgBytes, int quality, int toWidth) {
		// The input array is returned unchanged when no shrinking is needed and whenever any step
		// throws.
		byte[] result = imgBytes;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, options);
			{
				// 判断是否需要压缩图片
				int width = options.outWidth;
				if (width > toWidth) {
					// 计算图片压缩宽度
					options.inJustDecodeBounds = false;
					options.inSampleSize = Math.round(((float) width) / toWidth);
					Bitmap bm = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, options);

					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					try {
						Bitmap.CompressFormat imgFormat = Bitmap.CompressFormat.JPEG;
						bm.compress(imgFormat, quality, outStream);
						outStream.flush();
						result = outStream.toByteArray();
					} finally {
						outStream.close();
					}
				}
			}
		} catch (Exception ex) {
			result = imgBytes;
		}
		return result;
	}

	/**
	 * 压缩图片。
	 */
	public static int compressImage(Context context, String imgPath, int quality, int toWidth) {
		// Same steps as the file version of compressToJpg, but the result replaces imgPath itself
		// through a temporary file at imgPath + "_tmp"; on failure an alert is shown as well as
		// returning -1.
		int isCompressed = -1;
		try {
			isCompressed = 0;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgPath, options);
			{
				// 判断是否需要压缩图片
				int width = options.outWidth;
				if (width > toWidth) {
					// 计算图片压缩宽度
					options.inJustDecodeBounds = false;
					options.inSampleSize = Math.round(((float) width) / toWidth);
					Bitmap bm = BitmapFactory.decodeFile(imgPath, options);
					Bitmap.CompressFormat imgFormat = Bitmap.CompressFormat.JPEG;
					// Only a .png suffix keeps PNG encoding; every other suffix is re-encoded as
					// JPEG under the same file name.
					if (".png".equalsIgnoreCase(FileUtil.getFileSuffix(imgPath).toLowerCase())) {
						imgFormat = Bitmap.CompressFormat.PNG;
					}
					String tmpPath = imgPath + "_tmp";
					FileUtil.deleteFile(tmpPath);
					OutputStream outStream = new FileOutputStream(tmpPath);
					try {
						bm.compress(imgFormat, quality, outStream);
						outStream.flush();
						isCompressed = 1;
					} finally {
						outStream.close();
					}
					// The original is deleted and the temporary file renamed onto it only after
					// the stream is closed, so a failed compress leaves imgPath in place.
					File tmpFile = new File(tmpPath);
					File imgFile = new File(imgPath);
					imgFile.delete();
					tmpFile.renameTo(imgFile);
				}
			}
		} catch (Exception ex) {
			isCompressed = -1;
			DialogUtil.showAlertDialog(context, "压缩图片失败：\r\n" + StringUtil.getErrorMsg(ex),
					null);
		}
		return isCompressed;
	}

	/**
	 * 缩放Bitmap。
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHight) {
		// 计算缩放图片使用的矩阵对象
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Width and height are scaled independently, so the aspect ratio can change: 200x100 to
		// 100x100 gives sx 0.5 and sy 1.0.
		float sx = ((float) newWidth) / width;
		float sy = ((float) newHight) / height;
		matrix.postScale(sx, sy);

		// 使用矩阵
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * 由资源ID获取Bitmap。
	 */
	public static Bitmap getBitmapByResId(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		// A failure to close the stream is ignored because the bitmap is already decoded.
		try {
			is.close();
		} catch (Exception ex) {
		}
		return bitmap;
	}

	/**
	 * 由资源ID获取缩放的Bitmap。
	 */
	public static Bitmap getBitmapByResId(Context context, int resId, int newWidth,
			int newHight) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Unlike the unscaled overload, this decodes as ARGB_8888, keeping alpha before the image
		// is rescaled.
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (Exception ex) {
		}

		// 使用矩阵
		return scaleBitmap(bitmap, newWidth, newHight);
	}

	/**
	 * 由文件路径获取Bitmap。
	 */
	public static Bitmap getBitmapByFile(String filePath) throws Exception {
		FileInputStream fis = new FileInputStream(filePath);
		try {
			// decodeStream returns null for data it cannot decode; the stream is closed either
			// way.
			return BitmapFactory.decodeStream(fis);
		} finally {
			fis.close();
		}
	}

	/**
	 * 由Bytes获取Bitmap。
	 */
	public static Bitmap getBitmapByBytes(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 保存Bitmap到文件。
	 */
	public static void saveBitmapToFile(Bitmap bitmap, int quality, String filePath)
			throws Exception {
		FileUtil.deleteFile(filePath);
		File file = new File(filePath);
		file.createNewFile();
		OutputStream os = new FileOutputStream(filePath);
		// A non-positive quality is replaced by 100 before encoding.
		if (quality <= 0) {
			quality = 100;
		}
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);
			os.flush();
		} finally {
			os.close();
		}
	}

	/**
	 * 由文件路径加载图片到ImageView中。
	 */
	public static void loadImageTo(String localFilePath, ImageView image) throws Exception {
		FileInputStream fis = new FileInputStream(localFilePath);
		try {
			// The buffer is sized from available() and filled by a single read before the bytes
			// are decoded and shown.
			byte[] bytes = new byte[fis.available()];
			fis.read(bytes, 0, bytes.length);// 将图片内容转为二进制内容
			Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			image.setImageBitmap(bmp);
		} finally {
			fis.close();
		}
	}
}
