package api;

import com.gallarel.android.api.BuzzBreakException;

import java.util.HashMap;
import java.util.Map;

import app.server.AdContext;

/**
 * Reports a referrer (name "install_referrer" and its data); the result is whether the server accepted it.
 */
public final class ReferrerRequest {

    public final AdContext adContext;
    public final String name;
    public final Map<String, Object> data;

    public ReferrerRequest(AdContext adContext, String name, Map<String, Object> data) {
        this.adContext = adContext;
        this.name = name;
        this.data = data;
    }

    public final Object execute() throws BuzzBreakException {
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("params", data);
        return adContext.post("referrer", body).optBoolean("success");
    }
}
