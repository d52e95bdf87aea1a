package com.pelrinex.wavebrain.unill;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key/value store for handing large data (sample lists, the current student)
 * between screens without putting it in an Intent.
 */
public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();

    private final Map<String, Object> data = new HashMap<>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any value stored under the same key.
     */
    public void setData(String key, Object value) {
        data.put(key, value);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public Object getData(String key) {
        return data.get(key);
    }

    public void cleardata() {
        data.clear();
    }
}
