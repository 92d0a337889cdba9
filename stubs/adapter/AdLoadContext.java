// Stand-in for Unity Ads' SCAR error handler interface.
package adapter;

public interface AdLoadContext {

    void handleError(AdErrorFactory error);
}
