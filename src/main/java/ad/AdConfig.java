package ad;

/**
 * The ad networks' app ids.
 */
public final class AdConfig {
    public final String unityGameId;

    public AdConfig(String unityGameId) {
        this.unityGameId = unityGameId;
    }

    public String getUnityGameId() {
        return unityGameId;
    }
}
