package app.network2;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface for objects that can be transformed to JSONObjects.
 */
public interface JsonSerializable {

    /**
     * Must return a non-null object; serialization failures surface as JSONException.
     */
    @NonNull
    JSONObject toJson() throws JSONException;
}
