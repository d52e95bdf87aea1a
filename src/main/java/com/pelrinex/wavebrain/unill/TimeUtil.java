package com.pelrinex.wavebrain.unill;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Time stamp for file names, down to the millisecond, e.g. "20240131_154502123".
     */
    public static String getFileTime(long millis) {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date(millis));
    }
}
