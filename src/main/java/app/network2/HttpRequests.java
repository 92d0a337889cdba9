/*
 * Sends HTTP requests in three ways: asynchronously by wrapping the request in a task for the
 * network executor, synchronously through sendSync, or as a file download. sendSync and download
 * both call openConnection, which builds the query string and sets timeouts. They then apply
 * headers and write the body through StreamUtils before connecting. Failures do not propagate:
 * they come back as an HttpResult carrying a NetworkException (code 702 for sendSync, 701 for
 * download), and the connection is disconnected in finally.
 */
package app.network2;

import io.adjoe.core.net.ExecutorType;
import io.adjoe.core.net.NetworkException;
import va.RequestRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Utility class for performing HTTP requests using {@link HttpsURLConnection}.
 * <p>
 * Requests can be sent synchronously, asynchronously on the network executor, or as a
 * download into a file. {@link #sendSync(HttpRequest)} only accepts <strong>HTTPS</strong>
 * connections. Gzip-encoded responses are decompressed.
 *
 * <p><b>Components Overview:</b></p>
 * <ul>
 *     <li>{@link HttpRequest} – Representation of the request payload and metadata.</li>
 *     <li>{@link HttpResult} – Representation of the server’s response, including success state,
 *     response body, and any error.</li>
 *     <li>{@link NetworkException} – Custom exception type used to signal network-related errors.</li>
 * </ul>
 *
 * <p>
 * <b>Error Handling:</b>
 * Failures while sending a request are wrapped in a {@link NetworkException} inside the
 * returned {@link HttpResult}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class HttpRequests {

    // Failures while scheduling reach callback.onError here, on the calling thread; the request's own result
    // reaches the callback on the main thread.
    public static void sendAsync(HttpRequest request, final ResultCallback<HttpResult> callback) {
        // Building the task and handing it to the executor are both inside the try, so a failure
        // here, such as a rejected execution, reaches onError instead of the caller.
        try {
            TaskRunner runner = TaskRunner.getInstance();
            RequestRunnable task = new RequestRunnable(request, 1);
            TypeReference<HttpResult> resultType = new TypeReference<HttpResult>() {};
            ExecutorType executorType = ExecutorType.NETWORK;
            ExecutorType targetExec = ExecutorType.MAIN;
            TaskFuture future = new TaskFuture<>(task);
            runner.executorFor(executorType).execute(
                    new ExecuteRequestTask(runner, future, executorType, targetExec, resultType, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @SuppressWarnings("all")
    public static HttpResult sendSync(HttpRequest request) throws IOException {
        // Declared outside the try so finally can reach it; it stays null if the failure comes
        // before the cast, and then there is nothing to disconnect.
        HttpsURLConnection connection = null;
        try {
            URLConnection c = openConnection(request);
            // A plain http URL yields a connection that is not HTTPS, so it is refused here; the
            // exception is caught below and returned as a 702 result.
            if (!(c instanceof HttpsURLConnection)) {
                throw new IllegalStateException("Only Https connection allowed or set allowHttp in the HttpRequest");
            }
            connection = (HttpsURLConnection) c;
            connection.setRequestMethod(request.method);
            // Headers and body must be in place before connect and before asking for the status,
            // since a connected URLConnection no longer accepts request properties.
            StreamUtils.applyHeaders(request, connection);
            StreamUtils.writeBody(request, connection);
            connection.connect();

            int status = connection.getResponseCode();
            boolean isSuccess = status >= 200 && status < 300;
            if (isSuccess) {
                String responseBody = readResponse(connection);
                return new HttpResult(status, responseBody, null);
            } else {
                // getErrorStream can be null when the server sent no error body; readStream then
                // returns an empty string.
                String errResponse = StreamUtils.readStream(connection.getErrorStream());
                return new HttpResult(status, null,
                        new NetworkException("Http Error", errResponse, status));
            }

        } catch (Exception e) {
            // Any exception, including the 700 NetworkException from openConnection or the HTTPS
            // check, is reported with code 702 and the original cause attached.
            return new HttpResult(702, null,
                    new NetworkException("HTTP request failed", e, 702));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String readResponse(HttpURLConnection connection) throws IOException {
        InputStream in = null;
        // Only an exact "gzip" Content-Encoding is decompressed; anything else is read as is, and
        // readStream joins lines without their line breaks.
        if ("gzip".equals(connection.getContentEncoding())) {
            in = new GZIPInputStream(connection.getInputStream());
        } else {
            in = connection.getInputStream();
        }
        return StreamUtils.readStream(in);
    }

    public static URLConnection openConnection(HttpRequest request) throws IOException, NetworkException {
        if (!request.url.startsWith("http")) {
            throw new NetworkException("There is no HOST for the provided url: " + request.url, 700);
        }
        StringBuilder urlWithParams = new StringBuilder();
        urlWithParams.append(request.url);
        if (request.params != null && !request.params.isEmpty()) {
            int count = 0;
            for (Map.Entry<String, String> entry : request.params.entrySet()) {
                try {
                    if (count == 0) {
                        urlWithParams.append("?");
                    } else {
                        urlWithParams.append("&");
                    }
                    String keyValEnc = String.format("%s=%s", entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8"));
                    urlWithParams.append(keyValEnc);
                    count++;
                } catch (UnsupportedEncodingException e) {
                    //Ignore
                }
            }
        }
        URL url = new URL(urlWithParams.toString());
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        connection.setDoInput(true);
        connection.setUseCaches(request.useCaches);
        return connection;
    }

    /**
     * Downloads the response body into {@code outputDir/fileName}, reporting progress to
     * {@code progressCallback} when it is set.
     */
    public static HttpResult download(HttpRequest request, String outputDir, String fileName, ProgressCallback progressCallback) throws IOException {
        InputStream in = null;
        FileOutputStream fileOutputStream = null;
        HttpsURLConnection connection = null;
        try {
            // The connection is cast without a check; for a non-HTTPS URL the ClassCastException
            // is caught below and reported as a 701 result.
            connection = (HttpsURLConnection) openConnection(request);
            StreamUtils.applyHeaders(request, connection);
            // Overrides the 60000 ms connect timeout set in openConnection with 1000 ms; the 60000
            // ms read timeout stays.
            connection.setConnectTimeout(1000);
            StreamUtils.writeBody(request, connection);
            connection.connect();

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                File outputPath = new File(outputDir);
                if (!outputPath.exists()) {
                    outputPath.mkdirs();
                }
                fileOutputStream = new FileOutputStream(new File(outputPath, fileName));
                in = connection.getInputStream();

                byte[] buffer = new byte[32 * 1024];
                int bytesRead;
                int totalReadBytes = 0;
                // getContentLength returns -1 when the length is unknown, so progress is then
                // reported against -1.
                int fileSize = connection.getContentLength();

                while ((bytesRead = in.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                    totalReadBytes += bytesRead;
                    if (progressCallback != null) {
                        // Example: a 100000-byte body read in full 32768-byte chunks reports
                        // 32768, 65536, 98304 and 100000, each against 100000.
                        progressCallback.onProgress(totalReadBytes, fileSize);
                    }
                }
                // The closing call passes fileSize for both values, so with an unknown length it
                // reports (-1, -1); it is skipped when nothing was read.
                if (progressCallback != null && totalReadBytes > 0) {
                    progressCallback.onProgress(fileSize, fileSize);
                }
                fileOutputStream.flush();

                return new HttpResult(responseCode, null, null);
            } else {
                String errResponse = StreamUtils.readStream(connection.getErrorStream());
                return new HttpResult(responseCode, null, new NetworkException("Http Error", errResponse, responseCode));
            }

        } catch (Exception e) {
            return new HttpResult(701, null,
                    new NetworkException("Unable To Download a request", e, 701));
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(fileOutputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
