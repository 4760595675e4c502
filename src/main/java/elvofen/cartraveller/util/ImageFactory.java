package elvofen.cartraveller.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap decoding, scaling and JPEG/PNG files.
 */
public class ImageFactory {

    public Bitmap getBitmap(String imgPath) {
        return BitmapFactory.decodeFile(imgPath);
    }

    /**
     * Decodes the file at a sample size that keeps it near pixelW x pixelH.
     */
    public Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= pixelW || options.outHeight / (sample * 2) >= pixelH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * Scales the bitmap down, keeping its aspect, to fit in pixelW x pixelH.
     */
    public Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
        float scale = Math.min(1f, Math.min(pixelW / image.getWidth(), pixelH / image.getHeight()));
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
    }

    /**
     * Writes the bitmap as JPEG, lowering the quality until the file is at most maxSize KB.
     */
    public void compressAndGenImage(Bitmap image, String outPath, int maxSize) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        while (os.size() / 1024 > maxSize && quality > 10) {
            os.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            os.writeTo(fos);
        }
    }

    public void storeImage(Bitmap bitmap, String outPath) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
