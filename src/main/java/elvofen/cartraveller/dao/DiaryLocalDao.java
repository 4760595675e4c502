/*
 * Maps DiaryLocal objects to rows of the DIARY_LOCAL SQLite table for greenDAO's AbstractDao,
 * which uses the overrides here for inserts, updates and loads. Writing runs from an entity
 * through bindValues into statement parameters, and reading runs from a cursor row through
 * readEntity into a new or refreshed DiaryLocal. Four index schemes must stay in step: the
 * Properties ordinals, the column order in createTable, the bind indexes (ordinal + 1) and the
 * cursor indexes (offset + ordinal). Moving one column in any of them shifts every later field.
 * Dates are stored as epoch milliseconds, and the _id SQLite assigns on insert is written back
 * into the entity.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.DiaryLocal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIARY_LOCAL".
*/
public class DiaryLocalDao extends AbstractDao<DiaryLocal, Long> {

    /**
     * Matches the quoted table name written literally in createTable and dropTable; changing one
     * without the others would point them at different tables.
     */
    public static final String TABLENAME = "DIARY_LOCAL";

    /**
     * Properties of entity DiaryLocal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in createTable, so Id at 0 is read from
         * cursor index offset + 0 and bound as parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * CreateTime and DiaryTime are Date-typed but are held in INTEGER columns as milliseconds
         * since the epoch.
         */
        public final static Property CreateTime = new Property(2, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property DiaryTime = new Property(3, java.util.Date.class, "diaryTime", false, "DIARY_TIME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Weather = new Property(6, String.class, "weather", false, "WEATHER");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        /**
         * PosLat, PosLng, TotalAmount and Progress use primitive types. Their columns are
         * therefore NOT NULL, and they are always bound and read without a null check.
         */
        public final static Property PosLat = new Property(8, double.class, "posLat", false, "POS_LAT");
        public final static Property PosLng = new Property(9, double.class, "posLng", false, "POS_LNG");
        public final static Property TotalAmount = new Property(10, double.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property ChargeIds = new Property(11, String.class, "chargeIds", false, "CHARGE_IDS");
        public final static Property LabelIds = new Property(12, String.class, "labelIds", false, "LABEL_IDS");
        public final static Property LabelNames = new Property(13, String.class, "labelNames", false, "LABEL_NAMES");
        public final static Property FileName = new Property(14, String.class, "fileName", false, "FILE_NAME");
        public final static Property Progress = new Property(15, int.class, "progress", false, "PROGRESS");
    }


    public DiaryLocalDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the DaoSession to the base class.
     */
    public DiaryLocalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so a row inserted with
        // _id left NULL receives a fresh rowid. Primitive-backed columns carry NOT NULL, while
        // object-backed ones accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_LOCAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CREATE_TIME\" INTEGER," + // 2: createTime
                "\"DIARY_TIME\" INTEGER," + // 3: diaryTime
                "\"TITLE\" TEXT," + // 4: title
                "\"CONTENT\" TEXT," + // 5: content
                "\"WEATHER\" TEXT," + // 6: weather
                "\"ADDRESS\" TEXT," + // 7: address
                "\"POS_LAT\" REAL NOT NULL ," + // 8: posLat
                "\"POS_LNG\" REAL NOT NULL ," + // 9: posLng
                "\"TOTAL_AMOUNT\" REAL NOT NULL ," + // 10: totalAmount
                "\"CHARGE_IDS\" TEXT," + // 11: chargeIds
                "\"LABEL_IDS\" TEXT," + // 12: labelIds
                "\"LABEL_NAMES\" TEXT," + // 13: labelNames
                "\"FILE_NAME\" TEXT," + // 14: fileName
                "\"PROGRESS\" INTEGER NOT NULL );"); // 15: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a missing table does not fail; without it
        // execSQL raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_LOCAL\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for one entity. Parameter n holds the property with
     * ordinal n - 1, so Id goes to 1 and Progress to 16.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryLocal entity) {
        // The statement may be reused between entities, so old values are cleared first. A null
        // field then leaves its parameter unbound, which SQLite treats as NULL, instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        // A null id stays NULL so that SQLite assigns a rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as Date.getTime(); for example, a date 1000 ms after the epoch becomes the
            // INTEGER 1000.
            stmt.bindLong(3, createTime.getTime());
        }
 
        java.util.Date diaryTime = entity.getDiaryTime();
        if (diaryTime != null) {
            stmt.bindLong(4, diaryTime.getTime());
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(7, weather);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
        // These three doubles are bound unconditionally, matching their NOT NULL columns.
        stmt.bindDouble(9, entity.getPosLat());
        stmt.bindDouble(10, entity.getPosLng());
        stmt.bindDouble(11, entity.getTotalAmount());
 
        String chargeIds = entity.getChargeIds();
        if (chargeIds != null) {
            stmt.bindString(12, chargeIds);
        }
 
        String labelIds = entity.getLabelIds();
        if (labelIds != null) {
            stmt.bindString(13, labelIds);
        }
 
        String labelNames = entity.getLabelNames();
        if (labelNames != null) {
            stmt.bindString(14, labelNames);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(15, fileName);
        }
        // progress is an int, widened to long for bindLong.
        stmt.bindLong(16, entity.getProgress());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Both must
     * use identical indexes, or one path will write fields into the wrong columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryLocal entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
 
        java.util.Date diaryTime = entity.getDiaryTime();
        if (diaryTime != null) {
            stmt.bindLong(4, diaryTime.getTime());
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(7, weather);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
        stmt.bindDouble(9, entity.getPosLat());
        stmt.bindDouble(10, entity.getPosLng());
        stmt.bindDouble(11, entity.getTotalAmount());
 
        String chargeIds = entity.getChargeIds();
        if (chargeIds != null) {
            stmt.bindString(12, chargeIds);
        }
 
        String labelIds = entity.getLabelIds();
        if (labelIds != null) {
            stmt.bindString(13, labelIds);
        }
 
        String labelNames = entity.getLabelNames();
        if (labelNames != null) {
            stmt.bindString(14, labelNames);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(15, fileName);
        }
        stmt.bindLong(16, entity.getProgress());
    }

    /**
     * Reads only the primary key from the first of this entity's columns, so the key is available
     * without building the entity. offset is where those columns start in the cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new DiaryLocal from cursor columns offset to offset + 15, in Properties order. With
     * offset 2, for example, title comes from column 6 and progress from column 17.
     */
    @Override
    public DiaryLocal readEntity(Cursor cursor, int offset) {
        // Arguments reach the constructor by position, and many share the String type, so their
        // order must match the constructor's parameter order as well as the column order. Object
        // fields are isNull-checked first so a NULL column yields null rather than whatever
        // getString or getLong returns. The NOT NULL double and int columns are read directly.
        DiaryLocal entity = new DiaryLocal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createTime
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // diaryTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weather
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.getDouble(offset + 8), // posLat
            cursor.getDouble(offset + 9), // posLng
            cursor.getDouble(offset + 10), // totalAmount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // chargeIds
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // labelIds
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // labelNames
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // fileName
            cursor.getInt(offset + 15) // progress
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, refreshing an object already in memory. It
     * must read the same indexes as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, DiaryLocal entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setDiaryTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeather(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPosLat(cursor.getDouble(offset + 8));
        entity.setPosLng(cursor.getDouble(offset + 9));
        entity.setTotalAmount(cursor.getDouble(offset + 10));
        entity.setChargeIds(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLabelIds(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLabelNames(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFileName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProgress(cursor.getInt(offset + 15));
     }
    
    /**
     * After an insert, copies the rowid SQLite assigned into the entity and returns it as the key.
     * For example, an entity inserted with a null id that lands in rowid 42 comes back with
     * getId() == 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(DiaryLocal entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one whose id is not set.
     */
    @Override
    public Long getKey(DiaryLocal entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this does not guard against null, so a null entity throws
     * NullPointerException. Returns false for an entity whose id has not been set or assigned.
     */
    @Override
    public boolean hasKey(DiaryLocal entity) {
        return entity.getId() != null;
    }

    /**
     * true signals that the base class may modify instances, as updateKeyAfterInsert does when it
     * sets the id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
