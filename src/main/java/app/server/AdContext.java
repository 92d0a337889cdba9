/*
 * fetchAdConfig and post both go through request. It adds account_id to the body, posts it to
 * <server>/<path> with an optional bearer token and returns the reply text. post additionally
 * parses that text as a JSONObject. Calls run synchronously through OkHttp's execute, so they
 * block the calling thread and must stay off Android's main thread.
 */
package app.server;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.store.AdStore;
import app.store.OfferWallContext;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The API client: posts JSON to the app's server (address from the settings, signed-in token and
 * account id added to every call) and turns an error status into a BuzzBreakException.
 */
public final class AdContext {

    /**
     * Content type used for every request body.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final Context context;
    public final OkHttpClient client;
    public final AdStore adStore;
    public final OfferWallContext offerWallContext;

    public AdContext(Context context, OkHttpClient client, AdStore adStore, OfferWallContext offerWallContext) {
        this.context = context;
        this.client = client;
        this.adStore = adStore;
        this.offerWallContext = offerWallContext;
    }

    /**
     * The raw ad config JSON of a placement in the given format ("rewarded_video_ad", "interstitial_ad").
     */
    public final String fetchAdConfig(String placement, String format) throws BuzzBreakException {
        Map<String, Object> body = new HashMap<>();
        body.put("placement", placement);
        body.put("format", format);
        // Returns the reply text unparsed, unlike post.
        return request("ad_config", body);
    }

    public final JSONObject post(@NonNull String path, @NonNull Map<String, Object> body) throws BuzzBreakException {
        String response = request(path, body);
        try {
            // A success body that is not a JSON object becomes a BuzzBreakException naming the
            // path.
            return new JSONObject(response);
        } catch (JSONException e) {
            throw new BuzzBreakException("Invalid response of " + path, e);
        }
    }

    /**
     * Server base address of the chosen environment ("custom_server_api" when custom).
     */
    public final String getServerUrl() {
        return adStore.getServerBaseUrl();
    }

    private String request(String path, Map<String, Object> body) throws BuzzBreakException {
        // JSONObject copies the map's entries, so adding account_id does not change the caller's
        // map.
        JSONObject json = new JSONObject(body);
        try {
            // account_id replaces any value the caller put under that key. A JSONException here is
            // rethrown as a BuzzBreakException with the same message.
            json.put("account_id", offerWallContext.getAccountId());
        } catch (JSONException e) {
            throw new BuzzBreakException(e.getMessage(), e);
        }
        Request.Builder builder = new Request.Builder()
                .url(getServerUrl() + "/" + path)
                .post(RequestBody.create(json.toString(), JSON));
        String token = adStore.getToken();
        // No Authorization header is sent when the stored token is null or empty.
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        // try-with-resources closes the response and its body on every path, including the throws
        // below.
        try (Response response = client.newCall(builder.build()).execute()) {
            // string() reads the whole body into memory, and a missing body counts as empty text.
            String text = response.body() != null ? response.body().string() : "";
            // For a non-2xx status the message defaults to "HTTP <code>" unless the body is JSON
            // with a message field. For example, 401 with {"message":"expired"} throws "expired",
            // while an HTML 502 page throws "HTTP 502".
            if (!response.isSuccessful()) {
                String message = "HTTP " + response.code();
                try {
                    message = new JSONObject(text).optString("message", message);
                } catch (JSONException ignored) {
                    // Not a JSON error body: keep the status line.
                }
                throw new BuzzBreakException(message, null);
            }
            return text;
        } catch (IOException | IllegalArgumentException e) {
            // Network failures and an IllegalArgumentException from Request.Builder.url on a
            // malformed server address become a BuzzBreakException. String.valueOf turns a null
            // message into the text "null".
            throw new BuzzBreakException(String.valueOf(e.getMessage()), e);
        }
    }
}
