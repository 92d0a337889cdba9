package app.network2;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@code ClientInfo} provides structured information about the device, operating system,
 * and application metadata.
 * <p>
 * This class implements {@link JsonSerializable}, allowing it to be serialized into JSON.
 */
public final class ClientInfo implements JsonSerializable {

    // Device hardware and hardware related info (CPU, memory, storage, etc.)
    public DeviceInfo device;

    // Operating system metadata
    public OsInfo os;

    // Application metadata
    public AppInfo app;

    /**
     * Constructs a new {@code ClientInfo} object using the provided context.
     * Initializes and collects device, OS, and application info.
     *
     * @param context the {@link DeviceContext} used to gather system information
     */
    public ClientInfo(DeviceContext context) {
        // All three read the same context; DeviceInfo casts it to SystemInfo.Snapshot, so any
        // other DeviceContext throws ClassCastException there.
        device = new DeviceInfo(context);
        os = new OsInfo(context);
        app = new AppInfo(context);
    }

    /**
     * Converts this {@code ClientInfo} object into a {@link JSONObject}.
     * Only non-null sub-objects are included in the resulting JSON.
     *
     * @return a {@link JSONObject} representing the client's device, OS, and app info
     * @throws JSONException if any error occurs during JSON serialization
     */
    @Override
    @NonNull
    public JSONObject toJson() throws JSONException {
        // The fields are public and mutable, so a part may be null; null parts are left out rather
        // than written as JSON null.
        JSONObject json = new JSONObject();
        if (device != null) {
            json.put("device", device.toJson());
        }
        if (os != null) {
            json.put("os", os.toJson());
        }
        if (app != null) {
            json.put("app", app.toJson());
        }
        return json;
    }
}
