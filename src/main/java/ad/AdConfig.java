/*
 * Holds three network ids as final fields that are set once in the constructor. The AdColony and
 * Pangle start-up code reads them through the getters.
 */
package ad;

/**
 * The ad networks' app ids.
 */
public final class AdConfig {
    public final String unityGameId;
    public final String pangleAppId;
    public final String adColonyAppId;

    /**
     * There are no null checks, so each value comes back from its getter exactly as it was passed
     * in.
     */
    public AdConfig(String unityGameId, String pangleAppId, String adColonyAppId) {
        this.unityGameId = unityGameId;
        this.pangleAppId = pangleAppId;
        this.adColonyAppId = adColonyAppId;
    }

    public String getUnityGameId() {
        return unityGameId;
    }

    public String getPangleAppId() {
        return pangleAppId;
    }

    public String getAdColonyAppId() {
        return adColonyAppId;
    }
}
