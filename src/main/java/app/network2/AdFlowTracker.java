package app.network2;

/**
 * Tracks an ad flow for a Logger; Logger.getTracker hands it out.
 */
public interface AdFlowTracker {
}
