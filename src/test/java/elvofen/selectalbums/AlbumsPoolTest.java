package elvofen.selectalbums;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album picker's folders come from the images that the media store lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumsPoolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The device's media store: answers every query with the DATA column of ROWS, in order.
     */
    public static class MediaRows extends ContentProvider {
        static final List<String> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : ROWS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void groupsTheMediaStoreImagesByFolderAndSkipsSmallOnes() throws Exception {
        String a1 = image("a/1.jpg", 30 * 1024), b2 = image("b/2.png", 30 * 1024);
        String a3 = image("a/3.jpg", 21 * 1024), small = image("b/small.jpg", 20 * 1024);
        MediaRows.ROWS.clear();
        MediaRows.ROWS.addAll(Arrays.asList(a1, b2, small, a3));
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        List<AlbumsPool.Folder> folders = new ArrayList<>();
        AlbumsPool.getInstance().request(RuntimeEnvironment.getApplication(), true, folders::addAll);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, folders.size());
        assertEquals("a", folders.get(0).getName());
        assertEquals(Arrays.asList(a1, a3), folders.get(0).getChildren());
        assertEquals("b", folders.get(1).getName());
        assertEquals(Arrays.asList(b2), folders.get(1).getChildren());
    }

    private String image(String name, int size) throws Exception {
        File file = new File(tmp.getRoot(), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(size);
        }
        return file.getAbsolutePath();
    }
}
