/*
 * Receives Firebase Cloud Messaging messages and handles each data payload in two ways. It sends a
 * local "broadcast_order" broadcast, and it shows a notification that opens the order details when
 * the payload names an order. New registration tokens are only logged.
 */
package mirobex.india.com.Services;

import mirobex.india.com.Activities.OrderDetailActivity;
import mirobex.india.com.Utils.NotificationUtils;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class CalluzFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("MessagingService", "new token " + remoteMessage.getData() + " notification data");
        handleNotification(remoteMessage);

    }

    /**
     * The broadcast is sent for every message, whether or not it has an order id. When orderid is
     * missing the notification gets a null intent. Otherwise the intent carries orderid, plus the
     * value of the status key as orderstatus.
     */
    private void handleNotification(RemoteMessage remoteMessage) {
        NotificationUtils notificationUtils = new NotificationUtils();

        Map<String, String> map = remoteMessage.getData();
        Intent orderDetailIntent = null;
        String orderId = map.get("orderid");
        if (orderId != null) {
            orderDetailIntent = new Intent(getApplicationContext(), OrderDetailActivity.class);
            orderDetailIntent.putExtra("orderid", map.get("orderid"));
            orderDetailIntent.putExtra("orderstatus", map.get("status"));
        }
        Intent intent = new Intent("broadcast_order");
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
        notificationUtils.displyNotification(map.get("title"), map.get("body"), orderDetailIntent);
    }

    @Override
    public void onNewToken(String token) {
        Log.e("MessagingService", "new token " + token);
    }
}
