package elvofen.cartraveller.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import standin.device.CameraStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Photos from the camera and the album, and cropping, through the system apps. The result comes
 * back to the caller's onActivityResult with the request code.
 */
public class CameraUtils {
    private CameraUtils() {
    }

    /**
     * Starts the camera; the photo goes to the returned file.
     */
    public static File camera(Activity activity, int requestCode) {
        File file = newPhotoFile();
        activity.startActivityForResult(cameraIntent(activity, file), requestCode);
        return file;
    }

    public static File camera(Fragment fragment, int requestCode) {
        File file = newPhotoFile();
        fragment.startActivityForResult(cameraIntent(fragment.getContext(), file), requestCode);
        return file;
    }

    public static void sysAlbums(Activity activity, int requestCode) {
        activity.startActivityForResult(albumsIntent(), requestCode);
    }

    public static void sysAlbums(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(albumsIntent(), requestCode);
    }

    /**
     * Crops the image to width x height and writes it to outPath.
     */
    public static void clipImage(Activity activity, int requestCode, Uri uri, int width, int height, String outPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        Uri outUri = FileProvider.getUriForFile(activity, activity.getPackageName(), new File(outPath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.setClipData(ClipData.newRawUri("output", outUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The media store's content uri of the file, or its file uri when the store doesn't hold it.
     */
    public static Uri getImageContentUri(Context context, File file) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null);
        Uri uri = Uri.fromFile(file);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
            cursor.close();
        }
        return uri;
    }

    private static File newPhotoFile() {
        // Not in the temp folder itself: CompressImageUtils writes its copy there under the same name.
        File dir = new File(AppUtils.getTempDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, UUID.randomUUID() + ".jpg");
        // The camera is a device that can't run here: its stand-in's picture is the photo.
        Bitmap picture = CameraStandIn.takePicture();
        if (picture != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                MLog.e(e.toString());
            }
        }
        return file;
    }

    private static Intent cameraIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A file uri may not leave the app from Android N on: the camera gets the FileProvider's.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName(), file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private static Intent albumsIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }
}
