/*
 * Sets up the app's greenDAO database. It creates or drops every entity table, registers each DAO
 * class on a Database, and hands out DaoSession objects that share that registration. The usual
 * path is an OpenHelper subclass opening the database, which runs onCreate or onUpgrade by
 * comparing the stored version with SCHEMA_VERSION, followed by new DaoMaster(db) and
 * newSession(). The create, drop and register lists each name the same 28 DAO classes in the same
 * order. A class added to one list but not the others would leave a table without a DAO, or a DAO
 * without a table.
 */
package elvofen.cartraveller.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to both the open helper and the base class. Raising it makes an
     * existing database run onUpgrade, which DevOpenHelper handles by dropping every table.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, as onCreate passes it, any table that already exists makes the
        // call fail.
        CarDao.createTable(db, ifNotExists);
        CarAttachDao.createTable(db, ifNotExists);
        CarUseRecordDao.createTable(db, ifNotExists);
        ChargeDao.createTable(db, ifNotExists);
        ChargeImageDao.createTable(db, ifNotExists);
        ChargeTypeDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        DiaryDao.createTable(db, ifNotExists);
        DiaryCollectDao.createTable(db, ifNotExists);
        DiaryCommentDao.createTable(db, ifNotExists);
        DiaryImageDao.createTable(db, ifNotExists);
        DiaryLabelDao.createTable(db, ifNotExists);
        DiaryLocalDao.createTable(db, ifNotExists);
        DiaryLocalImageDao.createTable(db, ifNotExists);
        GpsDeviceDao.createTable(db, ifNotExists);
        MessageMainDao.createTable(db, ifNotExists);
        NoticeMessageDao.createTable(db, ifNotExists);
        OilCardDao.createTable(db, ifNotExists);
        OilCardRecordDao.createTable(db, ifNotExists);
        RailDao.createTable(db, ifNotExists);
        SystemMessageDao.createTable(db, ifNotExists);
        TrackingDao.createTable(db, ifNotExists);
        TrajectoryDao.createTable(db, ifNotExists);
        UserCommentDao.createTable(db, ifNotExists);
        UserDiaryLabelLinkDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        UserLabelLinkDao.createTable(db, ifNotExists);
        UserLevelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true the drop succeeds even on a database where some tables are missing.
        CarDao.dropTable(db, ifExists);
        CarAttachDao.dropTable(db, ifExists);
        CarUseRecordDao.dropTable(db, ifExists);
        ChargeDao.dropTable(db, ifExists);
        ChargeImageDao.dropTable(db, ifExists);
        ChargeTypeDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        DiaryDao.dropTable(db, ifExists);
        DiaryCollectDao.dropTable(db, ifExists);
        DiaryCommentDao.dropTable(db, ifExists);
        DiaryImageDao.dropTable(db, ifExists);
        DiaryLabelDao.dropTable(db, ifExists);
        DiaryLocalDao.dropTable(db, ifExists);
        DiaryLocalImageDao.dropTable(db, ifExists);
        GpsDeviceDao.dropTable(db, ifExists);
        MessageMainDao.dropTable(db, ifExists);
        NoticeMessageDao.dropTable(db, ifExists);
        OilCardDao.dropTable(db, ifExists);
        OilCardRecordDao.dropTable(db, ifExists);
        RailDao.dropTable(db, ifExists);
        SystemMessageDao.dropTable(db, ifExists);
        TrackingDao.dropTable(db, ifExists);
        TrajectoryDao.dropTable(db, ifExists);
        UserCommentDao.dropTable(db, ifExists);
        UserDiaryLabelLinkDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        UserLabelLinkDao.dropTable(db, ifExists);
        UserLevelDao.dropTable(db, ifExists);
    }

    /** Opens a writable database through a DevOpenHelper and returns a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // This uses DevOpenHelper, so opening a database stored at an older schema version through
        // this method erases all its data.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Defines only first-time creation at SCHEMA_VERSION; upgrade handling is left to subclasses
     * such as DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough because on a fresh database no table exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS and then recreates through onCreate. For example, moving from
            // version 6 to 7 leaves every table empty in the version 7 layout.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase and delegates to the
     * Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap, which every session created below
        // shares.
        registerDaoClass(CarDao.class);
        registerDaoClass(CarAttachDao.class);
        registerDaoClass(CarUseRecordDao.class);
        registerDaoClass(ChargeDao.class);
        registerDaoClass(ChargeImageDao.class);
        registerDaoClass(ChargeTypeDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(DiaryDao.class);
        registerDaoClass(DiaryCollectDao.class);
        registerDaoClass(DiaryCommentDao.class);
        registerDaoClass(DiaryImageDao.class);
        registerDaoClass(DiaryLabelDao.class);
        registerDaoClass(DiaryLocalDao.class);
        registerDaoClass(DiaryLocalImageDao.class);
        registerDaoClass(GpsDeviceDao.class);
        registerDaoClass(MessageMainDao.class);
        registerDaoClass(NoticeMessageDao.class);
        registerDaoClass(OilCardDao.class);
        registerDaoClass(OilCardRecordDao.class);
        registerDaoClass(RailDao.class);
        registerDaoClass(SystemMessageDao.class);
        registerDaoClass(TrackingDao.class);
        registerDaoClass(TrajectoryDao.class);
        registerDaoClass(UserCommentDao.class);
        registerDaoClass(UserDiaryLabelLinkDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(UserLabelLinkDao.class);
        registerDaoClass(UserLevelDao.class);
    }
    
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities per session, so loading the same id
        // twice within one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to turn off entity
        // caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
