/*
 * Tests two HTTP helpers against loopback servers started for each test: HttpRequests in this
 * package over HTTPS, and app.network.HttpHelper over plain HTTP. Both servers share one handler
 * with three routes. /fail answers 404 with a text body, /file sends 100,000 zero bytes, and any
 * other path echoes the method, raw query, X-Test header and body as gzip-compressed JSON. The
 * HTTPS side uses a self-signed key made once with keytool. The same context becomes the default
 * HttpsURLConnection socket factory, so the client trusts that key.
 */
package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.*;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.*;

import app.network.HttpHelper;
import app.network.RequestConfig;
import io.adjoe.protection.ProtectionRequest;
import io.adjoe.protection.ProtectionResponseListener;

import ml.treemaster.love.LauncherTestBase;

/** Both HTTP helper copies against loopback servers: network2 over https (it refuses http), app.network over http. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {
    /**
     * Built lazily by ssl() and shared by all tests, so keytool runs once.
     */
    private static SSLContext ssl;
    private HttpsServer https;
    private HttpServer http;

    @Before
    public void startServers() throws Exception {
        // Port 0 lets the system pick a free port, and url() reads it back.
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        https.createContext("/", this::handle);
        https.start();
        // Sets the JVM-wide default factory so connections accept the self-signed certificate. It
        // stays set after the test ends.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl().getSocketFactory());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    @After
    public void stopServers() {
        // A delay of 0 stops each server at once, without waiting for open exchanges.
        https.stop(0);
        http.stop(0);
    }

    @Test
    public void sendSyncReportsErrorStatusWithBodyAndRefusesPlainHttp() throws Exception {
        // A 404 comes back as a result, not an exception: the code is set, the response is null,
        // and the body is in error.errorBody.
        HttpResult failed = HttpRequests.sendSync(new HttpRequest("GET", url(https, "/fail"), null));
        assertEquals(404, failed.code);
        assertNull(failed.response);
        assertEquals("not here", failed.error.errorBody);

        HttpResult refused = HttpRequests.sendSync(new HttpRequest("GET", url(http, "/echo"), null));
        // Plain http is refused rather than sent. The result carries code 702 and an
        // IllegalStateException as its cause.
        assertEquals(702, refused.code);
        assertTrue(refused.error.getCause() instanceof IllegalStateException);
    }

    /** sendSync on the network pool: params in the URL, a header, gzip both ways, 2xx; the result on the main thread. */
    @Test
    public void sendAsyncSendsRequestAndDeliversResultOnMainThread() throws Exception {
        final List<Object> delivered = new ArrayList<>();
        HttpRequests.sendAsync(echoRequest(url(https, "/echo")), new ResultCallback<HttpResult>() {
            public void onSuccess(HttpResult result) {
                // Off the main thread a marker string is recorded instead of the result, so the
                // cast below fails.
                delivered.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off main thread");
            }

            public void onError(Exception e) {
                delivered.add(e);
            }
        });
        // This class does not extend the base test, so it calls the static await directly.
        LauncherTestBase.await("delivered", () -> !delivered.isEmpty());
        // Exactly one delivery is allowed, so success and error must not both fire.
        assertEquals(1, delivered.size());
        assertTrue(((HttpResult) delivered.get(0)).isSuccess());
        assertEcho(new JSONObject(((HttpResult) delivered.get(0)).response));
    }

    @Test
    public void downloadWritesFileAndReportsProgress() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        final List<int[]> progress = new ArrayList<>();
        // The target is dir/sub, which does not exist yet, so download must create the directory.
        HttpResult result = HttpRequests.download(new HttpRequest("GET", url(https, "/file"), null),
                dir.getPath() + "/sub", "f.bin", (read, total) -> progress.add(new int[]{read, total}));
        assertEquals(200, result.code);
        assertEquals(100_000, new File(dir, "sub/f.bin").length());
        // 100,000 bytes must produce more than one progress call.
        assertTrue(progress.size() > 1);
        // By the next-to-last call every byte has been read, and the last call carries the full
        // total.
        assertEquals(100_000, progress.get(progress.size() - 2)[0]);
        assertEquals(100_000, progress.get(progress.size() - 1)[1]);
    }

    @Test
    public void networkHelperSendsOnIoPoolAndReportsOnceOnMainThread() throws Exception {
        RequestConfig config = new RequestConfig("echo", url(http, "/echo"), "héllo");
        config.params.put("q", "a b&c");
        config.headers.put("X-Test", "v1");
        // The gzip header asks for the body to be compressed; the echo handler unzips only when
        // this header arrives.
        config.headers.put("content-encoding", "gzip");
        final List<Object> got = new ArrayList<>();
        ProtectionRequest.JsonCallback callback = new ProtectionRequest.JsonCallback() {
            public void onSuccess() {
                got.add("success");
            }

            public void onError(Exception e) {
                got.add(e.getMessage());
            }

            public void onResponse(JSONObject json) {
                got.add(json);
            }
        };
        // Both requests go out together with one callback, so the two reports can arrive in either
        // order.
        HttpHelper.sendAsync(config, new ProtectionResponseListener(callback));
        HttpHelper.sendAsync(new RequestConfig("fail", url(http, "/fail"), null), new ProtectionResponseListener(callback));
        LauncherTestBase.await("both reported", () -> got.size() >= 2);
        // The sleep and the idle let any late third report arrive, so a count of two shows that
        // each request reported exactly once.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        // The error message joins the status and the body, giving "Http Error 404: not here".
        assertTrue(got.contains("Http Error 404: not here"));
        // Picks whichever of the first two entries is the JSON echo.
        assertEcho((JSONObject) got.get(got.get(0) instanceof JSONObject ? 0 : 1));
    }

    private static HttpRequest echoRequest(String url) {
        HttpRequest request = new HttpRequest("POST", url, "héllo");
        request.params.put("q", "a b&c");
        request.headers.put("X-Test", "v1");
        request.headers.put("content-encoding", "gzip");
        return request;
    }

    private static void assertEcho(JSONObject echo) throws Exception {
        assertEquals("POST", echo.getString("method"));
        // "a b&c" arrives form-encoded, with the space as + and & as %26.
        assertEquals("q=a+b%26c", echo.getString("query"));
        assertEquals("v1", echo.getString("header"));
        // The non-ASCII body survives gzip and UTF-8 in both directions.
        assertEquals("héllo", echo.getString("body"));
    }

    private static String url(HttpServer server, String path) {
        // The scheme follows the server type, since HttpsServer is a subclass of HttpServer.
        return (server instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/fail")) {
            byte[] body = "not here".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
        } else if (path.equals("/file")) {
            exchange.sendResponseHeaders(200, 100_000);
            exchange.getResponseBody().write(new byte[100_000]);
        } else {
            InputStream in = exchange.getRequestBody();
            // The request body is unzipped only when the client declared gzip.
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            String echo;
            try {
                echo = new JSONObject().put("method", exchange.getRequestMethod())
                        .put("query", exchange.getRequestURI().getRawQuery())
                        .put("header", exchange.getRequestHeaders().getFirst("X-Test"))
                        .put("body", new String(in.readAllBytes(), StandardCharsets.UTF_8)).toString();
            } catch (org.json.JSONException e) {
                // A handler may only throw IOException, so the JSON error is wrapped.
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            // A length of 0 makes the response chunked, since the compressed size is not known up
            // front.
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = new GZIPOutputStream(exchange.getResponseBody());
            out.write(echo.getBytes(StandardCharsets.UTF_8));
            // Closing the gzip stream writes its trailer; without it the client could not finish
            // reading the gzip data.
            out.close();
        }
        // Every route ends by closing the exchange.
        exchange.close();
    }

    // A self-signed key for 127.0.0.1, made once with the JDK's keytool; the client trusts only it.
    private static synchronized SSLContext ssl() throws Exception {
        // The lock and the null check make sure the key and context are built only once.
        if (ssl == null) {
            File keystore = File.createTempFile("loopback", ".p12");
            // keytool is given a path with no file, so it creates a new store there.
            keystore.delete();
            char[] password = "loopback".toCharArray();
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                    "-alias", "loopback", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
                    "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", "loopback")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                store.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            ssl = SSLContext.getInstance("TLS");
            // A null SecureRandom makes the context use the default source.
            ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        }
        return ssl;
    }
}
