// Stand-in for adjoe protection's response listener (io.adjoe.protection, the anonymous class g$a), which holds the
// callback that app.network.ResponseCallback and TaskRunnable report to.
package io.adjoe.protection;

import app.network.ResponseListener;

public class g_2$a implements ResponseListener {
    public final g_2.b_2 val$a;

    public g_2$a(g_2.b_2 callback) {
        this.val$a = callback;
    }
}
