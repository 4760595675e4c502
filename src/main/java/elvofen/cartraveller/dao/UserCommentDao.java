/*
 * Stores UserComment objects in a six-column table keyed by an integer "_id" that SQLite fills in
 * when it is left null. On write, bindValues copies each field into statement parameter ordinal +
 * 1, leaving null fields unbound so they land as SQL NULL. On read, readEntity pulls the same
 * columns back by cursor offset, turning NULLs into Java nulls. The time field travels as epoch
 * milliseconds in an INTEGER column. The ordinals in Properties, the column order in createTable
 * and the argument order in readEntity must all change together.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.UserComment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_COMMENT".
*/
public class UserCommentDao extends AbstractDao<UserComment, Long> {

    public static final String TABLENAME = "USER_COMMENT";

    /**
     * Properties of entity UserComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 match both the column order in createTable and the offsets readEntity
         * reads; DiaryId is the one primitive field, so its column is the one declared NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DiaryId = new Property(2, long.class, "diaryId", false, "DIARY_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(5, java.util.Date.class, "time", false, "TIME");
    }


    public UserCommentDao(DaoConfig config) {
        super(config);
    }
    
    public UserCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME is INTEGER because dates are stored as milliseconds. DIARY_ID is NOT NULL because
        // bindValues binds it for every row, while the TEXT columns accept NULL for absent
        // strings.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DIARY_ID\" INTEGER NOT NULL ," + // 2: diaryId
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"TIME\" INTEGER);"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserComment entity) {
        // Parameter index is the property ordinal plus one; for example, title has ordinal 3 and
        // binds at index 4. Clearing first ensures that a null field here stays NULL instead of
        // inheriting the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // diaryId is a primitive long with no null case, so it is bound for every row, satisfying
        // the NOT NULL column.
        stmt.bindLong(3, entity.getDiaryId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            // Only the millisecond count is stored; a Date whose getTime() is 1500 is written as
            // 1500 and read back by new Date(1500).
            stmt.bindLong(6, time.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own statement type; the two
     * must keep identical indices or one write path would misplace columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserComment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getDiaryId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the "_id" value at the start of this entity's columns, or null when that column
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserComment readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order. diaryId is read with getLong
        // and no null check because its column is NOT NULL.
        UserComment entity = new UserComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // diaryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserComment entity, int offset) {
        // Refills an existing instance from the row instead of allocating one, using the same
        // offsets and null handling as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDiaryId(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserComment entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY, so SQLite's row id is the comment's id; an insert
        // assigned row 40 sets id 40.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserComment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserComment entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
