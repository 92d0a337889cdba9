/*
 * Bridge action that starts a Play billing purchase for the product ID and type read from the
 * request URI when it is built. run builds a GooglePurchaseHelper tied to the fragment's activity,
 * with a WebPurchaseCallback for the page. It then connects the helper's billing client, and a
 * BillingSetupListener receives the connection result.
 */
package webbridge;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.bridge.BillingSetupListener;
import app.bridge.GooglePurchaseHelper;
import app.webbridge.BaseAction;
import app.webbridge.WebHost;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import web.WebPurchaseCallback;

/**
 * startGooglePlayPay: buys "product_id" of "product_type" through Play billing; the page hears
 * onGooglePlayPaySuccess, onGooglePlayPayUserCancel or onGooglePlayPayFailure.
 */
public final class GooglePlayPayAction extends BaseAction {

  public final WebHost host;
  public final String productId;
  public final String productType;

  public GooglePlayPayAction(@NonNull Context context, @NonNull Uri uri, @NonNull WebHost host) {
    super(context);
    this.host = host;
    // Missing query parameters leave these fields null, and they are passed to the helper without
    // a check.
    this.productId = uri.getQueryParameter("product_id");
    this.productType = uri.getQueryParameter("product_type");
  }

  @Override
  public void run() {
    WheelWebViewFragment fragment = (WheelWebViewFragment) host;
    // A detached fragment starts no purchase, and the page hears nothing back.
    if (fragment.getActivity() != null) {
      GooglePurchaseHelper helper =
          new GooglePurchaseHelper(fragment.getActivity(), productId, productType, new WebPurchaseCallback(fragment));
      helper.billingClient.startConnection(new BillingSetupListener(helper));
    }
  }
}
