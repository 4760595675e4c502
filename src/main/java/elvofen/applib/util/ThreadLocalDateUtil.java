/*
 * Formats and parses dates as "yyyy-MM-dd HH:mm:ss". Each thread gets its own SimpleDateFormat,
 * because one instance must not be shared across threads.
 */
package elvofen.applib.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class ThreadLocalDateUtil 线程安全的日期时间格式化，格式为yyyy-MM-dd HH:mm:ss。
 */
public final class ThreadLocalDateUtil {

    private static final ThreadLocal<DateFormat> FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // Created on a thread's first call, with the default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private ThreadLocalDateUtil() {
    }

    public static String format(Date date) {
        return FORMAT.get().format(date);
    }

    public static Date parse(String value) throws ParseException {
        return FORMAT.get().parse(value);
    }
}
