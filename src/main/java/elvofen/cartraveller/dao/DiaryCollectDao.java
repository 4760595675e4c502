/*
 * Maps DiaryCollect entities to rows of the DIARY_COLLECT table and back for greenDAO. Writes go
 * through bindValues, which puts the six fields into statement parameters 1 to 6. Reads go through
 * readEntity, which takes the same six fields from cursor columns offset+0 to offset+5. The
 * Properties ordinals, the CREATE TABLE column order, the bind indices and the cursor offsets must
 * stay in step. The id is the row key and is filled in after an insert.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.DiaryCollect;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIARY_COLLECT".
*/
public class DiaryCollectDao extends AbstractDao<DiaryCollect, Long> {

    /**
     * Table name without quotes. The SQL below writes it in double quotes, so a rename has to
     * change both places.
     */
    public static final String TABLENAME = "DIARY_COLLECT";

    /**
     * Properties of entity DiaryCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column. Each ordinal equals its column's
         * position in the table and its cursor offset, and is one less than its bind parameter
         * index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DiaryId = new Property(2, Long.class, "diaryId", false, "DIARY_ID");
        public final static Property DiaryTitle = new Property(3, String.class, "diaryTitle", false, "DIARY_TITLE");
        /**
         * Dates are kept as INTEGER milliseconds since the epoch, matching the conversions in
         * bindValues and readEntity.
         */
        public final static Property DiaryTime = new Property(4, java.util.Date.class, "diaryTime", false, "DIARY_TIME");
        public final static Property DiaryAddress = new Property(5, String.class, "diaryAddress", false, "DIARY_ADDRESS");
    }


    public DiaryCollectDao(DaoConfig config) {
        super(config);
    }
    
    public DiaryCollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there. With false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the row id, so an insert that leaves the id
        // unbound lets SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_COLLECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DIARY_ID\" INTEGER," + // 2: diaryId
                "\"DIARY_TITLE\" TEXT," + // 3: diaryTitle
                "\"DIARY_TIME\" INTEGER," + // 4: diaryTime
                "\"DIARY_ADDRESS\" TEXT);"); // 5: diaryAddress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_COLLECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryCollect entity) {
        // Statements are reused from one entity to the next, so old bindings are cleared first.
        // Each null field is then skipped, and its parameter stays NULL in the row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(3, diaryId);
        }
 
        String diaryTitle = entity.getDiaryTitle();
        if (diaryTitle != null) {
            stmt.bindString(4, diaryTitle);
        }
 
        java.util.Date diaryTime = entity.getDiaryTime();
        if (diaryTime != null) {
            // For example, a Date 1,000 ms after the epoch is stored as 1000.
            stmt.bindLong(5, diaryTime.getTime());
        }
 
        String diaryAddress = entity.getDiaryAddress();
        if (diaryAddress != null) {
            stmt.bindString(6, diaryAddress);
        }
    }

    /**
     * Same mapping as the overload above, but for Android's own SQLiteStatement; the two must be
     * changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryCollect entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(3, diaryId);
        }
 
        String diaryTitle = entity.getDiaryTitle();
        if (diaryTitle != null) {
            stmt.bindString(4, diaryTitle);
        }
 
        java.util.Date diaryTime = entity.getDiaryTime();
        if (diaryTime != null) {
            stmt.bindLong(5, diaryTime.getTime());
        }
 
        String diaryAddress = entity.getDiaryAddress();
        if (diaryAddress != null) {
            stmt.bindString(6, diaryAddress);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DiaryCollect readEntity(Cursor cursor, int offset) {
        // Offset is the position of this entity's first column in the cursor. With offset 3, for
        // example, the id is read from column 3 and the address from column 8.
        DiaryCollect entity = new DiaryCollect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // diaryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // diaryTitle
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // diaryTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // diaryAddress
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DiaryCollect entity, int offset) {
        // Overwrites every field of an existing entity in place, nulls included, so no stale value
        // survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDiaryId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDiaryTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDiaryTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setDiaryAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DiaryCollect entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so later updates and key lookups
        // use it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DiaryCollect entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DiaryCollect entity) {
        // Unlike getKey, this needs a non-null entity; a null entity throws NullPointerException.
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
