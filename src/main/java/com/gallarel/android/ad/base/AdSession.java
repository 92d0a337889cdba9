package com.gallarel.android.ad.base;

import androidx.annotation.NonNull;

import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdInfo;
import com.gallarel.android.models.AdSpec;

import java.util.Collections;
import java.util.List;

/**
 * One request for an ad: its id, the page's extra, the placement config it runs on and its state.
 * Placement, format, sources and timeout are read from the config, which may be attached later.
 */
public final class AdSession {

    public enum AdStatus {
        IDLE,
        LOADING,
        PLAYING,
        LOAD_FAILED
    }

    public final String id;
    public final String extra;
    public AdSpec config;
    public AdStatus status = AdStatus.IDLE;

    public AdSession(@NonNull String id, AdSpec config, String extra) {
        this.id = id;
        this.config = config;
        this.extra = extra;
    }

    public String getPlacement() {
        return config != null ? ((AdConfig) config).placement : null;
    }

    public String getFormat() {
        return config != null ? ((AdConfig) config).format : null;
    }

    @NonNull
    public List<AdInfo> getAdInfos() {
        return config != null ? ((AdConfig) config).adInfos : Collections.<AdInfo>emptyList();
    }

    public long getTimeoutMillis() {
        return config != null ? ((AdConfig) config).timeoutMillis : 0L;
    }
}
