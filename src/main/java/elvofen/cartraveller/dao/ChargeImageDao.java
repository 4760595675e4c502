/*
 * Maps ChargeImage objects to rows of the SQLite table CHARGE_IMAGE and back for the greenDAO
 * AbstractDao base class. Each Properties ordinal n is column n+1 in createTable, bind index n+1
 * in both bindValues overloads and cursor column offset+n when reading. The key is a String that
 * the caller must set before insert. The "ID" column is TEXT PRIMARY KEY NOT NULL, so SQLite never
 * generates it and updateKeyAfterInsert just returns it. Attachment times are stored as epoch
 * milliseconds.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.ChargeImage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHARGE_IMAGE".
*/
public class ChargeImageDao extends AbstractDao<ChargeImage, String> {

    public static final String TABLENAME = "CHARGE_IMAGE";

    /**
     * Properties of entity ChargeImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * String key in column "ID". As a TEXT primary key it is not SQLite's row id, so no value
         * is assigned automatically.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Primitive long, so it is always bound and its column is NOT NULL.
         */
        public final static Property ChargeId = new Property(1, long.class, "chargeId", false, "CHARGE_ID");
        public final static Property AttachName = new Property(2, String.class, "attachName", false, "ATTACH_NAME");
        public final static Property AttachTime = new Property(3, java.util.Date.class, "attachTime", false, "ATTACH_TIME");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileMd5 = new Property(5, String.class, "fileMd5", false, "FILE_MD5");
        /**
         * Like chargeId, this is a primitive column marked NOT NULL and bound unconditionally.
         */
        public final static Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property LocalPath = new Property(7, String.class, "localPath", false, "LOCAL_PATH");
    }


    public ChargeImageDao(DaoConfig config) {
        super(config);
    }
    
    public ChargeImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Example: createTable(db, true) emits CREATE TABLE IF NOT EXISTS "CHARGE_IMAGE" (...).
        // NOT NULL on "ID" means a row with no id is rejected rather than given one.
        db.execSQL("CREATE TABLE " + constraint + "\"CHARGE_IMAGE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CHARGE_ID\" INTEGER NOT NULL ," + // 1: chargeId
                "\"ATTACH_NAME\" TEXT," + // 2: attachName
                "\"ATTACH_TIME\" INTEGER," + // 3: attachTime
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"FILE_MD5\" TEXT," + // 5: fileMd5
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 6: fileSize
                "\"LOCAL_PATH\" TEXT);"); // 7: localPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHARGE_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChargeImage entity) {
        // Clearing first turns any index skipped below into NULL, instead of keeping a previous
        // entity's value on a reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves index 1 NULL, which the NOT NULL primary key rejects on insert, so
        // callers must assign an id first.
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getChargeId());
 
        String attachName = entity.getAttachName();
        if (attachName != null) {
            stmt.bindString(3, attachName);
        }
 
        java.util.Date attachTime = entity.getAttachTime();
        if (attachTime != null) {
            // Milliseconds since the epoch; readEntity turns them back into a Date.
            stmt.bindLong(4, attachTime.getTime());
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(6, fileMd5);
        }
        stmt.bindLong(7, entity.getFileSize());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(8, localPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChargeImage entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must keep
        // the same indices.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getChargeId());
 
        String attachName = entity.getAttachName();
        if (attachName != null) {
            stmt.bindString(3, attachName);
        }
 
        java.util.Date attachTime = entity.getAttachTime();
        if (attachTime != null) {
            stmt.bindLong(4, attachTime.getTime());
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(6, fileMd5);
        }
        stmt.bindLong(7, entity.getFileSize());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(8, localPath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the string key from column offset and returns null if the stored value is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChargeImage readEntity(Cursor cursor, int offset) {
        // Fields of reference type check isNull first, so NULL reads back as null; chargeId and
        // fileSize are read directly as longs.
        ChargeImage entity = new ChargeImage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getLong(offset + 1), // chargeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // attachName
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // attachTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileMd5
            cursor.getLong(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // localPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChargeImage entity, int offset) {
        // Uses the same column layout as the constructor call above, but overwrites an existing
        // instance field by field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChargeId(cursor.getLong(offset + 1));
        entity.setAttachName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAttachTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileMd5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.getLong(offset + 6));
        entity.setLocalPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ChargeImage entity, long rowId) {
        // rowId is ignored: the key is the String already on the entity, and the SQLite row id is
        // unrelated to it.
        return entity.getId();
    }
    
    @Override
    public String getKey(ChargeImage entity) {
        // Null-safe; returns null for a null entity or for one without an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChargeImage entity) {
        // Dereferences entity, so it needs a non-null argument, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
