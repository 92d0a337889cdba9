// Stand-in for the adjoe SDK's SystemInfo (io.adjoe.sdk): free storage and a snapshot of the device state that
// app.network2.DeviceInfo reads.
package io.adjoe.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.os.StatFs;

import app.network2.DeviceContext;

public class SystemInfo {

    // Bytes free for apps on the internal data partition.
    public static Long getFreeStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static class Snapshot implements DeviceContext {
        public Double batteryLevel;
        public Point screenSize;
        public Boolean charging;
        public String deviceType;
        public Context context;

        @Override
        public Context getContext() {
            return context;
        }
    }
}
