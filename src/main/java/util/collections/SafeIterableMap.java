/*
 * Insertion-ordered map kept as a doubly linked list of nodes that tolerates removals during
 * iteration. put appends a new key at the tail and leaves an existing key's value as it is. remove
 * first tells every live iterator, each registered in a weak map, so it can step past the node,
 * and only then unlinks it. The plain iterator is bounded by the tail at creation, so later
 * additions are not visited, while IteratorWithAdditions follows next links live and does visit
 * them. Lookup by key is a linear scan that subclasses may replace.
 */
package util.collections;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import text.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap <K, V> implements Iterable<Map.Entry<K, V>>{
    /**
     * First and last nodes; both are null when the map is empty, and the same node when it holds
     * one entry.
     */
    public SafeIterableMap.Node<K, V> head;
    public SafeIterableMap.Node<K, V> tail;

    /**
     * Every iterator handed out is registered here so remove can notify it; weak keys let an
     * abandoned iterator be collected without unregistering, and only the keys are used.
     */
    public WeakHashMap<SafeIterableMap.RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();

    /**
     * Count of linked nodes, kept in step by addEntry and remove.
     */
    public int size = 0;

    public SafeIterableMap() {
    }

    /**
     * Walks from head comparing keys with equals, so lookup is linear in size; returns null when
     * the key is absent or the map is empty.
     */
    public SafeIterableMap.Node<K, V> findEntry(K k) {
        SafeIterableMap.Node<K, V> node;
        for(node = this.head; node != null && !node.key.equals(k); node = node.next) {
        }

        return node;
    }

    /**
     * Unlike iterator(), this one starts before head and re-reads next links, so entries added
     * during the walk are visited.
     */
    public final SafeIterableMap<K, V>.IteratorWithAdditions iteratorWithAdditions() {
        SafeIterableMap<K, V>.IteratorWithAdditions iterator = new IteratorWithAdditions();
        this.iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Appends without checking for duplicates, so callers must first rule out an existing key, as
     * put does; returns the new node so a subclass can index it.
     */
    public final SafeIterableMap.Node<K, V> addEntry(@NonNull K k, @NonNull V v) {
        SafeIterableMap.Node<K, V> node = new SafeIterableMap.Node<>(k, v);
        ++this.size;
        // Empty list: the new node becomes both head and tail.
        if (this.tail == null) {
            this.head = node;
            this.tail = this.head;
            return node;
        } else {
            this.tail.next = node;
            node.prev = this.tail;
            this.tail = node;
            return node;
        }
    }

    @Nullable
    public V put(@NonNull K k, @NonNull V v) {
        // An existing key keeps its old value: put(a, 1) then put(a, 2) returns 1 and a still maps
        // to 1.
        SafeIterableMap.Node<K, V> eqEntry = this.findEntry(k);
        if (eqEntry != null) {
            return eqEntry.value;
        } else {
            addEntry(k, v);
            return null;
        }
    }

    @Nullable
    public V remove(@NonNull K k) {
        SafeIterableMap.Node<K, V> eqEntry = this.findEntry(k);
        if (eqEntry == null) {
            return null;
        } else {
            --this.size;
            // Iterators are told before any links change, so they can still move from the removed
            // node through its prev and next.
            if (!this.iterators.isEmpty()) {
                Iterator<SafeIterableMap.RemovalListener<K, V>> listeners = this.iterators.keySet().iterator();

                while(listeners.hasNext()) {
                    SafeIterableMap.RemovalListener<K, V> listener = listeners.next();
                    listener.onEntryRemoved(eqEntry);
                }
            }

            // Relinks the neighbours; with no prev the node was head, with no next it was tail, so
            // removing a lone entry leaves both null.
            if (eqEntry.prev != null) {
                eqEntry.prev.next = eqEntry.next;
            } else {
                this.head = eqEntry.next;
            }

            if (eqEntry.next != null) {
                eqEntry.next.prev = eqEntry.prev;
            } else {
                this.tail = eqEntry.prev;
            }

            // The detached node keeps no links into the list.
            eqEntry.next = null;
            eqEntry.prev = null;
            return eqEntry.value;
        }
    }

    /**
     * Equal when sizes match and entries pair up in iteration order, so the same mappings inserted
     * in a different order are not equal; entries compare by key and value.
     */
    public final boolean equals(Object var) {
        if (var == this) {
            return true;
        } else if (!(var instanceof SafeIterableMap)) {
            return false;
        } else {
            SafeIterableMap map = (SafeIterableMap) var;
            if (this.size != map.size) {
                return false;
            } else {
                Iterator thisIterator = this.iterator();
                Iterator otherIterator = map.iterator();

                while (thisIterator.hasNext() && otherIterator.hasNext()) {
                    Map.Entry<K, V> thisEntry = (Map.Entry) thisIterator.next();
                    Object otherEntry = otherIterator.next();
                    if (thisEntry == null && otherEntry != null || thisEntry != null && !thisEntry.equals(otherEntry)) {
                        return false;
                    }
                }

                // Both walks must end together.
                return !thisIterator.hasNext() && !otherIterator.hasNext();
            }
        }
    }

    /**
     * Sums each entry's key-hash XOR value-hash, so the result does not depend on order.
     */
    public final int hashCode() {
        int h = 0;

        Map.Entry next;
        for(Iterator it = this.iterator(); it.hasNext(); h += next.hashCode()) {
            next = (Map.Entry) it.next();
        }

        return h;
    }

    @NonNull
    public final Iterator<Map.Entry<K, V>> iterator() {
        // The walk is fixed from head to the tail at this moment, so entries added later are not
        // returned; registering it lets remove keep it valid.
        SafeIterableMap.AscendingIterator<K, V> iterator = new SafeIterableMap.AscendingIterator<>(this.head, this.tail);
        this.iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Prints entries in insertion order as key=value, for example [a=1, b=2].
     */
    public final String toString() {
        StringBuilder builder = StringUtils.newBuilder("[");

        for(Iterator it = this.iterator(); it.hasNext(); ) {
            builder.append(it.next().toString());
            if (it.hasNext()) {
                builder.append(", ");
            }
        }

        return builder.append("]").toString();
    }

    /**
     * One entry and its list links; key and value are final, so relinking is the only change a
     * node sees.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        public final K key;
        @NonNull
        public final V value;
        public SafeIterableMap.Node<K, V> next;
        public SafeIterableMap.Node<K, V> prev;

        public Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof SafeIterableMap.Node)) {
                return false;
            } else {
                SafeIterableMap.Node entry = (SafeIterableMap.Node)obj;
                // Equal only to another Node with an equal key and an equal value; the map's
                // equals relies on this.
                return !this.key.equals(entry.key) || !this.value.equals(entry.value) ? false : true;
            }
        }

        @NonNull
        public final K getKey() {
            return this.key;
        }

        @NonNull
        public final V getValue() {
            return this.value;
        }

        public final V setValue(V value) {
            // Always throws; a mapping changes only by remove followed by put.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public final int hashCode() {
            // Key hash XOR value hash, as Map.Entry requires; hashes 5 and 3 give 6.
            return this.key.hashCode() ^ this.value.hashCode();
        }

        public final String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * Walks head to tail. Here backward follows next and is the step BaseIterator.next takes.
     * forward follows prev and is used only to pull the end bound back when that end node is
     * removed.
     */
    public static final class AscendingIterator<K, V> extends SafeIterableMap.BaseIterator<K, V> {
        public AscendingIterator(SafeIterableMap.Node<K, V> start, SafeIterableMap.Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public final SafeIterableMap.Node<K, V> forward(SafeIterableMap.Node<K, V> node) {
            return node.prev;
        }

        @Override
        public final SafeIterableMap.Node<K, V> backward(SafeIterableMap.Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Mirror of the ascending walk, going tail to head: it steps through prev and pulls its end
     * bound along next.
     */
    public static final class DescendingIterator<K, V> extends SafeIterableMap.BaseIterator<K, V> {
        public DescendingIterator(SafeIterableMap.Node<K, V> start, SafeIterableMap.Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public final SafeIterableMap.Node<K, V> forward(SafeIterableMap.Node<K, V> node) {
            return node.next;
        }

        @Override
        public final SafeIterableMap.Node<K, V> backward(SafeIterableMap.Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Shared logic for bounded walks: next is the node to return next, and expectedEnd is the last
     * node to return.
     */
    public abstract static class BaseIterator<K, V> implements Iterator, SafeIterableMap.RemovalListener<K, V> {
        public SafeIterableMap.Node<K, V> expectedEnd;
        public SafeIterableMap.Node<K, V> next;

        @Override
        public final boolean hasNext() {
            return next != null;
        }

        public BaseIterator(SafeIterableMap.Node<K, V> start, SafeIterableMap.Node<K, V> expectedEnd) {
            this.expectedEnd = expectedEnd;
            this.next = start;
        }

        @Override
        public final Object next() {
            SafeIterableMap.Node<K, V> result = this.next;
            // Stops after returning expectedEnd, or at once when there is no end (the map was
            // empty at creation); otherwise it steps with backward. With a, b, c and end c it
            // returns a, b, c, and then hasNext is false.
            this.next = this.next != this.expectedEnd && this.expectedEnd != null ? this.backward(this.next) : null;
            return result;
        }

        public abstract SafeIterableMap.Node<K, V> forward(SafeIterableMap.Node<K, V> node);

        public abstract SafeIterableMap.Node<K, V> backward(SafeIterableMap.Node<K, V> node);

        @Override
        public final void onEntryRemoved(@NonNull SafeIterableMap.Node<K, V> entry) {
            // Removing the only node still to be visited ends the walk.
            if (this.expectedEnd == entry && entry == this.next) {
                this.next = null;
                this.expectedEnd = null;
            }

            // If the end node goes, the bound moves one step back toward the start; walking a, b,
            // c and removing c makes b the new end.
            if (this.expectedEnd == entry) {
                this.expectedEnd = this.forward(this.expectedEnd);
            }

            // If the pending node goes, the cursor skips past it using its still-intact links, or
            // ends if that node was the end.
            if (this.next == entry) {
                this.next = this.next != this.expectedEnd && this.expectedEnd != null ? this.backward(this.next) : null;
            }

        }
    }

    /**
     * Implemented by every iterator, so remove can redirect it before a node is unlinked.
     */
    public interface RemovalListener<K, V> {
        void onEntryRemoved(@NonNull SafeIterableMap.Node<K, V> entry);
    }

    /**
     * Live iterator: holds the last node returned and reads its next link on each step, so entries
     * appended during iteration are seen.
     */
    public final class IteratorWithAdditions implements Iterator, SafeIterableMap.RemovalListener<K, V> {
        public SafeIterableMap.Node<K, V> current;
        /**
         * True until the first next(), and again if the first node is removed while current; while
         * true, hasNext looks at head.
         */
        public boolean beforeStart;

        public IteratorWithAdditions() {
            this.beforeStart = true;
        }

        @Override
        public boolean hasNext() {
            if (this.beforeStart) {
                return SafeIterableMap.this.head != null;
            } else {
                // After the start, more remains only if the current node has a successor.
                return this.current != null && this.current.next != null;
            }
        }

        @Override
        public Object next() {
            if (this.beforeStart) {
                this.beforeStart = false;
                this.current = SafeIterableMap.this.head;
            } else {
                this.current = this.current != null ? this.current.next : null;
            }

            return this.current;
        }

        @Override
        public void onEntryRemoved(@NonNull SafeIterableMap.Node<K, V> entry) {
            // If the last returned node is removed, the cursor steps back to its prev, so the next
            // call to next() lands on the removed node's successor; with no prev it returns to
            // before-start and next() reads the new head. At b in a, b, c, removing b moves
            // current to a, and next() then returns c.
            if (entry == this.current) {
                this.current = this.current.prev;
                this.beforeStart = this.current == null;
            }

        }
    }
}
