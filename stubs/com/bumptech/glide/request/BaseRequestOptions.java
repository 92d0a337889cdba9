// Stand-in for Glide's BaseRequestOptions (member names as the app's generated API calls them: c_5 = clone,
// k = an option; b, l, o = flag options). Each option call returns this object and keeps
// nothing, since a request here only ever downloads its model (see RequestBuilder.submit()).
package com.bumptech.glide.request;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.LoadOption;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {

    public boolean isLocked;

    public BaseRequestOptions apply(BaseRequestOptions o) {
        return this;
    }

    public BaseRequestOptions b() {
        return this;
    }

    public BaseRequestOptions c_5() {
        try {
            BaseRequestOptions copy = (BaseRequestOptions) super.clone();
            copy.isLocked = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public BaseRequestOptions decode(Class cls) {
        return this;
    }

    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public BaseRequestOptions lock() {
        isLocked = true;
        return this;
    }

    public BaseRequestOptions override(int width, int height) {
        return this;
    }

    public BaseRequestOptions priority(Priority priority) {
        return this;
    }

    public BaseRequestOptions k(LoadOption option) {
        return this;
    }

    public BaseRequestOptions l() {
        return this;
    }

    public BaseRequestOptions o() {
        return this;
    }
}
