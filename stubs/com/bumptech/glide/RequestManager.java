// Stand-in for Glide's RequestManager (a = Glide, b = Context, k = decode-as-Bitmap options, l = download-only
// options, both plain locked options here; d() = asBitmap, p(..) = setRequestOptions, which keeps nothing),
// starting the requests of one context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;

import manager.Lifecycle;
import manager.RequestManagerTreeNode;

public class RequestManager {

    public static final RequestOptions k = (RequestOptions) new RequestOptions().g();
    public static final RequestOptions l = (RequestOptions) new RequestOptions().g();

    public final Glide a;
    public final Context b;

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
    }
}
