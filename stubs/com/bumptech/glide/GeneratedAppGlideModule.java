// Stand-in for Glide's base of the module its annotation processor generates for an app.
package com.bumptech.glide;

import com.bumptech.glide.manager.RequestManagerRetriever;

public abstract class GeneratedAppGlideModule {

    public abstract RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory();
}
