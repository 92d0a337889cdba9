/*
 * Turns each non-null Adjust attribution into a JSON object of eight fields. It writes that object
 * as a string to the cache manager's preference store, replacing any earlier value under the same
 * key.
 */
package app.attribution;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.CacheManager;
import logging.Logger;

/**
 * Keeps Adjust's attribution (JSON) under "attribution", which the launcher logs for a signed-in
 * account.
 */
public final class AttributionCallback implements OnAttributionChangedListener {
    public final CacheManager cacheManager;
    public final int id;

    public AttributionCallback(CacheManager cacheManager, int id) {
        this.cacheManager = cacheManager;
        this.id = id;
    }

    @Override
    public final void onAttributionChanged(AdjustAttribution attribution) {
        // A null attribution leaves the stored value unchanged.
        if (attribution == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("tracker_token", attribution.trackerToken);
            json.put("tracker_name", attribution.trackerName);
            json.put("network", attribution.network);
            json.put("campaign", attribution.campaign);
            json.put("adgroup", attribution.adgroup);
            json.put("creative", attribution.creative);
            json.put("click_label", attribution.clickLabel);
            json.put("adid", attribution.adid);
            // JSONObject.put drops a key whose value is null, so the stored JSON holds only the
            // fields that Adjust filled in.
            cacheManager.preferenceStore.putString("attribution", json.toString());
        } catch (JSONException e) {
            // When a JSON error occurs it is logged and nothing is written, so the previous
            // attribution stays.
            Logger.logException(e);
        }
    }
}
