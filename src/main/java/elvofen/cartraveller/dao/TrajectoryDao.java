/*
 * Persists Trajectory objects in a table holding nothing but an integer primary key "_id", so
 * SQLite numbers each new row itself. AbstractDao calls the methods here. bindValues writes the id
 * into insert and update statements, updateKeyAfterInsert stores the assigned number back on the
 * object, and readKey and the two readEntity methods rebuild keys and objects from query rows. The
 * single property's ordinal, the column order in createTable and the cursor offsets all refer to
 * the same position 0.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.Trajectory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRAJECTORY".
*/
public class TrajectoryDao extends AbstractDao<Trajectory, Long> {

    public static final String TABLENAME = "TRAJECTORY";

    /**
     * Properties of entity Trajectory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 ties this property to the first column of the row, "_id", and the true flag
         * makes it the key AbstractDao uses for lookups.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public TrajectoryDao(DaoConfig config) {
        super(config);
    }
    
    public TrajectoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields CREATE TABLE IF NOT EXISTS "TRAJECTORY" (...), which can be run
        // repeatedly; false makes a second call fail because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRAJECTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAJECTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Trajectory entity) {
        // Bindings are cleared so no value from the previously bound entity leaks into this one;
        // when getId() is null, parameter 1 stays NULL and SQLite assigns the next row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Trajectory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key occupies the first of this entity's columns, found at offset; a NULL there
        // yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Trajectory readEntity(Cursor cursor, int offset) {
        Trajectory entity = new Trajectory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Trajectory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Trajectory entity, long rowId) {
        // rowId equals the INTEGER PRIMARY KEY value, so it is written into the entity; for
        // example, an insert that receives row id 12 sets the id to 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Trajectory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Trajectory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
