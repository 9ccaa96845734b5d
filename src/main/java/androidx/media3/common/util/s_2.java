/*
 * Creates a notification channel with a localized name and optional description on API 26 and
 * later; on older versions the call does nothing.
 */
package androidx.media3.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public abstract class s_2 {
    public static void a(Context context, String channelId, int nameResourceId, int descriptionResourceId) {
        if (Util.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            notificationManager.getClass();
            // The importance is fixed at 2 (NotificationManager.IMPORTANCE_LOW); only the name and
            // description come from resources.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, context.getString(nameResourceId), 2);
            // A description resource id of 0 means the channel gets no description.
            if (descriptionResourceId != 0) {
                notificationChannel.setDescription(context.getString(descriptionResourceId));
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
