/*
 * Runs once per process at startup: initialises Sherlock, publishes this instance through the
 * static application field, and registers the high-importance channel that NotificationUtils posts
 * to.
 */
package mirobex.india.com.Utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.singhajit.sherlock.core.Sherlock;

public class CalluzApplication extends Application {
    public static final String notificationChannelId = "calluz_client";
    public static CalluzApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        Sherlock.init(this);
        // NotificationUtils uses this field as its context, so it must be set before any
        // notification is shown.
        application = this;
        createNotificationChannel();
    }

    private void createNotificationChannel() {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            NotificationChannel mNotificationChannel = new NotificationChannel(notificationChannelId, "General", NotificationManager.IMPORTANCE_HIGH);
            mNotificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mNotificationChannel);
        }
    }
}
