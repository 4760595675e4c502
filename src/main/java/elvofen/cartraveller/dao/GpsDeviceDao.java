/*
 * Maps GpsDevice objects to rows of GPS_DEVICE for greenDAO's AbstractDao, keyed by the String
 * NUMBER column rather than a numeric rowid alias. bindValues writes the five fields as parameters
 * 1 to 5, and readEntity reads them back from offset to offset + 4, with END_TIME kept as epoch
 * milliseconds. Because the key comes from the entity itself, it has to be set before insert.
 * updateKeyAfterInsert ignores the rowid and returns that number.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.GpsDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GPS_DEVICE".
*/
public class GpsDeviceDao extends AbstractDao<GpsDevice, String> {

    /**
     * Same name as the quoted literal in createTable and dropTable; keep them identical.
     */
    public static final String TABLENAME = "GPS_DEVICE";

    /**
     * Properties of entity GpsDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Number is the primary key (the true flag) and maps to column NUMBER rather than _id.
         * Every other property is an object type and may be null.
         */
        public final static Property Number = new Property(0, String.class, "number", true, "NUMBER");
        public final static Property CarId = new Property(1, Long.class, "carId", false, "CAR_ID");
        public final static Property CarName = new Property(2, String.class, "carName", false, "CAR_NAME");
        public final static Property Mode = new Property(3, String.class, "mode", false, "MODE");
        /**
         * EndTime is a Date stored in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property EndTime = new Property(4, java.util.Date.class, "endTime", false, "END_TIME");
    }


    public GpsDeviceDao(DaoConfig config) {
        super(config);
    }
    
    public GpsDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NUMBER is TEXT PRIMARY KEY NOT NULL, so, unlike an INTEGER PRIMARY KEY, SQLite does not
        // fill it in. An entity whose number is null leaves parameter 1 NULL, and its insert fails
        // on the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"GPS_DEVICE\" (" + //
                "\"NUMBER\" TEXT PRIMARY KEY NOT NULL ," + // 0: number
                "\"CAR_ID\" INTEGER," + // 1: carId
                "\"CAR_NAME\" TEXT," + // 2: carName
                "\"MODE\" TEXT," + // 3: mode
                "\"END_TIME\" INTEGER);"); // 4: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GpsDevice entity) {
        // Clearing first stops a null field from inheriting the previous entity's value when the
        // statement is reused.
        stmt.clearBindings();
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(1, number);
        }
 
        // carId is a Long object, so a null carId is stored as NULL rather than 0.
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(2, carId);
        }
 
        String carName = entity.getCarName();
        if (carName != null) {
            stmt.bindString(3, carName);
        }
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(4, mode);
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            // For example, an endTime 5000 ms after the epoch is stored as 5000.
            stmt.bindLong(5, endTime.getTime());
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; keep the indexes identical to the other
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GpsDevice entity) {
        stmt.clearBindings();
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(1, number);
        }
 
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(2, carId);
        }
 
        String carName = entity.getCarName();
        if (carName != null) {
            stmt.bindString(3, carName);
        }
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(4, mode);
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime.getTime());
        }
    }

    /**
     * Reads the String key from the first column of this entity's block, returning null if that
     * column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a GpsDevice from columns offset to offset + 4, passed by position in Properties
     * order. Every column, including the key, is null-checked, and carId stays a Long so NULL is
     * kept as null.
     */
    @Override
    public GpsDevice readEntity(Cursor cursor, int offset) {
        GpsDevice entity = new GpsDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // number
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // carId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // carName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mode
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // endTime
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance from the same positions as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, GpsDevice entity, int offset) {
        entity.setNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCarId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCarName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /**
     * The rowid is not the key here, so it is ignored and the entity's own number is returned. A
     * device with number "A1" inserted at rowid 7 still has the key "A1".
     */
    @Override
    protected final String updateKeyAfterInsert(GpsDevice entity, long rowId) {
        return entity.getNumber();
    }
    
    /**
     * Returns null for a null entity as well as for one without a number.
     */
    @Override
    public String getKey(GpsDevice entity) {
        if(entity != null) {
            return entity.getNumber();
        } else {
            return null;
        }
    }

    /**
     * Throws on a null entity; returns false when no number has been set.
     */
    @Override
    public boolean hasKey(GpsDevice entity) {
        return entity.getNumber() != null;
    }

    /**
     * true lets the base class treat instances as modifiable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
