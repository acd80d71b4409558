/*
 * Formats epoch milliseconds in the default time zone, building a new SimpleDateFormat for each
 * call.
 */
package obnerel.li.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
