/*
 * Google Mobile Ads interstitial listener that inherits every callback from AdListener unchanged.
 */
package ads.scar;

import com.google.android.gms.ads.AdListener;

public final class InterstitialListener extends AdListener {



}
