/*
 * Stores UserDiaryLabelLink objects in a five-column table keyed by a text ID that the caller
 * supplies, not one SQLite generates. bindValues copies each field to statement parameter ordinal
 * + 1, leaving nulls unbound so they become SQL NULL. The readEntity overloads rebuild or refill
 * objects from cursor columns at the same positions. Because the key is text, updateKeyAfterInsert
 * ignores SQLite's row id and hands back the id the entity already carries. Every entity therefore
 * needs its id set before it is inserted.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.UserDiaryLabelLink;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_DIARY_LABEL_LINK".
*/
public class UserDiaryLabelLinkDao extends AbstractDao<UserDiaryLabelLink, String> {

    public static final String TABLENAME = "USER_DIARY_LABEL_LINK";

    /**
     * Properties of entity UserDiaryLabelLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The last argument of each Property is the SQL column name. DiaryLabelId is a nullable
         * Long, while OrderNum is a primitive int backed by a NOT NULL column, so it has no null
         * state.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DiaryLabelId = new Property(2, Long.class, "diaryLabelId", false, "DIARY_LABEL_ID");
        public final static Property DiaryLabelName = new Property(3, String.class, "diaryLabelName", false, "DIARY_LABEL_NAME");
        public final static Property OrderNum = new Property(4, int.class, "orderNum", false, "ORDER_NUM");
    }


    public UserDiaryLabelLinkDao(DaoConfig config) {
        super(config);
    }
    
    public UserDiaryLabelLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key is not an alias for the row id, and it is declared NOT NULL. An
        // entity inserted without an id leaves parameter 1 NULL, and SQLite rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DIARY_LABEL_LINK\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DIARY_LABEL_ID\" INTEGER," + // 2: diaryLabelId
                "\"DIARY_LABEL_NAME\" TEXT," + // 3: diaryLabelName
                "\"ORDER_NUM\" INTEGER NOT NULL );"); // 4: orderNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DIARY_LABEL_LINK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDiaryLabelLink entity) {
        // Cleared so fields that are null on this entity stay NULL rather than keeping values
        // bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Long diaryLabelId = entity.getDiaryLabelId();
        if (diaryLabelId != null) {
            stmt.bindLong(3, diaryLabelId);
        }
 
        String diaryLabelName = entity.getDiaryLabelName();
        if (diaryLabelName != null) {
            stmt.bindString(4, diaryLabelName);
        }
        // orderNum is an int widened to long for binding; it is bound for every row, matching its
        // NOT NULL column.
        stmt.bindLong(5, entity.getOrderNum());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; indices 1 to 5 must
     * match in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDiaryLabelLink entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Long diaryLabelId = entity.getDiaryLabelId();
        if (diaryLabelId != null) {
            stmt.bindLong(3, diaryLabelId);
        }
 
        String diaryLabelName = entity.getDiaryLabelName();
        if (diaryLabelName != null) {
            stmt.bindString(4, diaryLabelName);
        }
        stmt.bindLong(5, entity.getOrderNum());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a string from the first of this entity's columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserDiaryLabelLink readEntity(Cursor cursor, int offset) {
        // diaryLabelId is checked for NULL so a missing label id stays null, but orderNum uses
        // getInt directly because its column cannot be NULL.
        UserDiaryLabelLink entity = new UserDiaryLabelLink( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // diaryLabelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // diaryLabelName
            cursor.getInt(offset + 4) // orderNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserDiaryLabelLink entity, int offset) {
        // Same mapping as the constructing overload, written through setters into an entity that
        // already exists.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDiaryLabelId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDiaryLabelName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderNum(cursor.getInt(offset + 4));
     }
    
    /**
     * rowId is discarded because the key is the entity's own string; an entity with id "a1" keeps
     * "a1" whatever row number SQLite used.
     */
    @Override
    protected final String updateKeyAfterInsert(UserDiaryLabelLink entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(UserDiaryLabelLink entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose id is null is treated as having no key.
     */
    @Override
    public boolean hasKey(UserDiaryLabelLink entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
