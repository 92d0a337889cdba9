package util;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Starts an event's parameter map with its first entry.
 */
public final class EventMapFactory {
    @NonNull
    public static HashMap<String, Object> create(@NonNull String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
