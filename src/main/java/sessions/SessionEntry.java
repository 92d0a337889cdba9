package sessions;

/**
 * One ad session listed in the ObstructionRegistry.
 */
public final class SessionEntry {
}
