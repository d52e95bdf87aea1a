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

    /**
     * Full years from birth to now: one less than the difference of the years while this year's
     * birthday is still to come.
     */
    public static int getAge(Calendar birth) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        Calendar birthday = (Calendar) birth.clone();
        birthday.add(Calendar.YEAR, age);
        return birthday.after(now) ? age - 1 : age;
    }
}
