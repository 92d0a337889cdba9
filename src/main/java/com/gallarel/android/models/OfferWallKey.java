package com.gallarel.android.models;

import androidx.annotation.NonNull;

/**
 * The key an offer-wall SDK is started with, as the server gives it.
 */
public final class OfferWallKey {
    public final String key;

    public OfferWallKey(@NonNull String key) {
        this.key = key;
    }

    @NonNull
    public String getKey() {
        return key;
    }
}
