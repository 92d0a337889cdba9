/*
 * Static JSON helpers: a null-or-empty string test, and a conversion of JsonSerializable values
 * into a JSONArray in iteration order.
 */
package app.network2;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static JSONArray toJsonArray(Collection<? extends JsonSerializable> values) throws JSONException {
        JSONArray array = new JSONArray();
        for (JsonSerializable value : values) {
            // A JSONException from any element aborts the whole conversion, and no partial array
            // is returned.
            array.put(value.toJson());
        }
        return array;
    }
}
