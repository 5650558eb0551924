/*
 * Covers the Orders tab: how orders are grouped and coloured, opening one, reordering into the
 * cart, and the empty states. ordersTab saves a logged-in user and selects the third tab, and
 * orders waits for the list to bind; MessagesTest reuses both. The reorder checks read the saved
 * cart through StoredCartItems after each click.
 */
package mirobex.india.com;

import static host.StartApp.visibleTexts;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.StartApp;
import mirobex.india.com.Activities.CartActivity;
import mirobex.india.com.Activities.HomeNavigationActivity;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.OrdersSingleModel;
import mirobex.india.com.Models.Products;
import mirobex.india.com.Models.UserDetail;

public class OrdersTest extends BackendTest {

    /** The home screen on the Orders tab, with the user saved as logged in. */
    static Activity ordersTab(String userId) {
        // Only user_id is set. As the tests below expect, user 1 has the fixture's orders and user
        // 2 has none.
        CurrentUser.save(new Gson().fromJson("{\"user_id\":\"" + userId + "\"}", UserDetail.class), RuntimeEnvironment.getApplication());
        Activity home = open(HomeNavigationActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        return home;
    }

    static RecyclerView orders(Activity home) {
        // The list fills asynchronously, so the wait is for at least one bound child before the
        // view is returned.
        waitFor(() -> home.findViewById(R.id.rv_order) != null && ((RecyclerView) home.findViewById(R.id.rv_order)).getChildCount() > 0);
        return home.findViewById(R.id.rv_order);
    }

    @Test
    public void theOrdersTabGroupsTheOrdersByDateNewestFirstInStatusColoursAndATapOpensOne() {
        Activity home = ordersTab("1");
        RecyclerView list = orders(home);
        // Date headers, then each order's id, status and status colour.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Date headers have no status view, so a null status marks a header row whose first
            // text is the date.
            View status = list.getChildAt(i).findViewById(R.id.rcb_status_order);
            String first = visibleTexts(list.getChildAt(i)).get(0);
            // The mask drops the alpha byte and %06X pads to six hex digits, so an opaque
            // 0xFF388E3C prints as #388E3C.
            rows.add(status == null ? first : String.format("%s %s #%06X", first, ((TextView) status).getText(),
                    ((GradientDrawable) status.getBackground()).getColor().getDefaultColor() & 0xFFFFFF));
        }
        // Within each date the newest order comes first. Pending and Hold share one colour.
        assertEquals(Arrays.asList("24 Nov, 2026", "1006 Pending #F57C00", "1005 On Going #0288D1", "1004 Processing #7B1FA2",
                "22 Nov, 2026", "1003 Hold #F57C00", "1002 Completed #388E3C", "20 Nov, 2026", "1001 Cancel #C62828"), rows);
        assertEquals(Arrays.asList("1005", "(11:30 AM)", "On Going", "Fresh Mart", "12 Anna Salai, Chennai", "Paid by Card", "₹ 1699", "Reorder"),
                visibleTexts(rowWith(list, "1005")));
        // Index 5 is the payment line, as the layout of the 1005 row above shows.
        assertEquals("Paid by Wallet", visibleTexts(rowWith(list, "1004")).get(5));

        tap(list, "1005");
        Intent detail = shadowOf(home).getNextStartedActivity();
        // A tap passes the whole order as a serializable extra, whereas a push message passes only
        // the id.
        assertEquals("1005", ((OrdersSingleModel) detail.getSerializableExtra("order_details")).getOrder_id());
        Activity screen = StartApp.start(detail);
        assertTrue(visibleTexts(screen.findViewById(R.id.cl_parent_layout)).containsAll(Arrays.asList("1005", "On Going", "Ravi Kumar")));
    }

    @Test
    public void reorderPutsTheOrdersProductAloneInTheCartAndOpensItUnlessItIsOutOfStock() {
        backend.data("orders").get(1).getAsJsonObject().remove("vendor_details");
        Activity home = ordersTab("1");
        RecyclerView list = orders(home);
        // A vendor 1 product is put in the cart first so the test can see whether a reorder keeps
        // it or replaces it.
        StoredCartItems.addToCart(home, new Gson().fromJson("{\"product_id\":\"4\",\"price\":\"90\",\"actual_price\":\"90\",\"vendor_id\":\"1\"}", Products.class), "1");

        rowWith(list, "1001").findViewById(R.id.btn_reorder).performClick();
        // An out-of-stock reorder only shows a toast; the earlier cart item is still first.
        assertEquals("Tomato 1 kg is Out Of Stock", ShadowToast.getTextOfLatestToast());
        assertEquals("4", StoredCartItems.getSavedCartValue(home).get(0).getProduct_id());

        rowWith(list, "1003").findViewById(R.id.btn_reorder).performClick();
        List<Products> cart = StoredCartItems.getSavedCartValue(home);
        // The reorder replaced the cart instead of adding to it: one item, quantity 1, from vendor
        // 2.
        assertEquals(1, cart.size());
        assertEquals(Arrays.asList("Tap Repair", 1, "2"), Arrays.asList(cart.get(0).getName(), cart.get(0).getQty(), cart.get(0).getVendor_id()));
        // A successful reorder opens the cart screen.
        assertEquals(CartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // An order without vendor details reorders from its product's own vendor.
        rowWith(list, "1002").findViewById(R.id.btn_reorder).performClick();
        cart = StoredCartItems.getSavedCartValue(home);
        assertEquals(Arrays.asList("AC Installation", "1"), Arrays.asList(cart.get(0).getName(), cart.get(0).getVendor_id()));
    }

    @Test
    public void whenTheServerCannotBeReachedTheOrdersTabShowsItsEmptyState() {
        // With the backend stopped, the orders request fails and the tab falls back to the same
        // empty state as a user with no orders.
        backend.stop();
        Activity home = ordersTab("1");
        waitFor(() -> visibleTexts(home.findViewById(R.id.fl_container)).contains("No orders yet"));
    }

    @Test
    public void aUserWithNoOrdersSeesTheEmptyState() {
        Activity home = ordersTab("2");
        waitFor(() -> visibleTexts(home.findViewById(R.id.fl_container)).contains("No orders yet"));
        // Zero children confirms that no stale rows are left in the list.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_order)).getChildCount());
    }
}
