package app.network2;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes one request for HttpRequests. headers and params start as empty mutable maps.
 */
public final class HttpRequest {
    public String method;
    public String url;
    public Map<String, String> headers = new HashMap<>();
    public Map<String, String> params = new HashMap<>();
    public String body;
    public boolean useCaches;

    public HttpRequest(String method, String url, String body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }
}
