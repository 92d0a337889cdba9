package app.bridge;

import androidx.activity.result.ActivityResultCallback;

import com.gallarel.android.R;

import java.util.Map;

/**
 * The storage permission answer: with every permission granted the waiting image is saved, else the helper's
 * callback hears that it was not.
 */
public final class StoragePermissionCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final StoragePermissionHelper helper;
    public final int mode;

    public StoragePermissionCallback(StoragePermissionHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        if (!result.isEmpty() && !result.containsValue(Boolean.FALSE)) {
            helper.saveImage(helper.pendingUrl, helper.pendingFileName);
        } else if (helper.callback != null) {
            helper.callback.onImageSaveFailed(helper.context.getString(R.string.toast_storage_permission_denied));
        }
    }
}
