/*
 * Scans the device image store in the background for JPEG, PNG and GIF files over 20 KB and groups
 * their paths into Folder objects keyed by parent directory. One shared instance caches the
 * result. request answers from the cache unless it is empty or a refresh is asked for. Otherwise
 * it runs InitAlbumsTask, whose list replaces the cache on the main thread before reaching the
 * Callback.
 */
package elvofen.selectalbums;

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

    private List<Folder> folderList = new ArrayList<>();

    private static AlbumsPool instance;

    private AlbumsPool(){
    }

    /**
     * Double-checked locking on the class object, so concurrent first calls build only one
     * instance.
     */
    public static AlbumsPool getInstance(){
        if(instance==null) {
            synchronized (AlbumsPool.class) {
                if (instance == null) {
                    instance = new AlbumsPool();
                }
            }
        }
        return instance;
    }

    public void request(Context context, Callback callback){
        request(context,false,callback);
    }

    /**
     * An empty cache always triggers a scan. When the query gives no cursor, the task returns
     * null, the cache stays as it was and callback is not called at all.
     */
    public void request(Context context, boolean refresh, Callback callback) {
        if(folderList.isEmpty()||refresh){
            new InitAlbumsTask(context.getContentResolver(), list -> {
                if(list!=null){
                    folderList.clear();
                    folderList.addAll(list);
                    callback.result(list);
                }
            }).execute();
        }else{
            callback.result(folderList);
        }
    }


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

        /**
         * Last segment of the directory path, e.g. "/sdcard/DCIM/Camera" gives "Camera".
         */
        public String getName() {
            return new File(path).getName();
        }
    }

    public interface Callback {
        void result(List<Folder> folderList);
    }

    private static class InitAlbumsTask extends AsyncTask<Void,Void,List<Folder>>{
        private ContentResolver resolver;
        private Callback callback;

        private InitAlbumsTask(ContentResolver resolver, Callback callback){
            this.resolver = resolver;
            this.callback = callback;
        }

        @Override
        protected List<Folder> doInBackground(Void... voids) {
            // Only the path column is read, newest first, so each folder's paths and the folder
            // order follow the most recently added images.
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = resolver.query(mImageUri, new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png", "image/gif"}, MediaStore.Images.Media.DATE_ADDED+" desc");
            List<Folder> folders = null;
            if(cursor!=null) {
                folders = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    File file = new File(path);
                    // 小于20K的不要
                    if (file.length() > 20 * 1024) {
                        put(folders, file);
                    }
                }
                cursor.close();
            }
            return folders;
        }

        @Override
        protected void onPostExecute(List<Folder> folders) {
            if(callback!=null){
                callback.result(folders);
            }
        }

        /**
         * Folders are matched by a linear search on the parent's absolute path and are created
         * only alongside their first file, so none is ever empty.
         */
        private void put(List<Folder> folderMap, File imgFile) {
            if(folderMap==null||imgFile==null){
                return;
            }
            String folderPath = imgFile.getParentFile().getAbsolutePath();
            Folder folder = null;
            for (int i=0;i<folderMap.size();i++){
                Folder f = folderMap.get(i);
                if (f.getPath().equals(folderPath)) {
                    folder = f;
                    break;
                }
            }
            if (folder == null) {
                folder = new Folder(folderPath);
                folderMap.add(folder);
            }
            folder.getChildren().add(imgFile.getAbsolutePath());
        }
    }

}
