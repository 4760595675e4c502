/*
 * Formats dates with fixed patterns in the Chinese locale, checks mobile numbers and web links,
 * marks search hits in red and copies text to the clipboard.
 */
package elvofen.cartraveller.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers. The date helpers give "" for a null date.
 */
public class StringUtils {
    /**
     * Matches eleven digits: a 1, then a digit from 3 to 9, then nine more. For example,
     * 13812345678 matches and 12812345678 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    public static String format(Date date, String pattern) {
        // Making a new formatter on each call means no SimpleDateFormat state is shared across
        // threads.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 2018-05-01
     */
    public static String toDateStr(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 05-01
     */
    public static String toShortDateStr(Date date) {
        return format(date, "MM-dd");
    }

    /**
     * 08:30
     */
    public static String toTimeStr(Date date) {
        return format(date, "HH:mm");
    }

    /**
     * 2018-05-01 08:30
     */
    public static String getTimeStr(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isWebUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /**
     * The text with every occurrence of the search text in red.
     */
    public static CharSequence toSearchStr(String searchText, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        // A null or empty search text gives -1, so the text comes back with no colour.
        int index = TextUtils.isEmpty(searchText) ? -1 : text.indexOf(searchText);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.RED), index, index + searchText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts past the end of this hit, so hits never overlap: searching
            // aaa for aa colours only 0 to 2.
            index = text.indexOf(searchText, index + searchText.length());
        }
        return span;
    }

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries no label.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
