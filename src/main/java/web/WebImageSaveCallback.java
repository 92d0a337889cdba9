/*
 * Reports the outcome of a gallery image save to the page in the WheelWebViewFragment. On success
 * it calls onSaveImageToGallerySuccess with no arguments, and on failure it calls
 * onSaveImageToGalleryFailure with the quoted message.
 */
package web;

import androidx.annotation.NonNull;

import app.bridge.StoragePermissionHelper;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import org.json.JSONObject;

/**
 * The page a saveImageToGallery reports to.
 */
public final class WebImageSaveCallback implements StoragePermissionHelper.PermissionCallback {

    public final WheelWebViewFragment fragment;

    public WebImageSaveCallback(WheelWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImageSaveComplete(@NonNull String path) {
        // When the fragment has no context it is detached, and the result is dropped.
        if (fragment.getContext() != null) {
            fragment.evaluateJs(String.format("%s()", "javascript:onSaveImageToGallerySuccess"), null);
        }
    }

    @Override
    public final void onImageSaveFailed(String message) {
        if (fragment.getContext() != null) {
            // A null message is quoted as an empty string literal.
            fragment.evaluateJs(String.format("%s(%s)", "javascript:onSaveImageToGalleryFailure", JSONObject.quote(message)), null);
        }
    }
}
