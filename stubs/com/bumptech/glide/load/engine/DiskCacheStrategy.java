// Stand-in for Glide's disk cache strategies (which of the source data and the decoded resource are kept).
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy(true, true);
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy(false, false);
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy(true, false);
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy(false, true);

    public final boolean cacheData;
    public final boolean cacheResource;

    private DiskCacheStrategy(boolean cacheData, boolean cacheResource) {
        this.cacheData = cacheData;
        this.cacheResource = cacheResource;
    }
}
