/*
 * Maps Charge objects to rows of the SQLite table CHARGE and back for the greenDAO AbstractDao
 * base class, which calls these methods during inserts, updates, loads and refreshes. The static
 * Properties ordinals fix one column order that every method shares. Ordinal n is the (n+1)th
 * column in createTable, bind index n+1 in both bindValues overloads, and cursor column offset+n
 * in readKey and both readEntity methods. The primary key is a nullable Long stored in "_id". When
 * it is null on insert, SQLite assigns the row id and updateKeyAfterInsert copies it back into the
 * entity. Dates are stored as epoch milliseconds.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.Charge;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHARGE".
*/
public class ChargeDao extends AbstractDao<Charge, Long> {

    /**
     * Equal to the quoted table name in createTable and dropTable; renaming one without the others
     * would point them at different tables.
     */
    public static final String TABLENAME = "CHARGE";

    /**
     * Properties of entity Charge.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key (fourth argument true); its
         * column is "_id" rather than an upper-case name like the others. It is a nullable Long so
         * that an entity not yet inserted can carry no key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CarId = new Property(2, Long.class, "carId", false, "CAR_ID");
        public final static Property BigType = new Property(3, int.class, "bigType", false, "BIG_TYPE");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        /**
         * Declared as Date, but the column is INTEGER: bindValues stores the getTime()
         * milliseconds and readEntity rebuilds the Date from them. Time at ordinal 10 works the
         * same way.
         */
        public final static Property AddTime = new Property(5, java.util.Date.class, "addTime", false, "ADD_TIME");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        /**
         * Primitive double, so its column is REAL NOT NULL and bindValues always binds it; only
         * Long, String and Date properties map to nullable columns.
         */
        public final static Property Amount = new Property(7, double.class, "amount", false, "AMOUNT");
        public final static Property OilCardId = new Property(8, long.class, "oilCardId", false, "OIL_CARD_ID");
        public final static Property Describe = new Property(9, String.class, "describe", false, "DESCRIBE");
        public final static Property Time = new Property(10, java.util.Date.class, "time", false, "TIME");
        public final static Property Year = new Property(11, int.class, "year", false, "YEAR");
        public final static Property Quarter = new Property(12, int.class, "quarter", false, "QUARTER");
        public final static Property Month = new Property(13, int.class, "month", false, "MONTH");
        public final static Property SerialNum = new Property(14, String.class, "serialNum", false, "SERIAL_NUM");
    }


    public ChargeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Forwards both the config and the owning session to the base class; the constructor above
     * passes only the config.
     */
    public ChargeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: createTable(db, true) issues CREATE TABLE IF NOT EXISTS "CHARGE" (...), which
        // does nothing on an existing table; with false the statement fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column SQLite's row id, so an insert that leaves it
        // NULL receives a new unique id. Columns for primitive fields carry NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHARGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CAR_ID\" INTEGER," + // 2: carId
                "\"BIG_TYPE\" INTEGER NOT NULL ," + // 3: bigType
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"ADD_TIME\" INTEGER," + // 5: addTime
                "\"NAME\" TEXT," + // 6: name
                "\"AMOUNT\" REAL NOT NULL ," + // 7: amount
                "\"OIL_CARD_ID\" INTEGER NOT NULL ," + // 8: oilCardId
                "\"DESCRIBE\" TEXT," + // 9: describe
                "\"TIME\" INTEGER," + // 10: time
                "\"YEAR\" INTEGER NOT NULL ," + // 11: year
                "\"QUARTER\" INTEGER NOT NULL ," + // 12: quarter
                "\"MONTH\" INTEGER NOT NULL ," + // 13: month
                "\"SERIAL_NUM\" TEXT);"); // 14: serialNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHARGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Charge entity) {
        // The statement may be reused across entities, and nullable fields below are skipped when
        // null. Without clearing, a previous entity's value would stay bound at that index instead
        // of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so it is NULL and SQLite picks the row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(3, carId);
        }
        // Example: bigType has ordinal 3, so it binds at index 4; every index here is the property
        // ordinal plus one.
        stmt.bindLong(4, entity.getBigType());
        stmt.bindLong(5, entity.getType());
 
        java.util.Date addTime = entity.getAddTime();
        if (addTime != null) {
            // Stored as milliseconds since the epoch, matching the new Date(long) in readEntity.
            stmt.bindLong(6, addTime.getTime());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        stmt.bindDouble(8, entity.getAmount());
        stmt.bindLong(9, entity.getOilCardId());
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(10, describe);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(11, time.getTime());
        }
        stmt.bindLong(12, entity.getYear());
        stmt.bindLong(13, entity.getQuarter());
        stmt.bindLong(14, entity.getMonth());
 
        String serialNum = entity.getSerialNum();
        if (serialNum != null) {
            stmt.bindString(15, serialNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Charge entity) {
        // Same bindings as the DatabaseStatement overload, for Android's own statement type; any
        // column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(3, carId);
        }
        stmt.bindLong(4, entity.getBigType());
        stmt.bindLong(5, entity.getType());
 
        java.util.Date addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(6, addTime.getTime());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        stmt.bindDouble(8, entity.getAmount());
        stmt.bindLong(9, entity.getOilCardId());
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(10, describe);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(11, time.getTime());
        }
        stmt.bindLong(12, entity.getYear());
        stmt.bindLong(13, entity.getQuarter());
        stmt.bindLong(14, entity.getMonth());
 
        String serialNum = entity.getSerialNum();
        if (serialNum != null) {
            stmt.bindString(15, serialNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read relative to offset, so a cursor whose Charge columns start at a
        // position other than 0 is handled. A NULL "_id" yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Charge readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so a NULL becomes null rather than zero
        // or an epoch Date; primitive columns are read directly.
        Charge entity = new Charge( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // carId
            cursor.getInt(offset + 3), // bigType
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // addTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.getDouble(offset + 7), // amount
            cursor.getLong(offset + 8), // oilCardId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // describe
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // time
            cursor.getInt(offset + 11), // year
            cursor.getInt(offset + 12), // quarter
            cursor.getInt(offset + 13), // month
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // serialNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Charge entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column layout as
        // the constructor call above, instead of creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCarId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBigType(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setAddTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAmount(cursor.getDouble(offset + 7));
        entity.setOilCardId(cursor.getLong(offset + 8));
        entity.setDescribe(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setYear(cursor.getInt(offset + 11));
        entity.setQuarter(cursor.getInt(offset + 12));
        entity.setMonth(cursor.getInt(offset + 13));
        entity.setSerialNum(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Charge entity, long rowId) {
        // rowId is the id SQLite assigned. Writing it into the entity lets a later update or
        // delete of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Charge entity) {
        // Null-safe: returns null both for a null entity and for one that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Charge entity) {
        // Needs a non-null entity, unlike getKey. Returns true once an id has been set by the
        // caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Charge instances as updatable entities for the base class.
        return true;
    }
    
}
