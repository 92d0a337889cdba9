package app.audio;

/**
 * Told when the device volume seen by a VolumeObserver changes.
 */
public interface ViewabilityListener {
}
