package app.network2;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import io.adjoe.sdk.SystemInfo;
import io.adjoe.sdk.TimeUtils;

import java.io.File;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@code DeviceInfo} is a container class that gathers and holds metadata about the device environment,
 * including model info, memory, storage, and other system properties relevant to mobile clients.
 * <p>
 * It extracts data from Android APIs during construction and exposes helper methods to serialize
 * the device information into a JSON object.
 * </p>
 */
public final class DeviceInfo implements JsonSerializable {

    /*
      Model name of the device.
     */
    @NonNull
    public final String name;

    /*
      Device model, same as {@link #name}.
     */
    public final String model;

    /*
      Build ID of the device.
     */
    public final String modelId;

    /*
       Primary CPU ABI of the device.
     */
    public final String arch;

    /*
       Current battery level.
     */
    public final Double batteryLevel;

    /*
       Manufacturer of the device, taken from the brand.
     */
    public final String manufacturer;

    /*
       Screen resolution in format "WIDTHxHEIGHT".
       E.g., "1080x2400".
     */
    public final String screenResolution;

    /*
       Screen height in pixels.
     */
    public final Integer screenHeight;

    /*
       Screen width in pixels.
     */
    public final Integer screenWidth;

    /*
       Device online status; always reported as online.
     */
    public final Boolean online;

    /*
       Indicates if the device is currently charging.
     */
    public final Boolean charging;

    /*
       Indicates if the app is running on an emulator.
     */
    public final Boolean simulator;

    /*
       Total memory of the runtime in bytes.
     */
    public final Long memorySize;

    /*
       Free memory of the runtime in bytes.
     */
    public final Long freeMemory;

    /*
       Maximum memory the runtime may use, in bytes.
     */
    public final Long usableMemory;

    /*
       Total internal storage in bytes.
     */
    public final Long storageSize;

    /*
       Free internal storage.
     */
    public final Long freeStorage;

    /*
       Total external storage size in bytes.
     */
    public final Long externalStorageSize;

    /*
       Free external storage in bytes.
     */
    public final Long externalFreeStorage;

    /*
       Boot time timestamp.
     */
    public final String bootTime;

    /*
       String representation of the system timezone.
     */
    public final String timezone;

    /*
       Default language of the device.
     */
    public final String language;

    /*
       Number of available processor cores.
     */
    public final Integer processorCount;

    /*
      Brand of the device.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public final String family;

    /*
       Device type.
     */
    public final String deviceType;

    /**
     * Constructor that gathers all device information from the Android system.
     */
    public DeviceInfo(@NonNull DeviceContext context) {
        // A null context throws NullPointerException; any context that is not a
        // SystemInfo.Snapshot throws ClassCastException.
        SystemInfo.Snapshot snapshot = (SystemInfo.Snapshot) Objects.requireNonNull(context);

        name = Build.MODEL;
        family = Build.BRAND;
        // model repeats name and manufacturer repeats family, so the JSON carries each value under
        // two keys.
        model = name;
        modelId = Build.ID;
        arch = Build.CPU_ABI;
        batteryLevel = snapshot.batteryLevel;
        manufacturer = family;
        // Width comes first: x = 1080 and y = 2400 give "1080x2400".
        screenResolution = snapshot.screenSize.x + "x" + snapshot.screenSize.y;
        screenHeight = snapshot.screenSize.y;
        screenWidth = snapshot.screenSize.x;
        online = true;
        charging = snapshot.charging;
        // True only when the build fingerprint contains "generic".
        simulator = Build.FINGERPRINT.contains("generic");
        // These three are the app's heap figures from Runtime, not the device's RAM.
        memorySize = Runtime.getRuntime().totalMemory();
        freeMemory = Runtime.getRuntime().freeMemory();
        usableMemory = Runtime.getRuntime().maxMemory();

        // Calculate internal storage
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        // Both factors are long, e.g. 4096-byte blocks × 31,250,000 blocks = 128,000,000,000
        // bytes.
        storageSize = blockSize * totalBlocks;
        // Free internal storage comes from SystemInfo, not from the StatFs above.
        freeStorage = SystemInfo.getFreeStorage();

        // Calculate external storage
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File extPath = Environment.getExternalStorageDirectory();
            StatFs extStat = new StatFs(extPath.getPath());
            externalStorageSize = extStat.getBlockSizeLong() * extStat.getBlockCountLong();
        } else {
            externalStorageSize = null;
        }

        // The mount state is read again, so a change between the two checks can leave one external
        // value null while the other is set.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File extPath = Environment.getExternalStorageDirectory();
            StatFs extStat = new StatFs(extPath.getPath());
            // Counts only blocks available to apps, which can be fewer than all free blocks.
            externalFreeStorage = extStat.getBlockSizeLong() * extStat.getAvailableBlocksLong();
        } else {
            externalFreeStorage = null;
        }

        // Wall clock minus time since boot, e.g. 1,000,000 ms now minus 250,000 ms elapsed =
        // 750,000 ms; changing the clock shifts it.
        long bootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        bootTime = TimeUtils.formatBootTime(bootTimeMillis);

        // A zone ID string, not an offset.
        timezone = TimeZone.getDefault().getID();
        // Locale.toString uses an underscore form such as "en_US", not a language tag.
        language = Locale.getDefault().toString();
        // Same count that sizes the io pool.
        processorCount = Runtime.getRuntime().availableProcessors();
        deviceType = snapshot.deviceType;
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        // name is always written; every other key is left out when its field is null, never
        // written as JSON null.
        JSONObject json = new JSONObject()
                .put("name", name);
        if (family != null) {
            json.put("family", family);
        }
        if (model != null) {
            json.put("model", model);
        }
        if (modelId != null) {
            json.put("model_id", modelId);
        }
        if (arch != null) {
            json.put("arch", arch);
        }
        if (batteryLevel != null) {
            // JSONObject rejects NaN or infinite numbers, so such a level makes put throw
            // JSONException.
            json.put("battery_level", batteryLevel);
        }
        if (manufacturer != null) {
            json.put("manufacturer", manufacturer);
        }
        if (screenResolution != null) {
            json.put("screen_resolution", screenResolution);
        }
        if (screenHeight != null) {
            json.put("screen_height_pixels", screenHeight);
        }
        if (screenWidth != null) {
            json.put("screen_width_pixels", screenWidth);
        }
        if (online != null) {
            json.put("online", online);
        }
        if (charging != null) {
            json.put("charging", charging);
        }
        if (simulator != null) {
            json.put("simulator", simulator);
        }
        if (memorySize != null) {
            json.put("memory_size", memorySize);
        }
        if (freeMemory != null) {
            json.put("free_memory", freeMemory);
        }
        if (usableMemory != null) {
            json.put("usable_memory", usableMemory);
        }
        if (storageSize != null) {
            json.put("storage_size", storageSize);
        }
        if (freeStorage != null) {
            json.put("free_storage", freeStorage);
        }
        if (externalStorageSize != null) {
            json.put("external_storage_size", externalStorageSize);
        }
        if (externalFreeStorage != null) {
            json.put("external_free_storage", externalFreeStorage);
        }
        if (bootTime != null) {
            json.put("boot_time", bootTime);
        }
        if (timezone != null) {
            json.put("timezone", timezone);
        }
        if (language != null) {
            json.put("language", language);
        }
        if (processorCount != null) {
            json.put("processor_count", processorCount);
        }
        if (deviceType != null) {
            json.put("device_type", deviceType);
        }
        return json;
    }
}
