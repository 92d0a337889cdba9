// Stand-in for the Unity Ads SDK: init succeeds; loads get no fill unless UnityAds.fill; a loaded placement shows once (start, complete), else NOT_READY.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Static state decides every answer: initialize always succeeds, load fills only per the fill
 * switch read at call time, and show consumes one loaded placement.
 */
public class UnityAds {

    // Test switch: true = every load is filled.
    public static boolean fill = false;
    // Test switch: how long a load takes before its result arrives.
    public static long loadDelayMillis = 0;

    public static boolean initialized;
    public static String gameId;
    public static final Set<String> loadedPlacements = new HashSet<>();

    public enum UnityAdsInitializationError { }

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  final IUnityAdsInitializationListener listener) {
        UnityAds.gameId = gameId;
        post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        final boolean filled = fill;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    loadedPlacements.add(placementId);
                    listener.onUnityAdsAdLoaded(placementId);
                } else {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill for placement " + placementId);
                }
            }
        }, loadDelayMillis);
    }

    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!loadedPlacements.remove(placementId)) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready");
                    return;
                }
                listener.onUnityAdsShowStart(placementId);
                // Completes at once; the real SDK reports completion only after the ad has played.
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }
}
