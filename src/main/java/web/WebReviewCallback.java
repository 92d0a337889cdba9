package web;

import app.bridge.ReviewRequest;
import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * The page an in-app review reports to.
 */
public final class WebReviewCallback implements ReviewRequest.ReviewCallback {

    public final WheelWebViewFragment fragment;

    public WebReviewCallback(WheelWebViewFragment fragment) {
        this.fragment = fragment;
    }
}
