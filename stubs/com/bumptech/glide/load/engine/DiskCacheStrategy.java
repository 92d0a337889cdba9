// Stand-in for Glide's disk cache strategy (only a type here: this stand-in keeps no disk cache).
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {

    private DiskCacheStrategy() {
    }
}
