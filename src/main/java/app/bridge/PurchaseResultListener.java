package app.bridge;

import android.os.Message;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The end of a purchase flow. A purchase goes to the page as its JSON, a user cancel as a cancel,
 * anything else as a failure with Play's code.
 */
public final class PurchaseResultListener implements PurchasesUpdatedListener {

    public final GooglePurchaseHelper helper;

    public PurchaseResultListener(GooglePurchaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        final int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                Message message = Message.obtain();
                message.what = GooglePurchaseHelper.MSG_SUCCESS;
                message.obj = purchase.getOriginalJson();
                helper.handler.sendMessage(message);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            helper.handler.sendEmptyMessage(GooglePurchaseHelper.MSG_CANCEL);
        } else {
            helper.sendFailure(responseCode);
        }
    }
}
