/*
 * Sends one POST to "profile" with an empty body and wraps the JSON reply in an AccountProfile. A
 * server error propagates from execute as BuzzBreakException.
 */
package api;

import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AccountProfile;

import java.util.HashMap;

import app.server.AdContext;

/**
 * Fetches the signed-in account's profile.
 */
public final class FetchProfileTask {

    public final AdContext adContext;

    public FetchProfileTask(AdContext adContext) {
        this.adContext = adContext;
    }

    public final Object execute() throws BuzzBreakException {
        return new AccountProfile(adContext.post("profile", new HashMap<>()));
    }
}
