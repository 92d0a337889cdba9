package app.network2;

import io.adjoe.core.net.NetworkException;

/**
 * Represents the result of an HTTP request.
 * <p>
 * Includes the HTTP status code, response body, and any encountered exception.
 */
public final class HttpResult {

    /**
     * HTTP response code (e.g., 200, 404)
     */
    public final int code;

    /**
     * Response body content
     */
    public final String response;

    /**
     * Exception if the request failed
     */
    public final NetworkException error;

    /**
     * Constructs a new {@code HttpResult} instance.
     *
     * @param code     HTTP status code
     * @param response Response body
     * @param e        Exception (null if successful)
     */
    public HttpResult(int code, String response, NetworkException e) {
        this.code = code;
        this.response = response;
        this.error = e;
    }

    /**
     * Returns true if the HTTP response was successful (status code 2xx).
     */
    public boolean isSuccess() {
        // Same 2xx rule as sendSync; the local failure codes 700 to 702 from HttpRequests never
        // count as success.
        return code >= 200 && code < 300;
    }

    @Override
    public String toString() {
        // The whole response body is printed, so large responses make long strings.
        return "Result{" +
                "code=" + code +
                ", response='" + response + '\'' +
                ", errorResponse=" + error +
                ", headers=" + null +
                '}';
    }
}
