/*
 * Downloads an image and copies it into the device's public Pictures folder. It waits on Glide's
 * future, so it has to run off the main thread; StoragePermissionHelper.saveImage runs it on a
 * single-thread executor. The result goes back through the given Handler: an ImageSavedTask with
 * the saved file on success, or an ImageSaveFailedTask after any exception is logged.
 */
package app.bridge;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.glide.GlideRequestManager;
import logging.Logger;

public final class ImageSaveTask implements Runnable {

    public final StoragePermissionHelper host;

    public final String imageUrl;

    public final String fileName;

    public final Handler handler;

    public ImageSaveTask(StoragePermissionHelper host, String imageUrl, String fileName, Handler handler) {
        this.host = host;
        this.imageUrl = imageUrl;
        this.fileName = fileName;
        this.handler = handler;
    }

    // The image share sheet's form: the activity takes the place of the helper's fragment, and the listener hears the result.
    public ImageSaveTask(PurchaseTypes saver, Activity activity, String imageUrl, String fileName, Handler handler, PurchaseTypes.PurchaseStateListener listener) {
        this(new StoragePermissionHelper(activity, listener), imageUrl, fileName, handler);
    }

    @Override
    public final void run() {
        final StoragePermissionHelper host = this.host;
        final String imageUrl = this.imageUrl;
        final String fileName = this.fileName;
        final Handler handler = this.handler;
        try {
            FutureTarget<File> future = ((GlideRequestManager) Glide.with(host.context)).asFile().load(imageUrl).submit();
            // Blocks until Glide has the image as a local file; a load error surfaces here as an
            // exception and takes the failure path.
            File sourceFile = future.get();
            // 创建文件
            File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!pictureDirectory.exists()) {
                pictureDirectory.mkdirs();
            }
            File destFile = new File(pictureDirectory, fileName);
            String directoryPath = pictureDirectory.getCanonicalPath();
            // The trailing separator stops a sibling folder such as Pictures2 from passing the
            // prefix test.
            if (!directoryPath.endsWith(File.separator)) {
                directoryPath = directoryPath + File.separator;
            }
            // Rejects names that resolve outside Pictures, e.g. "../a.jpg", by throwing, which
            // posts the failure result.
            if (!destFile.getCanonicalPath().startsWith(directoryPath)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            // 复制文件
            try (FileInputStream inputStream = new FileInputStream(sourceFile);
                 FileOutputStream outputStream = new FileOutputStream(destFile)) {
                byte[] b = new byte[1024];
                int length;
                // read returns -1 at end of file, which ends the loop; each pass writes exactly
                // the bytes read, up to 1024.
                while ((length = inputStream.read(b)) > 0) {
                    outputStream.write(b, 0, length);
                }
            }

            // Posted only after both streams are closed, so the file is complete when the success
            // task runs.
            handler.post(new ImageSavedTask(host, destFile, 8));
        } catch (Exception exception) {
            Logger.logException(exception);
            handler.post(new ImageSaveFailedTask(host, 7));
        }
    }

}
