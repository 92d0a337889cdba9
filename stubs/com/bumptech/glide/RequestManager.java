// Stand-in for Glide's RequestManager (a = Glide, b = Context, k = decode-as-Bitmap options, l = download-only
// options, d() = asBitmap, p(..) = setRequestOptions), starting the requests of one context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import manager.Lifecycle;
import manager.RequestManagerTreeNode;

public class RequestManager {

    public static final RequestOptions k = (RequestOptions) new RequestOptions().decode(Bitmap.class).g();
    public static final RequestOptions l = (RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            .priority(Priority.LOW).g();

    public final Glide a;
    public final Context b;
    public RequestOptions requestOptions;

    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        this.a = glide;
        this.b = context;
        p(new RequestOptions());
    }

    public RequestBuilder as(Class cls) {
        return new RequestBuilder(a, this, cls, b);
    }

    public RequestBuilder d() {
        return as(Bitmap.class).q_3(k);
    }

    public void p(RequestOptions options) {
        requestOptions = (RequestOptions) options.c_5().g();
    }
}
