/*
 * Drives the document side of the album picker in Robolectric. Host puts
 * SelectPhotoDocumentFragment into a bare container, and when the fragment asks for documents it
 * adds a DocumentListView that allows one checked item. The first test reaches that list through
 * the fragment's add cell and its file sheet, checks one document and hands it back to the
 * fragment. The second test walks DocumentLayout's lists from the storage root into a folder and
 * back again, finding the current list through top. Both tests run AsyncTask work inline and idle
 * the main looper after each step that loads data.
 */
package elvofen.selectalbums;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;

import elvofen.cartraveller.RowsProvider;
import elvofen.selectalbums.fragment.SelectPhotoDocumentFragment;
import elvofen.selectalbums.view.DocumentLayout;
import elvofen.selectalbums.view.DocumentListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The document picker: SelectPhotoDocumentFragment with documents on opens a DocumentListView of
 * the media store's documents and takes the chosen ones; DocumentLayout browses the storage.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentPickerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A screen with the picker fragment; choosing documents shows the document list. */
    public static class Host extends AppCompatActivity {
        /**
         * Set in onCreate; documents stays null until the fragment calls onSelectDocument, and
         * beyond counts the goBeyond calls.
         */
        SelectPhotoDocumentFragment fragment;
        DocumentListView documents;
        int beyond;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The transaction below adds the fragment into this id, so the root must carry it
            // before commitNow runs.
            root.setId(android.R.id.custom);
            setContentView(root);
            fragment = SelectPhotoDocumentFragment.newInstance("elvofen.cartraveller", 3, true);
            fragment.setCallback(new SelectPhotoDocumentFragment.BCallback() {
                @Override
                public void onSelectAlbum() {
                }

                @Override
                public void onSelectDocument() {
                    documents = new DocumentListView(Host.this);
                    // With a maximum of one, checking a second item calls goBeyond instead, which
                    // the first test counts.
                    documents.setCheckedHandler(new CheckedHandler() {
                        public int getMaxCount() {
                            return 1;
                        }

                        public void onChange(int checkedCount) {
                        }

                        public void goBeyond() {
                            beyond++;
                        }
                    });
                    root.addView(documents);
                }
            });
            // commitNow attaches the fragment synchronously, so its views exist by the time setup
            // returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        }
    }

    @Test
    public void chosenDocumentsGoToThePicker() throws Exception {
        String pdf = tmp.newFile("行程单.pdf").getPath(), doc = tmp.newFile("保险.docx").getPath();
        // Two media store rows with the pdf first; the list's first item is expected to show the
        // pdf's name.
        RowsProvider.serve(MediaStore.AUTHORITY, new Object[]{pdf, 2048L, 1700000000L}, new Object[]{doc, 4096L, 1600000000L});
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = host.findViewById(R.id.rv_content);
        // Position 0 of the fragment's grid holds the add button; clicking it shows a popup sheet,
        // and that sheet's tv_file entry leads to onSelectDocument.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.tv_file).performClick();
        // Lets the document list load its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        DocumentListView list = host.documents;
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("行程单.pdf", name.getText().toString());
        // The first click checks the pdf. The second would make two checked items against a
        // maximum of one, so it only bumps beyond and the checked list keeps the pdf alone.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, host.beyond);
        assertEquals(Arrays.asList(pdf), list.getCheckedList());

        // Hands the checked paths to the fragment, which then reports the same list from getList.
        host.fragment.addList(list.getCheckedList());
        assertEquals(Arrays.asList(pdf), host.fragment.getList());
    }

    @Test
    public void documentLayoutBrowsesTheStorage() throws Exception {
        // Builds Documents, holding an empty subfolder and one file, under Robolectric's external
        // storage directory.
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        new File(dir, "empty").mkdirs();
        new File(dir, "a.txt").createNewFile();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DocumentLayout layout = new DocumentLayout(activity);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        // The first list holds the storage roots, with the phone storage entry at position 0.
        RecyclerView roots = top(layout);
        assertEquals("手机存储", ((TextView) roots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        roots.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView storage = top(layout);
        // Stays -1 if no row is named Documents; findViewHolderForAdapterPosition(-1) then gives
        // null, so the click below throws.
        int documents = -1;
        for (int i = 0; i < storage.getAdapter().getItemCount(); i++)
            if ("Documents".equals(((TextView) storage.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString()))
                documents = i;
        storage.findViewHolderForAdapterPosition(documents).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView files = top(layout);
        // The empty folder is listed before a.txt, although a.txt comes first by name.
        assertEquals("empty", ((TextView) files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());

        // Opening an empty folder pushes no new list, so the same list is still on top.
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(files == top(layout));
        // Clicking the file at position 1 puts its absolute path in the layout's checked list.
        files.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList(new File(dir, "a.txt").getAbsolutePath()), layout.getCheckedList());

        // Three lists are stacked, so the first two back presses pop the folder and storage lists,
        // and the third, at the roots, returns false.
        assertTrue(layout.onBackPressed());
        assertTrue(layout.onBackPressed());
        assertFalse(layout.onBackPressed());
    }

    /**
     * DocumentLayout's third child is a FrameLayout that stacks the opened lists; its last child
     * is the one on top.
     */
    private static RecyclerView top(DocumentLayout layout) {
        FrameLayout lists = (FrameLayout) layout.getChildAt(2);
        return (RecyclerView) lists.getChildAt(lists.getChildCount() - 1);
    }
}
