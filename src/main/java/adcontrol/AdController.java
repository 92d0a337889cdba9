package adcontrol;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.OfferWallKey;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ads.providers.OfferWallProviders;
import api.AuthClient;
import app.store.OfferWallContext;
import base.BaseOfferWall;
import logging.Logger;
import profile.UserProfile;
import request.AdRequestParams;

/**
 * Holds the app's offer walls: started with their server keys when the launcher opens, kept in
 * step with the user's profile, and found by name for the page.
 */
public final class AdController {
    public final OfferWallContext offerWallContext;
    public final AuthClient authClient;
    public final AdRequestParams requestParams;
    public final boolean debug;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public OfferWallProviders providers;
    /** The walls in providers, by name; it follows providers as they are set and replaced. */
    public final Map<String, BaseOfferWall> offerWalls = new AbstractMap<String, BaseOfferWall>() {
        @Override
        public Set<Entry<String, BaseOfferWall>> entrySet() {
            Map<String, BaseOfferWall> walls = new LinkedHashMap<>();
            if (providers != null) {
                for (BaseOfferWall wall : providers.entries) {
                    walls.put(wall.name, wall);
                }
            }
            return walls.entrySet();
        }
    };

    public AdController(@NonNull OfferWallContext offerWallContext, @NonNull AuthClient authClient,
            @NonNull AdRequestParams requestParams, boolean debug) {
        this.offerWallContext = offerWallContext;
        this.authClient = authClient;
        this.requestParams = requestParams;
        this.debug = debug;
    }

    public final void updateProfile(@NonNull Context context, @NonNull UserProfile profile) {
        for (BaseOfferWall wall : offerWalls.values()) {
            wall.updateProfile(context, profile);
        }
    }

    /**
     * Runs on the executor: asks the server for each wall's key (its "offer_wall" config) and hands
     * every key found to the activity's callback on the main thread.
     */
    public static final class BindTask implements Runnable {
        public final AdActivityCallback callback;

        public BindTask(@NonNull AdActivityCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {
            AdController controller = callback.controller;
            for (BaseOfferWall wall : new ArrayList<>(controller.offerWalls.values())) {
                try {
                    String json = controller.authClient.adContext.fetchAdConfig(wall.name, "offer_wall");
                    String key = new JSONObject(json).optString("key");
                    if (!key.isEmpty()) {
                        callback.post(wall, new OfferWallKey(key));
                    }
                } catch (BuzzBreakException | JSONException e) {
                    Logger.log(e);
                }
            }
        }
    }
}
