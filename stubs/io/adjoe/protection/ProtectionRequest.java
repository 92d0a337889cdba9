// Stand-in for adjoe protection's request holder and its result callbacks.
package io.adjoe.protection;

import org.json.JSONObject;

public class ProtectionRequest {

    // A request's outcome: onSuccess() on success, onError(e) on failure.
    public interface Callback {
        void onSuccess();

        void onError(Exception e);
    }

    // A callback that wants the response body as JSON.
    public interface JsonCallback extends Callback {
        void onResponse(JSONObject json);
    }
}
