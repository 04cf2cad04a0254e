package app.ui.anim;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats play positions, durations and expiry times for display.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * A play position or length in milliseconds as "mm:ss", or "h:mm:ss" from one hour up.
     * Negative values show as "00:00".
     */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * An expiry time given as a string of seconds since the epoch, as a date.
     */
    public static String formatDuration(String seconds) {
        return formatTimestamp(seconds);
    }

    /**
     * Milliseconds as "mm:ss", the same as {@link #formatDuration(long)}.
     */
    public static String formatClock(long millis) {
        return formatDuration(millis);
    }

    /**
     * Milliseconds as "mm:ss", the same as {@link #formatDuration(long)}.
     */
    public static String formatTime(long millis) {
        return formatDuration(millis);
    }

    /**
     * A time in seconds since the epoch, given as a string, as "yyyy-MM-dd". An empty or
     * non-numeric string gives "".
     */
    public static String formatTimestamp(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            long millis = Long.parseLong(seconds.trim()) * 1000;
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * A time in milliseconds since the epoch as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A length in seconds in Chinese, for example 30 gives "30秒", 300 gives "5分钟" and 90
     * gives "1分30秒".
     */
    public static String formatChinese(int seconds) {
        if (seconds < 60) {
            return Math.max(0, seconds) + "秒";
        }
        int minutes = seconds / 60;
        int rest = seconds % 60;
        if (rest == 0) {
            return minutes + "分钟";
        }
        return minutes + "分" + rest + "秒";
    }

    /**
     * Today's day of the month, two digits.
     */
    public static String getDay() {
        return String.format(Locale.getDefault(), "%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * This month, two digits (01 to 12).
     */
    public static String getMonth() {
        return String.format(Locale.getDefault(), "%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
    }
}
