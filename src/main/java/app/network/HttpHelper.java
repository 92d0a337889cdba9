/*
 * Sends http requests described by a RequestConfig and folds the outcome into an HttpResult.
 * openConnection2 builds the url with encoded query values and sets the timeouts; sendSync adds
 * headers and body, reads the status and the matching stream, then disconnects; sendAsync runs
 * sendSync on the io executor and hands its result to a ResponseCallback on the main executor.
 */
package app.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;
import io.adjoe.protection.core.ExecutorType;
import io.adjoe.protection.core.NetworkException;

public final class HttpHelper {

    /**
     * Opens a connection to the provided url with its query parameters
     *
     * @param config holder for this request
     */
    public static URLConnection openConnection2(@NonNull RequestConfig config)
            throws IOException, NetworkException {
        String url;
        // Any url starting with "http" is accepted, which includes https. Any other scheme, or a
        // relative path, throws NetworkException.
        if (config.url.startsWith("http")) {
            String reqUrl = config.url;
            StringBuilder urlWithParams = new StringBuilder();
            urlWithParams.append(reqUrl);
            if (config.params != null && !config.params.isEmpty()) {
                // Counts appended parameters so the first gets a question mark and each later one
                // an ampersand, e.g. {a=1, b=x y} gives url?a=1&b=x+y, in the map's iteration
                // order.
                int last = 0;
                for (Map.Entry<String, String> entry : config.params.entrySet()) {
                    try {
                        if (last == 0) {
                            urlWithParams.append("?");
                        } else {
                            urlWithParams.append("&");
                        }
                        urlWithParams.append(
                                String.format(
                                        "%s=%s",
                                        entry.getKey(),
                                        URLEncoder.encode(entry.getValue(), "UTF-8")
                                )
                        );
                        last++;
                    } catch (UnsupportedEncodingException ignored) {

                    }
                }
            }
            url = urlWithParams.toString();
        } else {
            String message = "There is no HOST for the provided url: "
                    + config.url;
            throw new NetworkException(message);
        }
        // A url that starts with http but cannot be parsed throws MalformedURLException, which
        // sendSync reports as code 702.
        URL obj = new URL(url);
        URLConnection httpConnection = obj.openConnection();
        httpConnection.setConnectTimeout(config.connectTimeout);
        httpConnection.setReadTimeout(config.readTimeout);
        httpConnection.setDoInput(true);
        httpConnection.setUseCaches(true);
        return httpConnection;
    }

    /**
     * Sends the request on the io pool and hands its result to the listener on the main thread. No method is
     * set: GET, or POST when a body is written.
     */
    public static void sendAsync(@NonNull final RequestConfig config, ResponseListener listener) {
        ExecutorProvider provider = ExecutorProvider.getInstance();
        // sendSync catches its own send failures, so the task normally completes with an
        // HttpResult carrying the error instead of throwing.
        SafeFutureTask<HttpResult> task = new SafeFutureTask<>(new Callable<HttpResult>() {
            @Override
            public HttpResult call() {
                return sendSync(config);
            }
        });
        // The task and callback modes differ, so TaskRunnable posts the result to the main
        // executor through a ResultDispatcher rather than calling the listener on the io thread.
        provider.getExecutor(ExecutorType.IO).execute(new TaskRunnable(provider, task,
                ExecutorType.IO, ExecutorType.MAIN, new ResponseCallback(listener)));
    }

    /**
     * A 2xx status gives the body, any other status the error stream's text; a failure to send gives the error.
     */
    public static HttpResult sendSync(@NonNull RequestConfig config) {
        HttpURLConnection httpConn = null;
        try {
            httpConn = (HttpURLConnection) openConnection2(config);
            // Headers and body must be in place before getResponseCode, which sends the request;
            // request properties can no longer be set once the connection is made.
            IoUtils.applyHeaders(config, httpConn);
            IoUtils.writeBody(config, httpConn);
            int status = httpConn.getResponseCode();
            if (status >= 200 && status < 300) {
                return new HttpResult(status, readResponse(httpConn), null);
            }
            // A missing error stream reads as an empty string, so for example a 404 without a body
            // gives HttpResult(404, "", null).
            return new HttpResult(status, IoUtils.readAll(httpConn.getErrorStream()), null);
        } catch (NetworkException e) {
            // Code 700 marks a url rejected by openConnection2 before any connection was made.
            return new HttpResult(700, null, e);
        } catch (IOException e) {
            // Code 702 covers any I/O failure while connecting, writing or reading, including
            // timeouts.
            return new HttpResult(702, null, new NetworkException("HTTP request failed: " + e));
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    public static String readResponse(@NonNull HttpURLConnection httpConn) throws IOException {
        InputStream in;
        final String contentEncoding = httpConn.getContentEncoding();
        // Only an exact lowercase gzip encoding is unwrapped; any other or missing encoding is
        // read as is.
        if ("gzip".equals(contentEncoding)) {
            in = new GZIPInputStream(httpConn.getInputStream());
        } else {
            in = httpConn.getInputStream();
        }
        return IoUtils.readAll(in);
    }

}
