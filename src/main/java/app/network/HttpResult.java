/*
 * Immutable outcome of one request from HttpHelper.sendSync: a status code, the body text, and an
 * error that sendSync sets only when sending failed, in which case the code is 700 or 702 and the
 * body null.
 */
package app.network;

import io.adjoe.protection.core.NetworkException;

/**
 * Holder for http result
 */
public final class HttpResult {

    public HttpResult(int statusCode, String responseBody, NetworkException error) {
        this.statusCode = statusCode;
        this.responseBody = responseBody;
        this.error = error;
    }

    /**
     * the (raw) response
     */
    public final String responseBody;

    public final NetworkException error;

    /**
     * the status code of the response
     */
    public final int statusCode;


    @Override
    public final String toString() {
        return "Result{code=" + statusCode + ", response='" + responseBody +
                '\'' + ", errorResponse=" + error + ", headers=" + null + '}';
    }
}
