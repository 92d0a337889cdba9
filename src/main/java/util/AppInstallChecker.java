/*
 * Static helpers that report device and package facts and turn org.json trees into plain Java
 * collections. getDeviceId uses the static context, which must be assigned before its first call
 * or it throws NullPointerException. The other package helpers take a Context argument. toMap and
 * toValue call each other, so nested objects become maps and arrays become lists at every depth.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Device and package facts the app reports, and the page's JSON turned into plain maps.
 */
public final class AppInstallChecker {

    /** The application context, set at start-up (app.util.AppSetup.init). */
    public static Context context;

    public static String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the version code is 0 and no exception is
            // thrown.
            return 0;
        }
    }

    public static String getLocale() {
        // Locale.toString gives forms such as "en_US".
        return Locale.getDefault().toString();
    }

    /**
     * Looks the package up: any package the PackageManager can resolve counts as installed, and a
     * NameNotFoundException means it is not.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // JSONObject.NULL values pass through toValue unchanged and are not turned into Java
            // null.
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            // Example: {"a":[1,{"b":2}]} becomes a map whose "a" is a list holding 1 and a map
            // from b to 2.
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toValue(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value;
    }
}
