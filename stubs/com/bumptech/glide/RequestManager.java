// Stand-in for Glide's RequestManager, starting the requests of one context (the decode-as-Bitmap and
// download-only options are plain locked options here; setRequestOptions keeps nothing).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class RequestManager {

    public static final RequestOptions DECODE_TYPE_BITMAP = (RequestOptions) new RequestOptions().lock();
    public static final RequestOptions DOWNLOAD_ONLY_OPTIONS = (RequestOptions) new RequestOptions().lock();

    public final Glide glide;
    public final Context context;

    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        this.glide = glide;
        this.context = context;
        setRequestOptions(new RequestOptions());
    }

    public RequestBuilder as(Class cls) {
        return new RequestBuilder(glide, this, cls, context);
    }

    public RequestBuilder asBitmap() {
        return as(Bitmap.class).q_3(DECODE_TYPE_BITMAP);
    }

    public void setRequestOptions(RequestOptions options) {
    }
}
