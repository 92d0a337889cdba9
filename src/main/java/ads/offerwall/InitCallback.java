/*
 * Receives the Adjoe SDK's initialization result: success does nothing and an error is only
 * logged.
 */
package ads.offerwall;

import logging.Logger;

import io.adjoe.sdk.AdjoeInitialisationListener;

public final class InitCallback implements AdjoeInitialisationListener {

    @Override
    public void onInitialisationFinished() {
    }

    @Override
    public void onInitialisationError(Exception e) {
        Logger.log(e);
    }
}
