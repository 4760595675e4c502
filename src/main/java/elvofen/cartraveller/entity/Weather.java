/*
 * Maps between five weather type codes, display names, icon string resources and colours using
 * parallel arrays, where position i in each array describes the same weather. Each lookup finds an
 * index by linear search. When the key is unknown, it falls back to the third entry's values,
 * except getName, which returns 阴.
 */
package elvofen.cartraveller.entity;

import android.graphics.Color;
import android.text.TextUtils;

import elvofen.cartraveller.R;

import java.util.Arrays;

public class Weather {
    /**
     * All five arrays must keep the same length and order, because inserting an entry in only one
     * misaligns every lookup after it. Integer[] rather than int[] lets Arrays.asList(...).indexOf
     * match an autoboxed int.
     */
    public final static Integer[] TYPES = {1, 2, 3, 4, 5};
    public final static String[] NAMES = {"晴", "雨", "多云", "雪", "雷阵雨",};
    public final static Integer[] IC_RES = {
            R.string.ic_sun,
            R.string.ic_rain,
            R.string.ic_cloudy,
            R.string.ic_snow,
            R.string.ic_thunder
    };
    public final static Integer[] COLORS = {
            Color.parseColor("#FF7928"),
            Color.parseColor("#999999"),
            Color.parseColor("#FFC13C"),
            Color.parseColor("#35CDEE"),
            Color.parseColor("#3CCEFF"),
    };
    public final static Integer[] COLOR_RES = {
            R.color.ic_sun,
            R.color.ic_rain,
            R.color.ic_cloudy,
            R.color.ic_snow,
            R.color.ic_thunder
    };

    public static String getName(int type) {
        int index = Arrays.asList(Weather.TYPES).indexOf(type);
        // An unknown type such as 0 or 6 returns 阴, which is not in NAMES, so passing that name
        // back to getType yields 3.
        return index >= 0 ? Weather.NAMES[index] : "阴";
    }

    /**
     * Defaults to 3 for null, empty or unknown names. For example, 雪 sits at index 3 and returns
     * type 4.
     */
    public static int getType(String name) {
        int type = 3;
        if (!TextUtils.isEmpty(name)) {
            int index = Arrays.asList(Weather.NAMES).indexOf(name);
            type = index >= 0 ? Weather.TYPES[index] : 3;
        }
        return type;
    }

    public static int getIcRes(int type) {
        int index = Arrays.asList(Weather.TYPES).indexOf(type);
        return index >= 0 ? Weather.IC_RES[index] : R.string.ic_cloudy;
    }

    public static int getIcRes(String name) {
        int icResId = R.string.ic_cloudy;
        if (!TextUtils.isEmpty(name)) {
            int index = Arrays.asList(Weather.NAMES).indexOf(name);
            icResId = index >= 0 ? Weather.IC_RES[index] : R.string.ic_cloudy;
        }
        return icResId;
    }

    public static int getColorRes(int type) {
        int index = Arrays.asList(Weather.TYPES).indexOf(type);
        return index >= 0 ? Weather.COLOR_RES[index] : R.color.ic_cloudy;
    }

    public static int getColorRes(String name) {
        int colorResId = R.color.ic_cloudy;
        if (!TextUtils.isEmpty(name)) {
            int index = Arrays.asList(Weather.NAMES).indexOf(name);
            colorResId = index >= 0 ? Weather.COLOR_RES[index] : R.color.ic_cloudy;
        }
        return colorResId;
    }

    public static int getColor(int type) {
        int index = Arrays.asList(Weather.TYPES).indexOf(type);
        // COLORS[2] is the colour paired with type 3, matching the fallbacks of the other lookups.
        return index >= 0 ? Weather.COLORS[index] : Weather.COLORS[2];
    }

    public static int getColor(String name) {
        int color = Weather.COLORS[2];
        if (!TextUtils.isEmpty(name)) {
            int index = Arrays.asList(Weather.NAMES).indexOf(name);
            color = index >= 0 ? Weather.COLORS[index] : Weather.COLORS[2];
        }
        return color;
    }
}
