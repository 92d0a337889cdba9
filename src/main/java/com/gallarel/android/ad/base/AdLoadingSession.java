/*
 * Tracks one parallel ad load: statuses gets one LOADING entry per ad info, so index i of statuses
 * matches index i of adInfos, while the overall status is a public field that callers set
 * directly.
 */
package com.gallarel.android.ad.base;

import androidx.annotation.NonNull;

import com.gallarel.android.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one parallel load: an overall status and one status per ad info, by index.
 */
public final class AdLoadingSession {

    public enum AdLoadingStatus {
        LOADING,
        LOAD_SUCCESS,
        LOAD_FAILURE
    }

    public AdLoadingStatus status = AdLoadingStatus.LOADING;
    public final List<AdInfo> adInfos;
    public final List<AdLoadingStatus> statuses = new ArrayList<>();

    public AdLoadingSession(@NonNull List<AdInfo> adInfos) {
        this.adInfos = adInfos;
        // Exactly adInfos.size() entries are added; with an empty list, any getStatus or setStatus
        // call throws IndexOutOfBoundsException.
        for (int i = 0; i < adInfos.size(); i++) {
            statuses.add(AdLoadingStatus.LOADING);
        }
    }

    @NonNull
    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    public AdLoadingStatus getStatus(int index) {
        return statuses.get(index);
    }

    public void setStatus(int index, @NonNull AdLoadingStatus status) {
        statuses.set(index, status);
    }
}
