/*
 * Loads, on a background task, the documents in MediaStore's files table whose MIME type is in a
 * fixed list, each with a line of modification time and size, and keeps them in a singleton list.
 * request either hands that list back or starts InitDocumentTask, whose result fills the cache on
 * the main thread before it reaches the caller.
 */
package elvofen.selectalbums;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.format.Formatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide cache of the documents (Word, Excel, PowerPoint, PDF, text) that MediaStore knows,
 * newest first, shared through getInstance() like AlbumsPool.
 */
public class DocumentPool {

    /**
     * Used both to build the selection, with one placeholder per entry, and as its arguments, so
     * adding a type here adds it to the query.
     */
    private static final String[] MIME_TYPES = {
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/pdf",
            "text/plain"};

    /**
     * Filled only by request's callback, and handed to callers as is on later requests.
     */
    private List<DocEntity> docList = new ArrayList<>();

    private static DocumentPool instance;

    private DocumentPool() {
    }

    /**
     * Double-checked, so the lock is taken only while no instance exists yet.
     */
    public static DocumentPool getInstance() {
        if (instance == null) {
            synchronized (DocumentPool.class) {
                if (instance == null) {
                    instance = new DocumentPool();
                }
            }
        }
        return instance;
    }

    /**
     * Queries MediaStore only while the cache is empty; otherwise the callback runs at once with
     * the cached list. A failed query (no cursor) leaves the cache alone and calls nothing.
     */
    public void request(Context context, Callback callback) {
        if (docList.isEmpty()) {
            // The application context keeps the task from holding an Activity while it queries.
            new InitDocumentTask(context.getApplicationContext(), list -> {
                // An empty result still reaches the callback but leaves the cache empty, so the
                // next request queries again. If two requests run before the first result arrives,
                // each one queries, and the clear keeps entries from doubling.
                if (list != null) {
                    docList.clear();
                    docList.addAll(list);
                    callback.result(list);
                }
            }).execute();
        } else {
            // The pool's own list is passed, so a caller that changes it changes the cache.
            callback.result(docList);
        }
    }

    /**
     * One document. Two entities with the same path are the same document.
     */
    public static class DocEntity {
        private String path;
        private String info;

        /**
         * Private, so only the pool's task creates entities.
         */
        private DocEntity(String path, String info) {
            this.path = path;
            this.info = info;
        }

        public String getPath() {
            return path;
        }

        public String getName() {
            // The last path segment, for example report.pdf for a path ending in Docs/report.pdf.
            return new File(path).getName();
        }

        /**
         * Modification time and size, e.g. "2019.05.01 12:30  1.2 MB".
         */
        public String getInfo() {
            return info;
        }

        @Override
        public boolean equals(Object o) {
            // Only paths are compared, so two entries for one path are equal whatever their info,
            // and hashCode agrees.
            return o instanceof DocEntity && ((DocEntity) o).path.equals(path);
        }

        @Override
        public int hashCode() {
            return path.hashCode();
        }
    }

    public interface Callback {
        void result(List<DocEntity> docList);
    }

    private static class InitDocumentTask extends AsyncTask<Void, Void, List<DocEntity>> {
        private Context context;
        private Callback callback;

        private InitDocumentTask(Context context, Callback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected List<DocEntity> doInBackground(Void... voids) {
            Uri uri = MediaStore.Files.getContentUri("external");
            StringBuilder selection = new StringBuilder();
            for (int i = 0; i < MIME_TYPES.length; i++) {
                // Builds MIME_TYPE=? or MIME_TYPE=? and so on, with one placeholder for each
                // MIME_TYPES entry to match the argument array.
                selection.append(i == 0 ? "" : " or ").append(MediaStore.Files.FileColumns.MIME_TYPE).append("=?");
            }
            // The projection order fixes the cursor indexes used below: 0 is the path, 1 the size
            // and 2 the modification time. Rows are sorted newest first.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
                            MediaStore.Files.FileColumns.DATE_MODIFIED},
                    selection.toString(), MIME_TYPES, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
            // Stays null when the query gives no cursor, and request treats that as failure.
            List<DocEntity> list = null;
            if (cursor != null) {
                list = new ArrayList<>();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
                // Each row becomes one entity; formatShortFileSize renders the byte count in the
                // context's locale, joined to the time by two spaces.
                while (cursor.moveToNext()) {
                    // DATE_MODIFIED is in seconds.
                    String info = dateFormat.format(new Date(cursor.getLong(2) * 1000)) + "  "
                            + Formatter.formatShortFileSize(context, cursor.getLong(1));
                    list.add(new DocEntity(cursor.getString(0), info));
                }
                cursor.close();
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<DocEntity> list) {
            // onPostExecute runs on the main thread, so the cache only changes there.
            if (callback != null) {
                callback.result(list);
            }
        }
    }
}
