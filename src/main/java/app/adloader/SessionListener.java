package app.adloader;

/**
 * Links network load results back to the placement state that started them.
 */
public final class SessionListener implements NetworkLoader.Listener {
    public final PlacementState state;

    public SessionListener(PlacementState state) {
        this.state = state;
    }
}
