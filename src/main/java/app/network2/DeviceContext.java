package app.network2;

import android.content.Context;

/**
 * The device state that ClientInfo's parts are built from (io.adjoe.sdk.SystemInfo.Snapshot).
 */
public interface DeviceContext {
    Context getContext();
}
