package app.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for keeping meta information about a network request
 */
public final class RequestConfig {
    /**
     * name of this request
     */
    public String name;

    /**
     * look [HttpURLConnection#setReadTimeout]
     */
    public int readTimeout = 60000;

    /**
     * look [HttpURLConnection#setConnectTimeout]
     */
    public int connectTimeout = 60000;

    /**
     * the full url
     */
    public String url;

    /**
     * header map
     */
    public Map<String, String> headers;

    /**
     * parameter map
     */
    public Map<String, String> params;

    /**
     * request body
     */
    public String body;

    /**
     * Both timeouts default to 60000 ms, that is 60 s. headers and params start as empty mutable
     * maps, so callers add entries directly.
     */
    public RequestConfig(String name, String url, String body) {
        this.name = name;
        this.url = url;
        headers = new HashMap<>();
        params = new HashMap<>();
        this.body = body;
    }

}
