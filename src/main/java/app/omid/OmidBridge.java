/*
 * Calls a method on the page's window.omidBridge by loading a javascript: URL into a WebView. The
 * call is guarded, so nothing runs when the bridge is absent.
 */
package app.omid;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

public final class OmidBridge {
    public OmidBridge() {
    }

    public static OmidBridge instance = new OmidBridge();

    /**
     * A null session is ignored, and eventName is inserted as written. For example,
     * "publishMediaEvent" with "start" and a JSONObject gives javascript:
     * if(window.omidBridge!==undefined){omidBridge.publishMediaEvent("start",{...})}.
     */
    public final void callBridge(WebView session, String eventName, Object... parameters) {
        if (session != null) {
            StringBuilder stringBuilder = new StringBuilder(128);
            stringBuilder.append("javascript: ");
            stringBuilder.append("if(window.omidBridge!==undefined){");
            stringBuilder.append("omidBridge.");
            stringBuilder.append(eventName);
            stringBuilder.append("(");

            if (parameters.length > 0) {
                for (Object param : parameters) {
                    // null becomes "". Non-strings print unquoted via toString. Strings starting
                    // with { pass as raw JSON, and other strings are quoted and escaped.
                    if (param == null) {
                        stringBuilder.append('\"').append('\"');
                    } else if (!(param instanceof String)) {
                        stringBuilder.append(param);
                    } else {
                        String arg = param.toString();
                        if (arg.startsWith("{")) {
                            stringBuilder.append(arg);
                        } else {
                            stringBuilder.append(JSONObject.quote(arg));
                        }
                    }
                    stringBuilder.append(",");
                }
                // Drops the trailing comma. With no parameters this step is skipped, so the
                // opening parenthesis stays.
                stringBuilder.setLength(stringBuilder.length() - 1);
            }
            stringBuilder.append(")}");

            String js = stringBuilder.toString();

            final Handler handler = session.getHandler();
            // A WebView must be driven from its own thread. From another thread the load is posted
            // to its handler, while on that thread, or when getHandler returns null, it loads
            // directly.
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(new LoadUrlTask(session, js));
            } else {
                session.loadUrl(js);
            }
        }
    }

    public final void publishMediaEvent(WebView session, String eventType, JSONObject parameters) {
        // A null parameters object leaves only the event type as an argument.
        if (parameters != null) {
            callBridge(session, "publishMediaEvent", eventType, parameters);
        } else {
            callBridge(session, "publishMediaEvent", eventType);
        }
    }
}
