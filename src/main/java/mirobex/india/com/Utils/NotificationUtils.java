/*
 * Posts a notification on the application's channel, with an optional tap action that opens
 * resultIntent. The id is random in 0 to 999 and is not kept, and posting with an id already on
 * screen replaces that notification. CalluzApplication.application must already be set by its
 * onCreate.
 */
package mirobex.india.com.Utils;

import mirobex.india.com.R;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import java.util.Random;

public class NotificationUtils {
    public void displyNotification(String title, String message, Intent resultIntent) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(CalluzApplication.application, CalluzApplication.notificationChannelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setBadgeIconType(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        Random random = new Random();
        int notificationId = random.nextInt(1000);
        if (resultIntent != null) {
            // The flags make a tap start a fresh task, clearing any existing one, and the stack
            // builder adds the manifest parent activities so Back returns through them.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(CalluzApplication.application);
            stackBuilder.addNextIntentWithParentStack(resultIntent);
            // The request code is the notification's id, so each notification keeps its own
            // PendingIntent and extras; FLAG_UPDATE_CURRENT only refreshes one with the same id.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            notificationId,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
            mBuilder.setContentIntent(resultPendingIntent);
        }
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(CalluzApplication.application);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }
}
