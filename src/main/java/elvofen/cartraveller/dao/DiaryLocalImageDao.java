/*
 * Maps DiaryLocalImage objects to rows of DIARY_LOCAL_IMAGE for greenDAO's AbstractDao, which
 * calls bindValues to write rows and readEntity to load them. Each row holds an auto-assigned _id,
 * a required DIARY_LOCAL_ID number, optional path and describe text, and a required ORDER_NUM. The
 * property ordinals, createTable columns, bind indexes (ordinal + 1) and cursor indexes (offset +
 * ordinal) must stay aligned.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.DiaryLocalImage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIARY_LOCAL_IMAGE".
*/
public class DiaryLocalImageDao extends AbstractDao<DiaryLocalImage, Long> {

    public static final String TABLENAME = "DIARY_LOCAL_IMAGE";

    /**
     * Properties of entity DiaryLocalImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * diaryLocalId and orderNum are primitives, so their columns are NOT NULL and they are
         * bound and read without a null check.
         */
        public final static Property DiaryLocalId = new Property(1, long.class, "diaryLocalId", false, "DIARY_LOCAL_ID");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Describe = new Property(3, String.class, "describe", false, "DESCRIBE");
        public final static Property OrderNum = new Property(4, int.class, "orderNum", false, "ORDER_NUM");
    }


    public DiaryLocalImageDao(DaoConfig config) {
        super(config);
    }
    
    public DiaryLocalImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so leaving it NULL on insert lets SQLite
        // choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_LOCAL_IMAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DIARY_LOCAL_ID\" INTEGER NOT NULL ," + // 1: diaryLocalId
                "\"PATH\" TEXT," + // 2: path
                "\"DESCRIBE\" TEXT," + // 3: describe
                "\"ORDER_NUM\" INTEGER NOT NULL );"); // 4: orderNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_LOCAL_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryLocalImage entity) {
        // Clears values left from the previous entity, so a null path or describe ends up NULL
        // instead of reusing the old text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally; DIARY_LOCAL_ID is parameter 2 because its ordinal is 1.
        stmt.bindLong(2, entity.getDiaryLocalId());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(4, describe);
        }
        stmt.bindLong(5, entity.getOrderNum());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; the indexes in both
     * must match.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryLocalImage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDiaryLocalId());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(4, describe);
        }
        stmt.bindLong(5, entity.getOrderNum());
    }

    /**
     * Reads only the key column at offset, where this entity's five columns begin in the cursor
     * row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DiaryLocalImage readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset to offset + 4; with offset 0, for example,
        // orderNum is read from column 4. Only id, path and describe are null-checked, because the
        // other two columns are NOT NULL.
        DiaryLocalImage entity = new DiaryLocalImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // diaryLocalId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // describe
            cursor.getInt(offset + 4) // orderNum
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance using the same column positions as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, DiaryLocalImage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiaryLocalId(cursor.getLong(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescribe(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderNum(cursor.getInt(offset + 4));
     }
    
    /**
     * Stores the SQLite rowid as the entity's id after insert and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DiaryLocalImage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DiaryLocalImage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Throws on a null entity; false means the id is still unset.
     */
    @Override
    public boolean hasKey(DiaryLocalImage entity) {
        return entity.getId() != null;
    }

    /**
     * Allows the base class to modify instances, as updateKeyAfterInsert does with the id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
