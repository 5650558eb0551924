/*
 * Robolectric tests of the product screens, run against the backend that BackendTest provides and,
 * in one test, stops. The screens covered are the cross-vendor search list, a vendor's product
 * grid with its category bar, filter dialog and cart stepper, the add-on bottom sheet and the
 * product detail page. Each test opens an activity with string extras and waits through waitFor
 * until a list has filled. It then taps, clicks menu items or steppers and checks visible texts,
 * the next started intent or the cart kept by StoredCartItems. Cart changes carry from step to
 * step within a test, so the order of clicks inside a test matters.
 */
package mirobex.india.com;

import static host.StartApp.settle;
import static host.StartApp.visibleTexts;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mirobex.india.com.Activities.CartActivity;
import mirobex.india.com.Activities.ProductActivity;
import mirobex.india.com.Activities.ProductDescriptionActivity;
import mirobex.india.com.Activities.ProductsSearchActivity;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.Products;

public class ProductsTest extends BackendTest {

    /**
     * Returns only once the list has an adapter and at least one attached row, so later reads
     * never see a list whose data has not arrived; the adapter is checked first because a
     * RecyclerView has none until the screen sets one.
     */
    private static RecyclerView loaded(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /**
     * Reads the name view of attached rows only, so products outside the laid-out rows are not
     * counted; product rows use the tv_vendor_name id for the product name, and every text
     * visibleTexts finds in it is added.
     */
    private static List<String> productNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.addAll(visibleTexts(grid.getChildAt(i).findViewById(R.id.tv_vendor_name)));
        }
        return names;
    }

    /**
     * Finds the add-on sheet by the tag it is shown under and gives null both before the fragment
     * is added and while it has no view yet, which lets the add-on test wait on it; the cast needs
     * the screen to be a FragmentActivity.
     */
    private static View sheet(Activity screen) {
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("Custom Bottom Sheet");
        return sheet == null ? null : sheet.getView();
    }

    /**
     * Joins the cart bar's visible texts with List.toString, so it reads like "[2 Items, ₹ 222,
     * VIEW CART]", and tests compare against that exact form, brackets and commas included.
     */
    private static String cartBar(Activity screen) {
        return visibleTexts(screen.findViewById(R.id.cart_lay)).toString();
    }

    /**
     * The list holds products of every vendor, sorted by name; the search box filters as text is
     * typed, and a tapped row starts the detail screen with that product's id.
     */
    @Test
    public void searchListsVendorOnesProductsByNameNarrowsThemAsTypedAndOpensOne() {
        Activity search = open(ProductsSearchActivity.class);
        RecyclerView list = loaded(search, R.id.rv_categories);
        assertEquals(Arrays.asList("AC Installation", "AC Service", "Apple Shimla 1 kg", "Banana Robusta 1 dozen",
                "Basmati Rice 5 kg", "Cockroach Control", "Door Lock Repair", "Drain Unblocking", "Haircut at Home",
                "Kitchen Deep Cleaning", "Light Fitting", "Onion 2 kg", "Room Painting", "Tomato 1 kg", "Toor Dal 1 kg",
                "Wash and Iron 5 kg"), visibleTexts(list));

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("ri", false);
        // Typing "ri" without submitting (false) must leave only "Basmati Rice 5 kg": its "Ri"
        // matches only if the filter ignores case, and none of the other fifteen names contains
        // "ri" in any case.
        waitFor(() -> visibleTexts(list).equals(Arrays.asList("Basmati Rice 5 kg")));
        tap(search, "Basmati Rice 5 kg");
        // The detail screen gets the id as a string extra, here "5" for the rice, the same id the
        // cart test later reads back for that product.
        assertEquals("5", shadowOf(search).getNextStartedActivity().getStringExtra("PRODUCT_ID"));
    }

    /**
     * Vendor 1 in service 1 has six products; the bar leads with "All Items", a category tap
     * narrows the grid to that category and "All Items" brings all six back, each change awaited
     * rather than asserted at once.
     */
    @Test
    public void productsShowTheCategoryBarAndTheGridAndACategoryNarrowsIt() {
        Activity products = open(ProductActivity.class, "VENDOR_ID", "1", "service_id", "1");
        RecyclerView grid = loaded(products, R.id.rv_product_list);
        RecyclerView bar = loaded(products, R.id.rv_category_list);
        assertEquals(Arrays.asList("All Items", "Fruits", "Vegetables", "Staples"), visibleTexts(bar));
        assertEquals(6, productNames(grid).size());

        tap(products, "Vegetables");
        waitFor(() -> productNames(grid).equals(Arrays.asList("Tomato 1 kg", "Onion 2 kg")));
        tap(products, "All Items");
        waitFor(() -> productNames(grid).size() == 6);
    }

    @Test
    public void theFilterDialogSortsByPriceAndKeepsTheOffers() {
        Activity products = open(ProductActivity.class, "VENDOR_ID", "1", "service_id", "1");
        RecyclerView grid = loaded(products, R.id.rv_product_list);

        // Each choice is made in the latest dialog, and the menu is clicked again before the
        // second choice.
        shadowOf(products).clickMenuItem(R.id.action_filter);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Price: High to Low");
        // High to low puts the rice first and the tomato last.
        waitFor(() -> productNames(grid).equals(Arrays.asList("Basmati Rice 5 kg", "Apple Shimla 1 kg",
                "Toor Dal 1 kg", "Onion 2 kg", "Banana Robusta 1 dozen", "Tomato 1 kg")));

        // Offers are the percentage discounts.
        shadowOf(products).clickMenuItem(R.id.action_filter);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Offers");
        // After "Offers" only the rice and the apple remain, in the same relative order the
        // high-to-low sort gave them.
        waitFor(() -> productNames(grid).equals(Arrays.asList("Basmati Rice 5 kg", "Apple Shimla 1 kg")));
    }

    /**
     * Add buttons, steppers and long presses change the stored cart, and the cart bar sums it: the
     * count is the number of distinct products, the amount is price times quantity added up.
     */
    @Test
    public void addingFillsTheCartBarWhichOpensTheCartAndTheStepperCountsTheCart() {
        Activity products = open(ProductActivity.class, "VENDOR_ID", "1", "service_id", "1");
        RecyclerView grid = loaded(products, R.id.rv_product_list);

        rowWith(grid, "Banana Robusta 1 dozen").findViewById(R.id.add).performClick();
        rowWith(grid, "Apple Shimla 1 kg").findViewById(R.id.add).performClick();
        // With one banana and one apple at ₹ 162 (the offer price the detail test shows), the bar
        // reads ₹ 222, so the banana costs ₹ 60.
        waitFor(() -> cartBar(products).equals("[2 Items, ₹ 222, VIEW CART]"));
        rowWith(grid, "Apple Shimla 1 kg").findViewById(R.id.plus).performClick();
        // A plus on the apple makes its quantity 2: 60 + 2 × 162 = 384, while the count stays at 2
        // because it counts products, not units.
        waitFor(() -> cartBar(products).equals("[2 Items, ₹ 384, VIEW CART]"));

        // Lowering the items to 0 empties the cart; adding starts a new one.
        rowWith(grid, "Apple Shimla 1 kg").findViewById(R.id.minus).performClick();
        rowWith(grid, "Apple Shimla 1 kg").findViewById(R.id.minus).performClick();
        rowWith(grid, "Banana Robusta 1 dozen").findViewById(R.id.minus).performClick();
        // This is read straight after the clicks with no wait, so the stepper writes the cart
        // within the click; two minuses take the apple 2 → 1 → 0 and one takes the banana 1 → 0,
        // and a product at 0 leaves the cart.
        assertEquals(0, StoredCartItems.getSavedCartValue(products).size());
        rowWith(grid, "Onion 2 kg").findViewById(R.id.add).performClick();
        // The count word follows the number: one product shows "1 Item", not "1 Items".
        waitFor(() -> cartBar(products).equals("[1 Item, ₹ 90, VIEW CART]"));

        // A long press adds 5 and stops at the stock, 12.
        rowWith(grid, "Basmati Rice 5 kg").findViewById(R.id.add).performClick();
        View plus = rowWith(grid, "Basmati Rice 5 kg").findViewById(R.id.plus);
        // The quantity is 1 after the add, then 6 and 11, and on the third long press the stock
        // caps it at 12 rather than 16.
        plus.performLongClick();
        plus.performLongClick();
        plus.performLongClick();
        assertEquals(12, StoredCartItems.getCartAddedProductIfPresent(products, "5").getQty());

        // The whole cart bar is the button that starts CartActivity.
        products.findViewById(R.id.cart_lay).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(products).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Service 2's AC Service has add-ons, so its add button opens the bottom sheet; the sheet
     * lists the add-ons, a count and the item total, and ADD ITEM stores the product with the
     * picked add-on.
     */
    @Test
    public void addingAProductWithAddOnsPicksThemInTheSheetWithTheItemTotal() {
        Activity products = open(ProductActivity.class, "VENDOR_ID", "1", "service_id", "2");
        RecyclerView grid = loaded(products, R.id.rv_product_list);
        rowWith(grid, "AC Service").findViewById(R.id.add).performClick();
        waitFor(() -> sheet(products) != null);
        View sheet = sheet(products);
        assertEquals(Arrays.asList("AC Service", "Gas refill", "Filter change", "Add On (0)", "Item Total Rs (499)", "ADD ITEM"),
                visibleTexts(sheet));

        tap(sheet, "Gas refill");
        // Picking "Gas refill" puts its name between the count and the total and raises 499 to
        // 1699, so that add-on costs 1200; subList(3, 6) skips the product name and the two add-on
        // choices at the top.
        assertEquals(Arrays.asList("Add On (1)", "Gas refill", "Item Total Rs (1699)"), visibleTexts(sheet).subList(3, 6));
        // One add-on is picked at a time: another one replaces it.
        tap(sheet, "Filter change");
        // The total 799 is 499 + 300 for "Filter change" alone; had the gas refill stayed, it
        // would be 1999.
        assertEquals(Arrays.asList("Add On (1)", "Filter change", "Item Total Rs (799)"), visibleTexts(sheet).subList(3, 6));
        tap(sheet, "ADD ITEM");
        // The stored product keeps the picked add-on in its selected add-on details, and the bar's
        // ₹ 799 shows the add-on price counts towards the cart.
        Products stored = StoredCartItems.getSavedCartValue(products).get(0);
        assertEquals("Filter change", stored.getSelectedAddonDetails().get(0).getName());
        waitFor(() -> cartBar(products).equals("[1 Item, ₹ 799, VIEW CART]"));
    }

    /**
     * Product 1's detail shows an image pager, prices, offer and description, and its Add button
     * turns into a stepper that works on the same stored cart as the grid.
     */
    @Test
    public void theDetailShowsImagesPricesOfferAndDescriptionAndAddsToTheCart() {
        Activity detail = open(ProductDescriptionActivity.class, "PRODUCT_ID", "1");
        ViewPager images = detail.findViewById(R.id.iv_product_image);
        waitFor(() -> images.getAdapter() != null);
        assertEquals(2, images.getAdapter().getCount());
        List<String> texts = visibleTexts(detail.findViewById(R.id.scrollable));
        // The offer price comes before the list price: 10% off ₹ 180 is 180 − 18 = ₹ 162.
        assertEquals(Arrays.asList("Apple Shimla 1 kg", "₹ 162", "₹ 180", "10% OFF", "Add"), texts.subList(0, 5));
        assertEquals("Apple Shimla 1 kg, fresh from the vendor.", texts.get(texts.size() - 1).trim());

        tap(detail, "Add");
        waitFor(() -> detail.findViewById(R.id.stepper).isShown());
        detail.findViewById(R.id.plus).performClick();
        assertEquals(2, StoredCartItems.getCartAddedProductIfPresent(detail, "1").getQty());
        detail.findViewById(R.id.minus).performClick();
        detail.findViewById(R.id.minus).performClick();
        // Two minuses take the quantity 2 → 1 → 0, and at 0 the product is gone, so the lookup
        // gives null rather than a product with quantity 0.
        assertNull(StoredCartItems.getCartAddedProductIfPresent(detail, "1"));

        // "Buy now" opens the cart even though the product was just removed from it.
        tap(detail, "Buy now");
        assertEquals(CartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A controller is used instead of open() so the test can pause, stop and destroy the screen
     * itself and check that its image slides do not go on afterwards.
     */
    @Test
    public void leavingTheDetailStopsItsImageSlides() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDescriptionActivity.class).putExtra("PRODUCT_ID", "1");
        ActivityController<ProductDescriptionActivity> detail = Robolectric.buildActivity(ProductDescriptionActivity.class, intent).setup();
        ViewPager images = detail.get().findViewById(R.id.iv_product_image);
        waitFor(() -> images.getAdapter() != null);
        detail.pause().stop().destroy();
        // The second image would slide in 3.5 s after the first.
        for (int i = 0; i < 4; i++) {
            // Several settle rounds give a slide that was pending before destroy the chance to
            // run; page 0 afterwards shows that none did.
            settle();
        }
        assertEquals(0, images.getCurrentItem());
    }

    @Test
    public void withNoBackendTheProductsListShowsAndTheDetailCloses() {
        // With the backend stopped, the product list view still shows, while the detail screen
        // finishes itself.
        backend.stop();
        Activity products = open(ProductActivity.class, "VENDOR_ID", "1", "service_id", "1");
        waitFor(() -> products.findViewById(R.id.rv_product_list).isShown());
        Activity detail = open(ProductDescriptionActivity.class, "PRODUCT_ID", "1");
        waitFor(detail::isFinishing);
    }

    /**
     * Product 3 has no stock: the out-of-stock label shows and Add is INVISIBLE, which keeps its
     * space in the layout, rather than GONE.
     */
    @Test
    public void aProductWithNoStockShowsOutOfStock() {
        Activity detail = open(ProductDescriptionActivity.class, "PRODUCT_ID", "3");
        View outOfStock = detail.findViewById(R.id.out_of_stock);
        waitFor(outOfStock::isShown);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.add).getVisibility());
    }
}
