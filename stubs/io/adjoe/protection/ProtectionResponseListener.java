// Stand-in for adjoe protection's response listener, which holds the
// callback that app.network.ResponseCallback and TaskRunnable report to.
package io.adjoe.protection;

import app.network.ResponseListener;

public class ProtectionResponseListener implements ResponseListener {
    public final ProtectionRequest.Callback callback;

    public ProtectionResponseListener(ProtectionRequest.Callback callback) {
        this.callback = callback;
    }
}
