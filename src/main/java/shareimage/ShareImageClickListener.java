/*
 * Handles the image share sheet's fragment result for a WheelWebViewFragment. It reads the chosen
 * channel and the saved image path, then shares the file with the result's message through the
 * fragment's ShareImageHelper. Afterwards it calls the page's onShareImageViaDialogResult with the
 * channel and the result's "extra". The helper is created on first use and kept on the fragment
 * for later shares.
 */
package shareimage;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.gallarel.android.ui.share.ActionBean;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import org.json.JSONObject;

import java.io.File;

import sharing.ShareImageHelper;

/**
 * The image share sheet's result: the saved image goes to the picked channel with the page's message, and the page
 * hears the channel and its own extra back.
 */
public final class ShareImageClickListener implements FragmentResultListener {
    public final WheelWebViewFragment fragment;
    public final int mode;

    public ShareImageClickListener(WheelWebViewFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        String channel = result.getString("channel");
        String imagePath = result.getString("image_path");
        // If the fragment is detached, or the result lacks a channel or an image path, nothing is
        // shared and the page is not told.
        if (fragment.getActivity() == null || channel == null || imagePath == null) {
            return;
        }
        if (fragment.shareImageHelper == null) {
            fragment.shareImageHelper = new ShareImageHelper(fragment);
        }
        fragment.shareImageHelper.shareImage(ActionBean.Channel.valueOf(channel), new File(imagePath), result.getString("message"));
        // JSONObject.quote turns both values into JavaScript string literals; a missing extra
        // becomes an empty string literal.
        fragment.evaluateJs(String.format("%s(%s, %s)", "javascript:onShareImageViaDialogResult",
                JSONObject.quote(channel), JSONObject.quote(result.getString("extra"))), null);
    }
}
