/*
 * Static helpers for images and local files. The four show methods paint a view at once from the
 * locally saved copy, or from a default picture. When the copy is missing they start load, which
 * fetches the server file through loadImage on an I/O thread, stores the new local path in the
 * entity and its DAO table, and repaints the view on the main thread. Each entity carries a
 * loading flag that blocks a second fetch of the same image in the meantime. The rest wraps
 * FileUtil and plain file I/O.
 */
package elvofen.cartraveller.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import elvofen.applib.util.FileUtil;
import elvofen.cartraveller.BaseApplication;
import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.UserInfo;
import elvofen.cartraveller.ui.view.RoundImageView;
import elvofen.cartraveller.ui.view.SupperImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Local files, and the server's files fetched through the file service (FileFtpService).
 */
public class FileUtils {
    private FileUtils() {
    }

    /**
     * Fetches a server file unless the local copy has the same MD5, and returns the local path.
     */
    public static String loadImage(String fullPath, String md5) throws Exception {
        // A null or empty path means there is no server file, so nothing is fetched.
        if (TextUtils.isEmpty(fullPath)) {
            return null;
        }
        return FileUtil.loadImageFilePath(BaseApplication.getInstance(), fullPath, false, md5);
    }

    /**
     * Fetches a server file unless the local copy has this size, and returns the local path.
     */
    public static String loadImage(String fullPath, long fileSize) throws Exception {
        if (TextUtils.isEmpty(fullPath)) {
            return null;
        }
        return FileUtil.loadImageFilePath(BaseApplication.getInstance(), fullPath, false, fileSize);
    }

    public static void showDiaryAvatar(Diary diary, RoundImageView view) {
        String path = diary.getUserLocalAvatar();
        // The view always gets an image first: the local file if it exists, else the default
        // avatar.
        view.loadSmallImage(exists(path) ? path : null, R.mipmap.ic_default_avatar);
        // Fetches only when the file is missing, the server has one, and no fetch for this diary
        // is running. The flag is cleared only on failure; after a success the path exists, so
        // this check fails on its own.
        if (!exists(path) && !TextUtils.isEmpty(diary.getUserAvatarUrl()) && !diary.isLoadAvatarIng()) {
            diary.setLoadAvatarIng(true);
            load(diary.getUserAvatarUrl(), diary.getUserAvatarSize(), localPath -> {
                diary.setUserLocalAvatar(localPath);
                // Saving the path lets later binds, and later runs of the app, show the file
                // without fetching it.
                DaoUtils.daoSession.getDiaryDao().update(diary);
                view.loadSmallImage(localPath, R.mipmap.ic_default_avatar);
            }, () -> diary.setLoadAvatarIng(false));
        }
    }

    public static void showDiaryCoverImage(Diary diary, SupperImageView view) {
        String path = diary.getCoverLocalPath();
        view.loadImage(exists(path) ? path : null, R.mipmap.img_default_diary_img);
        // Same flow as showDiaryAvatar, for the cover, whose server path is held in coverFileName.
        if (!exists(path) && !TextUtils.isEmpty(diary.getCoverFileName()) && !diary.isLoadCaverIng()) {
            diary.setLoadCaverIng(true);
            load(diary.getCoverFileName(), diary.getCoverFileSize(), localPath -> {
                diary.setCoverLocalPath(localPath);
                DaoUtils.daoSession.getDiaryDao().update(diary);
                view.loadImage(localPath, R.mipmap.img_default_diary_img);
            }, () -> diary.setLoadCaverIng(false));
        }
    }

    public static void showUserAvatar(UserInfo userInfo, RoundImageView view) {
        String path = userInfo.getAvatarLocalPath();
        view.loadSmallImage(exists(path) ? path : null, R.mipmap.ic_default_avatar);
        // Same flow for the user's avatar, persisted through the UserInfo table.
        if (!exists(path) && !TextUtils.isEmpty(userInfo.getAvatarFullPath()) && !userInfo.isLoadAvatarIng()) {
            userInfo.setLoadAvatarIng(true);
            load(userInfo.getAvatarFullPath(), userInfo.getAvatarSize(), localPath -> {
                userInfo.setAvatarLocalPath(localPath);
                DaoUtils.daoSession.getUserInfoDao().update(userInfo);
                view.loadSmallImage(localPath, R.mipmap.ic_default_avatar);
            }, () -> userInfo.setLoadAvatarIng(false));
        }
    }

    public static void showUserBg(UserInfo userInfo, SupperImageView view) {
        String path = userInfo.getBgLocalPath();
        view.loadImage(exists(path) ? path : null, R.mipmap.img_default_car);
        // Same flow for the profile background.
        if (!exists(path) && !TextUtils.isEmpty(userInfo.getBgFullPath()) && !userInfo.isLoadBgIng()) {
            userInfo.setLoadBgIng(true);
            load(userInfo.getBgFullPath(), userInfo.getBgSize(), localPath -> {
                userInfo.setBgLocalPath(localPath);
                DaoUtils.daoSession.getUserInfoDao().update(userInfo);
                view.loadImage(localPath, R.mipmap.img_default_car);
            }, () -> userInfo.setLoadBgIng(false));
        }
    }

    /**
     * Fetches the file off the main thread and hands its local path to the main thread, or runs
     * onFailed there when the fetch fails.
     */
    private static void load(String fullPath, long fileSize, Consumer<String> onLoaded, Runnable onFailed) {
        // Any exception that loadImage throws inside create reaches the error handler below, not
        // the caller.
        Observable.create((ObservableOnSubscribe<String>) e -> e.onNext(loadImage(fullPath, fileSize)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onLoaded, error -> {
                    MLog.e(error.toString());
                    // In the show methods this clears the entity's loading flag, so the next show
                    // call tries again.
                    onFailed.run();
                });
    }

    private static boolean exists(String path) {
        // A null or empty path counts as missing.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void createFile(String path) {
        createFile(new File(path));
    }

    /**
     * Creates the file, and its folders, if it is not there yet.
     */
    public static void createFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Returns false without error when the file already exists; that result is ignored.
            file.createNewFile();
        } catch (IOException e) {
            // A failure is only logged; callers get no signal.
            MLog.e(e.toString());
        }
    }

    public static void delete(String path) {
        if (!TextUtils.isEmpty(path)) {
            FileUtil.deleteFile(path);
        }
    }

    /**
     * Deletes every file and folder under the folder; the folder stays.
     */
    public static void clearFolder(String folderPath) {
        FileUtil.clearFolderFiles(new File(folderPath), Long.MAX_VALUE);
    }

    public static Long getFolderSize(String folderPath) {
        return FileUtil.getFolderSize(new File(folderPath));
    }

    public static String getFileSuffix(String path) {
        return FileUtil.getFileSuffix(path);
    }

    /**
     * The whole file, or null if it can't be read.
     */
    public static byte[] getBytes(String path) {
        File file = new File(path);
        // Sized from the file's length at the start; a missing file gives 0 and then fails to
        // open, so the method returns null.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < bytes.length) {
                // read may return fewer bytes than asked for, so the loop runs until the array is
                // full or the stream ends.
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    // If the file shrank in the meantime, the tail of the array stays zero.
                    break;
                }
                off += n;
            }
            return bytes;
        } catch (IOException e) {
            MLog.e(e.toString());
            return null;
        }
    }

    /**
     * The file path behind a picked image's uri.
     */
    public static String getFilePath(Context context, Uri uri) {
        // A file uri already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Otherwise the media store's DATA column gives the path; the result is null when the
        // resolver returns no cursor or no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
