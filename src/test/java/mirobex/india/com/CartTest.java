/*
 * Tests the cart screen and the coupon flow against the seeded backend. Helpers log a user in by
 * saving a UserDetail, add products through the vendor's product grid and the add-on sheet, open
 * the cart, read its billing lines and pick a coupon from the offers screen. The coupon result is
 * relayed to the cart by hand. The tests trace how the cart totals change with steppers, server
 * price checks and stock limits, and how it behaves when coupons are refused or the server is
 * down.
 */
package mirobex.india.com;

import static host.StartApp.start;
import static host.StartApp.visibleTexts;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mirobex.india.com.Activities.CartActivity;
import mirobex.india.com.Activities.HomeNavigationActivity;
import mirobex.india.com.Activities.ProductActivity;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.Products;
import mirobex.india.com.Models.UserDetail;

public class CartTest extends BackendTest {

    static void logIn(String userId) {
        // Only user_id varies; the other fields are fixed so any user id gives a complete saved
        // user.
        CurrentUser.save(new Gson().fromJson("{user_id:'" + userId + "',firstName:'Asha',lastName:'Rao',mobile:'9876543210',"
                + "alMobile:'9123456780',email:'asha@example.com'}", UserDetail.class), RuntimeEnvironment.getApplication());
    }

    /**
     * Adds the named products from the first vendor's grid, as a user does. "name +" adds through
     * the add-on sheet as it opens (a lone add-on comes picked), "name + add-on" picks one there.
     */
    static void addToCart(String serviceId, String... products) {
        // The grid is always opened for vendor 1, with the given service id.
        Activity grid = open(ProductActivity.class, "VENDOR_ID", "1", "service_id", serviceId);
        RecyclerView list = grid.findViewById(R.id.rv_product_list);
        waitFor(() -> list.getChildCount() > 0);
        for (String product : products) {
            // Splitting on " +" with an optional space gives ["AC Service", "Gas refill"] for "AC
            // Service + Gas refill" and ["AC Installation"] for "AC Installation +", since split
            // drops the trailing empty string.
            String[] nameAndAddOn = product.split(" \\+ ?");
            rowWith(list, nameAndAddOn[0]).findViewById(R.id.add).performClick();
            // The sheet is handled only for names containing " +"; a plain name is added by the
            // row's add button alone.
            if (product.contains(" +")) {
                FragmentManager fragments = ((FragmentActivity) grid).getSupportFragmentManager();
                waitFor(() -> fragments.findFragmentByTag("Custom Bottom Sheet") != null);
                View sheet = ((DialogFragment) fragments.findFragmentByTag("Custom Bottom Sheet")).getView();
                if (nameAndAddOn.length > 1) {
                    tap(sheet, nameAndAddOn[1]);
                }
                tap(sheet, "ADD ITEM");
                // The loop waits for the sheet to close so the next product's add does not run
                // while it is still open.
                waitFor(() -> fragments.findFragmentByTag("Custom Bottom Sheet") == null);
            }
        }
    }

    static Activity cartWith(String serviceId, String... products) {
        addToCart(serviceId, products);
        Activity cart = open(CartActivity.class);
        // The cart is returned only once its list has rows, so callers can read lines and billing
        // straight away.
        waitFor(() -> ((RecyclerView) cart.findViewById(R.id.cart_rv)).getChildCount() > 0);
        return cart;
    }

    /** Item total, offer, coupon (when shown) and the amount to pay. */
    static List<String> billing(Activity cart) {
        // The coupon line adds nothing while hidden, so the list has three entries without a
        // coupon and four with one.
        List<String> texts = new ArrayList<>(visibleTexts(cart.findViewById(R.id.total_tv)));
        texts.addAll(visibleTexts(cart.findViewById(R.id.offer_tv)));
        texts.addAll(visibleTexts(cart.findViewById(R.id.tv_coupon_applied)));
        texts.addAll(visibleTexts(cart.findViewById(R.id.to_pay_tv)));
        return texts;
    }

    private static void step(Activity cart, String product, int stepperButton) {
        rowWith(cart.findViewById(R.id.cart_rv), product).findViewById(stepperButton).performClick();
    }

    @Test
    public void theCartListsItsLinesWithBillingTheSteppersEmptyItAndItFillsAgain() {
        Activity home = open(HomeNavigationActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> visibleTexts(home.findViewById(R.id.fl_container)).equals(Arrays.asList("Your cart is empty")));

        Activity cart = cartWith("1", "Apple Shimla 1 kg", "Banana Robusta 1 dozen");
        // The apple shows its discounted 162 next to 180; the banana has one price, 60.
        assertEquals(Arrays.asList("Apple Shimla 1 kg", "-", "1", "+", "₹ 162", "₹ 180", "Banana Robusta 1 dozen", "-", "1", "+", "₹ 60"),
                visibleTexts(cart.findViewById(R.id.cart_rv)));
        // 180 + 60 = 240; the offer is 180 - 162 = 18; 240 - 18 = 222.
        assertEquals(Arrays.asList("₹ 240", "- ₹ 18", "₹ 222"), billing(cart));

        step(cart, "Apple Shimla 1 kg", R.id.plus);
        // Two apples: 360 + 60 = 420, offer 36, pay 384.
        waitFor(() -> billing(cart).equals(Arrays.asList("₹ 420", "- ₹ 36", "₹ 384")));
        step(cart, "Banana Robusta 1 dozen", R.id.minus);
        // The banana at 1 goes to 0 and its line is removed: 360 - 36 = 324.
        waitFor(() -> billing(cart).equals(Arrays.asList("₹ 360", "- ₹ 36", "₹ 324")));
        waitFor(() -> visibleTexts(cart.findViewById(R.id.cart_rv)).toString().equals("[Apple Shimla 1 kg, -, 2, +, ₹ 324, ₹ 360]"));

        // Lowering the last line to 0 empties the cart; adding starts a new one.
        step(cart, "Apple Shimla 1 kg", R.id.minus);
        // Two presses take the apple from 2 to 0, which empties the cart.
        step(cart, "Apple Shimla 1 kg", R.id.minus);
        waitFor(() -> visibleTexts(cart.findViewById(R.id.fl_container)).equals(Arrays.asList("Your cart is empty")));
        Activity refilled = cartWith("1", "Onion 2 kg");
        // The onion has no offer, so its offer line reads "- ₹ 0".
        assertEquals(Arrays.asList("₹ 90", "- ₹ 0", "₹ 90"), billing(refilled));
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(0).select();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Leaving the cart tab and selecting it again makes it show the newly stored cart.
        waitFor(() -> visibleTexts(home.findViewById(R.id.fl_container)).contains("Onion 2 kg"));
    }

    @Test
    public void theCartCheckBringsCurrentPricesAndCutsLinesToTheStock() {
        addToCart("1", "Apple Shimla 1 kg", "Basmati Rice 5 kg", "Onion 2 kg");
        // Since they were added the apple's and the onion's prices came down, more rice was asked
        // for than is in stock, and tomatoes ran out.
        ArrayList<Products> stored = StoredCartItems.getSavedCartValue(RuntimeEnvironment.getApplication());
        // The stored cart is edited so its prices, quantities and lines differ from the server's
        // before the cart opens.
        stored.get(0).setPrice("200");
        stored.get(0).setActual_price("190");
        stored.get(1).setQty(15);
        stored.get(2).setPrice("100");
        stored.get(2).setActual_price("100");
        stored.add(new Gson().fromJson("{product_id:'3',name:'Tomato 1 kg',vendor_id:'1',service_id:'1',price:'40',actual_price:'35',qty:1}", Products.class));
        StoredCartItems.save(RuntimeEnvironment.getApplication(), stored);

        Activity cart = open(CartActivity.class);
        // The server's prices win: the apple is back to 180 and 162, the rice is cut to 12 at 650
        // and 553, and the out-of-stock tomato is dropped. So 180 + 7800 + 90 = 8070, offers 18 +
        // 1164 + 0 = 1182, and 6888 is to pay.
        waitFor(() -> billing(cart).equals(Arrays.asList("₹ 8070", "- ₹ 1182", "₹ 6888")));
        // The rice line shows no "+" once its quantity reaches the stock.
        waitFor(() -> visibleTexts(cart.findViewById(R.id.cart_rv)).toString()
                .equals("[Apple Shimla 1 kg, -, 1, +, ₹ 162, ₹ 180, Basmati Rice 5 kg, -, 12, ₹ 6636, ₹ 7800, Onion 2 kg, -, 1, +, ₹ 90]"));
        // A stepper change keeps the current prices.
        step(cart, "Apple Shimla 1 kg", R.id.plus);
        // A second apple adds 180 and 18: 8250 total, 1200 off, 7050 to pay.
        waitFor(() -> billing(cart).equals(Arrays.asList("₹ 8250", "- ₹ 1200", "₹ 7050")));
    }

    /** Opens the coupon list from the cart, picks the coupon and hands the pick back to the cart. */
    static List<String> pickCoupon(Activity cart, String code) {
        cart.findViewById(R.id.cl_apply_coupon).performClick();
        Intent asked = shadowOf(cart).getNextStartedActivity();
        Activity offers = start(asked);
        RecyclerView list = offers.findViewById(R.id.rv_coupons);
        // The four seeded coupons must be listed before one is picked.
        waitFor(() -> list.getChildCount() == 4);
        // The row's texts are read before the tap, since the offers screen finishes after a pick.
        List<String> shown = visibleTexts(rowWith(list, code));
        tap(offers, code);
        shadowOf(cart).receiveResult(asked, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
        return shown;
    }

    @Test
    public void aCouponFromTheListTakesItsCappedShareOffTheBillingWithAddOnsAndARefusedOneShowsWhy() {
        logIn("1");
        Activity cart = cartWith("2", "AC Service + Gas refill", "AC Installation +");
        assertEquals(Arrays.asList("₹ 4098", "- ₹ 149", "₹ 3949"), billing(cart));

        // Ten percent of 4098 is about 410, over the cap of 200, so 200 comes off: 3949 - 200 =
        // 3749.
        assertEquals(Arrays.asList("SAVE10", "APPLY", "Save more (5 times)",
                "Get 10% instant discount with maximum amount of 200 and this coupon valid till 2099-12-31"), pickCoupon(cart, "SAVE10"));
        waitFor(() -> billing(cart).equals(Arrays.asList("₹ 4098", "- ₹ 149", "- ₹ 200", "₹ 3749")));
        assertEquals("[Applied Coupon - SAVE10]", visibleTexts(cart.findViewById(R.id.coupon_tv)).toString());

        // A cashback coupon only shows its amount.
        pickCoupon(cart, "WALLET20");
        // A cashback coupon adds a line but leaves the amount to pay at 3949.
        waitFor(() -> billing(cart).equals(Arrays.asList("₹ 4098", "- ₹ 149", "(Cashback) ₹ 150", "₹ 3949")));

        pickCoupon(cart, "DIWALI25");
        waitFor(() -> visibleTexts(cart.getWindow().getDecorView()).contains("This coupon has expired"));
        // The refused coupon leaves the earlier cashback coupon's billing in place.
        assertEquals(Arrays.asList("₹ 4098", "- ₹ 149", "(Cashback) ₹ 150", "₹ 3949"), billing(cart));
    }

    @Test
    public void withoutTheServerACouponPickSaysItFailedAndTheCouponListStopsLoading() {
        logIn("1");
        Activity cart = cartWith("1", "Onion 2 kg");
        cart.findViewById(R.id.cl_apply_coupon).performClick();
        Intent asked = shadowOf(cart).getNextStartedActivity();
        Activity offers = start(asked);
        waitFor(() -> ((RecyclerView) offers.findViewById(R.id.rv_coupons)).getChildCount() == 4);
        tap(offers, "SAVE10");
        // The backend is stopped after the pick but before the cart gets it, so the cart's request
        // to apply the coupon fails.
        backend.stop();
        shadowOf(cart).receiveResult(asked, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
        waitFor(() -> visibleTexts(cart.getWindow().getDecorView()).contains("Error in applying coupon. Please try again"));
        assertEquals(Arrays.asList("₹ 90", "- ₹ 0", "₹ 90"), billing(cart));

        // The same offers request started again with the server down must dismiss its spinner and
        // list nothing.
        Activity offline = start(asked);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) offline.findViewById(R.id.rv_coupons)).getChildCount());
    }

    @Test
    public void theOffersTabListsTheCouponsOrSaysThereAreNone() {
        Activity home = open(HomeNavigationActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Each coupon shows three texts, so twelve texts means all four coupons are listed.
        waitFor(() -> visibleTexts(home.findViewById(R.id.fl_container)).size() == 12);
        assertEquals(Arrays.asList("FIRST50", "First order (1 times)",
                "Get 50% instant discount with maximum amount of 100 and this coupon valid till 2099-12-31", "SAVE10"),
                visibleTexts(home.findViewById(R.id.fl_container)).subList(0, 4));

        // The coupons are removed from the backend's own list in place, so the next load gets an
        // empty list.
        while (backend.data("coupons").size() > 0) {
            backend.data("coupons").remove(0);
        }
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(0).select();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        waitFor(() -> visibleTexts(home.findViewById(R.id.fl_container)).equals(Arrays.asList("No coupons available")));
    }
}
