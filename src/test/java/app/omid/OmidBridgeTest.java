package app.omid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collection;

import sessions.SessionEntry;

@RunWith(RobolectricTestRunner.class)
public class OmidBridgeTest {

    @Test
    public void callStringQuotesStringsPassesJsonAndBlanksNull() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        OmidBridge.instance.callBridge(webView, "setState", "say \"hi\"", "{\"a\":1}", new JSONObject().put("b", 2), 3, null);
        assertEquals("javascript: if(window.omidBridge!==undefined){omidBridge.setState("
                + "\"say \\\"hi\\\"\",{\"a\":1},{\"b\":2},3,\"\")}", shadowOf(webView).getLastLoadedUrl());

        OmidBridge.instance.publishMediaEvent(webView, "pause", null);
        assertEquals("javascript: if(window.omidBridge!==undefined){omidBridge.publishMediaEvent(\"pause\")}",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void registryCountsOnlyObstructionsAndTrackerIsShared() {
        ObstructionRegistry registry = new ObstructionRegistry();
        Collection<SessionEntry> friendly = registry.getFriendlyObstructions();
        registry.friendlyObstructions.add(new SessionEntry());
        assertEquals(1, friendly.size());
        assertFalse(registry.hasObstructions());
        registry.obstructions.add(new SessionEntry());
        assertTrue(registry.hasObstructions());

        View view = new View(RuntimeEnvironment.getApplication());
        FriendlyObstructionInfo info = new FriendlyObstructionInfo(view, FriendlyObstructionPurpose.CLOSE_AD);
        assertSame(view, info.view.get());
        assertEquals("android.view.View", info.className);
        assertNull(new FriendlyObstructionInfo(new View(RuntimeEnvironment.getApplication()) {}, FriendlyObstructionPurpose.OTHER).className);

        ViewabilityTracker tracker = ViewabilityTracker.getInstance();
        assertSame(tracker, ViewabilityTracker.getInstance());
        assertEquals(0f, tracker.visibleFraction, 0f);
    }
}
