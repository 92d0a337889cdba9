// Stand-in for Unity Ads' SCAR error handler interface.
package com.unity3d.scar.adapter.common;

public interface IAdsErrorHandler {

    void handleError(GMAAdsError error);
}
