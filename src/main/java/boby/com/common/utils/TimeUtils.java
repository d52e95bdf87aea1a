package boby.com.common.utils;

import java.util.Locale;

/**
 * Formatting of durations.
 */
public class TimeUtils {

    /**
     * A number of seconds as mm:ss, e.g. 175 gives 02:55.
     */
    public static String getTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
