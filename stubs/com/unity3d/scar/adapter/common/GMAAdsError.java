// Stand-in for Unity Ads' SCAR ad error: the "ad not loaded" error a SCAR ad reports when shown too early.
package com.unity3d.scar.adapter.common;

import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;

public class GMAAdsError {

    public static GMAAdsError AdNotLoadedError(ScarAdMetadata adUnit) {
        return new GMAAdsError();
    }
}
