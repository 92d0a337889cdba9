package app.network2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link EventBatch} represents a collection of {@link Event} objects bundled together.
 * It implements {@link JsonSerializable} to support JSON serialization.
 */
public final class EventBatch implements JsonSerializable {

    /**
     * Starts empty; the constructor fills it once.
     */
    @NonNull
    public final ArrayList<Event> events = new ArrayList<>();

    /**
     * Constructs a new {@link EventBatch} with the given list of events.
     *
     * @param events the list of {@link Event} objects to batch
     */
    public EventBatch(Collection<Event> events) {
        // Events are copied into this list, so later changes to the passed collection do not reach
        // the batch; a null collection throws.
        this.events.addAll(events);
    }

    /**
     * Converts this {@link EventBatch} object to its JSON representation.
     * The output is a JSON object with a single {@code "values"} key, whose value is an array of serialized {@code Event} objects.
     *
     * @return the {@link JSONObject} representing this batch of events
     * @throws JSONException if any error occurs during JSON serialization
     */
    @Override
    @NonNull
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("values", JsonUtils.toJsonArray(events));
    }
}
