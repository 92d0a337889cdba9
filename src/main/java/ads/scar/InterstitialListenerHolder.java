/*
 * Holds one InterstitialListener, created with the holder, for ScarInterstitialLoader to attach.
 */
package ads.scar;

public final class InterstitialListenerHolder {

    public InterstitialListener listener = new InterstitialListener();

}
