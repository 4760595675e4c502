/*
 * Maps OilCard objects to rows of the six-column OIL_CARD table for greenDAO's AbstractDao. Column
 * order is defined once by the Properties ordinals and repeated in createTable, in the bind
 * indices (ordinal plus one) and in the cursor reads (offset plus ordinal), so all of them must
 * change together. A NULL _id on insert lets SQLite assign the row id, which updateKeyAfterInsert
 * writes back into the entity.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.OilCard;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OIL_CARD".
*/
public class OilCardDao extends AbstractDao<OilCard, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "OIL_CARD";

    /**
     * Properties of entity OilCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 give each column's position. Id is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Number = new Property(3, String.class, "number", false, "NUMBER");
        /**
         * Amount is a primitive double, matching its REAL NOT NULL column, so it is never null.
         */
        public final static Property Amount = new Property(4, double.class, "amount", false, "AMOUNT");
        public final static Property Memo = new Property(5, String.class, "memo", false, "MEMO");
    }


    /**
     * Builds the DAO from a config with no session.
     */
    public OilCardDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to the base class.
     */
    public OilCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so an existing table is left alone instead of causing an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" aliases SQLite's rowid, so a NULL key on insert gets a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"OIL_CARD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NAME\" TEXT," + // 2: name
                "\"NUMBER\" TEXT," + // 3: number
                "\"AMOUNT\" REAL NOT NULL ," + // 4: amount
                "\"MEMO\" TEXT);"); // 5: memo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OIL_CARD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OilCard entity) {
        // The statement is reused, so clearing first makes every parameter skipped below for a
        // null field bind as NULL instead of a previous value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so SQLite chooses the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }
        // Amount is bound without a check because it is primitive and its column is NOT NULL.
        stmt.bindDouble(5, entity.getAmount());
 
        // A null memo stays NULL from clearBindings.
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(6, memo);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload but for a raw Android
     * SQLiteStatement; keep both in the same index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OilCard entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }
        stmt.bindDouble(5, entity.getAmount());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(6, memo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OilCard readEntity(Cursor cursor, int offset) {
        // offset marks this entity's first column in the cursor row. Nullable text columns are
        // checked with isNull, while AMOUNT is read directly because it is NOT NULL.
        OilCard entity = new OilCard( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // number
            cursor.getDouble(offset + 4), // amount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // memo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OilCard entity, int offset) {
        // Overwrites every field of an existing entity using the same mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAmount(cursor.getDouble(offset + 4));
        entity.setMemo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OilCard entity, long rowId) {
        // Copies the row id from the insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OilCard entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OilCard entity) {
        // Dereferences the entity, so it must be non-null here; a null id means no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits in-place refresh through the three-argument readEntity.
        return true;
    }
    
}
