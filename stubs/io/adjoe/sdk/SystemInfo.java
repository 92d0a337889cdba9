// Stand-in for the adjoe SDK's SystemInfo (io.adjoe.sdk): free storage and a snapshot of the device state that
// app.network2.DeviceInfo reads.
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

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
        public final Context context;

        public Snapshot(Context context) {
            this.context = context;
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                batteryLevel = level >= 0 && scale > 0 ? level * 100.0 / scale : null;
                int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
            deviceType = context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
        }

        @Override
        public Context getContext() {
            return context;
        }
    }
}
