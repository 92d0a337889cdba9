/*
 * Shared singleton holding two mutable lists of SessionEntry, one for friendly obstructions and
 * one for other obstructions, exposed read-only through its getters.
 */
package app.omid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import sessions.SessionEntry;

public final class ObstructionRegistry {
    public ObstructionRegistry() {
        friendlyObstructions = new ArrayList<SessionEntry>();
        obstructions = new ArrayList<SessionEntry>();
    }

    public static ObstructionRegistry instance = new ObstructionRegistry();

    public final ArrayList<SessionEntry> friendlyObstructions;
    public final ArrayList<SessionEntry> obstructions;

    /**
     * Returns a live read-only view, so later additions to the list show through.
     */
    public final Collection<SessionEntry> getFriendlyObstructions() {
        return Collections.unmodifiableCollection(friendlyObstructions);
    }

    public final Collection<SessionEntry> getObstructions() {
        return Collections.unmodifiableCollection(obstructions);
    }

    /**
     * Only the non-friendly list counts.
     */
    public final boolean hasObstructions() {
        return obstructions.size() > 0;
    }
}
