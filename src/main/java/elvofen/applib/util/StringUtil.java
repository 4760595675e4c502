/*
 * Static string helpers for null and blank checks, joining, path combining, random strings, UTF-8
 * and hex conversion, and exception messages. Null input mostly gives an empty or null result
 * rather than an exception. bytesToHexStr and hexStrToBytes are the exceptions: they need a
 * non-null argument.
 */
package elvofen.applib.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Class StringUtil 字符串工具：判空、拼接、UTF-8 与字节的转换、十六进制、错误信息等。
 */
public final class StringUtil {

    /**
     * 回车换行的字节。
     */
    public static final byte[] CRLF_BYTE = {'\r', '\n'};

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * A single shared generator feeds getRandomString.
     */
    private static final Random RANDOM = new Random();

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrWhiteSpace(String value) {
        // trim strips characters up to U+0020, so a string holding only spaces or tabs counts as
        // blank.
        return value == null || value.trim().length() == 0;
    }

    /**
     * 为null时返回替代值。
     */
    public static String nullIf(String value, String replacement) {
        return value == null ? replacement : value;
    }

    /**
     * 去掉回车和换行符。
     */
    public static String filterEnter(String value) {
        // For example, "a\r\nb" becomes "ab".
        return value == null ? null : value.replace("\r", "").replace("\n", "");
    }

    public static String join(String separator, String[] values) {
        if (values == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // The separator goes only between items: {"a","b","c"} with "," gives "a,b,c", and null
        // items appear as "null".
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }

    /**
     * 合并路径，两段之间只保留一个分隔符'/'。
     */
    public static String pathCombine(String path1, String path2) {
        if (isNullOrEmpty(path1)) {
            return path2;
        }
        if (isNullOrEmpty(path2)) {
            return path1;
        }
        // Both slash and backslash count as separators. ("a/","/b") gives "a/b", ("a","b") gives
        // "a/b", and ("a\\","b") gives "a\\b".
        boolean end = path1.endsWith("/") || path1.endsWith("\\");
        boolean start = path2.startsWith("/") || path2.startsWith("\\");
        if (end && start) {
            // Drops only the first character of path2, which is enough when each side has exactly
            // one separator.
            return path1 + path2.substring(1);
        }
        return (end || start) ? path1 + path2 : path1 + "/" + path2;
    }

    /**
     * 生成指定长度的随机字符串（小写字母和数字）。
     */
    public static String getRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn from 36 lowercase letters and digits; length 0 gives "".
            builder.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    public static byte[] stringToBytes(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    public static String bytesToString(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    public static String bytesToHexStr(byte[] value) {
        StringBuilder builder = new StringBuilder(value.length * 2);
        for (byte b : value) {
            // & 0xFF turns the signed byte into 0..255, so -1 prints as "FF". Every byte gives two
            // digits, so 10 prints as "0A".
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static byte[] hexStrToBytes(String value) {
        // Two hex characters make one byte, and an odd trailing character is ignored: "ABC" gives
        // the single byte 0xAB. Parsing ignores case, so the upper-case output of bytesToHexStr
        // round-trips. A non-hex pair throws NumberFormatException.
        byte[] result = new byte[value.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // The cast maps 128..255 to negative bytes, so "FF" becomes -1.
            result[i] = (byte) Integer.parseInt(value.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    public static String getErrorMsg(Throwable ex) {
        return getErrorMsg(ex, false);
    }

    /**
     * 错误信息，withStackTrace为true时附带堆栈。
     */
    public static String getErrorMsg(Throwable ex, boolean withStackTrace) {
        if (ex == null) {
            return "";
        }
        if (withStackTrace) {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            return writer.toString();
        }
        String msg = ex.getMessage();
        // A null or empty message falls back to toString(), which starts with the class name, so a
        // non-null ex never gives "".
        return isNullOrEmpty(msg) ? ex.toString() : msg;
    }
}
