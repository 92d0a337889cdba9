// Stand-in for Glide's entry point: one Glide per application, whose request manager comes from the app's
// generated module (com.bumptech.glide.GeneratedAppGlideModuleImpl), as in the real library.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class Glide {

    private static volatile Glide glide;

    public final Context context;

    private RequestManager requestManager;

    Glide(Context context) {
        this.context = context;
    }

    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    glide = new Glide(context.getApplicationContext());
                }
            }
        }
        return glide;
    }

    public static RequestManager with(Context context) {
        return get(context).getRequestManager();
    }

    private synchronized RequestManager getRequestManager() {
        if (requestManager == null) {
            RequestManagerRetriever.RequestManagerFactory factory = new GeneratedAppGlideModuleImpl(context).getRequestManagerFactory();
            Lifecycle lifecycle = new Lifecycle() { };
            RequestManagerTreeNode treeNode = new RequestManagerTreeNode() { };
            requestManager = factory.build(this, lifecycle, treeNode, context);
        }
        return requestManager;
    }
}
