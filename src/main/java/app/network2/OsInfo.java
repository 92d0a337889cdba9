/*
 * Captures the Android release, API level and build display string from Build at construction. It
 * serialises them together with the fixed name Android.
 */
package app.network2;

import android.os.Build;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operating system metadata.
 */
public final class OsInfo implements JsonSerializable {
    public final String name;
    public final String version;
    public final int apiLevel;
    public final String build;

    public OsInfo(DeviceContext context) {
        name = "Android";
        version = Build.VERSION.RELEASE;
        apiLevel = Build.VERSION.SDK_INT;
        build = Build.DISPLAY;
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a null value removes the key, so a missing Build string is simply
        // left out.
        return new JSONObject()
                .put("name", name)
                .put("version", version)
                .put("api_level", apiLevel)
                .put("build", build);
    }
}
