package app.bridge;

import com.gallarel.android.R;

/**
 * Run on the main thread when an image could not be saved: the helper's callback hears it.
 */
public final class ImageSaveFailedTask implements Runnable {
    public final StoragePermissionHelper host;
    public final int mode;

    public ImageSaveFailedTask(StoragePermissionHelper host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (host.callback != null) {
            host.callback.onImageSaveFailed(host.context.getString(R.string.toast_save_image_failed));
        }
    }
}
