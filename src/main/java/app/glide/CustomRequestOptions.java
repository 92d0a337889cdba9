/*
 * RequestOptions subclass whose overrides call the parent and cast the result back to
 * CustomRequestOptions, so a chain of option calls keeps this type.
 * GlideRequestManager.setRequestOptions wraps any other options in this type through applyOptions.
 * The cast throws ClassCastException if a parent method ever returns an instance of another class.
 */
package app.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.LoadOption;

public final class CustomRequestOptions extends RequestOptions {
    @NonNull
    @Override
    public final BaseRequestOptions apply(@NonNull BaseRequestOptions o) {
        return (CustomRequestOptions) super.apply(o);
    }

    @NonNull
    @Override
    public final BaseRequestOptions b() {
        return (CustomRequestOptions) super.b();
    }

    @Override
    public final BaseRequestOptions c_5() {
        return (CustomRequestOptions) super.c_5();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Returns the result of c_5 rather than Object.clone, so it behaves like the c_5 override
        // above.
        return (CustomRequestOptions) super.c_5();
    }

    @NonNull
    @Override
    public final BaseRequestOptions decode(@NonNull Class cls) {
        return (CustomRequestOptions) super.decode(cls);
    }

    @NonNull
    @Override
    public final BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (CustomRequestOptions) super.diskCacheStrategy(strategy);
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
        return (CustomRequestOptions) super.override(width, height);
    }

    @NonNull
    @Override
    public final BaseRequestOptions priority(@NonNull Priority priority) {
        return (CustomRequestOptions) super.priority(priority);
    }

    @NonNull
    @Override
    public final BaseRequestOptions k(@NonNull LoadOption option) {
        return (CustomRequestOptions) super.k(option);
    }

    @NonNull
    @Override
    public final BaseRequestOptions l() {
        return (CustomRequestOptions) super.l();
    }

    @NonNull
    @Override
    public final BaseRequestOptions o() {
        return (CustomRequestOptions) super.o();
    }

    /**
     * Takes a generically typed options object and returns this concrete type, so
     * GlideRequestManager can pass the result straight to super.setRequestOptions.
     */
    @NonNull
    public final CustomRequestOptions applyOptions(@NonNull BaseRequestOptions<?> o) {
        return (CustomRequestOptions) super.apply(o);
    }
}
