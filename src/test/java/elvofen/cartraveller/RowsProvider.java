package elvofen.cartraveller;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * A phone's content provider (media store, contacts) for Robolectric, which has none: answers
 * every query with the rows given to serve, under the query's columns.
 */
public class RowsProvider extends ContentProvider {
    private static Object[][] rows = {};

    /** Registers the provider for the authority, answering with rows (one value per queried column). */
    public static void serve(String authority, Object[]... rows) {
        RowsProvider.rows = rows;
        Robolectric.setupContentProvider(RowsProvider.class, authority);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows)
            cursor.addRow(row);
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
