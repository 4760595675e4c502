/*
 * Maps Diary objects to rows of the DIARY SQLite table and back, for the greenDAO AbstractDao base
 * class. The Properties ordinals, the CREATE TABLE column order, the 1-based bind indices in
 * bindValues and the cursor offsets in readEntity all describe the same 27 columns in the same
 * order. A column that is added or moved must therefore change in all four places together. Writes
 * go through bindValues and queries through readKey and readEntity, while updateKeyAfterInsert
 * copies the database-assigned row id back into the entity after an insert. Object-typed fields
 * (Long, Date, String) map to nullable columns, and primitive fields map to NOT NULL columns.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.Diary;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIARY".
*/
public class DiaryDao extends AbstractDao<Diary, Long> {

    /**
     * Table name used by the base class; createTable and dropTable spell it out again in their SQL
     * strings instead of reading this constant, so a rename must touch both.
     */
    public static final String TABLENAME = "DIARY";

    /**
     * Properties of entity Diary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in createTable, and the ordinal plus one is
         * its bind index in bindValues. Id is the only primary key and maps to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch: bindValues writes
         * Date.getTime() and readEntity rebuilds the value with new Date(long).
         */
        public final static Property CreateTime = new Property(1, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property DiaryTime = new Property(2, java.util.Date.class, "diaryTime", false, "DIARY_TIME");
        public final static Property LabelType = new Property(3, int.class, "labelType", false, "LABEL_TYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Weather = new Property(5, String.class, "weather", false, "WEATHER");
        public final static Property TotalAmount = new Property(6, double.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property DiaryAddr = new Property(7, String.class, "diaryAddr", false, "DIARY_ADDR");
        public final static Property Latitude = new Property(8, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(9, double.class, "longitude", false, "LONGITUDE");
        public final static Property CoverFileName = new Property(10, String.class, "coverFileName", false, "COVER_FILE_NAME");
        public final static Property CoverFileSize = new Property(11, int.class, "coverFileSize", false, "COVER_FILE_SIZE");
        public final static Property CoverLocalPath = new Property(12, String.class, "coverLocalPath", false, "COVER_LOCAL_PATH");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsTop = new Property(13, boolean.class, "isTop", false, "IS_TOP");
        public final static Property PraiseCount = new Property(14, int.class, "praiseCount", false, "PRAISE_COUNT");
        public final static Property CommentCount = new Property(15, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property CollectCount = new Property(16, int.class, "collectCount", false, "COLLECT_COUNT");
        public final static Property TransmitCount = new Property(17, int.class, "transmitCount", false, "TRANSMIT_COUNT");
        public final static Property UserId = new Property(18, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(19, String.class, "userName", false, "USER_NAME");
        public final static Property UserAvatarUrl = new Property(20, String.class, "userAvatarUrl", false, "USER_AVATAR_URL");
        public final static Property UserAvatarSize = new Property(21, int.class, "userAvatarSize", false, "USER_AVATAR_SIZE");
        public final static Property UserLocalAvatar = new Property(22, String.class, "userLocalAvatar", false, "USER_LOCAL_AVATAR");
        public final static Property Content = new Property(23, String.class, "content", false, "CONTENT");
        public final static Property State = new Property(24, int.class, "state", false, "STATE");
        public final static Property ChargeIds = new Property(25, String.class, "chargeIds", false, "CHARGE_IDS");
        public final static Property LabelIds = new Property(26, String.class, "labelIds", false, "LABEL_IDS");
    }


    /**
     * Builds the DAO from its config alone, without a session.
     */
    public DiaryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to the base class, tying this DAO to that session.
     */
    public DiaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call on a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the id an alias for SQLite's rowid, so an insert with no
        // id bound lets SQLite pick one. Every primitive field gets NOT NULL, while dates and
        // strings may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"DIARY_TIME\" INTEGER," + // 2: diaryTime
                "\"LABEL_TYPE\" INTEGER NOT NULL ," + // 3: labelType
                "\"TITLE\" TEXT," + // 4: title
                "\"WEATHER\" TEXT," + // 5: weather
                "\"TOTAL_AMOUNT\" REAL NOT NULL ," + // 6: totalAmount
                "\"DIARY_ADDR\" TEXT," + // 7: diaryAddr
                "\"LATITUDE\" REAL NOT NULL ," + // 8: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 9: longitude
                "\"COVER_FILE_NAME\" TEXT," + // 10: coverFileName
                "\"COVER_FILE_SIZE\" INTEGER NOT NULL ," + // 11: coverFileSize
                "\"COVER_LOCAL_PATH\" TEXT," + // 12: coverLocalPath
                "\"IS_TOP\" INTEGER NOT NULL ," + // 13: isTop
                "\"PRAISE_COUNT\" INTEGER NOT NULL ," + // 14: praiseCount
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 15: commentCount
                "\"COLLECT_COUNT\" INTEGER NOT NULL ," + // 16: collectCount
                "\"TRANSMIT_COUNT\" INTEGER NOT NULL ," + // 17: transmitCount
                "\"USER_ID\" TEXT," + // 18: userId
                "\"USER_NAME\" TEXT," + // 19: userName
                "\"USER_AVATAR_URL\" TEXT," + // 20: userAvatarUrl
                "\"USER_AVATAR_SIZE\" INTEGER NOT NULL ," + // 21: userAvatarSize
                "\"USER_LOCAL_AVATAR\" TEXT," + // 22: userLocalAvatar
                "\"CONTENT\" TEXT," + // 23: content
                "\"STATE\" INTEGER NOT NULL ," + // 24: state
                "\"CHARGE_IDS\" TEXT," + // 25: chargeIds
                "\"LABEL_IDS\" TEXT);"); // 26: labelIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Diary entity) {
        // Clearing first resets every parameter to NULL. A null field that is skipped below is
        // then written as NULL, rather than as a value left over from an earlier binding on the
        // same statement.
        stmt.clearBindings();
 
        // A null id stays unbound, so an insert gets a fresh rowid from SQLite; a non-null id is
        // used as the row key as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Dates are written as epoch milliseconds; for example, a Date 1000 ms after the epoch
            // is stored as 1000.
            stmt.bindLong(2, createTime.getTime());
        }
 
        java.util.Date diaryTime = entity.getDiaryTime();
        if (diaryTime != null) {
            stmt.bindLong(3, diaryTime.getTime());
        }
        // The bind index is the Properties ordinal plus one because statement parameters are
        // 1-based: labelType has ordinal 3 and binds at 4.
        stmt.bindLong(4, entity.getLabelType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(6, weather);
        }
        // Amount and coordinates are always bound, so a zero is stored as 0.0 rather than as NULL.
        stmt.bindDouble(7, entity.getTotalAmount());
 
        String diaryAddr = entity.getDiaryAddr();
        if (diaryAddr != null) {
            stmt.bindString(8, diaryAddr);
        }
        stmt.bindDouble(9, entity.getLatitude());
        stmt.bindDouble(10, entity.getLongitude());
 
        String coverFileName = entity.getCoverFileName();
        if (coverFileName != null) {
            stmt.bindString(11, coverFileName);
        }
        stmt.bindLong(12, entity.getCoverFileSize());
 
        String coverLocalPath = entity.getCoverLocalPath();
        if (coverLocalPath != null) {
            stmt.bindString(13, coverLocalPath);
        }
        // Booleans become 1L or 0L; readEntity turns any non-zero value back into true.
        stmt.bindLong(14, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(15, entity.getPraiseCount());
        stmt.bindLong(16, entity.getCommentCount());
        stmt.bindLong(17, entity.getCollectCount());
        // The four counters are primitives and are always bound, matching their NOT NULL columns.
        stmt.bindLong(18, entity.getTransmitCount());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(19, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(20, userName);
        }
 
        String userAvatarUrl = entity.getUserAvatarUrl();
        if (userAvatarUrl != null) {
            stmt.bindString(21, userAvatarUrl);
        }
        stmt.bindLong(22, entity.getUserAvatarSize());
 
        String userLocalAvatar = entity.getUserLocalAvatar();
        if (userLocalAvatar != null) {
            stmt.bindString(23, userLocalAvatar);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(24, content);
        }
        stmt.bindLong(25, entity.getState());
 
        String chargeIds = entity.getChargeIds();
        if (chargeIds != null) {
            stmt.bindString(26, chargeIds);
        }
 
        String labelIds = entity.getLabelIds();
        if (labelIds != null) {
            // labelIds is the last column: ordinal 26, parameter 27.
            stmt.bindString(27, labelIds);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, written against Android's SQLiteStatement
     * type. The two must keep identical indices and null handling, or stored rows would differ
     * depending on which statement type the base class passes in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Diary entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime.getTime());
        }
 
        java.util.Date diaryTime = entity.getDiaryTime();
        if (diaryTime != null) {
            stmt.bindLong(3, diaryTime.getTime());
        }
        stmt.bindLong(4, entity.getLabelType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(6, weather);
        }
        stmt.bindDouble(7, entity.getTotalAmount());
 
        String diaryAddr = entity.getDiaryAddr();
        if (diaryAddr != null) {
            stmt.bindString(8, diaryAddr);
        }
        stmt.bindDouble(9, entity.getLatitude());
        stmt.bindDouble(10, entity.getLongitude());
 
        String coverFileName = entity.getCoverFileName();
        if (coverFileName != null) {
            stmt.bindString(11, coverFileName);
        }
        stmt.bindLong(12, entity.getCoverFileSize());
 
        String coverLocalPath = entity.getCoverLocalPath();
        if (coverLocalPath != null) {
            stmt.bindString(13, coverLocalPath);
        }
        stmt.bindLong(14, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(15, entity.getPraiseCount());
        stmt.bindLong(16, entity.getCommentCount());
        stmt.bindLong(17, entity.getCollectCount());
        stmt.bindLong(18, entity.getTransmitCount());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(19, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(20, userName);
        }
 
        String userAvatarUrl = entity.getUserAvatarUrl();
        if (userAvatarUrl != null) {
            stmt.bindString(21, userAvatarUrl);
        }
        stmt.bindLong(22, entity.getUserAvatarSize());
 
        String userLocalAvatar = entity.getUserLocalAvatar();
        if (userLocalAvatar != null) {
            stmt.bindString(23, userLocalAvatar);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(24, content);
        }
        stmt.bindLong(25, entity.getState());
 
        String chargeIds = entity.getChargeIds();
        if (chargeIds != null) {
            stmt.bindString(26, chargeIds);
        }
 
        String labelIds = entity.getLabelIds();
        if (labelIds != null) {
            stmt.bindString(27, labelIds);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. The first column of that
        // block is the key, and NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Diary readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. With offset 0, title is column 4; with offset
        // 10, for example when this entity's columns follow another ten in a wider result, it is
        // column 14. Object-typed columns are checked with isNull first, so SQL NULL becomes Java
        // null. Primitive columns are read directly because the schema makes them NOT NULL.
        Diary entity = new Diary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // createTime
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // diaryTime
            cursor.getInt(offset + 3), // labelType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weather
            cursor.getDouble(offset + 6), // totalAmount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // diaryAddr
            cursor.getDouble(offset + 8), // latitude
            cursor.getDouble(offset + 9), // longitude
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coverFileName
            cursor.getInt(offset + 11), // coverFileSize
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // coverLocalPath
            cursor.getShort(offset + 13) != 0, // isTop
            cursor.getInt(offset + 14), // praiseCount
            cursor.getInt(offset + 15), // commentCount
            cursor.getInt(offset + 16), // collectCount
            cursor.getInt(offset + 17), // transmitCount
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // userId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // userName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // userAvatarUrl
            cursor.getInt(offset + 21), // userAvatarSize
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // userLocalAvatar
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // content
            cursor.getInt(offset + 24), // state
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // chargeIds
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // labelIds
        );
        return entity;
    }
     
    /**
     * Fills an existing Diary in place, using the same column mapping as the constructor path
     * above and overwriting every field including the id. The two readers must stay in step.
     */
    @Override
    public void readEntity(Cursor cursor, Diary entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setDiaryTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setLabelType(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeather(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotalAmount(cursor.getDouble(offset + 6));
        entity.setDiaryAddr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLatitude(cursor.getDouble(offset + 8));
        entity.setLongitude(cursor.getDouble(offset + 9));
        entity.setCoverFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCoverFileSize(cursor.getInt(offset + 11));
        entity.setCoverLocalPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Any non-zero stored value reads as true, matching the 1/0 written by bindValues.
        entity.setIsTop(cursor.getShort(offset + 13) != 0);
        entity.setPraiseCount(cursor.getInt(offset + 14));
        entity.setCommentCount(cursor.getInt(offset + 15));
        entity.setCollectCount(cursor.getInt(offset + 16));
        entity.setTransmitCount(cursor.getInt(offset + 17));
        entity.setUserId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUserName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUserAvatarUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUserAvatarSize(cursor.getInt(offset + 21));
        entity.setUserLocalAvatar(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setContent(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setState(cursor.getInt(offset + 24));
        entity.setChargeIds(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLabelIds(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /**
     * Receives the rowid SQLite assigned on insert and stores it in the entity. A Diary inserted
     * with a null id and given rowid 42 afterwards has getId() 42, so it can be updated or deleted
     * by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Diary entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity not yet given an id.
     */
    @Override
    public Long getKey(Diary entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so it needs a non-null argument; false means the
     * entity has no id yet.
     */
    @Override
    public boolean hasKey(Diary entity) {
        return entity.getId() != null;
    }

    /**
     * Reports to the base class that Diary entities can be updated; it returns true
     * unconditionally.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
