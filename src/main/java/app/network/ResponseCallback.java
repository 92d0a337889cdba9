package app.network;

import io.adjoe.protection.ProtectionResponseListener;

import org.json.JSONObject;
import io.adjoe.protection.core.NetworkException;
import io.adjoe.protection.ProtectionRequest;

/**
 * Handles the result of an http request.
 */
public final class ResponseCallback implements TaskCallback<HttpResult> {
    public final ResponseListener listener;

    public ResponseCallback(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Checks run in order: error, then missing body, then a status outside 200 to 299, then a JSON
     * parse for JSON callbacks. Any other callback gets onSuccess().
     */
    public final void onResult(Object value) {
        HttpResult result = (HttpResult) value;
        if (listener != null) {
            ProtectionResponseListener protectionListener = (ProtectionResponseListener) listener;
            ProtectionRequest.Callback callback = protectionListener.callback;
            if (callback != null) {
                final String responseBody = result.responseBody;
                NetworkException errorResponse = result.error;
                if (errorResponse != null) {
                    callback.onError(errorResponse);
                } else if (responseBody == null) {
                    callback.onError(new Exception("Empty body"));
                } else if (result.statusCode < 200 || result.statusCode >= 300) {
                    callback.onError(new Exception("Http Error " + result.statusCode + ": " + responseBody));
                } else if (callback instanceof ProtectionRequest.JsonCallback) {
                    // An empty but non-null body fails parsing here and is reported through b.
                    try {
                        ((ProtectionRequest.JsonCallback) callback).onResponse(new JSONObject(responseBody));
                    } catch (Exception e) {
                        protectionListener.callback.onError(e);
                    }
                } else {
                    callback.onSuccess();
                }
            }
        }
    }

    /**
     * Hands an error to the protection callback; the listener must be a ProtectionResponseListener. A
     * null listener or a null callback drops the error.
     */
    public final void onError(Exception exception) {
        if (listener != null) {
            ProtectionRequest.Callback callback = ((ProtectionResponseListener) listener).callback;
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}
