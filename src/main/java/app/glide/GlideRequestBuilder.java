/*
 * RequestBuilder subclass that GlideRequestManager.as creates for each requested resource class.
 * Each override calls the parent and casts the result to GlideRequestBuilder, so chained calls,
 * including those in asFile and asBitmap, keep returning this type. apply is routed through q_3
 * and load through loadGeneric instead of their parent versions.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.LoadOption;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {

    /**
     * The resource class is passed through unchanged; asFile gives File.class and asBitmap gives
     * Bitmap.class.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class cls, @NonNull Context context) {
        super(glide, requestManager, cls, context);
    }

    @NonNull
    @Override
    public final BaseRequestOptions apply(@NonNull BaseRequestOptions o) {
        // apply is sent to the parent's q_3, the same path that q_3 below takes.
        return (GlideRequestBuilder) super.q_3(o);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Delegates to c_5, so clone and c_5 yield the same cast copy.
        return c_5();
    }

    @NonNull
    @Override
    public final BaseRequestOptions decode(@NonNull Class cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }

    @NonNull
    @Override
    public final BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public final BaseRequestOptions lock() {
        // Sets isLocked on this same instance and returns it; no copy is made.
        isLocked = true;
        // Unlike the other overrides, lock does not call the parent, so only the isLocked flag
        // changes.
        return this;
    }

    @NonNull
    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @NonNull
    @Override
    public final BaseRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @NonNull
    @Override
    public final BaseRequestOptions k(@NonNull LoadOption option) {
        return (GlideRequestBuilder) super.k(option);
    }

    @NonNull
    @Override
    public final BaseRequestOptions l() {
        return (GlideRequestBuilder) super.l();
    }

    @NonNull
    @Override
    public final BaseRequestOptions o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    @NonNull
    public final RequestBuilder listener(RequestListener listener) {
        return (GlideRequestBuilder) super.listener(listener);
    }

    @Override
    @NonNull
    public final RequestBuilder q_3(@NonNull BaseRequestOptions o) {
        // GlideRequestManager calls this with its preset options when building file and bitmap
        // requests.
        return (GlideRequestBuilder) super.q_3(o);
    }

    @NonNull
    @Override
    public final RequestBuilder load(Object obj) {
        // load goes to loadGeneric, not to the parent's load.
        return (GlideRequestBuilder) loadGeneric(obj);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> c_5() {
        // Used by clone above; the cast keeps the copy typed as GlideRequestBuilder.
        return (GlideRequestBuilder) super.c_5();
    }
}
