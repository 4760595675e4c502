/*
 * Maps ChargeType objects to rows of the SQLite table CHARGE_TYPE and back for the greenDAO
 * AbstractDao base class. All methods keep the four columns in one order. Properties ordinal n is
 * column n+1 in createTable, bind index n+1 in bindValues and cursor column offset+n when reading.
 * The key is a caller-supplied String in a TEXT PRIMARY KEY NOT NULL column, so it must be set
 * before insert and is never taken from the SQLite row id.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.ChargeType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHARGE_TYPE".
*/
public class ChargeTypeDao extends AbstractDao<ChargeType, String> {

    public static final String TABLENAME = "CHARGE_TYPE";

    /**
     * Properties of entity ChargeType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the key; its column "ID" is TEXT, not an INTEGER row id alias.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * bigType and type are primitive ints, so their columns are NOT NULL and both are always
         * bound.
         */
        public final static Property BigType = new Property(1, int.class, "bigType", false, "BIG_TYPE");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }


    public ChargeTypeDao(DaoConfig config) {
        super(config);
    }
    
    public ChargeTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Example: createTable(db, false) on a database that already has CHARGE_TYPE makes execSQL
        // fail; passing true adds IF NOT EXISTS and skips creation.
        db.execSQL("CREATE TABLE " + constraint + "\"CHARGE_TYPE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BIG_TYPE\" INTEGER NOT NULL ," + // 1: bigType
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"NAME\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHARGE_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChargeType entity) {
        // Clears earlier values, so a null id or name leaves its parameter NULL rather than
        // holding a value from a previously bound entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Index = ordinal + 1: bigType (ordinal 1) binds at 2 and type (ordinal 2) at 3.
        stmt.bindLong(2, entity.getBigType());
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChargeType entity) {
        // Must bind the same indices as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getBigType());
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at column offset + 0; a NULL there comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChargeType readEntity(Cursor cursor, int offset) {
        ChargeType entity = new ChargeType( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // bigType
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChargeType entity, int offset) {
        // Refreshes an existing instance from the same columns the constructor call above reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBigType(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ChargeType entity, long rowId) {
        // Returns the caller's String id; the rowId argument plays no part for this table.
        return entity.getId();
    }
    
    @Override
    public String getKey(ChargeType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChargeType entity) {
        // Needs a non-null entity, unlike getKey above.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
