/*
 * Robolectric tests of the vendor screens against the backend from BackendTest. They cover the
 * vendor list of a service with its category chips, sort menu and search, the category filter
 * screen it starts for a result, the vendor detail, and the favourites the heart button keeps,
 * listed on a home tab. Screens the app starts are started by hand with start() from the recorded
 * intent, since Robolectric only records them. vendorList waits for a list to reach an exact row
 * count and vendorNames reads its names. Most checks compare ordered name lists after waitFor.
 */
package mirobex.india.com;

import static host.StartApp.start;
import static host.StartApp.visibleTexts;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mirobex.india.com.Activities.HomeNavigationActivity;
import mirobex.india.com.Activities.ProductActivity;
import mirobex.india.com.Activities.VendorActivity;
import mirobex.india.com.Activities.VendorDescriptionActivity;
import mirobex.india.com.Models.Services;
import mirobex.india.com.Models.Vendors;

public class VendorsTest extends BackendTest {

    /**
     * The list is looked up by id on every check, since it may not be in the layout yet; the wait
     * ends only at exactly rows names, so a list still loading or holding more rows keeps it
     * waiting.
     */
    private static RecyclerView vendorList(Activity screen, int listId, int rows) {
        waitFor(() -> screen.findViewById(listId) != null && vendorNames(screen.findViewById(listId)).size() == rows);
        return screen.findViewById(listId);
    }

    /**
     * Rows without a name view are skipped instead of failing on null, so other kinds of rows add
     * nothing.
     */
    private static List<String> vendorNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_vendor_name);
            if (name != null) {
                names.addAll(visibleTexts(name));
            }
        }
        return names;
    }

    /**
     * Service 2 lists three vendors; the chip "Appliance Repair" keeps the two in that category
     * and fills the sub-category bar, and the sort items, search and "View deals" then work on
     * those two.
     */
    @Test
    public void vendorsOfAServiceNarrowByCategoryChipAndSearchSortAndOpenTheirDeals() {
        Activity screen = open(VendorActivity.class, "service_id", "2");
        RecyclerView list = vendorList(screen, R.id.vendor_information_list, 3);
        assertEquals(Arrays.asList("Fresh Mart", "Quick Plumbers", "Bright Electricals"), vendorNames(list));

        tap(screen, "Appliance Repair");
        waitFor(() -> vendorNames(list).equals(Arrays.asList("Fresh Mart", "Bright Electricals")));
        assertEquals(Arrays.asList("All", "Servicing", "Installation"), visibleTexts(screen.findViewById(R.id.sub_category_rv)));
        // Index 5 is the row's sixth visible text, its starting price.
        assertEquals("Starting from ₹ 399", visibleTexts(rowWith(list, "Bright Electricals")).get(5));

        shadowOf(screen).clickMenuItem(R.id.action_low_to_high);
        // Low to high puts Bright Electricals, from ₹ 399, ahead of Fresh Mart, so Fresh Mart
        // starts at ₹ 399 or more.
        waitFor(() -> vendorNames(list).equals(Arrays.asList("Bright Electricals", "Fresh Mart")));
        shadowOf(screen).clickMenuItem(R.id.action_high_to_low);
        waitFor(() -> vendorNames(list).equals(Arrays.asList("Fresh Mart", "Bright Electricals")));
        shadowOf(screen).clickMenuItem(R.id.action_a_z);
        waitFor(() -> vendorNames(list).equals(Arrays.asList("Bright Electricals", "Fresh Mart")));
        shadowOf(screen).clickMenuItem(R.id.action_z_a);
        waitFor(() -> vendorNames(list).equals(Arrays.asList("Fresh Mart", "Bright Electricals")));
        // Opening the overflow prepares the menu again; it keeps its three entries.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.showOverflowMenu();
        // Runs the queued main-thread work so the menu is prepared again before its size is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, toolbar.getMenu().size());

        SearchView search = (SearchView) toolbar.getMenu()
                .findItem(R.id.action_search).getActionView();
        // "bri" matches "Bright" only because case is ignored, as in the product search.
        search.setQuery("bri", false);
        waitFor(() -> vendorNames(list).equals(Arrays.asList("Bright Electricals")));

        tap(rowWith(list, "Bright Electricals"), "View deals");
        Intent deals = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), deals.getComponent().getClassName());
        // The deals intent carries the whole vendor as a serializable "vendors" extra, here id 3,
        // and the service id as a string.
        assertEquals("3", ((Vendors) deals.getSerializableExtra("vendors")).getVendor_id());
        assertEquals("2", deals.getStringExtra("service_id"));
    }

    /**
     * Here the service comes as a Services object parsed from JSON rather than a service_id
     * string; the filter request carrying "2" shows that the screen takes the id from it.
     */
    @Test
    public void theFilterPicksCategoriesThatFilterTheVendorsAndARowOpensTheVendor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VendorActivity.class);
        intent.putExtra("services", new Gson().fromJson("{\"service_id\":\"2\",\"name\":\"Appliances\"}", Services.class));
        Activity screen = start(intent);
        RecyclerView list = vendorList(screen, R.id.vendor_information_list, 3);

        shadowOf(screen).clickMenuItem(R.id.action_filter);
        // The filter screen is started for a result; its request is taken from the record and then
        // started by hand.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("2", request.getStringExtra("service_id"));
        Activity select = start(request);
        waitFor(() -> visibleTexts(select.findViewById(R.id.category_rv)).contains("Kitchen Appliances"));
        tap(select, "Kitchen Appliances");
        waitFor(() -> visibleTexts(select.findViewById(R.id.sub_category_rv)).contains("Chimneys"));
        tap(select, "Submit");
        // The filter screen's result is handed back by hand with RESULT_OK, and with "Kitchen
        // Appliances" picked the list narrows to the two vendors in it.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitFor(() -> vendorNames(list).equals(Arrays.asList("Quick Plumbers", "Bright Electricals")));

        tap(screen, "Quick Plumbers");
        Activity vendor = start(shadowOf(screen).getNextStartedActivity());
        assertEquals(VendorDescriptionActivity.class, vendor.getClass());
        // subList(1, 7) skips the screen's first text and takes, in layout order, the name, the
        // rating with its count, the address, the hours, the starting price and the description.
        assertEquals(Arrays.asList("Quick Plumbers", "4.1 (48 ratings)", "5 Mount Road, Chennai", "9:00 am to 6:00 pm",
                "Starting from ₹ 249", "Plumbing repairs at home."), visibleTexts(vendor.findViewById(R.id.tv_vendor_name).getRootView()).subList(1, 7));
    }

    /**
     * With the backend stopped, the list view still shows and the filter screen's latest dialog
     * closes; Submit with nothing picked then finishes that screen with RESULT_CANCELED.
     */
    @Test
    public void withNoBackendTheListShowsAndTheFilterSubmitsNothing() {
        backend.stop();
        Activity screen = open(VendorActivity.class, "service_id", "2");
        waitFor(() -> screen.findViewById(R.id.vendor_information_list).isShown());

        shadowOf(screen).clickMenuItem(R.id.action_filter);
        Activity select = start(shadowOf(screen).getNextStartedActivityForResult().intent);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(select, "Submit");
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
    }

    /**
     * Hearting two popular vendors on the home screen fills the favourites list on tab 5; "View
     * deals" there starts the deals screen for that vendor, and hearting again removes a vendor
     * from the list.
     */
    @Test
    public void theHeartStoresAVendorThatTheFavouritesTabListsAndOpens() {
        Activity home = open(HomeNavigationActivity.class);
        RecyclerView popular = vendorList(home, R.id.popular_vendors_rv, 3);
        tap(rowWith(popular, "Quick Plumbers"), "Favourite");
        tap(rowWith(popular, "Fresh Mart"), "Favourite");

        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(5).select();
        // The tab is chosen by index, so the home tab order matters here; the list must reach
        // exactly the two hearted vendors, in the order they were hearted.
        RecyclerView favourites = vendorList(home, R.id.vendor_rv, 2);
        assertEquals(Arrays.asList("Quick Plumbers", "Fresh Mart"), vendorNames(favourites));
        tap(rowWith(favourites, "Quick Plumbers"), "View deals");
        assertEquals("2", ((Vendors) shadowOf(home).getNextStartedActivity().getSerializableExtra("vendors")).getVendor_id());

        tap(rowWith(favourites, "Quick Plumbers"), "Favourite");
        waitFor(() -> vendorNames(favourites).equals(Arrays.asList("Fresh Mart")));
        // With one row left, tapping "Favourite" anywhere in the list hits Fresh Mart's heart.
        tap(favourites, "Favourite");
        waitFor(() -> vendorNames(favourites).isEmpty());
    }
}
