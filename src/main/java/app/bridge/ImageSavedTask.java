package app.bridge;

import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Run on the main thread once an image is saved: the gallery is told of the new file, then the helper's callback.
 */
public final class ImageSavedTask implements Runnable {
    public final StoragePermissionHelper host;
    public final File file;
    public final int mode;

    public ImageSavedTask(StoragePermissionHelper host, File file, int mode) {
        this.host = host;
        this.file = file;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MediaScannerConnection.scanFile(host.context, new String[]{file.getAbsolutePath()}, null, null);
        if (host.callback != null) {
            host.callback.onImageSaveComplete(file.getAbsolutePath());
        }
    }
}
