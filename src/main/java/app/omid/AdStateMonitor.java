package app.omid;

/**
 * Watches whether ads are in the foreground; AdListener2 is told of changes.
 */
public final class AdStateMonitor {

    public interface AdListener2 {
    }
}
