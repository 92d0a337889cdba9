// Stand-in for Unity Ads' SCAR ad metadata (the Google ad unit id of one SCAR ad).
package metadata;

public class AdUnitConfig {

    public final String adUnitId;

    public AdUnitConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
