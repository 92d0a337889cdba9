package app.network2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Utility class for handling I/O operations such as reading streams, writing request bodies,
 * closing resources, and applying HTTP headers.
 * <p>
 * <b>Features:</b>
 * <ul>
 *   <li>Read HTTP response streams into strings</li>
 *   <li>Write request body with optional gzip compression</li>
 *   <li>Close streams while ignoring {@link IOException}s</li>
 *   <li>Apply headers to an HTTP connection</li>
 * </ul>
 */
public final class StreamUtils {

    /**
     * Reads the contents of an {@link InputStream} into a {@link String}.
     *
     * @param is the input stream to read; may be {@code null}
     * @return the content of the stream as a string; returns empty string if {@code is} is null
     * @throws IOException if an I/O error occurs
     */
    public static String readStream(InputStream is) throws IOException {
        // Null yields "", so a missing error stream reads as empty.
        if (is == null) return "";
        BufferedReader br = null;
        try {
            StringBuilder sb = new StringBuilder();
            // No charset is given, so the platform default is used, UTF-8 on Android.
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line breaks, so "a\nb" comes back as "ab".
                sb.append(line);
            }

            return sb.toString();
        } finally {
            closeQuietly(br);
            closeQuietly(is);
        }
    }

    /**
     * Writes the body of an {@link HttpRequest} to the provided {@link HttpURLConnection}.
     * Supports optional GZIP compression if the {@code content-encoding} header is set to "gzip".
     * <p>
     * Does nothing for an empty body; otherwise enables output on the connection.
     *
     * @param request    the HTTP request containing the body
     * @param connection the HTTP connection to write the body to
     * @throws IOException if an I/O error occurs while writing the body
     */
    public static void writeBody(HttpRequest request, HttpURLConnection connection) throws IOException {
        // TextUtils.isEmpty covers null and "", so doOutput stays false when there is no body.
        if (!TextUtils.isEmpty(request.body)) {
            DataOutputStream out = null;
            try {
                connection.setDoOutput(true);
                // The header itself is sent by applyHeaders; this only decides whether the bytes
                // are compressed.
                if ("gzip".equals(request.headers.get("content-encoding"))) {
                    out = new DataOutputStream(new GZIPOutputStream(connection.getOutputStream()));
                } else {
                    out = new DataOutputStream(connection.getOutputStream());
                }
                out.write(request.body.getBytes("UTF-8"));
                out.flush();
            } finally {
                // Closing finishes the gzip stream and writes its trailer; flush alone leaves it
                // incomplete.
                StreamUtils.closeQuietly(out);
            }
        }
    }

    /**
     * Applies headers from an {@link HttpRequest} to the provided {@link HttpURLConnection}.
     *
     * @param request    the HTTP request containing headers
     * @param connection the HTTP connection to apply headers to
     */
    public static void applyHeaders(@NonNull HttpRequest request, HttpURLConnection connection) {
        Map<String, String> headers = request.headers;
        // headers must be non-null; each entry replaces any earlier value for the same key.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Closes a {@link Closeable} resource, ignoring any {@link IOException}.
     *
     * @param closeable the resource to close; may be {@code null}
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            // Only IOException is swallowed; runtime exceptions still propagate.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
