/*
 * Keeps, in one static dispatcher, a list of listeners for each event name. subscribe appends to
 * that list under the lock. send takes a snapshot under the lock and then calls the listeners with
 * the lock released. A listener added during a send is therefore reached only by later sends, and
 * other threads are not blocked while listeners run.
 */
package events;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide named events. Listeners are called on the sender's thread, in subscription order.
 * Callers hold the EventBus.class lock around the dispatcher.
 */
public final class EventBus {
    public static Dispatcher dispatcher = new Dispatcher();

    public interface Listener {
        void onEvent(@NonNull String name, @Nullable Bundle data);
    }

    public static final class Dispatcher {
        /**
         * A name's list stays in the map once created, even after remove empties it. An empty list
         * simply yields no deliveries.
         */
        public final Map<String, List<Listener>> listeners = new HashMap<>();

        public final void add(String name, Listener listener) {
            List<Listener> list = listeners.get(name);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(name, list);
            }
            // Duplicates are kept, so a listener subscribed twice to a name is called twice per
            // send.
            list.add(listener);
        }

        /**
         * Removes the listener from every event.
         */
        public final void remove(Listener listener) {
            for (List<Listener> list : listeners.values()) {
                // List.remove drops only the first equal entry, so one call undoes one of a
                // duplicated subscription per event.
                list.remove(listener);
            }
        }

        public final List<Listener> get(String name) {
            List<Listener> list = listeners.get(name);
            // Returns a copy, never the live list, so send can iterate without the lock. An
            // unknown name gives an empty list.
            return list == null ? new ArrayList<Listener>() : new ArrayList<>(list);
        }
    }

    public static void subscribe(@NonNull String name, @NonNull Listener listener) {
        synchronized (EventBus.class) {
            dispatcher.add(name, listener);
        }
    }

    public static void send(@NonNull String name) {
        send(name, null);
    }

    public static void send(@NonNull String name, @Nullable Bundle data) {
        List<Listener> list;
        synchronized (EventBus.class) {
            list = dispatcher.get(name);
        }
        for (Listener listener : list) {
            listener.onEvent(name, data);
        }
    }
}
