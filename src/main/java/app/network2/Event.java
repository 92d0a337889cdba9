package app.network2;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One named event with its parameters and the time it happened, as sent in an EventBatch.
 */
public final class Event implements JsonSerializable {
    public final String name;
    public final Params params;
    public final long timestamp;

    public Event(String name, Params params) {
        this.name = name;
        this.params = params;
        this.timestamp = System.currentTimeMillis();
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("name", name).put("timestamp", timestamp);
        if (params != null) {
            json.put("params", new JSONObject(params.toMap()));
        }
        return json;
    }
}
