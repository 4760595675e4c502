/*
 * Maps CarUseRecord entities to and from the CAR_USE_RECORD SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id in the _id column. Writes go through bindValues, which fills 12
 * statement parameters in column order. Reads go through readEntity, which takes 12 cursor columns
 * starting at a caller-given offset. Every index is positional, so the Properties ordinals, the
 * CREATE TABLE column order, the bind indices and the read offsets must all stay aligned. Dates
 * are stored as epoch milliseconds, and nullable object fields map to SQL NULL.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.CarUseRecord;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CAR_USE_RECORD".
*/
public class CarUseRecordDao extends AbstractDao<CarUseRecord, Long> {

    public static final String TABLENAME = "CAR_USE_RECORD";

    /**
     * Properties of entity CarUseRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal, 0 to 11, is that column's position: bindValues uses ordinal + 1 and
         * readEntity uses offset + ordinal. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CarId = new Property(1, Long.class, "carId", false, "CAR_ID");
        public final static Property CarName = new Property(2, String.class, "carName", false, "CAR_NAME");
        public final static Property BeginTime = new Property(3, java.util.Date.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(4, java.util.Date.class, "endTime", false, "END_TIME");
        public final static Property Mileage = new Property(5, double.class, "mileage", false, "MILEAGE");
        public final static Property BeginLat = new Property(6, double.class, "beginLat", false, "BEGIN_LAT");
        public final static Property EndLat = new Property(7, double.class, "endLat", false, "END_LAT");
        public final static Property BeginLon = new Property(8, double.class, "beginLon", false, "BEGIN_LON");
        public final static Property EndLon = new Property(9, double.class, "endLon", false, "END_LON");
        public final static Property BeginAddress = new Property(10, String.class, "beginAddress", false, "BEGIN_ADDRESS");
        public final static Property EndAddress = new Property(11, String.class, "endAddress", false, "END_ADDRESS");
    }


    public CarUseRecordDao(DaoConfig config) {
        super(config);
    }
    
    public CarUseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing. The five double columns are NOT NULL,
        // matching their primitive double properties; the other columns accept NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_USE_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CAR_ID\" INTEGER," + // 1: carId
                "\"CAR_NAME\" TEXT," + // 2: carName
                "\"BEGIN_TIME\" INTEGER," + // 3: beginTime
                "\"END_TIME\" INTEGER," + // 4: endTime
                "\"MILEAGE\" REAL NOT NULL ," + // 5: mileage
                "\"BEGIN_LAT\" REAL NOT NULL ," + // 6: beginLat
                "\"END_LAT\" REAL NOT NULL ," + // 7: endLat
                "\"BEGIN_LON\" REAL NOT NULL ," + // 8: beginLon
                "\"END_LON\" REAL NOT NULL ," + // 9: endLon
                "\"BEGIN_ADDRESS\" TEXT," + // 10: beginAddress
                "\"END_ADDRESS\" TEXT);"); // 11: endAddress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_USE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarUseRecord entity) {
        // Clearing first stops a parameter that is skipped for a null field from keeping an
        // earlier value. SQLite treats an unbound parameter as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns a row id for this INTEGER PRIMARY KEY
            // on insert. updateKeyAfterInsert later copies that id back.
            stmt.bindLong(1, id);
        }
 
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(2, carId);
        }
 
        String carName = entity.getCarName();
        if (carName != null) {
            stmt.bindString(3, carName);
        }
 
        java.util.Date beginTime = entity.getBeginTime();
        if (beginTime != null) {
            // Dates go in as milliseconds since the epoch. For example, an instant 1.5 seconds
            // after the epoch binds 1500.
            stmt.bindLong(4, beginTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime.getTime());
        }
        // The primitive doubles are always bound, so parameters 6 to 10 are never NULL and the NOT
        // NULL columns are satisfied.
        stmt.bindDouble(6, entity.getMileage());
        stmt.bindDouble(7, entity.getBeginLat());
        stmt.bindDouble(8, entity.getEndLat());
        stmt.bindDouble(9, entity.getBeginLon());
        stmt.bindDouble(10, entity.getEndLon());
 
        String beginAddress = entity.getBeginAddress();
        if (beginAddress != null) {
            stmt.bindString(11, beginAddress);
        }
 
        String endAddress = entity.getEndAddress();
        if (endAddress != null) {
            stmt.bindString(12, endAddress);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarUseRecord entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // Keep both overloads identical so either path writes the same parameter order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(2, carId);
        }
 
        String carName = entity.getCarName();
        if (carName != null) {
            stmt.bindString(3, carName);
        }
 
        java.util.Date beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(4, beginTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime.getTime());
        }
        stmt.bindDouble(6, entity.getMileage());
        stmt.bindDouble(7, entity.getBeginLat());
        stmt.bindDouble(8, entity.getEndLat());
        stmt.bindDouble(9, entity.getBeginLon());
        stmt.bindDouble(10, entity.getEndLon());
 
        String beginAddress = entity.getBeginAddress();
        if (beginAddress != null) {
            stmt.bindString(11, beginAddress);
        }
 
        String endAddress = entity.getEndAddress();
        if (endAddress != null) {
            stmt.bindString(12, endAddress);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row slice that starts at offset. Checking isNull
        // first returns null rather than the 0 that getLong gives for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CarUseRecord readEntity(Cursor cursor, int offset) {
        // Cursor column offset + n feeds constructor argument n, so the constructor's parameter
        // order must match the ordinals. For example, with offset 3 mileage is read from column 8.
        // The double columns skip the isNull check because their columns are NOT NULL.
        CarUseRecord entity = new CarUseRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // carId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // carName
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // beginTime
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // endTime
            cursor.getDouble(offset + 5), // mileage
            cursor.getDouble(offset + 6), // beginLat
            cursor.getDouble(offset + 7), // endLat
            cursor.getDouble(offset + 8), // beginLon
            cursor.getDouble(offset + 9), // endLon
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // beginAddress
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // endAddress
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CarUseRecord entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCarName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBeginTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setMileage(cursor.getDouble(offset + 5));
        entity.setBeginLat(cursor.getDouble(offset + 6));
        entity.setEndLat(cursor.getDouble(offset + 7));
        entity.setBeginLon(cursor.getDouble(offset + 8));
        entity.setEndLon(cursor.getDouble(offset + 9));
        entity.setBeginAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEndAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CarUseRecord entity, long rowId) {
        // Writes the row id that SQLite assigned during insert into the entity and returns it as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CarUseRecord entity) {
        // A null entity yields a null key instead of a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CarUseRecord entity) {
        // True once an id has been set, either by the caller or after insert through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities as mutable, so the base DAO may set the key on them after insert.
        return true;
    }
    
}
