// Stand-in for Unity Ads' SCAR ad error: the "ad not loaded" error a SCAR ad reports when shown too early.
package adapter;

import metadata.AdUnitConfig;

public class AdErrorFactory {

    public final String placementId;
    public final String message;

    public AdErrorFactory(String placementId, String message) {
        this.placementId = placementId;
        this.message = message;
    }

    public static AdErrorFactory create(AdUnitConfig adUnit) {
        return new AdErrorFactory(adUnit.placementId, "Cannot show ad that is not loaded for placement " + adUnit.placementId);
    }
}
