/*
 * Stores UserLabelLink objects in a five-column table keyed by a text ID that the caller provides.
 * The boolean selected flag is written as 1 or 0 in an INTEGER column and read back as true for
 * any non-zero value. bindValues places each field at parameter ordinal + 1, leaving null strings
 * and a null labelId as SQL NULL. The readEntity overloads read the same positions from the
 * cursor, starting at offset. No row id is copied into the entity after insert, so its id must be
 * set beforehand.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.UserLabelLink;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_LABEL_LINK".
*/
public class UserLabelLinkDao extends AbstractDao<UserLabelLink, String> {

    public static final String TABLENAME = "USER_LABEL_LINK";

    /**
     * Properties of entity UserLabelLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property LabelId = new Property(2, Long.class, "labelId", false, "LABEL_ID");
        public final static Property LabelName = new Property(3, String.class, "labelName", false, "LABEL_NAME");
        /**
         * SQLite has no boolean type, so Selected lives in an INTEGER NOT NULL column; being a
         * primitive, it never lacks a value.
         */
        public final static Property Selected = new Property(4, boolean.class, "selected", false, "SELECTED");
    }


    public UserLabelLinkDao(DaoConfig config) {
        super(config);
    }
    
    public UserLabelLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a TEXT primary key declared NOT NULL, so SQLite does not assign it. An entity
        // inserted with a null id leaves the column NULL, and the insert fails.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_LABEL_LINK\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"LABEL_ID\" INTEGER," + // 2: labelId
                "\"LABEL_NAME\" TEXT," + // 3: labelName
                "\"SELECTED\" INTEGER NOT NULL );"); // 4: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_LABEL_LINK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLabelLink entity) {
        // Cleared so that when labelId or another field is null, its parameter is NULL and not
        // left over from the previous entity bound here.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Long labelId = entity.getLabelId();
        if (labelId != null) {
            stmt.bindLong(3, labelId);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(4, labelName);
        }
        // true is stored as 1 and false as 0, bound for every row to satisfy the NOT NULL column.
        stmt.bindLong(5, entity.getSelected() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLabelLink entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Long labelId = entity.getLabelId();
        if (labelId != null) {
            stmt.bindLong(3, labelId);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(4, labelName);
        }
        // Same five bindings for Android's SQLiteStatement; both overloads must place each field
        // at the same index.
        stmt.bindLong(5, entity.getSelected() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The string key is the first of this entity's columns at offset; a NULL there becomes
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserLabelLink readEntity(Cursor cursor, int offset) {
        // selected is decoded as getShort(...) != 0: stored 1 gives true, 0 gives false, and any
        // other non-zero value such as 2 also gives true.
        UserLabelLink entity = new UserLabelLink( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // labelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // labelName
            cursor.getShort(offset + 4) != 0 // selected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserLabelLink entity, int offset) {
        // Same decoding as the constructing overload, applied through setters to an existing
        // instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabelId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLabelName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelected(cursor.getShort(offset + 4) != 0);
     }
    
    /**
     * The text id is the key, so rowId is not used; the id set before the insert is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(UserLabelLink entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Returns null for a null entity; otherwise returns the text id, the same value readKey
     * returns for that entity's row.
     */
    @Override
    public String getKey(UserLabelLink entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserLabelLink entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
