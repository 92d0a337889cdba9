// Stand-in for the app's own backend server (the real one can't be had): a small JDK HTTP server on a
// free loopback port that answers the app's API calls (POST <base>/<path>, JSON in and out; contract in
// the README), keeps what it is sent in memory for tests to read back, and serves ad configs from
// ad_configs.json beside this file.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Handles every path itself: each POST body is parsed and recorded under its path, a status set in
 * failures overrides the answer, and serve() answers login, signed-in calls, ad configs and the
 * event paths from the in-memory maps. Login hands out a fresh bearer token on each call and
 * reuses the account whose id_token matches; the ad config file is reread on every ad_config
 * request.
 */
public final class BackendServer implements HttpHandler {

    /** Account id -> what the account signed in with (provider, id_token, name, email, avatar). */
    public final Map<Long, JSONObject> accounts = new ConcurrentHashMap<>();
    /** Auth token -> account id. */
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** Account id -> profile (is_admin, country_code, tab_mode, gender, birthday). */
    public final Map<Long, JSONObject> profiles = new ConcurrentHashMap<>();
    /** Path -> an HTTP status to answer on that path instead of serving it (for error paths). */
    public final Map<String, Integer> failures = new ConcurrentHashMap<>();

    private final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();
    private final AtomicLong nextAccountId = new AtomicLong(1);
    private final File adConfigFile;
    private final HttpServer httpServer;

    public BackendServer() throws IOException {
        this(new File("stubs/server/ad_configs.json"));
    }

    public BackendServer(File adConfigFile) throws IOException {
        this.adConfigFile = adConfigFile;
        // Port 0 makes the system pick a free port, which getAddress reports.
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpServer.createContext("/", this);
    }

    public BackendServer start() {
        httpServer.start();
        return this;
    }

    public void stop() {
        httpServer.stop(0);
    }

    /** Host and port, as the app's "custom_server_api" setting holds them. */
    public String getAddress() {
        return "127.0.0.1:" + httpServer.getAddress().getPort();
    }

    /** The JSON bodies received on a path (e.g. "log_event"), oldest first. */
    public List<JSONObject> received(String path) {
        List<JSONObject> list = received.get(path);
        return list == null ? Collections.<JSONObject>emptyList() : new ArrayList<>(list);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        JSONObject response = new JSONObject();
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                response.put("message", "POST only");
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject body = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
                // Bodies are recorded before the failure and auth checks, so tests also see
                // requests that were answered with an error.
                received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<JSONObject>())).add(body);
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                // Substring 7 drops the "Bearer " prefix; an unknown token leaves the caller not
                // signed in.
                Long account = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
                Integer failure = failures.get(path);
                if (failure != null) {
                    status = failure;
                    response.put("message", "Server error " + failure);
                } else {
                    status = serve(path, body, account, response);
                }
            }
        } catch (JSONException e) {
            status = 400;
            response = new JSONObject();
            try {
                response.put("message", "Bad JSON: " + e.getMessage());
            } catch (JSONException ignored) {
                // A plain string always goes in.
            }
        }
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private int serve(String path, JSONObject body, Long account, JSONObject response) throws JSONException, IOException {
        switch (path) {
            case "login": {
                if (body.optString("id_token").isEmpty()) {
                    response.put("message", "id_token is required");
                    return 400;
                }
                long id = 0;
                for (Map.Entry<Long, JSONObject> entry : accounts.entrySet()) {
                    if (entry.getValue().optString("id_token").equals(body.optString("id_token"))) {
                        id = entry.getKey();
                    }
                }
                if (id == 0) {
                    id = nextAccountId.getAndIncrement();
                    accounts.put(id, body);
                    JSONObject profile = new JSONObject();
                    profile.put("is_admin", false);
                    profile.put("country_code", "");
                    profile.put("tab_mode", "");
                    profile.put("gender", "");
                    profile.put("birthday", "");
                    profiles.put(id, profile);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, id);
                response.put("account_id", id);
                response.put("token", token);
                response.put("name", accounts.get(id).optString("name"));
                response.put("avatar", accounts.get(id).optString("avatar"));
                return 200;
            }
            case "profile":
            case "save_user_string":
            case "admin_status":
                if (account == null) {
                    response.put("message", "Not signed in");
                    return 401;
                }
                if ("profile".equals(path)) {
                    JSONObject profile = profiles.get(account);
                    for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        response.put(key, profile.get(key));
                    }
                } else {
                    response.put("success", true);
                }
                return 200;
            case "ad_config": {
                JSONObject configs = new JSONObject(new String(Files.readAllBytes(adConfigFile.toPath()), StandardCharsets.UTF_8));
                JSONObject byPlacement = configs.optJSONObject(body.optString("format"));
                JSONObject config = byPlacement == null ? null : byPlacement.optJSONObject(body.optString("placement"));
                // A placement with no entry of its own falls back to the "default" entry of the
                // same format.
                if (config == null && byPlacement != null) {
                    config = byPlacement.optJSONObject("default");
                }
                if (config == null) {
                    response.put("message", "No ad config for " + body.optString("placement") + " (" + body.optString("format") + ")");
                    return 404;
                }
                response.put("placement", body.optString("placement"));
                response.put("format", body.optString("format"));
                for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    response.put(key, config.get(key));
                }
                return 200;
            }
            case "log_event":
            case "analytics_event":
            case "referrer":
            case "save_string":
            case "push_event":
            case "push_token":
                response.put("success", true);
                return 200;
            default:
                response.put("message", "Unknown path /" + path);
                return 404;
        }
    }
}
