package elvofen.selectalbums.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import elvofen.selectalbums.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File, storage, camera and full-screen helpers of the picker.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Starts the system camera writing into a new JPEG in the app's external pictures folder,
     * handed over through the FileProvider of authorities. The file is returned; it holds the
     * photo once requestCode comes back RESULT_OK.
     */
    public static File camera(Fragment fragment, int requestCode, String authorities) {
        Context context = fragment.getContext();
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, authorities, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
        return file;
    }

    /**
     * Opens the file in an app that views its type, or says there is none.
     */
    public static void openFile(Context context, File file, String authorities) {
        Uri uri = FileProvider.getUriForFile(context, authorities, file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, TextUtils.isEmpty(type) ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The phone's storage first, then the SD cards that the system names in SECONDARY_STORAGE.
     */
    public static List<String> getExtSDCardPathList() {
        List<String> list = new ArrayList<>();
        list.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(secondary)) {
            for (String path : secondary.split(File.pathSeparator)) {
                if (new File(path).isDirectory() && !list.contains(path)) {
                    list.add(path);
                }
            }
        }
        return list;
    }

    public static long getTotalSize(File dir) {
        return new StatFs(dir.getAbsolutePath()).getTotalBytes();
    }

    public static long getAvailableSize(File dir) {
        return new StatFs(dir.getAbsolutePath()).getAvailableBytes();
    }

    public static boolean isImage(String name) {
        switch (getExtension(name)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return true;
            default:
                return false;
        }
    }

    /**
     * The icon of a document by the extension of its name.
     */
    public static int getFileType(String name) {
        switch (getExtension(name)) {
            case "doc":
            case "docx":
                return R.drawable.selectalbums_ic_doc;
            case "xls":
            case "xlsx":
                return R.drawable.selectalbums_ic_xls;
            case "ppt":
            case "pptx":
                return R.drawable.selectalbums_ic_ppt;
            case "pdf":
                return R.drawable.selectalbums_ic_pdf;
            default:
                return R.drawable.selectalbums_ic_file;
        }
    }

    /**
     * Full screen hides the status bar for the window and, when given, for the view.
     */
    public static void setFull(Activity activity, boolean full, View view) {
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (view != null) {
            view.setSystemUiVisibility(full ? View.SYSTEM_UI_FLAG_FULLSCREEN : View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
