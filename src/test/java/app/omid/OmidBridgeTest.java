/*
 * Checks how OmidBridge turns Java arguments into a guarded JavaScript call loaded into a WebView,
 * and that ObstructionRegistry counts entries from only one of its two lists. Each assertion reads
 * the shadow's last loaded URL, so it sees only the script from the call just before it.
 */
package app.omid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sessions.SessionEntry;

@RunWith(RobolectricTestRunner.class)
public class OmidBridgeTest {

    @Test
    public void callStringQuotesStringsPassesJsonAndBlanksNull() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        // The arguments cover each case the expected script shows: a plain string is quoted with
        // its inner quotes escaped, JSON text and a JSONObject go in unquoted, a number stays
        // bare, and null becomes an empty quoted string.
        OmidBridge.instance.callBridge(webView, "setState", "say \"hi\"", "{\"a\":1}", new JSONObject().put("b", 2), 3, null);
        assertEquals("javascript: if(window.omidBridge!==undefined){omidBridge.setState("
                + "\"say \\\"hi\\\"\",{\"a\":1},{\"b\":2},3,\"\")}", shadowOf(webView).getLastLoadedUrl());

        // With a null payload, the expected call carries only the event name and no trailing
        // argument.
        OmidBridge.instance.publishMediaEvent(webView, "pause", null);
        assertEquals("javascript: if(window.omidBridge!==undefined){omidBridge.publishMediaEvent(\"pause\")}",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void registryCountsOnlyObstructions() {
        ObstructionRegistry registry = new ObstructionRegistry();
        registry.friendlyObstructions.add(new SessionEntry());
        // A friendly obstruction on its own must not count, so hasObstructions stays false until
        // the plain obstructions list gets an entry.
        assertFalse(registry.hasObstructions());
        registry.obstructions.add(new SessionEntry());
        assertTrue(registry.hasObstructions());
    }
}
