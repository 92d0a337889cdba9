/*
 * The static parse builds an AdConfig from the server's JSON text, filling the inherited
 * refreshIntervalMillis too, so one object carries both the refetch rule and the load settings.
 */
package com.gallarel.android.models;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A placement's ad config as the server sends it: its ad sources in priority order, the load
 * timeout, the refetch interval and free extras.
 */
public class AdConfig extends AdSpec {
    public String placement;
    public String format;
    public long timeoutMillis;
    public final List<AdInfo> adInfos = new ArrayList<>();
    public JSONObject extras;

    @NonNull
    public static AdConfig parse(@NonNull String placement, @NonNull String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        AdConfig config = new AdConfig();
        // The placement in the JSON wins; the argument is only the fallback when that key is
        // absent.
        config.placement = object.optString("placement", placement);
        config.format = object.optString("format");
        // Missing numeric keys read as 0, so an absent refresh interval means the config is
        // refetched every time.
        config.refreshIntervalMillis = object.optLong("refresh_interval_in_millis");
        config.timeoutMillis = object.optLong("timeout_in_millis");
        config.extras = object.optJSONObject("extras");
        JSONArray infos = object.optJSONArray("ad_infos");
        // A missing ad_infos array leaves adInfos empty; an entry lacking platform or unit_id
        // throws JSONException and the whole parse fails.
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject info = infos.getJSONObject(i);
            config.adInfos.add(new AdInfo(info.getString("platform"), info.getString("unit_id")));
        }
        return config;
    }
}
