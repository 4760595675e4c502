/*
 * Keeps a process-wide cache of device images grouped by containing folder. request answers from
 * the cache when it is non-empty. Otherwise InitAlbumsTask queries MediaStore on a background
 * thread, builds Folder objects through put, and delivers them on the main thread in
 * onPostExecute. The fresh result replaces the cache before the caller's Callback runs. Folders
 * and their files follow newest-first DATE_ADDED order, and each folder appears where its newest
 * image first showed up.
 */
package elvofen.cartraveller.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumsPool {
    private static AlbumsPool instance;
    private List<Folder> folderList;

    private AlbumsPool() {
        folderList = new ArrayList<>();
    }

    /**
     * Lazily creates the single instance. The synchronized block stops two threads from both
     * creating one on first use.
     */
    public static AlbumsPool getInstance() {
        if (instance == null) {
            synchronized (AlbumsPool.class) {
                if (instance == null) {
                    instance = new AlbumsPool();
                }
            }
        }
        return instance;
    }

    public void request(Context context, Callback callback) {
        request(context, false, callback);
    }

    /**
     * A cached answer passes the live folderList itself, so any changes the caller makes to it
     * also change the cache. Only a non-empty cache counts as loaded, so a device with no matching
     * images is rescanned on every call.
     */
    public void request(Context context, boolean forceRefresh, Callback callback) {
        if (!folderList.isEmpty() && !forceRefresh) {
            callback.result(folderList);
        } else {
            new InitAlbumsTask(context.getContentResolver(), list -> {
                // The cache is cleared before the null check, so a failed query (null cursor)
                // empties the cache and the callback receives null.
                folderList.clear();
                if (list != null) {
                    folderList.addAll(list);
                }
                callback.result(list);
            }).execute();
        }
    }

    private static class InitAlbumsTask extends AsyncTask<Void, Void, List<Folder>> {
        private ContentResolver resolver;
        private Callback callback;

        private InitAlbumsTask(ContentResolver resolver, Callback callback) {
            this.resolver = resolver;
            this.callback = callback;
        }

        @Override
        protected List<Folder> doInBackground(Void... params) {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = resolver;
            // Reads only the file path column, for JPEG, PNG and GIF entries, newest first.
            Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png", "image/gif"}, MediaStore.Images.Media.DATE_ADDED + " desc");
            List<Folder> data = null;
            if (cursor != null) {
                data = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(0);
                    File file = new File(filePath);
                    // Skips files of 20 KB (20480 bytes) or less. It also skips paths whose file
                    // is missing, because File.length returns 0 for them.
                    if (file.length() > 20 * 1024) {
                        put(data, file);
                    }
                }
                cursor.close();
            }
            return data;
        }

        @Override
        protected void onPostExecute(List<Folder> list) {
            if (callback != null) {
                callback.result(list);
            }
        }

        /**
         * Does a linear search over folders by parent path, so the cost grows with files times
         * folders. The first file seen in a directory creates its Folder, and later files append
         * to it in scan order.
         */
        private void put(List<Folder> data, File file) {
            if (data == null || file == null) {
                return;
            }
            String parentPath = file.getParentFile().getAbsolutePath();
            Folder folder = null;
            for (Folder f : data) {
                if (f.getPath().equals(parentPath)) {
                    folder = f;
                    break;
                }
            }
            if (folder == null) {
                folder = new Folder(parentPath);
                data.add(folder);
            }
            folder.getChildren().add(file.getAbsolutePath());
        }
    }

    /**
     * path is the absolute directory, and children holds absolute file paths. getName returns the
     * last segment of path.
     */
    public static class Folder {
        private String path;
        private ArrayList<String> children;

        private Folder(String path) {
            this.path = path;
            children = new ArrayList<>();
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public ArrayList<String> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<String> children) {
            this.children = children;
        }

        public String getName() {
            return new File(path).getName();
        }
    }

    /**
     * data may be null when the MediaStore query returned no cursor.
     */
    public interface Callback {
        void result(List<Folder> data);
    }
}
