// Stand-in for Unity Ads' MetaData: entries are set, then committed into UnityAds-wide storage (MetaData.committed).
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {

    public static final Map<String, Object> committed = new HashMap<>();

    public final Context context;
    public final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
        this.context = context;
    }

    public boolean set(String key, Object value) {
        entries.put(key, value);
        return true;
    }

    public void commit() {
        synchronized (committed) {
            committed.putAll(entries);
        }
    }
}
