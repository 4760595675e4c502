/*
 * Maps NoticeMessage objects to rows of the NOTICE_MESSAGE SQLite table and back, supplying the
 * hooks that greenDAO's AbstractDao calls for inserts, loads and key handling. createTable lays
 * out eleven columns in the same order as the Properties ordinals. bindValues fills statement
 * parameters 1 to 11 in that order, and both readEntity forms read cursor columns offset+0 to
 * offset+10 in that order, so all three must change together. The _id column is the key: an insert
 * may leave it NULL, and updateKeyAfterInsert then copies the row id SQLite assigned back into the
 * entity.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.NoticeMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTICE_MESSAGE".
*/
public class NoticeMessageDao extends AbstractDao<NoticeMessage, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable; keep them in step.
     */
    public static final String TABLENAME = "NOTICE_MESSAGE";

    /**
     * Properties of entity NoticeMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal equals the column's position, so the bind index is the ordinal plus one and
         * the cursor index is offset plus the ordinal. Id is the only property flagged as primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SendUserId = new Property(2, String.class, "sendUserId", false, "SEND_USER_ID");
        public final static Property SendUserName = new Property(3, String.class, "sendUserName", false, "SEND_USER_NAME");
        /**
         * Typed as Date, but the column is INTEGER holding epoch milliseconds.
         */
        public final static Property CreateTime = new Property(4, java.util.Date.class, "createTime", false, "CREATE_TIME");
        /**
         * IsLooked, SendAvatarSize and Type use primitive types to match their NOT NULL columns,
         * so they are never null on the entity.
         */
        public final static Property IsLooked = new Property(5, boolean.class, "isLooked", false, "IS_LOOKED");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property SendAvatarUrl = new Property(7, String.class, "sendAvatarUrl", false, "SEND_AVATAR_URL");
        public final static Property SendAvatarSize = new Property(8, int.class, "sendAvatarSize", false, "SEND_AVATAR_SIZE");
        public final static Property SendLocalAvatar = new Property(9, String.class, "sendLocalAvatar", false, "SEND_LOCAL_AVATAR");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
    }


    /**
     * Builds the DAO from a config alone, without a session.
     */
    public NoticeMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the owning DaoSession to the base class.
     */
    public NoticeMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the key an alias of SQLite's rowid, so inserting a NULL
        // key gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SEND_USER_ID\" TEXT," + // 2: sendUserId
                "\"SEND_USER_NAME\" TEXT," + // 3: sendUserName
                "\"CREATE_TIME\" INTEGER," + // 4: createTime
                "\"IS_LOOKED\" INTEGER NOT NULL ," + // 5: isLooked
                "\"CONTENT\" TEXT," + // 6: content
                "\"SEND_AVATAR_URL\" TEXT," + // 7: sendAvatarUrl
                "\"SEND_AVATAR_SIZE\" INTEGER NOT NULL ," + // 8: sendAvatarSize
                "\"SEND_LOCAL_AVATAR\" TEXT," + // 9: sendLocalAvatar
                "\"TYPE\" INTEGER NOT NULL );"); // 10: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is missing makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeMessage entity) {
        // The statement is reused across entities, so its bindings are cleared first. Any
        // parameter skipped below for a null field is then NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite pick the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String sendUserId = entity.getSendUserId();
        if (sendUserId != null) {
            stmt.bindString(3, sendUserId);
        }
 
        String sendUserName = entity.getSendUserName();
        if (sendUserName != null) {
            stmt.bindString(4, sendUserName);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Dates are bound as getTime() milliseconds: a Date 1500 ms after the epoch is stored
            // as 1500.
            stmt.bindLong(5, createTime.getTime());
        }
        // The boolean is stored as 1 or 0 because IS_LOOKED is NOT NULL and has no boolean type.
        stmt.bindLong(6, entity.getIsLooked() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String sendAvatarUrl = entity.getSendAvatarUrl();
        if (sendAvatarUrl != null) {
            stmt.bindString(8, sendAvatarUrl);
        }
        // Primitive fields are bound without a null check, so their NOT NULL columns always
        // receive a value.
        stmt.bindLong(9, entity.getSendAvatarSize());
 
        String sendLocalAvatar = entity.getSendLocalAvatar();
        if (sendLocalAvatar != null) {
            stmt.bindString(10, sendLocalAvatar);
        }
        stmt.bindLong(11, entity.getType());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. The two bodies must stay identical in index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String sendUserId = entity.getSendUserId();
        if (sendUserId != null) {
            stmt.bindString(3, sendUserId);
        }
 
        String sendUserName = entity.getSendUserName();
        if (sendUserName != null) {
            stmt.bindString(4, sendUserName);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime.getTime());
        }
        stmt.bindLong(6, entity.getIsLooked() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String sendAvatarUrl = entity.getSendAvatarUrl();
        if (sendAvatarUrl != null) {
            stmt.bindString(8, sendAvatarUrl);
        }
        stmt.bindLong(9, entity.getSendAvatarSize());
 
        String sendLocalAvatar = entity.getSendLocalAvatar();
        if (sendLocalAvatar != null) {
            stmt.bindString(10, sendLocalAvatar);
        }
        stmt.bindLong(11, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NoticeMessage readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so each field is read at
        // offset plus its ordinal. Nullable columns are checked with isNull first. IS_LOOKED
        // becomes true for any nonzero value, not only 1, and dates are rebuilt from their stored
        // milliseconds.
        NoticeMessage entity = new NoticeMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sendUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sendUserName
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // createTime
            cursor.getShort(offset + 5) != 0, // isLooked
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sendAvatarUrl
            cursor.getInt(offset + 8), // sendAvatarSize
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sendLocalAvatar
            cursor.getInt(offset + 10) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoticeMessage entity, int offset) {
        // Refreshes an existing entity in place, using the same column mapping as the constructor
        // form above. Every field is overwritten, including with nulls.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSendUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setIsLooked(cursor.getShort(offset + 5) != 0);
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendAvatarUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSendAvatarSize(cursor.getInt(offset + 8));
        entity.setSendLocalAvatar(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NoticeMessage entity, long rowId) {
        // Stores the row id from the insert in the entity and returns it as the boxed key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NoticeMessage entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoticeMessage entity) {
        // Unlike getKey, this reads from the entity directly, so the entity must not be null. A
        // null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities to be refilled in place, which the three-argument
        // readEntity does through the setters.
        return true;
    }
    
}
