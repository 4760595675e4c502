/*
 * Formats, parses and compares dates. Date-time text goes through ThreadLocalDateUtil, while
 * date-only values use a new yyyy-MM-dd SimpleDateFormat per call; stringToDate turns empty input,
 * or a year of 1753 or earlier, into null, matching the DbMinValue bound. getServerDateTime
 * answers through its callback, with the local clock when no connection number is given and
 * otherwise from a server query.
 */
package elvofen.applib.util;

import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.EntryServiceCaller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class DateUtil 可以提供各种日历相关获取和操作函数。
 * 
 */
@SuppressWarnings("all")
public final class DateUtil {
	/**
	 * 获取最小时间值。
	 */
	public static final Date MinTimeValue() {
		Date date = null;
		try {
			// A parse failure is swallowed, leaving the result null.
			date = ThreadLocalDateUtil.parse("1900-1-1 0:0:0");
		} catch (ParseException ex) {
		}
		return date;
	}

	/**
	 * 获取最大时间值。
	 */
	public static final Date MaxTimeValue() {
		Date date = null;
		try {
			// Shares the date 1900-1-1 with MinTimeValue, so the two bound a time of day rather
			// than a span of dates.
			date = ThreadLocalDateUtil.parse("1900-1-1 23:59:59");
		} catch (ParseException ex) {
		}
		return date;
	}

	/**
	 * 获取数据库中的最小时间值。SqlDate = 1753-1-1 00:00:00
	 */
	public static Date DbMinValue() {
		Date date = null;
		try {
			date = ThreadLocalDateUtil.parse("1753-1-1 0:0:0");
		} catch (ParseException ex) {
		}
		return date;
	}

	/**
	 * 日期转换为字符串，格式为YYYY-MM-DD。
	 */
	public static String dateToString(Date value) {
		// A new formatter per call means no formatter state is shared between threads.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(value);
	}

	/**
	 * 日期时间转换为字符串。
	 */
	public static String dateTimeToString(Date value) {
		return ThreadLocalDateUtil.format(value);
	}

	/**
	 * 字符串转换为日期，格式为YYYY-MM-DD。
	 */
	public static Date stringToDate(String value) throws ParseException {
		Date result = null;
		if (StringUtil.isNullOrEmpty(value)) {
			result = null;
		} else {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			result = df.parse(value);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(result);
			// Example: "1753-06-01" returns null, while "1754-01-01" is returned as parsed.
			if (calendar.get(Calendar.YEAR) <= 1753) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * 字符串转换为日期时间。
	 */
	public static Date stringToDateTime(String value) throws ParseException {
		return ThreadLocalDateUtil.parse(value);
	}

	/**
	 * 获取起始相差时间。
	 * 
	 * @param justSign
	 *            精确时间：0-毫秒；1-秒；2-分；3-小时；4-天。
	 */
	public static long getTimeDiff(Date endTime, Date beginTime, int justSign) {
		// Integer division truncates toward zero, so 90 s with justSign 2 gives 1 and -90 s gives
		// -1; 0 or any other value returns milliseconds.
		long diff = endTime.getTime() - beginTime.getTime();
		switch (justSign) {
		case 1:
			// 秒
			diff /= 1000;
			break;
		case 2:
			// 分
			diff /= 1000 * 60;
			break;
		case 3:
			// 小时
			diff /= 1000 * 60 * 60;
			break;
		case 4:
			// 天
			diff /= 1000 * 60 * 60 * 24;
			break;
		}
		return diff;
	}

	/**
	 * 获取服务器端时间。
	 */
	public static void getServerDateTime(int connNo, ThreadEventListener callback) {
		if (connNo <= 0) {
			// With no connection the callback runs synchronously on the caller's thread with code
			// 0, "OK" and the device's current time.
			ThreadReturnInfo result = new ThreadReturnInfo(0, "OK", new Date());
			callback.handleResult(result);
		} else {
			// GETDATE() is SQL Server syntax; the query result reaches the caller through the same
			// callback.
			String sqlText = "SELECT GETDATE()";
			EntryServiceCaller.querySql(connNo, sqlText, null, callback);
		}
	}
}
