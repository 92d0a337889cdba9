/*
 * Posts one push event to the "push_event" endpoint on the calling thread when call() runs. The
 * body holds the push ID, event type, payload and params. call() returns the reply's "success"
 * flag, boxed as a Boolean.
 */
package requests;

import com.gallarel.android.api.BuzzBreakException;

import java.util.HashMap;
import java.util.Map;

import app.server.AdContext;

/**
 * Reports a push event (e.g. "notification_click") to the server; the result is whether it was accepted.
 */
public final class RequestTask {

    public final AdContext adContext;
    public final String pushId;
    public final String eventType;
    public final String payload;
    public final Map<String, Object> params;

    public RequestTask(AdContext adContext, String pushId, String eventType, String payload, Map<String, Object> params) {
        this.adContext = adContext;
        this.pushId = pushId;
        this.eventType = eventType;
        this.payload = payload;
        this.params = params;
    }

    public final Object call() throws BuzzBreakException {
        // params is held by reference, so it is serialized in whatever state it has when call
        // runs.
        Map<String, Object> body = new HashMap<>();
        body.put("push_id", pushId);
        body.put("event_type", eventType);
        body.put("payload", payload);
        body.put("params", params);
        // A missing or non-boolean "success" gives false; a BuzzBreakException from post reaches
        // the caller.
        return adContext.post("push_event", body).optBoolean("success");
    }
}
