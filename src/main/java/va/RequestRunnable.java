/*
 * Callable that sends its HttpRequest with the blocking HttpRequests.sendSync, so the thread that
 * runs it does the waiting. Any exception reaches the caller of the Future.
 */
package va;

import app.network2.HttpRequest;
import app.network2.HttpRequests;
import app.network2.HttpResult;

import java.util.concurrent.Callable;

/**
 * Sends one request synchronously for HttpRequests.sendAsync.
 */
public final class RequestRunnable implements Callable<HttpResult> {
    public final HttpRequest request;

    public RequestRunnable(HttpRequest request, int id) {
        this.request = request;
    }

    @Override
    public HttpResult call() throws Exception {
        return HttpRequests.sendSync(request);
    }
}
