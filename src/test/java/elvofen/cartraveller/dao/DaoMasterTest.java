/*
 * Checks the greenDAO schema under Robolectric. A database opened through DaoMaster.DevOpenHelper
 * must hold a table for each DAO its session lists. The session that DaoUtils sets up at app start
 * must sit on the app's database file and hand back the same Car object it inserted.
 */
package elvofen.cartraveller.dao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.util.DaoUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void freshDatabaseGetsATableForEveryDao() {
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "fresh.db").getWritableDb();
        Set<String> tables = new HashSet<>();
        // sqlite_master lists the tables the open helper created; the names go into a set so each
        // DAO's table can be looked up once.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        DaoSession session = new DaoMaster(db).newSession();
        // Pins the number of DAOs the session knows, so adding or dropping an entity makes this
        // assertion fail until the count is changed.
        assertEquals(28, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }
    }

    @Test
    public void appStartOpensOneSessionOnTheAppDatabase() {
        DaoSession session = DaoUtils.daoSession;
        assertNotNull(session);
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DaoUtils.DB_NAME).exists());

        Car car = new Car();
        car.setName("小白");
        long id = session.getCarDao().insert(car);
        // assertSame holds because the DAO's identity scope returns the cached object for that id
        // instead of building a new one from the row.
        assertSame(car, DaoUtils.daoSession.getCarDao().load(id));
    }
}
