/*
 * Maps UserInfo profile objects to an eighteen-column table whose primary key is the
 * caller-supplied text USER_ID. AbstractDao writes through bindValues, which places each field at
 * parameter ordinal + 1 and leaves null strings and dates unbound so they become SQL NULL. It
 * reads through readKey and the two readEntity methods, which take each column from the cursor at
 * offset plus its ordinal. Because the key is text, no row id is copied back after insert, so
 * userId must be set first. The Properties ordinals, the createTable column order and the
 * readEntity argument order must move together when a column is added or reordered.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property sits at ordinal 0, so the key is the first column of each row and
         * parameter 1 of each statement.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(2, int.class, "sex", false, "SEX");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property AvatarFullPath = new Property(5, String.class, "avatarFullPath", false, "AVATAR_FULL_PATH");
        /**
         * int properties such as this one have no null value, which is why their columns are
         * declared NOT NULL and are bound and read without null checks.
         */
        public final static Property AvatarSize = new Property(6, int.class, "avatarSize", false, "AVATAR_SIZE");
        public final static Property AvatarLocalPath = new Property(7, String.class, "avatarLocalPath", false, "AVATAR_LOCAL_PATH");
        public final static Property BgFullPath = new Property(8, String.class, "bgFullPath", false, "BG_FULL_PATH");
        public final static Property BgSize = new Property(9, int.class, "bgSize", false, "BG_SIZE");
        public final static Property BgLocalPath = new Property(10, String.class, "bgLocalPath", false, "BG_LOCAL_PATH");
        public final static Property LabelName = new Property(11, String.class, "labelName", false, "LABEL_NAME");
        public final static Property SignName = new Property(12, String.class, "signName", false, "SIGN_NAME");
        /**
         * BirthDay is a Date, so it is kept in an INTEGER column as milliseconds and may be NULL.
         */
        public final static Property BirthDay = new Property(13, java.util.Date.class, "birthDay", false, "BIRTH_DAY");
        public final static Property DiaryCount = new Property(14, int.class, "diaryCount", false, "DIARY_COUNT");
        public final static Property BeCareCount = new Property(15, int.class, "beCareCount", false, "BE_CARE_COUNT");
        public final static Property CareCount = new Property(16, int.class, "careCount", false, "CARE_COUNT");
        public final static Property CollectCount = new Property(17, int.class, "collectCount", false, "COLLECT_COUNT");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are SEX, AVATAR_SIZE, BG_SIZE and the four counts, all primitive
        // int fields. USER_ID is a TEXT primary key that must be given, and every other TEXT
        // column, plus BIRTH_DAY, may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"NAME\" TEXT," + // 1: name
                "\"SEX\" INTEGER NOT NULL ," + // 2: sex
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"ADDRESS\" TEXT," + // 4: address
                "\"AVATAR_FULL_PATH\" TEXT," + // 5: avatarFullPath
                "\"AVATAR_SIZE\" INTEGER NOT NULL ," + // 6: avatarSize
                "\"AVATAR_LOCAL_PATH\" TEXT," + // 7: avatarLocalPath
                "\"BG_FULL_PATH\" TEXT," + // 8: bgFullPath
                "\"BG_SIZE\" INTEGER NOT NULL ," + // 9: bgSize
                "\"BG_LOCAL_PATH\" TEXT," + // 10: bgLocalPath
                "\"LABEL_NAME\" TEXT," + // 11: labelName
                "\"SIGN_NAME\" TEXT," + // 12: signName
                "\"BIRTH_DAY\" INTEGER," + // 13: birthDay
                "\"DIARY_COUNT\" INTEGER NOT NULL ," + // 14: diaryCount
                "\"BE_CARE_COUNT\" INTEGER NOT NULL ," + // 15: beCareCount
                "\"CARE_COUNT\" INTEGER NOT NULL ," + // 16: careCount
                "\"COLLECT_COUNT\" INTEGER NOT NULL );"); // 17: collectCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent; true makes the
        // drop a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing matters because the statement is reused: a null name on this entity must reach
        // the database as NULL, not as the previous entity's name.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            // A null userId leaves parameter 1 NULL, which the NOT NULL key column rejects on
            // insert.
            stmt.bindString(1, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // sex is an int, so it is widened to long and bound for every row.
        stmt.bindLong(3, entity.getSex());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String avatarFullPath = entity.getAvatarFullPath();
        if (avatarFullPath != null) {
            stmt.bindString(6, avatarFullPath);
        }
        // avatarSize and bgSize (index 10) are ints bound unconditionally, matching their NOT NULL
        // columns.
        stmt.bindLong(7, entity.getAvatarSize());
 
        String avatarLocalPath = entity.getAvatarLocalPath();
        if (avatarLocalPath != null) {
            stmt.bindString(8, avatarLocalPath);
        }
 
        String bgFullPath = entity.getBgFullPath();
        if (bgFullPath != null) {
            stmt.bindString(9, bgFullPath);
        }
        stmt.bindLong(10, entity.getBgSize());
 
        String bgLocalPath = entity.getBgLocalPath();
        if (bgLocalPath != null) {
            stmt.bindString(11, bgLocalPath);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(12, labelName);
        }
 
        String signName = entity.getSignName();
        if (signName != null) {
            stmt.bindString(13, signName);
        }
 
        java.util.Date birthDay = entity.getBirthDay();
        if (birthDay != null) {
            // The birthday is stored as its millisecond count; a Date whose getTime() is 86400000
            // is written as 86400000.
            stmt.bindLong(14, birthDay.getTime());
        }
        // The four counts occupy the last parameters, 15 to 18, which are ordinals 14 to 17 plus
        // one.
        stmt.bindLong(15, entity.getDiaryCount());
        stmt.bindLong(16, entity.getBeCareCount());
        stmt.bindLong(17, entity.getCareCount());
        stmt.bindLong(18, entity.getCollectCount());
    }

    /**
     * Android SQLiteStatement version of the same binding; any column change must be made in both
     * overloads with identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getSex());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String avatarFullPath = entity.getAvatarFullPath();
        if (avatarFullPath != null) {
            stmt.bindString(6, avatarFullPath);
        }
        stmt.bindLong(7, entity.getAvatarSize());
 
        String avatarLocalPath = entity.getAvatarLocalPath();
        if (avatarLocalPath != null) {
            stmt.bindString(8, avatarLocalPath);
        }
 
        String bgFullPath = entity.getBgFullPath();
        if (bgFullPath != null) {
            stmt.bindString(9, bgFullPath);
        }
        stmt.bindLong(10, entity.getBgSize());
 
        String bgLocalPath = entity.getBgLocalPath();
        if (bgLocalPath != null) {
            stmt.bindString(11, bgLocalPath);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(12, labelName);
        }
 
        String signName = entity.getSignName();
        if (signName != null) {
            stmt.bindString(13, signName);
        }
 
        java.util.Date birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindLong(14, birthDay.getTime());
        }
        stmt.bindLong(15, entity.getDiaryCount());
        stmt.bindLong(16, entity.getBeCareCount());
        stmt.bindLong(17, entity.getCareCount());
        stmt.bindLong(18, entity.getCollectCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key from the first of this entity's columns, returning null when it is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // All 18 values must appear in the constructor's parameter order. Strings and the date are
        // null-checked, while the int fields use getInt directly because their columns are NOT
        // NULL.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // sex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatarFullPath
            cursor.getInt(offset + 6), // avatarSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatarLocalPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bgFullPath
            cursor.getInt(offset + 9), // bgSize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bgLocalPath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // labelName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // signName
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // birthDay
            cursor.getInt(offset + 14), // diaryCount
            cursor.getInt(offset + 15), // beCareCount
            cursor.getInt(offset + 16), // careCount
            cursor.getInt(offset + 17) // collectCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets as
        // the constructing overload, so a stale object picks up current database values.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No null check for int columns; the schema forbids NULL in them.
        entity.setSex(cursor.getInt(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatarFullPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatarSize(cursor.getInt(offset + 6));
        entity.setAvatarLocalPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBgFullPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBgSize(cursor.getInt(offset + 9));
        entity.setBgLocalPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLabelName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSignName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // A NULL BIRTH_DAY restores a null Date; otherwise the stored milliseconds become a new
        // Date.
        entity.setBirthDay(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setDiaryCount(cursor.getInt(offset + 14));
        entity.setBeCareCount(cursor.getInt(offset + 15));
        entity.setCareCount(cursor.getInt(offset + 16));
        entity.setCollectCount(cursor.getInt(offset + 17));
     }
    
    /**
     * rowId is ignored because USER_ID is a text key rather than the row id; the entity's own
     * userId is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        return entity.getUserId();
    }
    
    /**
     * Returns null for a null entity rather than throwing, and otherwise returns the userId the
     * row is stored under.
     */
    @Override
    public String getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * Profiles with a null userId count as keyless.
     */
    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
