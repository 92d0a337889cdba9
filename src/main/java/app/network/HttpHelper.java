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
import java.util.zip.GZIPInputStream;

public final class HttpHelper {

    /**
     * Opens a connection to the provided url with its query parameters
     *
     * @param config holder for this request
     */
    public static URLConnection openConnection2(@NonNull RequestConfig config)
            throws IOException, io.adjoe.protection.core.j_2 {
        String url;
        // Any url starting with "http" is accepted, which includes https. Any other scheme, or a
        // relative path, throws j_2.
        if (config.url.startsWith("http")) {
            String reqUrl = config.url;
            StringBuilder urlWithParams = new StringBuilder();
            urlWithParams.append(reqUrl);
            if (config.params != null && !config.params.isEmpty()) {
                int last = 0;
                for (Map.Entry<String, String> entry : config.params.entrySet()) {
                    try {
                        if (last == 0) {
                            urlWithParams.append("?");
                        } else {
                            urlWithParams.append("&");
                        }
                        // Only the value is form-encoded, and the key is appended as given. Params
                        // follow the map's iteration order, so a HashMap gives no fixed order.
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
            throw new io.adjoe.protection.core.j_2(message);
        }
        URL obj = new URL(url);
        // The connection is returned unconnected, so headers and a body can still be set on it.
        URLConnection httpConnection = obj.openConnection();
        httpConnection.setConnectTimeout(config.connectTimeout);
        httpConnection.setReadTimeout(config.readTimeout);
        httpConnection.setDoInput(true);
        httpConnection.setUseCaches(true);
        return httpConnection;
    }

    public static String readResponse(@NonNull HttpURLConnection httpConn) throws IOException {
        InputStream in;
        final String contentEncoding = httpConn.getContentEncoding();
        // Only an exact, lower-case "gzip" Content-Encoding is unzipped. The stream is closed by
        // readAll.
        if ("gzip".equals(contentEncoding)) {
            in = new GZIPInputStream(httpConn.getInputStream());
        } else {
            in = httpConn.getInputStream();
        }
        return IoUtils.readAll(in);
    }

}
