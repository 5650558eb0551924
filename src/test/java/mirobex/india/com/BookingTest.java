/*
 * Drives a booking end to end: a logged-in cart is filled, optionally given a coupon, then paid or
 * booked for later. The payment screen the cart starts is run from the wallet, and its result is
 * relayed back to the cart. The order is then checked against the backend's data: the newest
 * order, wallet balance and product stock. Guests and users without an address are checked to be
 * stopped before anything is booked.
 */
package mirobex.india.com;

import static host.StartApp.start;
import static host.StartApp.visibleTexts;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import mirobex.india.com.Activities.CartActivity;
import mirobex.india.com.Activities.HomeNavigationActivity;
import mirobex.india.com.Activities.LoginActivity;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;

public class BookingTest extends BackendTest {

    /** Pays the payment screen the cart opened from the wallet, and hands the answer back to the cart. */
    private static void payFromTheWallet(Activity cart, String total) {
        // The cart's last started screen is the payment request; its "total Price" extra must
        // equal the amount the cart showed.
        Intent asked = shadowOf(cart).getNextStartedActivity();
        assertEquals(total, asked.getStringExtra("total Price"));
        Activity payment = start(asked);
        // The wallet label gains a rupee amount only once the balance has loaded, so the wallet is
        // picked only after that.
        waitFor(() -> visibleTexts(payment.findViewById(R.id.tv_calluz_wallet_label)).toString().contains("₹"));
        payment.findViewById(R.id.rb_wallet).performClick();
        PaymentTest.payNow(payment);
        // Robolectric does not deliver activity results by itself, so the payment screen's result
        // code and intent are handed to the cart, which is then expected to finish.
        shadowOf(cart).receiveResult(asked, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        waitFor(cart::isFinishing);
    }

    private static void press(Dialog dialog, int button) {
        ((android.app.AlertDialog) dialog).getButton(button).performClick();
        // Idling the main looper runs the click's queued callbacks, such as the next dialog
        // opening.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order booked last. */
    private JsonObject newestOrder() {
        // Orders are appended, so the last element of the orders data is the one just booked.
        return backend.data("orders").get(backend.data("orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void aCartPaidFromTheWalletIsBookedWithItsCouponChargedTakenFromStockAndEmptied() {
        CartTest.logIn("1");
        Activity cart = CartTest.cartWith("1", "Onion 2 kg", "Apple Shimla 1 kg");
        waitFor(() -> cart.findViewById(R.id.address_tv).isShown());
        CartTest.pickCoupon(cart, "FIRST50");
        // Item total 270 less offer 18 is 252; half of it is 126, over the coupon's cap of 100, so
        // 100 is taken and 252 - 100 = 152 is to pay.
        waitFor(() -> CartTest.billing(cart).equals(Arrays.asList("₹ 270", "- ₹ 18", "- ₹ 100", "₹ 152")));
        tap(cart, "Pay now");
        payFromTheWallet(cart, "152");

        assertEquals(HomeNavigationActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertNull(StoredCartItems.getSavedCartValue(cart));
        JsonObject order = newestOrder();
        assertEquals(Arrays.asList("Onion 2 kg, Apple Shimla 1 kg", "Pending", "152", "wallet", "FIRST50", "100", "13.04"),
                Arrays.asList(order.get("products").getAsString(), order.get("status").getAsString(), order.get("price").getAsString(),
                        order.get("payment_type").getAsString(), order.get("coupon_code").getAsString(),
                        order.get("discount_amount").getAsString(), order.get("latitude").getAsString()));
        // A balance of 1348 after paying 152 means the seeded wallet held 1500.
        assertEquals("1348", backend.data("wallets").get(0).getAsJsonObject().get("balance").getAsString());
        // Booking takes the ordered quantity from the stock of the fourth seeded product.
        assertEquals("29", backend.data("products").get(3).getAsJsonObject().get("stock").getAsString());
        RecyclerView orders = OrdersTest.orders(OrdersTest.ordersTab("1"));
        // In an order row the third shown text is the status.
        assertEquals("Pending", visibleTexts(rowWith(orders, order.get("order_id").getAsString())).get(2));

        // The coupon was for one use.
        Activity next = CartTest.cartWith("1", "Onion 2 kg");
        // The same user picking the same coupon on a new cart is refused because it was already
        // used.
        CartTest.pickCoupon(next, "FIRST50");
        waitFor(() -> visibleTexts(next.getWindow().getDecorView()).contains("You have already used this coupon"));
    }

    @Test
    public void bookingLaterTakesADayWithinAMonthAndAnHourFromSevenToSevenAndBooksForThen() {
        CartTest.logIn("1");
        Activity cart = CartTest.cartWith("1", "Onion 2 kg");
        waitFor(() -> cart.findViewById(R.id.address_tv).isShown());
        tap(cart, "Book later");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's min and max dates are 30 days apart.
        assertEquals(30, TimeUnit.MILLISECONDS.toDays(date.getDatePicker().getMaxDate() - date.getDatePicker().getMinDate()));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        press(date, DialogInterface.BUTTON_POSITIVE);

        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(6, 45);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Invalid time", "Sorry we will take orders from 7 am to 7 pm", "OK"),
                visibleTexts(refusal.getWindow().getDecorView()));
        tap(refusal.getWindow().getDecorView(), "OK");
        // Idling after OK lets the time picker come back for a new pick.
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(19, 30);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // A lone onion line costs 90 with no offer, so that is the total sent to payment.
        payFromTheWallet(cart, "90");

        // The order date is the picked day as yyyy-MM-dd followed by the picked time with zero
        // seconds.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 19:30:00", newestOrder().get("date").getAsString());
    }

    @Test
    public void payingAsksAGuestToLogInAndAUserWithoutAnAddressForOne() {
        // The order count is kept so it can be checked at the end that nothing was booked.
        int orders = backend.data("orders").size();
        Activity cart = CartTest.cartWith("1", "Onion 2 kg");
        waitFor(() -> cart.findViewById(R.id.btn_add_new_address).isShown());
        // With no one logged in, every one of these buttons opens the login screen instead of
        // acting.
        for (String button : Arrays.asList("Pay now", "Book later", "Apply coupon", "Add delivery address")) {
            tap(cart, button);
            assertEquals(LoginActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        }

        // User 2 is expected to have no saved address.
        CartTest.logIn("2");
        Activity withoutAddress = open(CartActivity.class);
        waitFor(() -> withoutAddress.findViewById(R.id.btn_add_new_address).isShown());
        tap(withoutAddress, "Pay now");
        waitFor(() -> visibleTexts(withoutAddress.getWindow().getDecorView()).contains("Please enter address before placing the order."));
        tap(withoutAddress, "Book later");
        // Without an address, booking later starts no screen.
        assertNull(shadowOf(withoutAddress).getNextStartedActivity());
        assertEquals(orders, backend.data("orders").size());
    }
}
