package sharetext;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import org.json.JSONObject;

/**
 * Tells the page which channel its text was shared through (the "channel" of the share sheet's result).
 */
public final class ShareTextClickListener implements FragmentResultListener {
    public final WheelWebViewFragment fragment;

    public ShareTextClickListener(WheelWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (fragment.getContext() != null) {
            fragment.evaluateJs(String.format("%s(%s)", "javascript:onShareTextViaDialogResult",
                    JSONObject.quote(result.getString("channel"))), null);
        }
    }
}
