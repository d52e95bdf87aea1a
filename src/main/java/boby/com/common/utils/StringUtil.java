package boby.com.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Splits a "#"-joined string into its parts, in order; null or empty gives an empty list.
     */
    public static List<String> splitStringSharp(String str) {
        if (str == null || str.length() == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(str.split("#")));
    }
}
