package app.audio;

/**
 * Observes the device volume for a ViewabilityTracker.
 */
public final class VolumeObserver {
}
