package ticking;

/**
 * The tick source a ViewabilityTracker is built with.
 */
public final class TickSource {
}
