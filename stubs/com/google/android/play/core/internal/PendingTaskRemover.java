// Stand-in for Play Core's listener that forgets a finished request.
package com.google.android.play.core.internal;

import com.google.android.play.core.tasks.ResultTaskSource;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.OnCompleteListener;

public final class PendingTaskRemover implements OnCompleteListener {
    public final ServiceConnector connector;
    public final ResultTaskSource source;

    public PendingTaskRemover(ServiceConnector connector, ResultTaskSource source) {
        this.connector = connector;
        this.source = source;
    }

    @Override
    public void onComplete(Task task) {
        synchronized (connector.lock) {
            connector.pendingSources.remove(source);
        }
    }
}
