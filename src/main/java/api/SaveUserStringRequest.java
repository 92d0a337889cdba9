package api;

import com.gallarel.android.api.BuzzBreakException;

import java.util.HashMap;
import java.util.Map;

import app.server.AdContext;

/**
 * Saves one string on the server ("save_user_string"); the result is whether it was stored.
 */
public final class SaveUserStringRequest {

    public final AdContext adContext;
    public final String value;

    public SaveUserStringRequest(AdContext adContext, String value) {
        this.adContext = adContext;
        this.value = value;
    }

    public final Object execute() throws BuzzBreakException {
        Map<String, Object> body = new HashMap<>();
        body.put("value", value);
        return adContext.post("save_user_string", body).optBoolean("success");
    }
}
