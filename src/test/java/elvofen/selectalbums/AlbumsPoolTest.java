/*
 * Checks that AlbumsPool builds the picker's folders from the image paths in the media store rows,
 * with one folder per parent directory in the order the rows give, and leaves out a 20 KiB file
 * while keeping a 21 KiB one. The rows come from RowsProvider, and the images are real files of
 * set length in a temporary folder.
 */
package elvofen.selectalbums;

import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import elvofen.cartraveller.RowsProvider;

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

    @Test
    public void groupsTheMediaStoreImagesByFolderAndSkipsSmallOnes() throws Exception {
        String a1 = image("a/1.jpg", 30 * 1024), b2 = image("b/2.png", 30 * 1024);
        // a3 at 21 KiB is kept and small at exactly 20 KiB is dropped, so the size cut lies
        // between the two.
        String a3 = image("a/3.jpg", 21 * 1024), small = image("b/small.jpg", 20 * 1024);
        // The rows come in the order a1, b2, small, a3; folder a still collects a1 and a3 even
        // though b2 sits between them.
        RowsProvider.serve(MediaStore.AUTHORITY, new Object[][]{{a1}, {b2}, {small}, {a3}});
        // Runs AsyncTask background work inline on the calling thread, so the query happens inside
        // request.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        List<AlbumsPool.Folder> folders = new ArrayList<>();
        AlbumsPool.getInstance().request(RuntimeEnvironment.getApplication(), true, folders::addAll);
        // Idling the main looper runs anything request posted back to it before the asserts look
        // at folders.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, folders.size());
        assertEquals("a", folders.get(0).getName());
        assertEquals(Arrays.asList(a1, a3), folders.get(0).getChildren());
        assertEquals("b", folders.get(1).getName());
        assertEquals(Arrays.asList(b2), folders.get(1).getChildren());
    }

    /**
     * Makes a file of the given byte length under the temporary folder, creating its directory
     * first, and returns its absolute path.
     */
    private String image(String name, int size) throws Exception {
        File file = new File(tmp.getRoot(), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(size);
        }
        return file.getAbsolutePath();
    }
}
