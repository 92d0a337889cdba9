package app.network;

import io.adjoe.protection.g_2$a;

import org.json.JSONObject;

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
     * parse for c_2 callbacks. Any other callback gets a() on success.
     */
    public final void onResult(Object value) {
        HttpResult result = (HttpResult) value;
        if (listener != null) {
            g_2$a protectionListener = (g_2$a) listener;
            io.adjoe.protection.g_2.b_2 callback = protectionListener.val$a;
            if (callback != null) {
                final String responseBody = result.responseBody;
                io.adjoe.protection.core.j_2 errorResponse = result.error;
                if (errorResponse != null) {
                    callback.b(errorResponse);
                } else if (responseBody == null) {
                    callback.b(new Exception("Empty body"));
                } else if (result.statusCode < 200 || result.statusCode >= 300) {
                    callback.b(new Exception("Http Error " + result.statusCode + ": " + responseBody));
                } else if (callback instanceof io.adjoe.protection.g_2.c_2) {
                    // An empty but non-null body fails parsing here and is reported through b.
                    try {
                        ((io.adjoe.protection.g_2.c_2) callback).c(new JSONObject(responseBody));
                    } catch (Exception e) {
                        protectionListener.val$a.b(e);
                    }
                } else {
                    callback.a();
                }
            }
        }
    }

    /**
     * Hands an error to the protection callback; the listener must be a g_2$a. A null listener or
     * a null val$a drops the error.
     */
    public final void onError(Exception exception) {
        if (listener != null) {
            io.adjoe.protection.g_2.b_2 callback = ((g_2$a) listener).val$a;
            if (callback != null) {
                callback.b(exception);
            }
        }
    }
}
