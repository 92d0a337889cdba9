/*
 * On start, posts a failure report to the listener on the main looper 500 ms later with the
 * message "platform not supported"; onLoaded is never called.
 */
package ad.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

public final class DelayedAdStarter extends AdSessionHolder {
    public final Handler handler;

    public DelayedAdStarter(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdCallback listener) {
        super(session, info, listener);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each call posts its own callback and nothing cancels it, so calling start twice reports
     * failure twice.
     */
    @Override
    public final void start(@NonNull Context context) {
        // Runs on the main thread after a short delay.
        handler.postDelayed(() -> {
            listener.onFailed(session, "platform not supported", info);
        }, 500);
    }
}
