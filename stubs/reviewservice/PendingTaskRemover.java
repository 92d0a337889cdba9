// Stand-in for Play Core's listener that forgets a finished request (decompiled under an app-looking
// package).
package reviewservice;

import tasks.ResultTaskSource;

public final class PendingTaskRemover implements f9.d_2 {
    public final ServiceConnector connector;
    public final ResultTaskSource source;

    public PendingTaskRemover(ServiceConnector connector, ResultTaskSource source) {
        this.connector = connector;
        this.source = source;
    }

    @Override
    public void a(f9.h_2 task) {
        synchronized (connector.lock) {
            connector.pendingSources.remove(source);
        }
    }
}
