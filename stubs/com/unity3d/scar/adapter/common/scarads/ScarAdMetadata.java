// Stand-in for Unity Ads' SCAR ad metadata (the Google ad unit id of one SCAR ad).
package com.unity3d.scar.adapter.common.scarads;

public class ScarAdMetadata {

    public final String adUnitId;

    public ScarAdMetadata(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
