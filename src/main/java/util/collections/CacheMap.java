/*
 * A SafeIterableMap that also indexes each key to its node in a HashMap, so key lookups take
 * constant time instead of walking the list. Insertion order and removal-tolerant iteration still
 * come from the parent.
 */
package util.collections;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public final class CacheMap<K, V> extends SafeIterableMap<K, V> {
    public HashMap<K, Node<K, V>> map = new HashMap<>();

    @Nullable
    @Override
    public V put(@NonNull K key, @NonNull V value) {

        // Like the parent, an existing key keeps its value and that value is returned unchanged; a
        // new key's node from addEntry is indexed and null is returned.
        final Node<K, V> node = this.findEntry(key);
        if (node != null) {
            return node.getValue();
        } else {
            map.put(key, addEntry(key, value));
            return null;
        }
    }

    @Nullable
    @Override
    public V remove(@NonNull K key) {

        // The parent finds the node through findEntry, which still sees the key here, and notifies
        // iterators; only then is the index entry dropped.
        final V removed = super.remove(key);
        map.remove(key);
        return removed;
    }

    @Nullable
    @Override
    public Node<K, V> findEntry(K key) {
        return map.get(key);
    }

    public boolean contains(K key) {
        return map.containsKey(key);
    }
}
