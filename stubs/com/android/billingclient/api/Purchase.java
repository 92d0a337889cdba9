// Stand-in for Google Play Billing's Purchase: the purchase JSON the store signed (the signature is not kept).
package com.android.billingclient.api;

public final class Purchase {
    private final String originalJson;

    public Purchase(String jsonPurchaseInfo, String signature) {
        this.originalJson = jsonPurchaseInfo;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
