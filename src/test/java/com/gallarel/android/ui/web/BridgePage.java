package com.gallarel.android.ui.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import app.startup.ConfigHolder;

/** A bridge page as WheelWebViewActivity opens it, and what a page does: navigate to <scheme>://<method>?<query>. */
public final class BridgePage {

    private BridgePage() {
    }

    public static WheelWebViewFragment open(Context context, String url) {
        return (WheelWebViewFragment) Robolectric.buildActivity(WheelWebViewActivity.class,
                new Intent(context, WheelWebViewActivity.class).putExtra(WebViewFragment.KEY_URL, url))
                .setup().get().getCurrentFragment();
    }

    /** Hands the page's scheme URL to the app, which must catch it, without running the main looper. */
    public static void send(WheelWebViewFragment page, String methodAndQuery) {
        assertTrue(methodAndQuery, shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
                ConfigHolder.getInstance().config.getScheme() + "://" + methodAndQuery));
    }

    /** Sends, runs the main looper, and returns the last script the app ran in the page. */
    public static String call(WheelWebViewFragment page, String methodAndQuery) {
        send(page, methodAndQuery);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.webView).getLastEvaluatedJavascript();
    }
}
