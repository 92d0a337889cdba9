// Stand-in for Unity Ads' SCAR ad metadata (placement, query id and the Google ad unit id of one SCAR ad).
package metadata;

public class AdUnitConfig {

    public final String placementId;
    public final String queryId;
    public final String adUnitId;

    public AdUnitConfig(String placementId, String queryId, String adUnitId) {
        this.placementId = placementId;
        this.queryId = queryId;
        this.adUnitId = adUnitId;
    }
}
