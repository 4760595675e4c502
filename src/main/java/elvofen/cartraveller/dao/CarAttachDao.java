/*
 * Maps CarAttach objects to rows of the CAR_ATTACH table for greenDAO. Five places must agree on
 * field positions: the Properties ordinals, the column order in createTable, the bind positions in
 * both bindValues overloads, and the cursor offsets in readEntity. Ordinal n is column n, bind
 * index n+1 and cursor offset+n. The key is the entity's own string id, so an insert never changes
 * it. Object fields that are null are stored as NULL, while the primitive fields are always
 * written.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.CarAttach;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CAR_ATTACH".
*/
public class CarAttachDao extends AbstractDao<CarAttach, String> {

    public static final String TABLENAME = "CAR_ATTACH";

    /**
     * Properties of entity CarAttach.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks the key column; ids are strings stored as TEXT.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CarId = new Property(1, Long.class, "carId", false, "CAR_ID");
        public final static Property IsDefault = new Property(2, int.class, "isDefault", false, "IS_DEFAULT");
        /**
         * Dates are kept as INTEGER epoch milliseconds and converted in bindValues and readEntity.
         */
        public final static Property AddTime = new Property(3, java.util.Date.class, "addTime", false, "ADD_TIME");
        public final static Property AttachName = new Property(4, String.class, "attachName", false, "ATTACH_NAME");
        public final static Property FileType = new Property(5, int.class, "fileType", false, "FILE_TYPE");
        public final static Property FileName = new Property(6, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileMd5 = new Property(7, String.class, "fileMd5", false, "FILE_MD5");
        /**
         * As a primitive long, FILE_SIZE is NOT NULL and is read without a null check, as are
         * isDefault and fileType.
         */
        public final static Property FileSize = new Property(8, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property ImageLocalPath = new Property(9, String.class, "imageLocalPath", false, "IMAGE_LOCAL_PATH");
    }


    public CarAttachDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also receives the DaoSession that owns this DAO.
     */
    public CarAttachDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement starts "CREATE TABLE IF NOT EXISTS", so it does nothing when the
        // table exists. With false, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_ATTACH\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CAR_ID\" INTEGER," + // 1: carId
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 2: isDefault
                "\"ADD_TIME\" INTEGER," + // 3: addTime
                "\"ATTACH_NAME\" TEXT," + // 4: attachName
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 5: fileType
                "\"FILE_NAME\" TEXT," + // 6: fileName
                "\"FILE_MD5\" TEXT," + // 7: fileMd5
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 8: fileSize
                "\"IMAGE_LOCAL_PATH\" TEXT);"); // 9: imageLocalPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With true the drop does nothing when the table is absent; with false a missing table
        // makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_ATTACH\"";
        db.execSQL(sql);
    }

    /**
     * This overload uses greenDAO's statement wrapper. The SQLiteStatement overload below repeats
     * the same bindings, so both must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CarAttach entity) {
        // Bindings are cleared first so that a field skipped below as null stays NULL instead of
        // keeping the previous entity's value when the statement is reused.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id stays unbound, and the NOT NULL primary key then rejects the row.
            stmt.bindString(1, id);
        }
 
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(2, carId);
        }
        // Primitive fields are bound without a check, so 0 is stored as 0, never as NULL.
        stmt.bindLong(3, entity.getIsDefault());
 
        java.util.Date addTime = entity.getAddTime();
        if (addTime != null) {
            // A Date 1,000 ms after the epoch is stored as 1000.
            stmt.bindLong(4, addTime.getTime());
        }
 
        String attachName = entity.getAttachName();
        if (attachName != null) {
            stmt.bindString(5, attachName);
        }
        stmt.bindLong(6, entity.getFileType());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(8, fileMd5);
        }
        stmt.bindLong(9, entity.getFileSize());
 
        String imageLocalPath = entity.getImageLocalPath();
        if (imageLocalPath != null) {
            stmt.bindString(10, imageLocalPath);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; positions and order must match the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CarAttach entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(2, carId);
        }
        stmt.bindLong(3, entity.getIsDefault());
 
        java.util.Date addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(4, addTime.getTime());
        }
 
        String attachName = entity.getAttachName();
        if (attachName != null) {
            stmt.bindString(5, attachName);
        }
        stmt.bindLong(6, entity.getFileType());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(8, fileMd5);
        }
        stmt.bindLong(9, entity.getFileSize());
 
        String imageLocalPath = entity.getImageLocalPath();
        if (imageLocalPath != null) {
            stmt.bindString(10, imageLocalPath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor. It is non-zero when
        // other tables' columns come first, as in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CarAttach readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's field order, which matches the column order. NULL
        // columns become null, and primitive columns are read directly.
        CarAttach entity = new CarAttach( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // carId
            cursor.getInt(offset + 2), // isDefault
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // addTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // attachName
            cursor.getInt(offset + 5), // fileType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileMd5
            cursor.getLong(offset + 8), // fileSize
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // imageLocalPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CarAttach entity, int offset) {
        // Refills an existing instance in place with the same column mapping, overwriting all ten
        // fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCarId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsDefault(cursor.getInt(offset + 2));
        entity.setAddTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setAttachName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileType(cursor.getInt(offset + 5));
        entity.setFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileMd5(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileSize(cursor.getLong(offset + 8));
        entity.setImageLocalPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final String updateKeyAfterInsert(CarAttach entity, long rowId) {
        // rowId is ignored, because the string id is the key and is already set before the insert.
        return entity.getId();
    }
    
    @Override
    public String getKey(CarAttach entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarAttach entity) {
        // An entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO update operations on this entity.
        return true;
    }
    
}
