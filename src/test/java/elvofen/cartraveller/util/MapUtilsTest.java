/*
 * Checks that MapUtils turns a Baidu map point into Gaode's within 0.001, and that converting it
 * back lands on the start point within the much tighter 0.00001.
 */
package elvofen.cartraveller.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MapUtilsTest {

    @Test
    public void baiduAndGaodeCoordinatesConvertBothWays() {
        // Tian'anmen is (116.404, 39.915) on Baidu's map and (116.3975, 39.9092) on Gaode's
        double[] gd = MapUtils.bdtogd(116.404, 39.915);
        assertEquals(116.3975, gd[0], 0.001);
        assertEquals(39.9092, gd[1], 0.001);
        double[] bd = MapUtils.gdtobd(gd[0], gd[1]);
        assertEquals(116.404, bd[0], 0.00001);
        assertEquals(39.915, bd[1], 0.00001);
    }
}
