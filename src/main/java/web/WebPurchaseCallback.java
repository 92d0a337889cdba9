/*
 * Links a Play purchase flow to the WheelWebViewFragment whose page started it, through the
 * fragment kept here.
 */
package web;

import app.bridge.GooglePurchaseHelper;
import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * The page a purchase reports to.
 */
public final class WebPurchaseCallback implements GooglePurchaseHelper.PurchaseCallback {

    public final WheelWebViewFragment fragment;

    public WebPurchaseCallback(WheelWebViewFragment fragment) {
        this.fragment = fragment;
    }
}
