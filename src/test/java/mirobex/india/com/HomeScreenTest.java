/*
 * Checks the home screen against the seeded backend: its sections, what taps on them open, its
 * tabs and its slider. Each test starts with the home screen opened and waits until texts from its
 * new arrivals, services and vendors sections are all shown. Screens started by a tap are read
 * from Robolectric's record of started activities; for a screen started for a result, that result
 * is handed back by hand.
 */
package mirobex.india.com;

import static host.StartApp.next;
import static host.StartApp.settle;
import static host.StartApp.start;
import static host.StartApp.visibleTexts;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import mirobex.india.com.Activities.AboutUsActivity;
import mirobex.india.com.Activities.CategoriesActivity;
import mirobex.india.com.Activities.HomeNavigationActivity;
import mirobex.india.com.Activities.ProductActivity;
import mirobex.india.com.Activities.ProductsSearchActivity;
import mirobex.india.com.Activities.ProfileInfoActiviy;
import mirobex.india.com.Fragments.CartFragment;
import mirobex.india.com.Fragments.FavoritesFragment;
import mirobex.india.com.Fragments.HomeFragment;
import mirobex.india.com.Models.HomeResponseModel;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.Products;

public class HomeScreenTest extends BackendTest {

    private Activity home;

    @Before
    public void openHome() {
        home = start(new Intent(RuntimeEnvironment.getApplication(), HomeNavigationActivity.class));
        // The three texts come from separate sections, so waiting for all of them means every home
        // request has answered.
        waitFor(() -> texts().contains("New arrivals") && texts().contains("Groceries") && texts().contains("Fresh Mart"));
    }

    private List<String> texts() {
        return visibleTexts(home.getWindow().getDecorView());
    }

    @Test
    public void showsTheServersServicesVendorsProductsAndNewArrivals() {
        List<String> texts = texts();
        // Ten services: the grid shows seven and "More".
        assertTrue(texts.containsAll(Arrays.asList("Groceries", "Painting", "More")));
        // With ten services only the first seven fit the grid, so a later one such as "Laundry" is
        // not shown.
        assertTrue(!texts.contains("Laundry"));
        // Popular vendors, best rated first.
        assertTrue(texts.indexOf("Fresh Mart") < texts.indexOf("Quick Plumbers"));
        // Vendor 1's products under their category names, then the newest products.
        assertTrue(texts.indexOf("Fruits") < texts.indexOf("Apple Shimla 1 kg"));
        // The text right after the "New arrivals" label is the newest product.
        assertEquals("Basmati Rice 5 kg", texts.get(texts.indexOf("New arrivals") + 1));
        assertTrue(texts.contains("Priv.Member Price: 553"));
    }

    @Test
    public void aHomeModelWithoutSlidersOrServicesShowsNoServices() {
        HomeFragment fragment = (HomeFragment) fragmentShown();
        // A model with only an empty services list must clear the services shown before.
        fragment.reloadFragment(new Gson().fromJson("{\"all_service\":[]}", HomeResponseModel.class));
        waitFor(() -> !texts().contains("Groceries"));
    }

    @Test
    public void withTheServerDownTheHomeScreenDropsItsSpinner() {
        backend.stop();
        start(new Intent(RuntimeEnvironment.getApplication(), HomeNavigationActivity.class));
        // The last spinner shown is the home tab's, for its product requests.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewArrivalCardReusedFromAnOutOfStockProductCanBeTapped() {
        RecyclerView newArrivals = home.findViewById(R.id.new_arrivels_rv);
        View tomato = rowWith(newArrivals, "Tomato 1 kg");
        int apple = newArrivals.getChildAdapterPosition(rowWith(newArrivals, "Apple Shimla 1 kg"));
        // The out-of-stock tomato's card now shows the apple, as a card does when the list scrolls.
        newArrivals.getAdapter().bindViewHolder(newArrivals.getChildViewHolder(tomato), apple);
        tap(tomato, "Apple Shimla 1 kg");
        // The tapped card must open the product it now shows, passed as the "product description"
        // extra.
        Products opened = (Products) shadowOf(home).getNextStartedActivity().getSerializableExtra("product description");
        assertEquals("Apple Shimla 1 kg", opened.getName());
    }

    @Test
    public void moreOpensAllServicesAndThePickedOneOpensItsProducts() {
        tap(home, "More");
        // "More" starts the services screen for a result; picking "Plumbing" there is relayed back
        // as RESULT_OK.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity categories = start(request);
        tap(categories, "Plumbing");

        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        Intent products = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), products.getComponent().getClassName());
        // The pick opens the product grid for Plumbing, which is service 3.
        assertEquals("3", products.getStringExtra("service_id"));
    }

    @Test
    public void theSearchBarAnAdAndTheMenuOpenTheirScreens() {
        home.findViewById(R.id.sv_category).performClick();
        assertEquals(ProductsSearchActivity.class, next().getClass());

        home.findViewById(R.id.iv_ad_2).performClick();
        // The second ad opens vendor 2.
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("VENDOR_ID"));

        tap(home, "View all");
        Intent viewAll = shadowOf(home).getNextStartedActivity();
        assertEquals("1", viewAll.getStringExtra("service_id"));

        shadowOf(home).clickMenuItem(R.id.action_profile);
        assertEquals(ProfileInfoActiviy.class, next().getClass());
        shadowOf(home).clickMenuItem(R.id.action_about_us);
        assertEquals(AboutUsActivity.class, next().getClass());
    }

    @Test
    public void theTabsShowTheirScreensAndTheCartTabCountsTheCart() {
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // The item is stored directly and the activity told to reload, so the tab label counts the
        // one stored line.
        StoredCartItems.addToCart(home, new com.google.gson.Gson().fromJson("{\"product_id\":\"2\",\"price\":\"60\",\"actual_price\":\"60\"}", Products.class), "1");
        ((HomeNavigationActivity) home).loadSavedCartItems();
        assertEquals("Cart (1)", tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(1).select();
        waitFor(() -> fragmentShown() instanceof CartFragment);
        tabs.getTabAt(5).select();
        waitFor(() -> fragmentShown() instanceof FavoritesFragment);
    }

    @Test
    public void theSliderStopsTurningOnceTheHomeTabIsLeft() {
        ViewPager slider = home.findViewById(R.id.vp_popular_images);
        // The slider is set to page 2 and the home tab left; each pass settles once and the loop
        // ends early if the page changes.
        slider.setCurrentItem(2);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // A turning slider moves every 3 s.
        for (int second = 0; second < 7 && slider.getCurrentItem() == 2; second++) {
            settle();
        }
        assertEquals(2, slider.getCurrentItem());
    }

    private Object fragmentShown() {
        // The tab's content is whichever fragment currently sits in fl_container.
        return ((HomeNavigationActivity) home).getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }
}
