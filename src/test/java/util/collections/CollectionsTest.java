/*
 * Plain JUnit tests without Robolectric. They cover SafeIterableMap iterating while entries are
 * removed, CacheMap keeping the first value stored for a key, and ScopedProvider creating its
 * value once and wrapping idempotently.
 */
package util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.di2.ScopedProvider;
import dependency.Provider;

public class CollectionsTest {

    @Test
    public void iterationSurvivesRemovalOfCurrentNextAndLastEntries() {
        SafeIterableMap<String, Integer> map = new SafeIterableMap<>();
        for (String key : new String[]{"a", "b", "c", "d"}) {
            // Values 0 to 3 come from each letter's offset from a.
            map.put(key, key.charAt(0) - 'a');
        }
        List<String> seen = new ArrayList<>();
        for (Iterator<Map.Entry<String, Integer>> it = map.iterator(); it.hasNext(); ) {
            String key = it.next().getKey();
            seen.add(key);
            // While on a, this removes the current entry, the next one and the last one; the
            // iterator must jump to c and then stop, so seen is a, c and one entry remains.
            if (key.equals("a")) {
                map.remove("a");
                map.remove("b");
                map.remove("d");
            }
        }
        assertEquals(List.of("a", "c"), seen);
        assertEquals("[c=2]", map.toString());
        assertEquals(1, map.size);
    }

    @Test
    public void cacheMapKeepsFirstValueUntilRemoved() {
        CacheMap<String, String> map = new CacheMap<>();
        assertNull(map.put("k", "first"));
        // A second put on a present key returns the stored value and keeps it, unlike Map.put,
        // which replaces; only remove frees the key.
        assertEquals("first", map.put("k", "second"));
        assertEquals("[k=first]", map.toString());
        assertEquals("first", map.remove("k"));
        assertFalse(map.contains("k"));
        assertNull(map.put("k", "third"));
        assertEquals("[k=third]", map.toString());
    }

    @Test
    public void scopedProviderCreatesOnce() {
        final int[] created = {0};
        Provider provider = ScopedProvider.wrap(new Provider() {
            @Override
            public Object get() {
                created[0]++;
                return new Object();
            }
        });
        // Wrapping an already wrapped provider returns it unchanged, so it is not wrapped twice.
        assertSame(provider, ScopedProvider.wrap(provider));
        assertSame(provider.get(), provider.get());
        // Two gets return one object and the factory ran only once.
        assertEquals(1, created[0]);
    }
}
