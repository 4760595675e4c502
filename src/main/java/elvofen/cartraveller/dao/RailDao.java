/*
 * Maps Rail objects to the eleven-column RAIL table for greenDAO's AbstractDao. The Properties
 * ordinals set the column order, and createTable, the bind indices (ordinal plus one) and the
 * cursor reads (offset plus ordinal) all follow it, so they must change together. Three Date
 * fields are stored as epoch milliseconds and rebuilt on read. Coordinates, radius and CAR_ID are
 * NOT NULL primitives, so they are always bound and read without null checks. A NULL _id on insert
 * lets SQLite assign the row id, which updateKeyAfterInsert writes back into the entity.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.Rail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RAIL".
*/
public class RailDao extends AbstractDao<Rail, Long> {

    /**
     * Must equal the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "RAIL";

    /**
     * Properties of entity Rail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column position. Id is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * AddTime, BeginTime and EndTime are Dates stored in INTEGER columns as milliseconds.
         */
        public final static Property AddTime = new Property(1, java.util.Date.class, "addTime", false, "ADD_TIME");
        /**
         * CarId is a primitive long on a NOT NULL column, so it can never be null.
         */
        public final static Property CarId = new Property(2, long.class, "carId", false, "CAR_ID");
        public final static Property AreaName = new Property(3, String.class, "areaName", false, "AREA_NAME");
        public final static Property WeekDays = new Property(4, String.class, "weekDays", false, "WEEK_DAYS");
        public final static Property BeginTime = new Property(5, java.util.Date.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(6, java.util.Date.class, "endTime", false, "END_TIME");
        /**
         * AreaPosLat and AreaPosLng are primitive doubles on REAL NOT NULL columns.
         */
        public final static Property AreaPosLat = new Property(7, double.class, "areaPosLat", false, "AREA_POS_LAT");
        public final static Property AreaPosLng = new Property(8, double.class, "areaPosLng", false, "AREA_POS_LNG");
        public final static Property AreaAddr = new Property(9, String.class, "areaAddr", false, "AREA_ADDR");
        /**
         * AreaRadius is a primitive int, kept NOT NULL in the table.
         */
        public final static Property AreaRadius = new Property(10, int.class, "areaRadius", false, "AREA_RADIUS");
    }


    /**
     * Builds the DAO from a config without a session.
     */
    public RailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to the base class.
     */
    public RailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so an existing table is left unchanged instead of causing
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" aliases SQLite's rowid, so inserting a NULL key yields a new
        // id.
        db.execSQL("CREATE TABLE " + constraint + "\"RAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADD_TIME\" INTEGER," + // 1: addTime
                "\"CAR_ID\" INTEGER NOT NULL ," + // 2: carId
                "\"AREA_NAME\" TEXT," + // 3: areaName
                "\"WEEK_DAYS\" TEXT," + // 4: weekDays
                "\"BEGIN_TIME\" INTEGER," + // 5: beginTime
                "\"END_TIME\" INTEGER," + // 6: endTime
                "\"AREA_POS_LAT\" REAL NOT NULL ," + // 7: areaPosLat
                "\"AREA_POS_LNG\" REAL NOT NULL ," + // 8: areaPosLng
                "\"AREA_ADDR\" TEXT," + // 9: areaAddr
                "\"AREA_RADIUS\" INTEGER NOT NULL );"); // 10: areaRadius
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Rail entity) {
        // The statement is reused, so clearing first turns every parameter skipped below into NULL
        // instead of a stale value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A Date is bound as getTime() milliseconds: one set 60000 ms after the epoch is stored as
        // 60000.
        java.util.Date addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(2, addTime.getTime());
        }
        // CarId is bound without a check since it is primitive and NOT NULL.
        stmt.bindLong(3, entity.getCarId());
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(4, areaName);
        }
 
        // WEEK_DAYS is stored as the entity's string exactly, with no parsing here.
        String weekDays = entity.getWeekDays();
        if (weekDays != null) {
            stmt.bindString(5, weekDays);
        }
 
        // beginTime and endTime are independently nullable, so either can be stored as NULL.
        java.util.Date beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(6, beginTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(7, endTime.getTime());
        }
        // Latitude, longitude and radius are always bound, matching their NOT NULL columns.
        stmt.bindDouble(8, entity.getAreaPosLat());
        stmt.bindDouble(9, entity.getAreaPosLng());
 
        String areaAddr = entity.getAreaAddr();
        if (areaAddr != null) {
            stmt.bindString(10, areaAddr);
        }
        stmt.bindLong(11, entity.getAreaRadius());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; both
     * must keep identical index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Rail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(2, addTime.getTime());
        }
        stmt.bindLong(3, entity.getCarId());
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(4, areaName);
        }
 
        String weekDays = entity.getWeekDays();
        if (weekDays != null) {
            stmt.bindString(5, weekDays);
        }
 
        java.util.Date beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(6, beginTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(7, endTime.getTime());
        }
        stmt.bindDouble(8, entity.getAreaPosLat());
        stmt.bindDouble(9, entity.getAreaPosLng());
 
        String areaAddr = entity.getAreaAddr();
        if (areaAddr != null) {
            stmt.bindString(10, areaAddr);
        }
        stmt.bindLong(11, entity.getAreaRadius());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Rail readEntity(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor row. Nullable columns go through
        // isNull first, Dates are rebuilt from stored milliseconds, and NOT NULL numeric columns
        // are read directly.
        Rail entity = new Rail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // addTime
            cursor.getLong(offset + 2), // carId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // areaName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weekDays
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // beginTime
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // endTime
            cursor.getDouble(offset + 7), // areaPosLat
            cursor.getDouble(offset + 8), // areaPosLng
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // areaAddr
            cursor.getInt(offset + 10) // areaRadius
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Rail entity, int offset) {
        // Refreshes an existing entity in place with the same mapping as the constructor form,
        // overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setCarId(cursor.getLong(offset + 2));
        entity.setAreaName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeekDays(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBeginTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setAreaPosLat(cursor.getDouble(offset + 7));
        entity.setAreaPosLng(cursor.getDouble(offset + 8));
        entity.setAreaAddr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAreaRadius(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Rail entity, long rowId) {
        // Stores the inserted row id in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Rail entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Rail entity) {
        // Reads from the entity directly, so it must be non-null. A null id means no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows refresh through the three-argument readEntity.
        return true;
    }
    
}
