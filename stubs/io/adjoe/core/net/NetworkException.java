// Stand-in for adjoe core-net's NetworkException (io.adjoe.core.net): a failed request with its error body (the code is taken and not kept).
package io.adjoe.core.net;

public class NetworkException extends Exception {
    public final String errorBody;

    public NetworkException(String message, int code) {
        super(message);
        this.errorBody = null;
    }

    public NetworkException(String message, String errorBody, int code) {
        super(message);
        this.errorBody = errorBody;
    }

    public NetworkException(String message, Throwable cause, int code) {
        super(message, cause);
        this.errorBody = null;
    }
}
