/*
 * Decides whether a push payload may be shown. shouldShow first rejects it when notifications are
 * off, when the app's channel is disabled on Android O and later, or when stopped_timestamp (in
 * seconds) has passed. It then applies a per-type limit of max_count_in_1_minute, kept in memory
 * in timestampsByType, and rejects duplicates by notification_id against up to 50 ids persisted in
 * PreferenceStore. A true result already counts the display and caches the id, so a second call
 * for the same payload can return false.
 */
package app.notify;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import arrays.ArraySearch;

import common.StringConcat;

import config.AppConfig;

import androidx.core.app.NotificationManagerCompat;

import helpers.ByteUtils;
import helpers.ContextUtils;

import app.store.PreferenceStore;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public final class NotificationThrottler {

    // 按 type 记录展示时间和展示次数
    public final HashMap<String, byte[]> timestampsByType;

    public NotificationThrottler() {
        timestampsByType = new HashMap<>();
    }

    public boolean shouldShow(@NonNull Context context,
                       @NonNull PreferenceStore preferenceStore,
                       @NonNull JSONObject payload) {
        String channelId = AppConfig.getInstance().getNotificationChannelId();
        NotificationManagerCompat nwrapper = NotificationManagerCompat.from(context);
        if (!nwrapper.areNotificationsEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!ContextUtils.isChannelEnabled(context, channelId)) {
                return false;
            }
        }

        // 检查过期时间（秒）
        if (payload.has("stopped_timestamp")) {
            // optLong gives 0 for a non-numeric value, which counts as already expired.
            long stoppedTimestamp = payload.optLong("stopped_timestamp");
            if (System.currentTimeMillis() > stoppedTimestamp * 1000L) {
                return false;
            }
        }

        String nid = null, type = null;
        if (payload.has("notification_id")) {
            nid = payload.optString("notification_id");
        }
        if (payload.has("type")) {
            type = payload.optString("type");
        }
        // optInt returns 0 when the key is missing, and 0 disables the per-type limit, sending the
        // payload to the id-only branch below.
        int countLimit = payload.optInt("max_count_in_1_minute");

        if (type != null && countLimit != 0) {
            boolean shouldShow = true;
            // uptimeMillis is monotonic since boot, so wall-clock changes do not move the window.
            long nowTimestamp = SystemClock.uptimeMillis();
            // An empty type skips the limit check here but is still recorded below under the empty
            // key.
            if (!TextUtils.isEmpty(type) && timestampsByType.containsKey(type)) {
                byte[] bytes = timestampsByType.get(type);
                if (bytes != null) {
                    // In the layout written by recordDisplay, a 64-byte block holds the big-endian
                    // timestamp in its first 8 bytes, followed by a 32-byte block holding the
                    // count in its first 4 bytes.
                    byte[] timestampBytes = ByteUtils.copyRange(bytes, 0, 8 * 8);
                    long recordTimestamp = ByteBuffer.wrap(timestampBytes).getLong();

                    byte[] countBytes = ByteUtils.copyRange(bytes, 8 * 8, 4 * 8);
                    int recordCount = ByteBuffer.wrap(countBytes).getInt();

                    // 不在一分钟内，可以展示
                    if (nowTimestamp - recordTimestamp >= 60 * 1000L) {
                        shouldShow = true;
                    } else {
                        // 一分钟内，超过就不展示
                        if (recordCount >= countLimit) {
                            shouldShow = false;
                        } else {
                            shouldShow = true;
                        }
                    }
                }
            }

            // 如果不展示就直接返回，展示需要继续检查更多规则

            if(!shouldShow) {
                return false;
            }

            // 判断nid是否已经存在
            if(nid != null && !TextUtils.isEmpty(nid)) {
                // When an id is present, a payload already seen is refused and is neither counted
                // nor cached.
                shouldShow = !isNotificationCached(preferenceStore, nid);

                // 记录展示时间和展示次数
                if(shouldShow) {
                    recordDisplay(nowTimestamp, type, countLimit);
                }

                // 缓存
                if(shouldShow) {
                    cacheNotificationId(preferenceStore, nid);
                }

            } else {
                // 记录展示时间和展示次数
                recordDisplay(nowTimestamp, type, countLimit);
            }

            return shouldShow;
        } else {
            // 没有type和展示频次了，仅仅判断了nid，如果之前有过就直接跳过了
            boolean show = true;

            // Without a type limit, a payload lacking notification_id is never shown, and one with
            // an id is shown unless that id is already cached.
            if (nid == null || isNotificationCached(preferenceStore, nid)) {
                show = false;
            }
            if (nid != null && show) {
                cacheNotificationId(preferenceStore, nid);
            }

            return show;
        }
    }

    /**
     * While inside the minute and under the limit, this keeps the old timestamp and increments the
     * count. In every other case (no entry, window expired, limit reached), it writes a fresh
     * record of now with count 1.
     */
    public void recordDisplay(long nowTimestamp, @NonNull String type, int maxDisplayCount) {
        if (timestampsByType.containsKey(type)) {
            byte[] bytes = timestampsByType.get(type);
            if (bytes == null) return;

            byte[] oldTimestampBytes = ByteUtils.copyRange(bytes, 0, 8 * 8);
            long oldTimestamp = ByteBuffer.wrap(oldTimestampBytes).getLong();

            byte[] oldCountBytes = ByteUtils.copyRange(bytes, 8 * 8, 4 * 8);
            int oldDisplayCount = ByteBuffer.wrap(oldCountBytes).getInt();

            if (nowTimestamp - oldTimestamp < 60 * 1000L && oldDisplayCount < maxDisplayCount) {
                byte[] newTimestampBytes = oldTimestampBytes;
                byte[] newCountBytes = ByteBuffer.wrap(new byte[4 * 8]).putInt(oldDisplayCount + 1).array();

                byte[] res = Arrays.copyOf(newTimestampBytes, newTimestampBytes.length + newCountBytes.length);
                System.arraycopy(newCountBytes, 0, res, newTimestampBytes.length, newCountBytes.length);

                timestampsByType.put(type, res);
                return;
            }
        }

        // oldTimestamp 不在计数范围内，或者超出了次数，添加新值
        byte[] timestampBytes = ByteBuffer.wrap(new byte[8 * 8]).putLong(nowTimestamp).array();
        byte[] countBytes = ByteBuffer.wrap(new byte[4 * 8]).putInt(1).array();

        byte[] res = Arrays.copyOf(timestampBytes, timestampBytes.length + countBytes.length);
        System.arraycopy(countBytes, 0, res, timestampBytes.length, countBytes.length);

        timestampsByType.put(type, res);
    }

    // 总共缓存50个nid
    public void cacheNotificationId(@NonNull PreferenceStore preferenceStore,
                                     @NonNull String nid) {

        // Ids are stored each followed by a comma, for example "a,b,". split drops the trailing
        // empty entry, and an empty store splits into one empty string, so the first append yields
        // "nid,".
        if (!TextUtils.isEmpty(nid)) {
            String newNids;
            String cachedNotificationIds = preferenceStore.getString("notification_id_cache", "");
            if (cachedNotificationIds != null) {
                String[] oldNids = cachedNotificationIds.split(",");
                StringBuilder sb = new StringBuilder();
                // At 50 or more entries, only the newest 49 are kept plus nid. With 50 stored,
                // entries 1 to 49 are copied and entry 0, the oldest, is dropped.
                if (oldNids.length < 50) {
                    sb.append(cachedNotificationIds).append(nid).append(",");
                } else {
                    String[] newIdArray = new String[50];
                    System.arraycopy(oldNids, oldNids.length - 50 + 1, newIdArray,
                            0, 49);
                    newIdArray[49] = nid;
                    for (String id : newIdArray) {
                        sb.append(id).append(",");
                    }
                }
                newNids = sb.toString();
            } else {
                newNids = StringConcat.concat(nid, ",");
            }
            preferenceStore.putString("notification_id_cache", newNids);
        }
    }

    public boolean isNotificationCached(@NonNull PreferenceStore preferenceStore, @NonNull String nid) {
        if (!TextUtils.isEmpty(nid)) {

            // Reads the same comma-separated list that cacheNotificationId writes. An empty id is
            // never reported as cached.
            String cachedNotificationIds = preferenceStore.getString("notification_id_cache", "");
            if (cachedNotificationIds != null) {
                String[] nids = cachedNotificationIds.split(",");
                return nids.length != 0 && ArraySearch.contains(nids, nid);
            } else {
                return false;
            }
        }
        return false;
    }
}
