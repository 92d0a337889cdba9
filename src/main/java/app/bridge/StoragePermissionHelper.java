package app.bridge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class StoragePermissionHelper {

    public final Context context;

    public final Fragment fragment;

    public final m_2 permissionLauncher;

    public PermissionCallback callback;

    public String pendingUrl;

    public String pendingFileName;

    public StoragePermissionHelper(@NonNull Fragment fragment) {
        context = fragment.q();
        this.fragment = fragment;
        permissionLauncher = (m_2) fragment.i0(new i.b_2(), new x5.f_2(this, 8));
    }

    public final void saveImage(@NonNull String fullUrl, @NonNull String imageName) {
        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new ImageSaveTask(this, fullUrl, imageName, handler));
    }

    public final boolean hasStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }

        final Context c = context;
        final String[] permissions = getStoragePermissions();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (g0.a_2.a(c, permission) != PackageManager.PERMISSION_GRANTED) {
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
    }

}
