package app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager whose as() always returns a GlideRequestBuilder, so asFile and asBitmap return that
 * type as well.
 */
public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @NonNull
    public final RequestBuilder asFile() {
        return (GlideRequestBuilder) as(File.class).q_3(RequestManager.DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    @Override
    public final RequestBuilder as(@NonNull Class cls) {
        return new GlideRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    @NonNull
    public final RequestBuilder asBitmap() {
        return (GlideRequestBuilder) as(Bitmap.class).q_3(RequestManager.DECODE_TYPE_BITMAP);
    }

    @Override
    public final void setRequestOptions(@NonNull RequestOptions options) {
        // Options must be wrapped in the app's own options type before they are applied.
        if (!(options instanceof CustomRequestOptions)) {
            // Plain options are copied into a new CustomRequestOptions. Options already of that
            // type pass through unchanged.
            options = new CustomRequestOptions().applyOptions(options);
        }
        super.setRequestOptions(options);
    }
}
