package boby.com.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between times and date strings, in the device's time zone.
 */
public class DateUtil {

    /**
     * The day of a time in milliseconds, as yyyy-MM-dd.
     */
    public static String getDay(long millis) {
        return long2Str(millis, "yyyy-MM-dd");
    }

    public static String long2Str(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Parses date with pattern; a date that does not match it throws IllegalArgumentException.
     */
    public static Calendar str2Calendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("date " + date + " does not match " + pattern, e);
        }
        return calendar;
    }
}
