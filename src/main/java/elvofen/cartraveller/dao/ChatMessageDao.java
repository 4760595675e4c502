/*
 * Maps ChatMessage objects to rows of the SQLite table CHAT_MESSAGE and back for the greenDAO
 * AbstractDao base class. A single column order links all methods. Properties ordinal n is column
 * n+1 in createTable, bind index n+1 in both bindValues overloads and cursor column offset+n in
 * readKey and the readEntity methods. The key is a nullable Long in "_id", SQLite's row id. It is
 * filled in on insert when null and copied back by updateKeyAfterInsert. The readed flag is kept
 * as an INTEGER 1 or 0, and send and read times as epoch milliseconds.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.ChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHAT_MESSAGE".
*/
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; it is a Long so that a message not yet
         * inserted can have no id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecvUserId = new Property(1, String.class, "recvUserId", false, "RECV_USER_ID");
        public final static Property SendUserId = new Property(2, String.class, "sendUserId", false, "SEND_USER_ID");
        public final static Property SendTime = new Property(3, java.util.Date.class, "sendTime", false, "SEND_TIME");
        /**
         * A Java boolean mapped to an INTEGER NOT NULL column. bindValues writes 1 or 0, and
         * readEntity treats any non-zero value as true.
         */
        public final static Property Readed = new Property(4, boolean.class, "readed", false, "READED");
        public final static Property ReadTime = new Property(5, java.util.Date.class, "readTime", false, "READ_TIME");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property SendUserName = new Property(7, String.class, "sendUserName", false, "SEND_USER_NAME");
        public final static Property AvatarUrl = new Property(8, String.class, "avatarUrl", false, "AVATAR_URL");
        /**
         * Primitive int, so AVATAR_SIZE is NOT NULL and always bound, while the avatar URL and
         * local path may be NULL.
         */
        public final static Property AvatarSize = new Property(9, int.class, "avatarSize", false, "AVATAR_SIZE");
        public final static Property AvatarLocalPath = new Property(10, String.class, "avatarLocalPath", false, "AVATAR_LOCAL_PATH");
    }


    public ChatMessageDao(DaoConfig config) {
        super(config);
    }
    
    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's row id, so an insert that leaves it NULL gets
        // a new id. Example: createTable(db, true) emits CREATE TABLE IF NOT EXISTS "CHAT_MESSAGE"
        // (...).
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RECV_USER_ID\" TEXT," + // 1: recvUserId
                "\"SEND_USER_ID\" TEXT," + // 2: sendUserId
                "\"SEND_TIME\" INTEGER," + // 3: sendTime
                "\"READED\" INTEGER NOT NULL ," + // 4: readed
                "\"READ_TIME\" INTEGER," + // 5: readTime
                "\"CONTENT\" TEXT," + // 6: content
                "\"SEND_USER_NAME\" TEXT," + // 7: sendUserName
                "\"AVATAR_URL\" TEXT," + // 8: avatarUrl
                "\"AVATAR_SIZE\" INTEGER NOT NULL ," + // 9: avatarSize
                "\"AVATAR_LOCAL_PATH\" TEXT);"); // 10: avatarLocalPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Resets all parameters to NULL, so skipping a null field below does not leave the
        // previous message's value bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String recvUserId = entity.getRecvUserId();
        if (recvUserId != null) {
            stmt.bindString(2, recvUserId);
        }
 
        String sendUserId = entity.getSendUserId();
        if (sendUserId != null) {
            stmt.bindString(3, sendUserId);
        }
 
        java.util.Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(4, sendTime.getTime());
        }
        // true binds 1 and false binds 0 at index 5 (ordinal 4 plus one).
        stmt.bindLong(5, entity.getReaded() ? 1L: 0L);
 
        java.util.Date readTime = entity.getReadTime();
        // Milliseconds since the epoch; a null readTime leaves index 6 NULL.
        if (readTime != null) {
            stmt.bindLong(6, readTime.getTime());
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String sendUserName = entity.getSendUserName();
        if (sendUserName != null) {
            stmt.bindString(8, sendUserName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(9, avatarUrl);
        }
        // Example: avatarSize has ordinal 9, so it binds at index 10.
        stmt.bindLong(10, entity.getAvatarSize());
 
        String avatarLocalPath = entity.getAvatarLocalPath();
        if (avatarLocalPath != null) {
            stmt.bindString(11, avatarLocalPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Identical bindings for Android's SQLiteStatement; keep them in step with the overload
        // above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String recvUserId = entity.getRecvUserId();
        if (recvUserId != null) {
            stmt.bindString(2, recvUserId);
        }
 
        String sendUserId = entity.getSendUserId();
        if (sendUserId != null) {
            stmt.bindString(3, sendUserId);
        }
 
        java.util.Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(4, sendTime.getTime());
        }
        stmt.bindLong(5, entity.getReaded() ? 1L: 0L);
 
        java.util.Date readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(6, readTime.getTime());
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String sendUserName = entity.getSendUserName();
        if (sendUserName != null) {
            stmt.bindString(8, sendUserName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(9, avatarUrl);
        }
        stmt.bindLong(10, entity.getAvatarSize());
 
        String avatarLocalPath = entity.getAvatarLocalPath();
        if (avatarLocalPath != null) {
            stmt.bindString(11, avatarLocalPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the Long key from column offset; a NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // getShort(offset + 4) != 0 turns the stored 1 or 0 back into a boolean. Columns for
        // reference types test isNull first, so NULL maps to null.
        ChatMessage entity = new ChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recvUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sendUserId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // sendTime
            cursor.getShort(offset + 4) != 0, // readed
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // readTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sendUserName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatarUrl
            cursor.getInt(offset + 9), // avatarSize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // avatarLocalPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Overwrites each field of the given message, using the same column layout as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecvUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSendUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setReaded(cursor.getShort(offset + 4) != 0);
        entity.setReadTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatarUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAvatarSize(cursor.getInt(offset + 9));
        entity.setAvatarLocalPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // Copies SQLite's assigned row id into the entity, so later updates and deletes of this
        // object target its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatMessage entity) {
        // Null-safe: a null entity and a message without an id both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessage entity) {
        // Needs a non-null entity. Returns true once an id has been set by the caller or after
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks ChatMessage instances as updatable entities for the base class.
        return true;
    }
    
}
