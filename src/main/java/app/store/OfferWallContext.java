/*
 * Stores the signed-in account id as a long in the MMKV store with ID "account". getUserId and
 * getAccountId read the same key, and both return 0 when nothing has been stored.
 */
package app.store;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The signed-in account: its id is 0 when signed out.
 */
public final class OfferWallContext {
    public final Context context;
    public final MMKV preferences;

    public OfferWallContext(Context context) {
        this.context = context;
        this.preferences = MMKV.mmkvWithID("account");
    }

    public final long getAccountId() {
        return preferences.decodeLong("account_id", 0L);
    }

    public final long getUserId() {
        return getAccountId();
    }

    public final void setAccountId(long accountId) {
        preferences.encode("account_id", accountId);
    }
}
