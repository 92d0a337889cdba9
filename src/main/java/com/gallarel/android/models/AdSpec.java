package com.gallarel.android.models;

/**
 * The part of a placement's ad config that decides when it is fetched again.
 */
public class AdSpec {
    /** Refetch the config only once this many ms of uptime have passed; 0 or less: always. */
    public long refreshIntervalMillis;
}
