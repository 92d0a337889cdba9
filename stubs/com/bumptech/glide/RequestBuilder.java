// Stand-in for Glide's RequestBuilder (q_3 = apply; options and listeners are taken and not
// kept).
// submit() really fetches the model (an http(s) or file url) on a background thread into a file under the cache
// directory, the way a download-only request does; get() returns that File or throws ExecutionException.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {

    public final Class<TranscodeType> transcodeClass;
    public final Context context;
    public Object model;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.transcodeClass = transcodeClass;
        this.context = context;
    }

    public RequestBuilder<TranscodeType> q_3(BaseRequestOptions o) {
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener listener) {
        return this;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        return loadGeneric(model);
    }

    public RequestBuilder<TranscodeType> loadGeneric(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> load(String url) {
        return loadGeneric(url);
    }

    public FutureTarget<TranscodeType> submit() {
        final Object source = model;
        Target<TranscodeType> target = new Target<>(new Callable<TranscodeType>() {
            @Override
            public TranscodeType call() throws IOException {
                return transcodeClass.cast(fetch(source));
            }
        });
        new Thread(target, "glide-source").start();
        return target;
    }

    private File fetch(Object source) throws IOException {
        if (source == null) {
            throw new IOException("No model to load");
        }
        File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        URLConnection connection = new URL(source.toString()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code / 100 != 2) {
                ((HttpURLConnection) connection).disconnect();
                throw new IOException("Request failed with status code: " + code);
            }
        }
        File file = File.createTempFile("source", ".0", dir);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }

    static final class Target<R> extends FutureTask<R> implements FutureTarget<R> {
        Target(Callable<R> callable) {
            super(callable);
        }
    }
}
