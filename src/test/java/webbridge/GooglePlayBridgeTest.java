/*
 * Checks the web page bridge to billing and in-app review. The page navigates to a method with a
 * query, the fragment handles it, and the test compares the last javascript: url loaded back into
 * the page. BillingClient's static switches decide the outcome: service availability, listed
 * products and purchases keyed by product id. These are process-wide statics, so closeStore resets
 * them after each test.
 */
package webbridge;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.gallarel.android.ui.web.BridgePage;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBridgeTest {

    private WheelWebViewFragment page;

    @Before
    public void openPage() {
        // A fresh page per test, so no earlier script result can be compared by mistake.
        page = BridgePage.open(RuntimeEnvironment.getApplication(), "https://page.test/");
    }

    @After
    public void closeStore() {
        BillingClient.serviceAvailable = false;
        BillingClient.storeProducts.clear();
        BillingClient.purchases.clear();
    }

    /** The page navigates to <scheme>://method?query; returns the last script the app ran in it. */
    private String call(String methodAndQuery) {
        return BridgePage.call(page, methodAndQuery);
    }

    @Test
    public void payFailsWithoutPlayBilling() {
        // Without a service the failure code is 3; with the service up but the product not listed
        // it becomes 4; product id and type are echoed in both.
        assertEquals("javascript:onGooglePlayPayFailure(3, \"coins_100\", \"inapp\")",
                call("startGooglePlayPay?product_id=coins_100&product_type=inapp"));
        BillingClient.serviceAvailable = true;
        assertEquals("javascript:onGooglePlayPayFailure(4, \"coins_100\", \"inapp\")",
                call("startGooglePlayPay?product_id=coins_100&product_type=inapp"));
    }

    @Test
    public void payIsCancelledUnlessTheTestSetsAPurchase() {
        BillingClient.serviceAvailable = true;
        BillingClient.storeProducts.add(new ProductDetails("coins_100", "inapp"));
        // A listed product with no purchase set ends as a user cancel, for inapp and subs alike.
        assertEquals("javascript:onGooglePlayPayUserCancel(\"coins_100\", \"inapp\")",
                call("startGooglePlayPay?product_id=coins_100&product_type=inapp"));

        BillingClient.storeProducts.add(new ProductDetails("vip", "subs"));
        assertEquals("javascript:onGooglePlayPayUserCancel(\"vip\", \"subs\")",
                call("startGooglePlayPay?product_id=vip&product_type=subs"));

        String json = "{\"productId\":\"coins_100\",\"purchaseToken\":\"tok\"}";
        BillingClient.purchases.put("coins_100", new Purchase(json, "signature"));
        // The purchase JSON comes back as a quoted JavaScript string literal, followed by the
        // product id and type.
        assertEquals("javascript:onGooglePlayPaySuccess(" + JSONObject.quote(json) + ", \"coins_100\", \"inapp\")",
                call("startGooglePlayPay?product_id=coins_100&product_type=inapp"));
    }

    @Test
    public void reviewCompletesWithThePagesExtra() {
        // The page's extra value is passed back unchanged to the completion callback.
        assertEquals("javascript:onGooglePlayInAppReviewCompleted(\"daily_bonus\")",
                call("startGooglePlayInAppReview?extra=daily_bonus"));
    }
}
