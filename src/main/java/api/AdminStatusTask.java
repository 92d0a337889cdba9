/*
 * Sends one POST to admin_status with the current server address and web base address. A server
 * error surfaces as BuzzBreakException.
 */
package api;

import com.gallarel.android.api.BuzzBreakException;

import java.util.HashMap;
import java.util.Map;

import app.server.AdContext;

/**
 * Reports the admin's current settings (server and web addresses) to the server.
 */
public final class AdminStatusTask {

    public final AdContext adContext;

    public AdminStatusTask(AdContext adContext) {
        this.adContext = adContext;
    }

    public final Object execute() throws BuzzBreakException {
        Map<String, Object> body = new HashMap<>();
        body.put("server_api", adContext.getServerUrl());
        body.put("web_base_url", adContext.adStore.webBaseUrl);
        // optBoolean gives false when success is missing or cannot be read as a boolean.
        return adContext.post("admin_status", body).optBoolean("success");
    }
}
