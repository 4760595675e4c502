/*
 * Maps DiaryImage objects to rows of the DIARY_IMAGE table for greenDAO, keyed by a
 * caller-supplied String instead of an integer row id. The Properties ordinals, the CREATE TABLE
 * columns, the 1-based bind indices in both bindValues overloads and the cursor offsets in both
 * readEntity methods describe the same eleven columns in the same order. DIARY_ID holds a nullable
 * Long, and the schema declares no foreign-key constraint on it. Because the key is text, an
 * insert never assigns it, so updateKeyAfterInsert leaves the entity unchanged.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.DiaryImage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIARY_IMAGE".
*/
public class DiaryImageDao extends AbstractDao<DiaryImage, String> {

    /**
     * Same name as spelled out in the SQL strings of createTable and dropTable; a rename must
     * touch all three.
     */
    public static final String TABLENAME = "DIARY_IMAGE";

    /**
     * Properties of entity DiaryImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a String stored in column "ID", not "_id", so it is not an alias for SQLite's
         * rowid.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * A boxed Long, so an image may have no diary id; a stored NULL reads back as null.
         */
        public final static Property DiaryId = new Property(1, Long.class, "diaryId", false, "DIARY_ID");
        public final static Property AttachName = new Property(2, String.class, "attachName", false, "ATTACH_NAME");
        public final static Property FullPath = new Property(3, String.class, "fullPath", false, "FULL_PATH");
        public final static Property FileMD5 = new Property(4, String.class, "fileMD5", false, "FILE_MD5");
        public final static Property FileSize = new Property(5, int.class, "fileSize", false, "FILE_SIZE");
        public final static Property LocalPath = new Property(6, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property SortId = new Property(8, int.class, "sortId", false, "SORT_ID");
        public final static Property Width = new Property(9, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(10, int.class, "height", false, "HEIGHT");
    }


    public DiaryImageDao(DaoConfig config) {
        super(config);
    }
    
    public DiaryImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The TEXT primary key is NOT NULL, so an insert with no id bound fails in SQLite instead
        // of producing a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_IMAGE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DIARY_ID\" INTEGER," + // 1: diaryId
                "\"ATTACH_NAME\" TEXT," + // 2: attachName
                "\"FULL_PATH\" TEXT," + // 3: fullPath
                "\"FILE_MD5\" TEXT," + // 4: fileMD5
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 5: fileSize
                "\"LOCAL_PATH\" TEXT," + // 6: localPath
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"SORT_ID\" INTEGER NOT NULL ," + // 8: sortId
                "\"WIDTH\" INTEGER NOT NULL ," + // 9: width
                "\"HEIGHT\" INTEGER NOT NULL );"); // 10: height
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryImage entity) {
        // Clearing resets all parameters to NULL, so skipped null fields are stored as NULL rather
        // than as a value from an earlier binding. A null id therefore reaches the NOT NULL key
        // column and the write is rejected.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(2, diaryId);
        }
 
        String attachName = entity.getAttachName();
        if (attachName != null) {
            stmt.bindString(3, attachName);
        }
 
        String fullPath = entity.getFullPath();
        if (fullPath != null) {
            stmt.bindString(4, fullPath);
        }
 
        String fileMD5 = entity.getFileMD5();
        if (fileMD5 != null) {
            stmt.bindString(5, fileMD5);
        }
        // fileSize is primitive and is bound even when it is 0.
        stmt.bindLong(6, entity.getFileSize());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(7, localPath);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getSortId());
        stmt.bindLong(10, entity.getWidth());
        // height is the last column: ordinal 10, parameter 11.
        stmt.bindLong(11, entity.getHeight());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; its indices and null
     * checks must match that overload exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryImage entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(2, diaryId);
        }
 
        String attachName = entity.getAttachName();
        if (attachName != null) {
            stmt.bindString(3, attachName);
        }
 
        String fullPath = entity.getFullPath();
        if (fullPath != null) {
            stmt.bindString(4, fullPath);
        }
 
        String fileMD5 = entity.getFileMD5();
        if (fileMD5 != null) {
            stmt.bindString(5, fileMD5);
        }
        stmt.bindLong(6, entity.getFileSize());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(7, localPath);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getSortId());
        stmt.bindLong(10, entity.getWidth());
        stmt.bindLong(11, entity.getHeight());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as a string from the first column of this entity's block, which starts at
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DiaryImage readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; with offset 0, fileMD5 comes from column 4 and
        // height from column 10. The text columns and diaryId are null-checked, while the int
        // columns are NOT NULL and read directly.
        DiaryImage entity = new DiaryImage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // diaryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // attachName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fullPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileMD5
            cursor.getInt(offset + 5), // fileSize
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // localPath
            cursor.getInt(offset + 7), // type
            cursor.getInt(offset + 8), // sortId
            cursor.getInt(offset + 9), // width
            cursor.getInt(offset + 10) // height
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DiaryImage entity, int offset) {
        // Overwrites every field of the given object, the id included, using the same mapping as
        // the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDiaryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAttachName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFullPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileMD5(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileSize(cursor.getInt(offset + 5));
        entity.setLocalPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setSortId(cursor.getInt(offset + 8));
        entity.setWidth(cursor.getInt(offset + 9));
        entity.setHeight(cursor.getInt(offset + 10));
     }
    
    /**
     * rowId is ignored because the caller bound the string id before the insert, and SQLite's
     * internal rowid is not this table's key; the entity's own id is returned as is.
     */
    @Override
    protected final String updateKeyAfterInsert(DiaryImage entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(DiaryImage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, unlike getKey; returns true once any id string has been set.
     */
    @Override
    public boolean hasKey(DiaryImage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
