package repository;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.gallarel.android.models.AdConfig;

import org.json.JSONException;

/**
 * Keeps the last ad config body the server sent for each placement, so a failed fetch can still
 * run on the previous one. The raw body is stored and parsed on every read.
 */
public final class AdRepository {
    public final SharedPreferences preferences;

    public AdRepository(@NonNull Context context) {
        this.preferences = context.getSharedPreferences("ad_configs", Context.MODE_PRIVATE);
    }

    public final void putConfig(@NonNull String placement, @NonNull String json) {
        preferences.edit().putString(placement, json).apply();
    }

    /**
     * Returns null when the placement has no stored body or the body does not parse.
     */
    public final AdConfig getConfig(@NonNull String placement) {
        String json = preferences.getString(placement, null);
        if (json == null) {
            return null;
        }
        try {
            return AdConfig.parse(placement, json);
        } catch (JSONException e) {
            return null;
        }
    }
}
