// Stand-in for Glide's BaseRequestOptions: keeps what a request was told (member names as the app's generated API
// calls them: c_5 = clone, g = lock, t = isLocked, k = an option; b, l, o = flag options). Each call changes and
// returns this object.
package com.bumptech.glide.request;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import imageload.LoadOption;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {

    public boolean t;

    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    public Priority priority = Priority.NORMAL;
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public Class<?> resourceClass = Object.class;
    public List<LoadOption> options = new ArrayList<>();
    public boolean flagB;
    public boolean flagL;
    public boolean flagO;

    public BaseRequestOptions apply(BaseRequestOptions o) {
        if (o.diskCacheStrategy != DiskCacheStrategy.ALL) diskCacheStrategy = o.diskCacheStrategy;
        if (o.priority != Priority.NORMAL) priority = o.priority;
        if (o.overrideWidth != -1) {
            overrideWidth = o.overrideWidth;
            overrideHeight = o.overrideHeight;
        }
        if (o.resourceClass != Object.class) resourceClass = o.resourceClass;
        options.addAll(o.options);
        flagB |= o.flagB;
        flagL |= o.flagL;
        flagO |= o.flagO;
        return this;
    }

    public BaseRequestOptions b() {
        flagB = true;
        return this;
    }

    public BaseRequestOptions c_5() {
        try {
            BaseRequestOptions copy = (BaseRequestOptions) super.clone();
            copy.options = new ArrayList<>(options);
            copy.t = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public BaseRequestOptions decode(Class cls) {
        resourceClass = cls;
        return this;
    }

    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public BaseRequestOptions g() {
        t = true;
        return this;
    }

    public BaseRequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public BaseRequestOptions priority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public BaseRequestOptions k(LoadOption option) {
        options.add(option);
        return this;
    }

    public BaseRequestOptions l() {
        flagL = true;
        return this;
    }

    public BaseRequestOptions o() {
        flagO = true;
        return this;
    }
}
