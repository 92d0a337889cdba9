// Stand-in for Google Play Billing's BillingClient (billing library 5-7 API). There is no Play Store
// billing service here, so it answers unpaid: a connection finishes with BILLING_UNAVAILABLE unless
// a test opens the store (serviceAvailable), only products a test lists in storeProducts are found,
// and a purchase flow ends with USER_CANCELED unless the test itself put a purchase for that product
// in purchases. Listeners are called on the main thread, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library, this stub never binds to a Play service, so onBillingServiceDisconnected()
 * is never called.
 */
public class BillingClient {

    public static boolean serviceAvailable;
    public static final List<ProductDetails> storeProducts = new ArrayList<>();
    public static final Map<String, Purchase> purchases = new HashMap<>();

    /**
     * This holds only a subset of the library's response codes; for example, DEVELOPER_ERROR,
     * ERROR and ITEM_ALREADY_OWNED are missing.
     */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, whereas the library uses it to bind the billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        connected = serviceAvailable;
        final BillingResult result = new BillingResult(
                connected ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(result);
            }
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener detailsListener) {
        final List<ProductDetails> found = new ArrayList<>();
        if (connected) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                for (ProductDetails details : storeProducts) {
                    if (details.getProductId().equals(product.productId)
                            && details.getProductType().equals(product.productType)) {
                        found.add(details);
                    }
                }
            }
        }
        final BillingResult result = new BillingResult(
                connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onProductDetailsResponse(result, found);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        final Purchase purchase = purchases.get(productId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase != null) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                            Collections.singletonList(purchase));
                } else {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing, but the library's build() throws IllegalArgumentException unless
         * pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike the library, this builds without checking that a listener was set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
