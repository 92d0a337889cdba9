package app.network2;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds key-value pairs of string parameters.
 * Values are converted to string on insertion.
 */
@SuppressWarnings("UnusedReturnValue")
public final class Params {

    @NonNull
    public final HashMap<String, String> values = new HashMap<>();

    /**
     * Constructor for an empty {@link Params} instance.
     */
    public Params() {
    }

    /**
     * Returns a copy of the key-value map of parameters.
     */
    @NonNull
    public Map<String, String> toMap() {
        // Returns a copy, so changes to the result leave this instance untouched.
        return new HashMap<>(values);
    }

    /**
     * Adds a key-value pair to the parameter map.
     *
     * @param key   The key for the parameter.
     * @param value The value for the parameter; null values are stored as "null"
     */
    public Params put(String key, Object value) {
        // Keys that JsonUtils.isNullOrEmpty rejects are skipped silently; a null value is stored
        // as the text "null", indistinguishable from the string "null".
        if (!JsonUtils.isNullOrEmpty(key)) {
            values.put(key, value != null ? value.toString() : "null");
        }
        return this;
    }

    /**
     * Adds all key-value pairs from the given {@link Params} to this instance.
     *
     * @param params The {@link Params} to copy from.
     */
    public Params putAll(Params params) {
        if (params != null && params.values != null) {
            for (Map.Entry<String, String> entry : params.values.entrySet()) {
                // Goes through put, so keys are filtered again; values are already strings.
                put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * Copy constructor.
     *
     * @param params Another {@link Params} instance to copy values from.
     */
    public Params(Params params) {
        // Copies entries directly without key filtering; a null argument throws
        // NullPointerException.
        values.putAll(params.values);
    }

    /**
     * Creates a {@link Params} from a map of arbitrary objects.
     */
    @SuppressWarnings("unused")
    public Params(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

}
