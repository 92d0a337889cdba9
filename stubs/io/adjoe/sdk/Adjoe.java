// Stand-in for the adjoe SDK: init succeeds for a non-empty SDK hash; the offer wall is unavailable (intent call throws) unless Adjoe.offerwallAvailable.
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;

/**
 * Static switches decide every answer: init fails only for a null or empty SDK hash and otherwise
 * keeps the options and their profile, and the offer-wall calls depend on offerwallAvailable.
 */
public class Adjoe {

    // Test switch: true = the offer wall has offers and can be opened.
    public static boolean offerwallAvailable = false;

    public static boolean initialized;
    public static Options options;
    public static AdjoeUserProfile profile;

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean canShowOfferwall(Context context) {
        return initialized && offerwallAvailable;
    }

    public static void init(Context context, final String sdkHash, final Options options, final AdjoeInitialisationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sdkHash == null || sdkHash.isEmpty()) {
                    listener.onInitialisationError(new AdjoeException("SDK hash is missing"));
                    return;
                }
                Adjoe.options = options;
                Adjoe.profile = options.userProfile;
                initialized = true;
                listener.onInitialisationFinished();
            }
        });
    }

    public static void setProfile(Context context, String source, AdjoeGender gender, Date birthday)
            throws AdjoeNotInitializedException {
        if (!initialized) {
            throw new AdjoeNotInitializedException("adjoe is not initialized");
        }
        profile = new AdjoeUserProfile(gender, birthday);
    }

    public static Intent getOfferwallIntent(Context context) throws AdjoeException {
        if (!initialized) {
            throw new AdjoeNotInitializedException("adjoe is not initialized");
        }
        if (!offerwallAvailable) {
            throw new AdjoeException("no offers available");
        }
        return new Intent().setClassName(context, "io.adjoe.sdk.AdjoeActivity");
    }

    public static class Options {
        public String userId;
        public AdjoeUserProfile userProfile;

        public Options setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * The process name is ignored here.
         */
        public Options setApplicationProcessName(String name) {
            return this;
        }

        public Options setUserProfile(AdjoeUserProfile profile) {
            this.userProfile = profile;
            return this;
        }
    }
}
