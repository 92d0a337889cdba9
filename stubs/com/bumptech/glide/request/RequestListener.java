// Stand-in for Glide's RequestListener (the app only passes it on).
package com.bumptech.glide.request;

public interface RequestListener<R> {
}
