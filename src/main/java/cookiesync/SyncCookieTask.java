package cookiesync;

import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * Posted by the page's Android.syncCookie(): writes the session cookies again for the current url.
 */
public final class SyncCookieTask implements Runnable {

    public final WheelWebViewFragment fragment;
    public final int mode;

    public SyncCookieTask(WheelWebViewFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.url != null) {
            fragment.syncCookies(fragment.url);
        }
    }
}
