/*
 * Maps DiaryComment entities to rows of the DIARY_COMMENT table and back for greenDAO. bindValues
 * writes the eleven fields into statement parameters 1 to 11, and readEntity reads them from
 * cursor columns offset+0 to offset+10, in the order set by the Properties ordinals and the CREATE
 * TABLE statement. avatarSize is the only primitive field: its column is NOT NULL, and it is
 * always bound and read without a null check. Each of the other fields may be null and is then
 * stored as SQL NULL. The id is the row key and is taken from SQLite after an insert.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elvofen.cartraveller.entity.DiaryComment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIARY_COMMENT".
*/
public class DiaryCommentDao extends AbstractDao<DiaryComment, Long> {

    /**
     * Table name without quotes. The create and drop SQL below write it in double quotes, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "DIARY_COMMENT";

    /**
     * Properties of entity DiaryComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is column n of the table and cursor offset n, and it is bound at parameter
         * n+1. For example, AvatarSize is ordinal 7, bound at parameter 8 and read at offset+7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DiaryId = new Property(1, Long.class, "diaryId", false, "DIARY_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        /**
         * The comment time is a Date, stored as INTEGER milliseconds since the epoch.
         */
        public final static Property Time = new Property(4, java.util.Date.class, "time", false, "TIME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property AvatarUrl = new Property(6, String.class, "avatarUrl", false, "AVATAR_URL");
        /**
         * Declared with primitive int. This matches the NOT NULL column and is why the bind and
         * read code leave out the null checks used for the other columns.
         */
        public final static Property AvatarSize = new Property(7, int.class, "avatarSize", false, "AVATAR_SIZE");
        public final static Property EchoUserId = new Property(8, String.class, "echoUserId", false, "ECHO_USER_ID");
        public final static Property EchoUserName = new Property(9, String.class, "echoUserName", false, "ECHO_USER_NAME");
        public final static Property AvatarLocalPath = new Property(10, String.class, "avatarLocalPath", false, "AVATAR_LOCAL_PATH");
    }


    public DiaryCommentDao(DaoConfig config) {
        super(config);
    }
    
    public DiaryCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists. With false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it unbound.
        // AVATAR_SIZE is the only column with a NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DIARY_ID\" INTEGER," + // 1: diaryId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"TIME\" INTEGER," + // 4: time
                "\"CONTENT\" TEXT," + // 5: content
                "\"AVATAR_URL\" TEXT," + // 6: avatarUrl
                "\"AVATAR_SIZE\" INTEGER NOT NULL ," + // 7: avatarSize
                "\"ECHO_USER_ID\" TEXT," + // 8: echoUserId
                "\"ECHO_USER_NAME\" TEXT," + // 9: echoUserName
                "\"AVATAR_LOCAL_PATH\" TEXT);"); // 10: avatarLocalPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryComment entity) {
        // Statements are reused between entities, so old bindings are cleared first. Each null
        // field that is skipped below then stays NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(2, diaryId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            // For example, a time 1,500 ms after the epoch is stored as 1500.
            stmt.bindLong(5, time.getTime());
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(7, avatarUrl);
        }
        // Bound without a check because an int cannot be null. An avatarSize of 48, for example,
        // is widened to long and bound at parameter 8.
        stmt.bindLong(8, entity.getAvatarSize());
 
        String echoUserId = entity.getEchoUserId();
        if (echoUserId != null) {
            stmt.bindString(9, echoUserId);
        }
 
        String echoUserName = entity.getEchoUserName();
        if (echoUserName != null) {
            stmt.bindString(10, echoUserName);
        }
 
        String avatarLocalPath = entity.getAvatarLocalPath();
        if (avatarLocalPath != null) {
            stmt.bindString(11, avatarLocalPath);
        }
    }

    /**
     * Same mapping as the overload above, but for Android's own SQLiteStatement; a column change
     * must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryComment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(2, diaryId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time.getTime());
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(7, avatarUrl);
        }
        // Same unconditional bind as in the DatabaseStatement overload, so the NOT NULL column
        // always gets a value.
        stmt.bindLong(8, entity.getAvatarSize());
 
        String echoUserId = entity.getEchoUserId();
        if (echoUserId != null) {
            stmt.bindString(9, echoUserId);
        }
 
        String echoUserName = entity.getEchoUserName();
        if (echoUserName != null) {
            stmt.bindString(10, echoUserName);
        }
 
        String avatarLocalPath = entity.getAvatarLocalPath();
        if (avatarLocalPath != null) {
            stmt.bindString(11, avatarLocalPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset. A NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DiaryComment readEntity(Cursor cursor, int offset) {
        // Offset is the position of this entity's first column in the cursor. With offset 2, for
        // example, the id comes from column 2, avatarSize from column 9 and the local avatar path
        // from column 12. avatarSize is the one value read with getInt and no null check.
        DiaryComment entity = new DiaryComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // diaryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatarUrl
            cursor.getInt(offset + 7), // avatarSize
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // echoUserId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // echoUserName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // avatarLocalPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DiaryComment entity, int offset) {
        // Overwrites every field of an existing entity in place, nulls included, so a reload
        // leaves no stale value behind.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiaryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatarUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // No null check here, because the column is NOT NULL and always holds a stored integer.
        entity.setAvatarSize(cursor.getInt(offset + 7));
        entity.setEchoUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEchoUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAvatarLocalPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DiaryComment entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so later updates and key lookups
        // find it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DiaryComment entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DiaryComment entity) {
        // A null id marks a comment that has not been inserted yet. The entity itself must be
        // non-null, or this throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
