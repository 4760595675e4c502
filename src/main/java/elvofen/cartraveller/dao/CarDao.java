/*
 * Maps Car objects to the CAR table for greenDAO, with a Long key in the "_id" column. Each field
 * has one number: its Properties ordinal, its position in createTable, its bind index minus one in
 * both bindValues overloads, and its cursor offset in readEntity. Adding or moving a field
 * therefore means changing all five places. "_id" is declared INTEGER PRIMARY KEY, so SQLite
 * chooses the id when none is bound, and updateKeyAfterInsert copies it back into the entity.
 * Nullable strings and dates map to NULL, while mileage and the cycle fields are primitives and
 * are always written.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.Car;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CAR".
*/
public class CarDao extends AbstractDao<Car, Long> {

    public static final String TABLENAME = "CAR";

    /**
     * Properties of entity Car.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only column with a lower-case name; raw SQL must use "_id", not "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DevicePhone = new Property(2, String.class, "devicePhone", false, "DEVICE_PHONE");
        public final static Property CreateTime = new Property(3, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property CategoryName = new Property(5, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property BuyTime = new Property(6, java.util.Date.class, "buyTime", false, "BUY_TIME");
        /**
         * A primitive double maps to REAL NOT NULL and is written with bindDouble and read with
         * getDouble.
         */
        public final static Property Mileage = new Property(7, double.class, "mileage", false, "MILEAGE");
        /**
         * The four int cycle fields map to INTEGER NOT NULL and are read without null checks.
         */
        public final static Property RepairDistanceCycle = new Property(8, int.class, "repairDistanceCycle", false, "REPAIR_DISTANCE_CYCLE");
        public final static Property RepairMonthCycle = new Property(9, int.class, "repairMonthCycle", false, "REPAIR_MONTH_CYCLE");
        public final static Property InsuranceCycle = new Property(10, int.class, "insuranceCycle", false, "INSURANCE_CYCLE");
        public final static Property AuditCycle = new Property(11, int.class, "auditCycle", false, "AUDIT_CYCLE");
        public final static Property RepairLastMileage = new Property(12, double.class, "repairLastMileage", false, "REPAIR_LAST_MILEAGE");
        /**
         * The three last-time dates may be null and are then stored as NULL.
         */
        public final static Property RepairLastTime = new Property(13, java.util.Date.class, "repairLastTime", false, "REPAIR_LAST_TIME");
        public final static Property InsuranceLastTime = new Property(14, java.util.Date.class, "insuranceLastTime", false, "INSURANCE_LAST_TIME");
        public final static Property AuditLastTime = new Property(15, java.util.Date.class, "auditLastTime", false, "AUDIT_LAST_TIME");
    }


    public CarDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also receives the DaoSession that owns this DAO.
     */
    public CarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the create does nothing when CAR already exists; with false it fails on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes "_id" an alias of SQLite's rowid. An insert without an id then
        // gets one more than the largest existing rowid: 4 when the ids are 1 to 3. Unlike the
        // CAR_ATTACH key, this column has no NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DEVICE_PHONE\" TEXT," + // 2: devicePhone
                "\"CREATE_TIME\" INTEGER," + // 3: createTime
                "\"NAME\" TEXT," + // 4: name
                "\"CATEGORY_NAME\" TEXT," + // 5: categoryName
                "\"BUY_TIME\" INTEGER," + // 6: buyTime
                "\"MILEAGE\" REAL NOT NULL ," + // 7: mileage
                "\"REPAIR_DISTANCE_CYCLE\" INTEGER NOT NULL ," + // 8: repairDistanceCycle
                "\"REPAIR_MONTH_CYCLE\" INTEGER NOT NULL ," + // 9: repairMonthCycle
                "\"INSURANCE_CYCLE\" INTEGER NOT NULL ," + // 10: insuranceCycle
                "\"AUDIT_CYCLE\" INTEGER NOT NULL ," + // 11: auditCycle
                "\"REPAIR_LAST_MILEAGE\" REAL NOT NULL ," + // 12: repairLastMileage
                "\"REPAIR_LAST_TIME\" INTEGER," + // 13: repairLastTime
                "\"INSURANCE_LAST_TIME\" INTEGER," + // 14: insuranceLastTime
                "\"AUDIT_LAST_TIME\" INTEGER);"); // 15: auditLastTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With true the drop does nothing when CAR is absent; with false a missing table makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement. Parameters are 1-based, so ordinal n binds at n+1:
     * MILEAGE at ordinal 7 binds at 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Car entity) {
        // Bindings are cleared first so that a null field skipped below stays NULL instead of
        // keeping the previous car's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite assign the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String devicePhone = entity.getDevicePhone();
        if (devicePhone != null) {
            stmt.bindString(3, devicePhone);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Dates are bound as getTime() milliseconds, the same form readEntity turns back into
            // a Date.
            stmt.bindLong(4, createTime.getTime());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(6, categoryName);
        }
 
        java.util.Date buyTime = entity.getBuyTime();
        if (buyTime != null) {
            stmt.bindLong(7, buyTime.getTime());
        }
        // Primitive doubles and ints are always bound, so 0 and 0.0 are stored as values, never as
        // NULL.
        stmt.bindDouble(8, entity.getMileage());
        stmt.bindLong(9, entity.getRepairDistanceCycle());
        stmt.bindLong(10, entity.getRepairMonthCycle());
        stmt.bindLong(11, entity.getInsuranceCycle());
        stmt.bindLong(12, entity.getAuditCycle());
        // REPAIR_LAST_MILEAGE is ordinal 12 and binds at 13 with bindDouble.
        stmt.bindDouble(13, entity.getRepairLastMileage());
 
        java.util.Date repairLastTime = entity.getRepairLastTime();
        if (repairLastTime != null) {
            stmt.bindLong(14, repairLastTime.getTime());
        }
 
        java.util.Date insuranceLastTime = entity.getInsuranceLastTime();
        if (insuranceLastTime != null) {
            stmt.bindLong(15, insuranceLastTime.getTime());
        }
 
        java.util.Date auditLastTime = entity.getAuditLastTime();
        if (auditLastTime != null) {
            // The last bind index is 16, ordinal 15 plus one, covering all 16 columns.
            stmt.bindLong(16, auditLastTime.getTime());
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement. Indices, types and null handling must stay
     * identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Car entity) {
        // Clears old values so that skipped null fields end up NULL on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String devicePhone = entity.getDevicePhone();
        if (devicePhone != null) {
            stmt.bindString(3, devicePhone);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime.getTime());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(6, categoryName);
        }
 
        java.util.Date buyTime = entity.getBuyTime();
        if (buyTime != null) {
            stmt.bindLong(7, buyTime.getTime());
        }
        // The primitive block again binds at 8 to 13 with no null checks, as above.
        stmt.bindDouble(8, entity.getMileage());
        stmt.bindLong(9, entity.getRepairDistanceCycle());
        stmt.bindLong(10, entity.getRepairMonthCycle());
        stmt.bindLong(11, entity.getInsuranceCycle());
        stmt.bindLong(12, entity.getAuditCycle());
        stmt.bindDouble(13, entity.getRepairLastMileage());
 
        java.util.Date repairLastTime = entity.getRepairLastTime();
        if (repairLastTime != null) {
            stmt.bindLong(14, repairLastTime.getTime());
        }
 
        java.util.Date insuranceLastTime = entity.getInsuranceLastTime();
        if (insuranceLastTime != null) {
            stmt.bindLong(15, insuranceLastTime.getTime());
        }
 
        java.util.Date auditLastTime = entity.getAuditLastTime();
        if (auditLastTime != null) {
            stmt.bindLong(16, auditLastTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset+0; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Car readEntity(Cursor cursor, int offset) {
        // The arguments go in ordinal order 0 to 15. Null checks apply only to object fields;
        // primitives are read directly.
        Car entity = new Car( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // devicePhone
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // categoryName
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // buyTime
            cursor.getDouble(offset + 7), // mileage
            cursor.getInt(offset + 8), // repairDistanceCycle
            cursor.getInt(offset + 9), // repairMonthCycle
            cursor.getInt(offset + 10), // insuranceCycle
            cursor.getInt(offset + 11), // auditCycle
            cursor.getDouble(offset + 12), // repairLastMileage
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // repairLastTime
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // insuranceLastTime
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)) // auditLastTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Car entity, int offset) {
        // Overwrites all 16 fields of an existing object with the same mapping, so no stale value
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevicePhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCategoryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBuyTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        // getDouble reads the REAL column into the primitive mileage.
        entity.setMileage(cursor.getDouble(offset + 7));
        entity.setRepairDistanceCycle(cursor.getInt(offset + 8));
        entity.setRepairMonthCycle(cursor.getInt(offset + 9));
        entity.setInsuranceCycle(cursor.getInt(offset + 10));
        entity.setAuditCycle(cursor.getInt(offset + 11));
        entity.setRepairLastMileage(cursor.getDouble(offset + 12));
        entity.setRepairLastTime(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setInsuranceLastTime(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        // The last date column, at offset 15, becomes null when it is NULL.
        entity.setAuditLastTime(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Car entity, long rowId) {
        // Writes the assigned rowId back so that the entity holds its key after insert. Since
        // "_id" aliases the rowid, a bound id comes back unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Car entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Car entity) {
        // A new Car whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO update operations on cars.
        return true;
    }
    
}
