// Stand-in for Play Core's runner of a service request (decompiled under an app-looking package).
package reviewservice;

import tasks.ResultTaskSource;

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
