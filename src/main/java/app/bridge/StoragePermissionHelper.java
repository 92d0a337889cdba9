/*
 * Saves web images to shared storage and answers permission questions for them. The fragment form
 * registers a multiple-permission launcher whose results go to StoragePermissionCallback; the
 * context form has no fragment or launcher and carries the callback given to it. saveImage hands
 * the download to an ImageSaveTask on its own thread and gets results back on the main thread.
 */
package app.bridge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StoragePermissionHelper {

    public final Context context;

    public final Fragment fragment;

    public final ActivityResultLauncher<String[]> permissionLauncher;

    public PermissionCallback callback;

    public String pendingUrl;

    public String pendingFileName;

    public StoragePermissionHelper(@NonNull Fragment fragment) {
        // May be null if the fragment is not yet attached; this context is what Glide and the
        // permission checks use.
        context = fragment.getContext();
        this.fragment = fragment;
        // AndroidX requires registerForActivityResult before the fragment reaches STARTED, so this
        // helper has to be built while the fragment is being created.
        permissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new StoragePermissionCallback(this, 8));
    }

    // A save with no fragment to ask for permissions (the image share sheet's): it reports to the given callback.
    public StoragePermissionHelper(@NonNull Context context, PermissionCallback callback) {
        this.context = context;
        this.fragment = null;
        this.permissionLauncher = null;
        this.callback = callback;
    }

    public final void saveImage(@NonNull String fullUrl, @NonNull String imageName) {
        // A new executor is made for each call, so each save gets its own thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new ImageSaveTask(this, fullUrl, imageName, handler));
        // The thread ends once the save has run.
        executor.shutdown();
    }

    public final boolean hasStoragePermission() {

        // From Android 11 on, the answer is true without checking; below that, every listed
        // permission must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }

        final Context c = context;
        final String[] permissions = getStoragePermissions();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // Stops at the first permission not granted and returns false.
            if (ContextCompat.checkSelfPermission(c, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final String[] getStoragePermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    /**
     * Page callback interface for storage permission results of {@link #permissionLauncher}
     */
    public interface PermissionCallback {
        void onImageSaveComplete(@NonNull String path);

        void onImageSaveFailed(String message);
    }

}
