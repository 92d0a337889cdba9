/*
 * Reports the outcome of a Google Play purchase to a web page. The constructor builds a
 * BillingClient with pending purchases enabled and a PurchaseResultListener, and keeps the
 * activity weakly so a pending purchase does not hold it. Results travel as Messages to a
 * PurchaseHandler on the main looper, which calls the matching JavaScript function on the
 * callback's fragment with the product ID and type.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Locale;

import web.WebPurchaseCallback;

public final class GooglePurchaseHelper {

    /**
     * Message codes read by PurchaseHandler; the failure message carries the billing response code
     * in arg1, and the success message carries the purchase string in obj.
     */
    public static final int MSG_SUCCESS = 1;

    private static final int MSG_FAILURE = 2;

    public static final int MSG_CANCEL = 3;

    public final BillingClient billingClient;

    public final WeakReference<Activity> activityRef;

    public final String productId;

    public final String productType;

    /**
     * Cast to WebPurchaseCallback when a result arrives, so any other type throws
     * ClassCastException there.
     */
    public final PurchaseCallback callback;

    public final PurchaseHandler handler;

    public GooglePurchaseHelper(@NonNull Activity activity,
            @NonNull String productId,
            @NonNull String productType,
            @NonNull PurchaseCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.productId = productId;
        this.productType = productType;
        this.callback = callback;

        handler = new PurchaseHandler(this);

        final PurchasesUpdatedListener purchasesListener = new PurchaseResultListener(this);
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesListener)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Can be called from any thread, because the handler makes the page call on the main looper.
     */
    public final void sendFailure(int responseCode) {
        Message message = Message.obtain();
        message.what = MSG_FAILURE;
        message.arg1 = responseCode;
        handler.sendMessage(message);
    }

    public static final class PurchaseHandler extends Handler {

        public final WeakReference<GooglePurchaseHelper> owner;

        public PurchaseHandler(@NonNull GooglePurchaseHelper owner) {
            // Bound to the main looper so the page calls run on the main thread.
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public final void handleMessage(@NonNull Message message) {
            // If the helper has been collected, the result is dropped.
            if (owner.get() == null) {
                return;
            }

            final GooglePurchaseHelper owner = this.owner.get();
            assert owner != null;

            final int type = message.what;
            switch (type) {
                case MSG_SUCCESS: {
                    final String purchaseInfo = (String) message.obj;
                    final PurchaseCallback callback = owner.callback;
                    final String productId = owner.productId;
                    final String productType = owner.productType;
                    final WebPurchaseCallback webCallback = (WebPurchaseCallback) callback;
                    // Skipped when the fragment is detached, since there is no page to call.
                    if (webCallback.fragment.getContext() != null) {
                        // purchaseInfo is JSON-quoted so quotes or backslashes in it cannot end
                        // the argument early; e.g. purchase {"a":1} for product coins of type
                        // inapp gives javascript:onGooglePlayPaySuccess("{\"a\":1}", "coins",
                        // "inapp").
                        webCallback.fragment.evaluateJs(String.format("%s(%s, \"%s\", \"%s\")", "javascript:onGooglePlayPaySuccess", JSONObject.quote(purchaseInfo), productId, productType), null);
                    }
                    break;
                }
                case MSG_FAILURE: {
                    final int responseCode = message.arg1;
                    final PurchaseCallback callback = owner.callback;
                    final String productId = owner.productId;
                    final String productType = owner.productType;
                    final WebPurchaseCallback webCallback = (WebPurchaseCallback) callback;
                    if (webCallback.fragment.getContext() != null) {
                        // Locale.ENGLISH keeps %d in ASCII digits; response code 6 for product
                        // coins of type inapp gives javascript:onGooglePlayPayFailure(6, "coins",
                        // "inapp").
                        webCallback.fragment.evaluateJs(String.format(Locale.ENGLISH, "%s(%d, \"%s\", \"%s\")", "javascript:onGooglePlayPayFailure", responseCode, productId, productType), null);
                    }
                    break;
                }
                case MSG_CANCEL: {
                    final PurchaseCallback callback = owner.callback;
                    final String productId = owner.productId;
                    final String productType = owner.productType;
                    final WebPurchaseCallback webCallback = (WebPurchaseCallback) callback;
                    if (webCallback.fragment.getContext() != null) {
                        // The cancel call carries only the product ID and type.
                        webCallback.fragment.evaluateJs(String.format("%s(\"%s\", \"%s\")", "javascript:onGooglePlayPayUserCancel", productId, productType), null);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Callback when purchasing complete
     */
    public interface PurchaseCallback {
    }

}
