// Stand-in for adjoe protection's request holder (io.adjoe.protection, obfuscated g) and its result callbacks.
package io.adjoe.protection;

import org.json.JSONObject;

public class g_2 {

    // A request's outcome: a() on success, b(e) on failure.
    public interface b_2 {
        void a();

        void b(Exception e);
    }

    // A callback that wants the response body as JSON.
    public interface c_2 extends b_2 {
        void c(JSONObject json);
    }
}
