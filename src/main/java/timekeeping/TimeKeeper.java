package timekeeping;

/**
 * The clock a ViewabilityTracker is built with.
 */
public final class TimeKeeper {
}
