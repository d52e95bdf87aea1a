package boby.com.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson parsing to the type the caller assigns to.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    /**
     * Parses json as type, e.g. new TypeToken&lt;List&lt;Integer&gt;&gt;(){}.getType(), which Gson
     * fills as an ArrayList. Null or empty json gives null.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
