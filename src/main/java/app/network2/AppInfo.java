/*
 * Reads the package name, version name and version code from the PackageManager at construction.
 * It writes them under snake_case keys when serialised.
 */
package app.network2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application metadata: package, version name and version code.
 */
public final class AppInfo implements JsonSerializable {
    public final String packageName;
    public String versionName;
    public Long versionCode;

    public AppInfo(DeviceContext context) {
        Context appContext = context.getContext();
        packageName = appContext.getPackageName();
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            // The int versionCode is widened to Long. On NameNotFoundException both version fields
            // stay null.
            versionCode = (long) info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        // putOpt skips null values, so a failed lookup yields only package_name, for example
        // {"package_name":"a.b"}.
        return new JSONObject()
                .put("package_name", packageName)
                .putOpt("version_name", versionName)
                .putOpt("version_code", versionCode);
    }
}
