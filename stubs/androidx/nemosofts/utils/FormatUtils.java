/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry): FormatUtils,
 * the text forms of times and sizes: an EPG time "yyyy-MM-dd HH:mm:ss" as "HH:mm" (24-hour) or
 * "hh:mm a"; a duration in seconds as "HH:mm:ss"; Unix seconds as a date in a given pattern; a
 * byte count in MB ("0 MB" when empty).
 */
package androidx.nemosofts.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FormatUtils {

    private FormatUtils() {
    }

    /**
     * A time that does not parse is returned as it came.
     */
    public static String getTimestamp(String dateTime, Boolean use24Hour) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime);
            return new SimpleDateFormat(Boolean.TRUE.equals(use24Hour) ? "HH:mm" : "hh:mm a", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /**
     * Throws NumberFormatException when the text is not a number of seconds.
     */
    public static String formatTimeDuration(String seconds) {
        long total = Long.parseLong(seconds.trim());
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, (total % 3600) / 60, total % 60);
    }

    /**
     * Text that is not a number (an account without expiry) is returned as it came.
     */
    public static String convertIntToDate(String unixSeconds, String pattern) {
        try {
            long millis = Long.parseLong(unixSeconds.trim()) * 1000L;
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        } catch (NumberFormatException e) {
            return unixSeconds;
        }
    }

    public static String formatFileSize(long bytes) {
        return new DecimalFormat("#.##").format(bytes / (1024.0 * 1024.0)) + " MB";
    }
}
