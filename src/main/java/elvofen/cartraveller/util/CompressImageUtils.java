/*
 * Shrinks image files or bitmaps to a size budget in kilobytes and writes the results into the
 * temp directory from AppUtils. Public entry points pick the budget (SIZE_DEFAULT unless one is
 * given) and the output path, then delegate to one private compress. That method filters by
 * extension and copies small files unchanged. Otherwise it decodes, scales to fit MAX_WH when
 * asked, and re-encodes through ImageFactory. Failures come back as null, or as missing entries in
 * list results.
 */
package elvofen.cartraveller.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import elvofen.applib.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// 压缩图片工具类
public class CompressImageUtils {
    public static final int SIZE_CAR_IMAGE = 200;// 200k
    public static final int SIZE_USER_AVATAR = 40;// 40k
    public static final int SIZE_USER_BG = 80;// 80k
    public static final int SIZE_DIARY_IMAGE = 200;// 200k
    public static final int SIZE_DIARY_COVER = 80;// 80k
    public static final int SIZE_DETECT = 50;// 50k
    public static final int SIZE_DEFAULT = 150;// 150k
    /**
     * Bounding box in pixels, used for both width and height when calling ImageFactory.ratio. A
     * value of 0 in the private overloads means no scaling.
     */
    private static final float MAX_WH = 1080;
    private static final String[] IMAGE_SUFFIX = new String[]{".JPG", ".JPEG", ".PNG", ".GIF", ".BMP"};

    private CompressImageUtils() {
    }

    public static String compress(String fromFile) {
        return compress(SIZE_DEFAULT, fromFile);
    }

    public static List<String> compress(List<String> fromFiles) {
        return compress(SIZE_DEFAULT, fromFiles);
    }

    public static List<String> compress(int maxSizeKB, List<String> fromFiles) {
        return compress(fromFiles, AppUtils.getTempDir(), maxSizeKB, MAX_WH);
    }

    /**
     * The output keeps the source file name, so two sources with the same name map to one temp
     * path.
     */
    public static String compress(int maxSizeKB, String fromFile) {
        File file = new File(fromFile);
        String out = new File(AppUtils.getTempDir(), file.getName()).getAbsolutePath();
        return compress(fromFile, out, maxSizeKB, MAX_WH);
    }

    /**
     * The output gets a random UUID name with a .png suffix. The passed bitmap is recycled before
     * returning and must not be used afterwards.
     */
    public static String compress(int maxSizeKB, Bitmap bitmap) {
        String out = new File(AppUtils.getTempDir(), UUID.randomUUID().toString() + ".png").getAbsolutePath();
        return compress(bitmap, out, maxSizeKB, MAX_WH);
    }

    private static String compress(String fromFile, String toFile, int maxSizeKB) {
        return compress(fromFile, toFile, maxSizeKB, 0);
    }

    private static String compress(String fromFile, String toFile, int maxSizeKB, float maxWH) {
        File file = new File(fromFile);
        if (!isImage(file.getName())) {// 过滤非法文件
            return null;
        }
        // The budget is in bytes. With SIZE_DEFAULT, 150 * 1024 = 153600, so a 100 KB file is
        // copied unchanged and a 300 KB file is re-encoded.
        if (file.length() <= maxSizeKB * 1024) {
            FileUtil.copyFile(fromFile, toFile);
            return toFile;
        }
        Bitmap bitmap = null;
        ImageFactory imageFactory = new ImageFactory();
        FileUtils.createFile(toFile);
        try {
            if (maxWH != 0) {// 需要缩放
                bitmap = imageFactory.ratio(file.getAbsolutePath(), maxWH, maxWH);
            } else {
                bitmap = imageFactory.getBitmap(fromFile);
            }
            imageFactory.compressAndGenImage(bitmap, toFile, maxSizeKB);
            return toFile;
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e(e.toString());
        } finally {
            // Recycling in finally frees the decoded pixels on both success and failure.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return null;
    }

    private static String compress(Bitmap bitmap, String toFile, int maxSizeKB, float maxWH) {
        if (bitmap == null) {
            return null;
        }
        FileUtils.createFile(toFile);
        Bitmap temp = null;
        ImageFactory imageFactory = new ImageFactory();
        try {
            if (maxWH != 0) {// 需要缩放
                temp = imageFactory.ratio(bitmap, maxWH, maxWH);
            } else {
                temp = bitmap;
            }
            imageFactory.compressAndGenImage(temp, toFile, maxSizeKB);
            return toFile;
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e(e.toString());
        } finally {
            if (temp != null) {
                temp.recycle();
            }
            bitmap.recycle();
        }
        return null;
    }

    private static List<String> compress(List<String> fromFile, String outPath, int maxSizeKB) {
        return compress(fromFile, outPath, maxSizeKB, 0);
    }

    /**
     * Each output is named after its source inside outPath. Failed or non-image inputs are
     * dropped, so the result can be shorter than the input and positions need not line up.
     */
    private static List<String> compress(List<String> fromFile, String outPath, int maxSizeKB, float maxWH) {
        List<String> list = new ArrayList<>();
        for (String f : fromFile) {
            File file = new File(f);
            String out = new File(outPath, file.getName()).getAbsolutePath();
            String c = compress(f, out, maxSizeKB, maxWH);
            if (!TextUtils.isEmpty(c)) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Case-insensitive suffix test: photo.jpg becomes PHOTO.JPG and matches, while photo.webp does
     * not.
     */
    private static boolean isImage(String name) {
        boolean flag = false;
        for (String s : IMAGE_SUFFIX) {
            if (name.toUpperCase().endsWith(s)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
