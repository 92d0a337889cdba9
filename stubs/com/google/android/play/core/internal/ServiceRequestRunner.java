// Stand-in for Play Core's runner of a service request.
package com.google.android.play.core.internal;

import com.google.android.play.core.tasks.ResultTaskSource;

public final class ServiceRequestRunner implements Runnable {
    public final Runnable request;

    public ServiceRequestRunner(ServiceConnector connector, ResultTaskSource source, Runnable request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.run();
    }
}
