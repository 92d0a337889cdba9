// Stand-in for Unity Ads' MetaData: set() accepts an entry and commit() stores nothing (nothing here reads Unity Ads' metadata).
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        return true;
    }

    public void commit() {
    }
}
