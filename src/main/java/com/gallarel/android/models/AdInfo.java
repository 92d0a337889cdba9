package com.gallarel.android.models;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * One ad source of a placement: the network and its unit id. Equal infos are one key of the
 * shared ready-ad maps, whichever parse of the config they come from.
 */
public final class AdInfo {
    public final String platform;
    public final String unitId;

    public AdInfo(@NonNull String platform, @NonNull String unitId) {
        this.platform = platform;
        this.unitId = unitId;
    }

    @NonNull
    public String getPlatform() {
        return platform;
    }

    @NonNull
    public String getUnitId() {
        return unitId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdInfo)) {
            return false;
        }
        AdInfo other = (AdInfo) o;
        return platform.equals(other.platform) && unitId.equals(other.unitId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(platform, unitId);
    }
}
