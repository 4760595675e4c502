/*
 * Starts GPSLocationService against Robolectric's shadowed LocationManager and reads back what it
 * posted into the test server's car_locations table. Each test enables or disables the GPS
 * provider, calls startCarLocation and feeds locations through the shadow. The posts arrive
 * asynchronously, so positions() polls the store while running the main looper. Setup logs in
 * through demoLogin so posted rows carry a user id, and tearDown stops location updates before it
 * stops the server.
 */
package elvofen.applib.hsservice;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.db.EmsDataTable;
import standin.server.StandInServer;
import standin.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GPSLocationService posts the device's location (Robolectric's location manager) as positions
 * to the stand-in server on the port the code names.
 */
@RunWith(RobolectricTestRunner.class)
public class GPSLocationServiceTest {

    private Application app;
    private ShadowLocationManager locations;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // listenGpsPort also opens the port that GPSLocationService posts to, and positions()
        // reads the result through getStore().
        server = TestServer.start().listenGpsPort();
        LoginUserInfo.getCurrent().reset(0);
        // This login supplies the user id that each posted row carries as "demo".
        EntryServiceCaller.demoLogin(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping updates before the server means no listener from this test keeps posting to a
        // server that is gone or into the next test.
        GPSLocationService.stopCarLocation(app);
        server.stop();
    }

    /**
     * Counts the locations built so far; location() uses it to space their elapsed-realtime
     * stamps.
     */
    private int fixes;

    /** A fix 2 s after the one before, past the 1 s interval that startCarLocation asks for. */
    private Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // With the counter at 1, 2 and 3 the stamps are 2 s, 4 s and 6 s in nanoseconds; the long
        // literal makes the product a long, so 4 000 000 000 and above do not wrap as an int
        // would.
        location.setElapsedRealtimeNanos(++fixes * 2000000000L);
        return location;
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s in all), running queued main-looper work each
     * round, until the table holds at least count rows; it returns the last table read even when
     * short, so the caller's count assertion shows how many rows arrived.
     */
    private EmsDataTable positions(int count) throws Exception {
        EmsDataTable table = null;
        for (int i = 0; i < 250 && (table == null || table.getCount() < count); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            table = server.getStore().query("select user_id, use_num, pos_latitude, pos_longitude from car_locations order by pos_id");
        }
        return table;
    }

    @Test
    public void lastAndChangedLocationsArePosted() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Set before starting; the test expects this location to be the first row posted.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(32.06, 118.79));

        // Returns true here because the GPS provider was enabled just above.
        assertTrue(GPSLocationService.startCarLocation(app, 1000, 1f, "U01"));
        locations.simulateLocation(location(0, 0)); // no fix: not posted
        // Only this location and the last known one should be posted, which gives the two rows
        // awaited below.
        locations.simulateLocation(location(31.23, 121.47));

        EmsDataTable posted = positions(2);
        assertEquals(2, posted.getCount());
        // Row 0 is the last known location, carrying the demo login's user id and the "U01" passed
        // to startCarLocation.
        assertEquals("demo", posted.getRows().get(0).getString("USER_ID"));
        assertEquals("U01", posted.getRows().get(0).getString("USE_NUM"));
        assertEquals(32.06, posted.getRows().get(0).getDouble("POS_LATITUDE"), 1e-9);
        // Row 1 is the second simulated location.
        assertEquals(121.47, posted.getRows().get(1).getDouble("POS_LONGITUDE"), 1e-9);
    }

    @Test
    public void gpsOffStartsNothing() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        // With the provider disabled, startCarLocation returns false.
        assertFalse(GPSLocationService.startCarLocation(app, 1000, 1f, "U01"));
    }
}
