/*
 * Checks the notifications tab and push message handling against the backend inherited from
 * BackendTest. The tab tests open the home screen, select the fifth tab and read either the list
 * or the empty state. The push test starts the messaging service directly with a message intent,
 * then follows the posted notification's content intent into the order detail screen. Fixture data
 * is edited through backend.data before a screen is opened, so the app loads the edited list.
 */
package mirobex.india.com;

import static host.StartApp.visibleTexts;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import host.StartApp;
import mirobex.india.com.Activities.HomeNavigationActivity;
import mirobex.india.com.Activities.OrderDetailActivity;
import mirobex.india.com.Services.CalluzFirebaseMessagingService;
import mirobex.india.com.Utils.CalluzApplication;

public class MessagesTest extends BackendTest {

    @Test
    public void theNotificationsTabListsTheServersNotifications() {
        Activity home = open(HomeNavigationActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(4).select();
        // The list loads asynchronously, so the wait needs both the view to exist and both fixture
        // notifications to be bound before the texts are read.
        waitFor(() -> home.findViewById(R.id.home_notification) != null
                && ((RecyclerView) home.findViewById(R.id.home_notification)).getChildCount() == 2);
        // Each row gives its title, body and date in that order, so six texts mean two rows.
        assertEquals(Arrays.asList("Weekend offer", "Use FIRST100 for 100 off your first service.", "2026-11-23",
                "New vendor", "Bright Electricals now serves your area.", "2026-11-21"),
                visibleTexts(home.findViewById(R.id.home_notification)));
    }

    @Test
    public void withNoNotificationsTheTabShowsItsEmptyState() {
        // Index 1 is removed before index 0 because removing 0 first would leave a single entry
        // and make remove(1) go out of range.
        backend.data("notifications").remove(1);
        backend.data("notifications").remove(0);
        Activity home = open(HomeNavigationActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(4).select();
        waitFor(() -> visibleTexts(home.findViewById(R.id.fl_container)).contains("No orders yet"));
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensTheOrderAndReloadsTheOrdersTab() {
        Activity home = OrdersTest.ordersTab("1");
        // The adapter instance is kept so the wait below can tell that the orders tab reloaded by
        // swapping in a new adapter.
        RecyclerView.Adapter<?> shown = OrdersTest.orders(home).getAdapter();

        // The push service starts the messaging service with the message's data as extras.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Order 1005").putExtra("body", "Your engineer is on the way")
                .putExtra("orderid", "1005").putExtra("status", "On Going");
        // The two deliveries use distinct start ids, 1 here and 2 below, as two separate starts of
        // the service would.
        Robolectric.buildService(CalluzFirebaseMessagingService.class, message).create().startCommand(0, 1);

        waitFor(() -> OrdersTest.orders(home).getAdapter() != shown);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one message has been delivered at this point, so index 0 is its notification.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(CalluzApplication.notificationChannelId, notification.getChannelId());
        assertEquals("Order 1005", shadowOf(notification).getContentTitle());
        assertEquals("Your engineer is on the way", shadowOf(notification).getContentText());

        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        // The saved intents can include screens stacked before the target, so the last one is the
        // screen the notification opens.
        Intent order = opened[opened.length - 1];
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        Activity detail = StartApp.start(order);
        waitFor(() -> detail.findViewById(R.id.cl_parent_layout).isShown());
        assertTrue(visibleTexts(detail.findViewById(R.id.cl_parent_layout)).containsAll(Arrays.asList("1005", "On Going")));

        // A later message about another order leaves each notification opening its own order.
        Robolectric.buildService(CalluzFirebaseMessagingService.class, new Intent(message).putExtra("title", "Order 1006")
                .putExtra("orderid", "1006")).create().startCommand(0, 2);
        // If both pending intents shared one set of extras, the first notification would open
        // 1006; pairing each title with its own intent's order id catches that.
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            opened = shadowOf(posted.contentIntent).getSavedIntents();
            assertEquals(shadowOf(posted).getContentTitle(), "Order " + opened[opened.length - 1].getStringExtra("orderid"));
        }
    }
}
