package api;

import com.gallarel.android.api.BuzzBreakException;

import java.util.HashMap;
import java.util.Map;

import app.server.AdContext;

/**
 * Logs one event (its params, e.g. {"gaid": ...}) to the server; the result is whether it was accepted.
 */
public final class LogEventRequest {

    public final AdContext adContext;
    public final Map<String, Object> params;

    public LogEventRequest(AdContext adContext, Map<String, Object> params) {
        this.adContext = adContext;
        this.params = params;
    }

    public final Object execute() throws BuzzBreakException {
        Map<String, Object> body = new HashMap<>();
        body.put("params", params);
        return adContext.post("log_event", body).optBoolean("success");
    }
}
