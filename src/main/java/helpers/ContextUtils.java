package helpers;

import android.app.NotificationChannel;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class ContextUtils {

    /**
     * A channel that does not exist counts as disabled: the system drops notifications posted to it.
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        NotificationChannel channel = NotificationManagerCompat.from(context).getNotificationChannel(channelId);
        return channel != null && channel.getImportance() != NotificationManagerCompat.IMPORTANCE_NONE;
    }
}
