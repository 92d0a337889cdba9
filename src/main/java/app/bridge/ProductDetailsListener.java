/*
 * Handles Play Billing's product details answer for a purchase. The first listed product is
 * wrapped into billing flow params and launched on the activity held by helper.activityRef. Each
 * error goes through helper.sendFailure with a Play response code. A missing activity ends the
 * call with nothing reported.
 */
package app.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The product details of a purchase (mode 5). A found product starts Play's purchase flow on the
 * helper's activity; an unknown product or a failed query goes to the page as a failure.
 */
public final class ProductDetailsListener implements ProductDetailsResponseListener {

    public final GooglePurchaseHelper helper;
    public final int mode;

    public ProductDetailsListener(GooglePurchaseHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public final void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
        int responseCode = billingResult.getResponseCode();
        // An OK answer with an empty list is reported as ITEM_UNAVAILABLE, so this branch never
        // sends OK to the page. For example, OK with [] sends ITEM_UNAVAILABLE, while
        // SERVICE_UNAVAILABLE is passed on as it is.
        if (responseCode != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
            helper.sendFailure(responseCode != BillingClient.BillingResponseCode.OK
                    ? responseCode : BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        Activity activity = helper.activityRef.get();
        // A missing or destroyed activity cannot host the purchase screen, so the call returns
        // silently and the page hears nothing.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Only the first product is bought, even if the query returned more than one.
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetailsList.get(0))
                                .build()))
                .build();
        // launchBillingFlow only tells whether the flow could start; the purchase outcome arrives
        // later through the client's purchases-updated listener.
        responseCode = helper.billingClient.launchBillingFlow(activity, params).getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            helper.sendFailure(responseCode);
        }
    }
}
