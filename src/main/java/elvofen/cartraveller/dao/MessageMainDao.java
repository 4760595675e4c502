/*
 * Maps MessageMain objects to rows of MESSAGE_MAIN for greenDAO's AbstractDao. bindValues turns
 * one entity into statement parameters 1 to 10 for inserts and updates, and the two readEntity
 * methods turn a cursor row back into a new or existing MessageMain. Each step is index-based, so
 * the positions in Properties, createTable, the bind calls and the cursor reads must agree.
 * SEND_TIME is kept as epoch milliseconds, the two int fields are NOT NULL, and the _id SQLite
 * assigns on insert is copied back into the entity.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.MessageMain;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MESSAGE_MAIN".
*/
public class MessageMainDao extends AbstractDao<MessageMain, Long> {

    /**
     * Same name as the quoted literal in createTable and dropTable; changing one alone would split
     * them across two tables.
     */
    public static final String TABLENAME = "MESSAGE_MAIN";

    /**
     * Properties of entity MessageMain.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's place in createTable, and the matching statement parameter
         * is ordinal + 1. For example, Content at ordinal 6 is parameter 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property OtherUserId = new Property(2, String.class, "otherUserId", false, "OTHER_USER_ID");
        public final static Property OtherUserName = new Property(3, String.class, "otherUserName", false, "OTHER_USER_NAME");
        /**
         * SendTime is a Date held as milliseconds since the epoch in an INTEGER column.
         */
        public final static Property SendTime = new Property(4, java.util.Date.class, "sendTime", false, "SEND_TIME");
        /**
         * UnReadCount and OtherAvatarSize are primitive ints, which is why their columns are NOT
         * NULL.
         */
        public final static Property UnReadCount = new Property(5, int.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property OtherAvatarUrl = new Property(7, String.class, "otherAvatarUrl", false, "OTHER_AVATAR_URL");
        public final static Property OtherAvatarSize = new Property(8, int.class, "otherAvatarSize", false, "OTHER_AVATAR_SIZE");
        public final static Property OtherAvatarLocalPath = new Property(9, String.class, "otherAvatarLocalPath", false, "OTHER_AVATAR_LOCAL_PATH");
    }


    public MessageMainDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to the base class.
     */
    public MessageMainDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested; in that mode, creating the table again is
        // harmless instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, so a row inserted with NULL there gets a
        // fresh key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_MAIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"OTHER_USER_ID\" TEXT," + // 2: otherUserId
                "\"OTHER_USER_NAME\" TEXT," + // 3: otherUserName
                "\"SEND_TIME\" INTEGER," + // 4: sendTime
                "\"UN_READ_COUNT\" INTEGER NOT NULL ," + // 5: unReadCount
                "\"CONTENT\" TEXT," + // 6: content
                "\"OTHER_AVATAR_URL\" TEXT," + // 7: otherAvatarUrl
                "\"OTHER_AVATAR_SIZE\" INTEGER NOT NULL ," + // 8: otherAvatarSize
                "\"OTHER_AVATAR_LOCAL_PATH\" TEXT);"); // 9: otherAvatarLocalPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_MAIN\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters in column order; a null object field is simply left unbound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageMain entity) {
        // Needed because the statement may be reused: clearing resets every parameter to NULL, so
        // a null content here does not keep the text bound for the previous message.
        stmt.clearBindings();
 
        // A null id leaves _id NULL for SQLite to assign on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String otherUserId = entity.getOtherUserId();
        if (otherUserId != null) {
            stmt.bindString(3, otherUserId);
        }
 
        String otherUserName = entity.getOtherUserName();
        if (otherUserName != null) {
            stmt.bindString(4, otherUserName);
        }
 
        java.util.Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            // getTime() gives milliseconds since the epoch; for example, a sendTime 60000 ms after
            // it is stored as 60000.
            stmt.bindLong(5, sendTime.getTime());
        }
        // Bound without a check to satisfy the NOT NULL column; the int is widened for bindLong.
        stmt.bindLong(6, entity.getUnReadCount());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String otherAvatarUrl = entity.getOtherAvatarUrl();
        if (otherAvatarUrl != null) {
            stmt.bindString(8, otherAvatarUrl);
        }
        // Parameter 9 matches ordinal 8. Skipping or reordering a bind would shift the following
        // fields into the wrong columns.
        stmt.bindLong(9, entity.getOtherAvatarSize());
 
        String otherAvatarLocalPath = entity.getOtherAvatarLocalPath();
        if (otherAvatarLocalPath != null) {
            stmt.bindString(10, otherAvatarLocalPath);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; any change to one overload must also be made in
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageMain entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String otherUserId = entity.getOtherUserId();
        if (otherUserId != null) {
            stmt.bindString(3, otherUserId);
        }
 
        String otherUserName = entity.getOtherUserName();
        if (otherUserName != null) {
            stmt.bindString(4, otherUserName);
        }
 
        java.util.Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(5, sendTime.getTime());
        }
        stmt.bindLong(6, entity.getUnReadCount());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String otherAvatarUrl = entity.getOtherAvatarUrl();
        if (otherAvatarUrl != null) {
            stmt.bindString(8, otherAvatarUrl);
        }
        stmt.bindLong(9, entity.getOtherAvatarSize());
 
        String otherAvatarLocalPath = entity.getOtherAvatarLocalPath();
        if (otherAvatarLocalPath != null) {
            stmt.bindString(10, otherAvatarLocalPath);
        }
    }

    /**
     * Reads the key from the first column of this entity's block, returning null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new MessageMain from columns offset to offset + 9, in Properties order. With offset
     * 1, for example, unReadCount is read from column 6 and otherAvatarLocalPath from column 10.
     * Only the two int columns skip isNull, because they are NOT NULL.
     */
    @Override
    public MessageMain readEntity(Cursor cursor, int offset) {
        MessageMain entity = new MessageMain( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // otherUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // otherUserName
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // sendTime
            cursor.getInt(offset + 5), // unReadCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // otherAvatarUrl
            cursor.getInt(offset + 8), // otherAvatarSize
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // otherAvatarLocalPath
        );
        return entity;
    }
     
    /**
     * Overwrites all ten fields of an existing instance, using the same column positions as the
     * constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, MessageMain entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOtherUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOtherUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSendTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setUnReadCount(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOtherAvatarUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOtherAvatarSize(cursor.getInt(offset + 8));
        entity.setOtherAvatarLocalPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /**
     * Copies the assigned rowid into the entity after insert, so the object itself changes as well
     * as the key being returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageMain entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity or an unset id.
     */
    @Override
    public Long getKey(MessageMain entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; false means the id is still unset.
     */
    @Override
    public boolean hasKey(MessageMain entity) {
        return entity.getId() != null;
    }

    /**
     * true lets the base class modify instances, which updateKeyAfterInsert needs in order to set
     * the id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
