/*
 * Stream helpers for HttpHelper: readAll drains a stream to text, applyHeaders and writeBody
 * prepare a connection before its response is requested, and closeQuietly closes channels while
 * swallowing IOException.
 */
package app.network;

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

public final class IoUtils {
    public static String readAll(final InputStream input) throws IOException {
        // A null stream, such as a missing error stream, reads as an empty string rather than
        // throwing.
        if (input == null) {
            return "";
        }

        final StringBuilder inputStringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader =
                    new BufferedReader(
                            new InputStreamReader(input)
                    );
            String line;
            // readLine strips line breaks, so a body of two lines a and b comes back as ab.
            while ((line = bufferedReader.readLine()) != null) {
                inputStringBuilder.append(line);

            }
        } finally {
            closeQuietly(bufferedReader);
            // The input is closed as well, so callers must not reuse the stream.
            closeQuietly(input);
        }
        return inputStringBuilder.toString();
    }

    public static void applyHeaders(
            @NonNull RequestConfig config,
            HttpURLConnection httpConn
    ) {
        for (Map.Entry<String, String> header : config.headers.entrySet()) {
            httpConn.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    /**
     * put the data from the body into the request
     */
    public static void writeBody(
            RequestConfig config,
            HttpURLConnection httpConn
    ) throws IOException {

        String postData = config.body;

        if (!TextUtils.isEmpty(postData)) {
            DataOutputStream wr = null;
            try {
                // Output must be enabled before getOutputStream is called.
                httpConn.setDoOutput(true);
                // The lookup is case-sensitive, so only a header stored under exactly
                // content-encoding with the value gzip compresses the body.
                if ("gzip".equals(config.headers.get("content-encoding"))) {
                    wr = new DataOutputStream(
                            new GZIPOutputStream(httpConn.getOutputStream())
                    );
                } else {
                    wr = new DataOutputStream(httpConn.getOutputStream());
                }
                wr.write(postData.getBytes("UTF-8"));
                wr.flush();
            } finally {
                // Closing also finishes the gzip stream and writes its trailer, which flush alone
                // does not do.
                closeQuietly(wr);
            }
        }
    }

    /**
     * quietly close most types of channels
     */
    public static void closeQuietly(Closeable channel) {

        if (channel == null) {
            return;
        }

        try {
            channel.close();
        } catch (IOException exception) {
        }
    }
}
