/*
 * Handles the billing client's setup result for a GooglePurchaseHelper. A failed setup goes to the
 * helper's failure path. A successful one, while the activity is still alive, queries details for
 * the helper's single product and hands them to a ProductDetailsListener.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

/**
 * Open a purchase flow, enable in activity
 */
public final class BillingSetupListener implements BillingClientStateListener {

    public final GooglePurchaseHelper purchaseHelper;

    public BillingSetupListener(GooglePurchaseHelper purchaseHelper) {
        this.purchaseHelper = purchaseHelper;
    }

    @Override
    public final void onBillingSetupFinished(@NonNull BillingResult billingResult) {

        final int responseCode = billingResult.getResponseCode();

        // Any non-OK code, such as an unavailable billing service, reaches the page as the failure
        // callback carrying that code.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            purchaseHelper.sendFailure(responseCode);
            return;
        }

        final GooglePurchaseHelper helper = purchaseHelper;
        // A collected or destroyed activity ends the flow quietly, with nothing sent to the page.
        if (helper.activityRef.get() == null || helper.activityRef.get().isDestroyed()) {
            return;
        }

        QueryProductDetailsParams.Product.Builder productBuilder =
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(helper.productId)
                        .setProductType(helper.productType);
        QueryProductDetailsParams.Product product = productBuilder.build();
        QueryProductDetailsParams params =
                QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(product)).build();

        helper.billingClient.queryProductDetailsAsync(params, new ProductDetailsListener(helper, 5));

    }

    @Override
    public void onBillingServiceDisconnected() {

    }

}
