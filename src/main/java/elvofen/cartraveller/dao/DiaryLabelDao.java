/*
 * Maps DiaryLabel objects, each a row id plus a type, a name and a count, to the DIARY_LABEL table
 * for greenDAO. The four columns appear in the same order in Properties, in createTable, in the
 * 1-based bind indices of both bindValues overloads and in the cursor offsets of both readEntity
 * methods. The id is an INTEGER PRIMARY KEY that SQLite fills in when none is bound, and
 * updateKeyAfterInsert copies it back into the entity.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.DiaryLabel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIARY_LABEL".
*/
public class DiaryLabelDao extends AbstractDao<DiaryLabel, Long> {

    public static final String TABLENAME = "DIARY_LABEL";

    /**
     * Properties of entity DiaryLabel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property TotalCount = new Property(3, int.class, "totalCount", false, "TOTAL_COUNT");
    }


    public DiaryLabelDao(DaoConfig config) {
        super(config);
    }
    
    public DiaryLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only NAME and the id may be NULL; type and totalCount are primitives with NOT NULL
        // columns.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_LABEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"NAME\" TEXT," + // 2: name
                "\"TOTAL_COUNT\" INTEGER NOT NULL );"); // 3: totalCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_LABEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryLabel entity) {
        // Clearing makes a skipped null id or name bind as NULL; a null id lets SQLite assign a
        // new rowid on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind index is ordinal plus one: type has ordinal 1 and binds at 2.
        stmt.bindLong(2, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getTotalCount());
    }

    /**
     * Same bindings as the overload above, for Android's SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryLabel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getTotalCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DiaryLabel readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus ordinal; with offset 2, name is column 4 and totalCount
        // is column 5.
        DiaryLabel entity = new DiaryLabel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3) // totalCount
        );
        return entity;
    }
     
    /**
     * Overwrites all four fields of the given object with the same mapping as the constructor
     * path.
     */
    @Override
    public void readEntity(Cursor cursor, DiaryLabel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotalCount(cursor.getInt(offset + 3));
     }
    
    /**
     * After an insert with no id, SQLite's new rowid, say 7, is stored in the entity, so later
     * updates and deletes address row 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(DiaryLabel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DiaryLabel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(DiaryLabel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
