/*
 * Exercises the order detail screen: its text layout, the map route, the share text, the billing
 * breakdown, the cancel flow (including rotation and an unreachable server), back handling on old
 * API levels, and the rating request for completed orders. Screens are opened by order id alone
 * through detail, which waits until the parent layout is shown. texts reads every visible text
 * under that layout in order, so assertions compare whole sequences or slices starting at a known
 * label. Some tests edit backend.data or stop the backend first to drive the failure branches.
 */
package mirobex.india.com;

import static host.StartApp.visibleTexts;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import host.StartApp;
import mirobex.india.com.Activities.FeedbackActivity;
import mirobex.india.com.Activities.OrderDetailActivity;

public class OrderDetailTest extends BackendTest {

    /** The detail screen opened the way a push message opens it: by the order id alone. */
    private static Activity detail(String orderId) {
        // Only the order id extra is passed, so the screen must fetch the rest of the order
        // itself.
        Activity detail = open(OrderDetailActivity.class, "orderid", orderId);
        // The parent layout is shown only once the order is loaded; reading earlier would see an
        // empty screen.
        waitFor(() -> detail.findViewById(R.id.cl_parent_layout).isShown());
        return detail;
    }

    private static List<String> texts(Activity detail) {
        return visibleTexts(detail.findViewById(R.id.cl_parent_layout));
    }

    @Test
    public void theDetailShowsTheOrderWithTheEngineersRouteOnTheMapAndSharesItsSummary() {
        Activity detail = detail("1005");
        assertEquals(Arrays.asList("1005", "24 Nov 2026, 11:30 AM", "On Going", "Share order details", "Fresh Mart",
                "12 Anna Salai, Chennai", "Ravi Kumar", "Rating", "Work start otp", "5930", "Delivery address",
                "Flat 4B, Lake View Apartments, Chennai", "AC Service (Gas refill)", "1", "₹ 1699", "Item total", "₹ 1699",
                "Paid", "₹ 1699", "Paid by Card", "₹ 1699", "Cancel booking"), texts(detail));
        // A delta of 0 demands exactly the fixture's rating.
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.rb_rating)).getRating(), 0);

        // The order and the engineer are marked; the route runs from the order to the engineer.
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map -> shown[0] = map);
        // The route is drawn after the map is ready, so the wait is for the single polyline, not
        // just for the map.
        waitFor(() -> shown[0] != null && shown[0].getPolylines().size() == 1);
        GoogleMap map = shown[0];
        assertEquals(2, map.getMarkers().size());
        // The route runs from the order's point 13.04,80.23 north to the engineer's latitude at
        // 13.06,80.23, then east to the engineer at 13.06,80.24, so it has one corner point.
        assertEquals(Arrays.asList(new LatLng(13.04, 80.23), new LatLng(13.06, 80.23), new LatLng(13.06, 80.24)),
                map.getPolylines().get(0).getPoints());
        // The camera is centred on the engineer, the last point of the route.
        assertEquals(new LatLng(13.06, 80.24), map.getCameraTarget());

        tap(detail, "Share order details");
        // Sharing starts a chooser, so the actual share intent is the one wrapped in EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The summary turns the engineer's and the order's coordinates into map search links,
        // matching the route's end and start points.
        assertEquals("Order Id - #1005\n\nStatus - On Going\n\nProduct Details :\n1) AC Service (₹499 x 1)  - ₹1699.0\n"
                + "\nVendor Details:\nName : Fresh Mart\nAddress : 12 Anna Salai, Chennai"
                + "\n\nEngineer Details :\nName : Ravi Kumar\nCurrent Location :  https://www.google.com/maps/search/?api=1&query=13.06,80.24"
                + "\n\nPayment Type : card\n\nOrder for the location :  https://www.google.com/maps/search/?api=1&query=13.04,80.23",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theBillingAndTheCancelButtonFollowTheOrder() {
        // Paid 2300: the item total takes the extra charges off and adds the coupon's discount back.
        Activity completed = detail("1002");
        List<String> texts = texts(completed);
        // Traced: 2300 paid − 150 extra charges + 100 coupon discount = 2250 item total. Slicing
        // from Item total to the end keeps the assertion independent of the rows above it.
        assertEquals(Arrays.asList("Item total", "₹ 2250", "FIRST100 (Coupon Applied)", "- ₹ 100", "Wall drilling (Extra Charges)",
                "+ ₹ 150", "Paid", "₹ 2300", "Paid by Wallet", "₹ 2300"), texts.subList(texts.indexOf("Item total"), texts.size()));
        // The otp label changes with the status, so the completed order's otp is read as the text
        // right after the Work Completed label.
        assertEquals("7712", texts.get(texts.indexOf("Work Completed otp") + 1));
        assertTrue(completed.findViewById(R.id.iv_thank_you_paid).isShown());
        assertFalse(texts.contains("Suresh Babu"));

        // An unfinished cash order is still to pay; no coupon or extra charges show.
        texts = texts(detail("1006"));
        assertEquals(Arrays.asList("Item total", "₹ 120", "To Pay", "₹ 120", "Cash on Service", "₹ 120", "Cancel booking"),
                texts.subList(texts.indexOf("Item total"), texts.size()));

        // Order 1001, listed as Cancel, offers no cancel button, while the Processing order 1004
        // shows both its engineer and the button.
        assertFalse(texts(detail("1001")).contains("Cancel booking"));
        assertTrue(texts(detail("1004")).containsAll(Arrays.asList("Karthik S", "Cancel booking")));
    }

    /**
     * The dialog fragment is added asynchronously and its Dialog is created later still, so the
     * lookup waits twice: first for the tag, then for a showing dialog. The returned decor view
     * holds the dialog's whole view tree for visibleTexts and tap.
     */
    private static View cancelDialog(Activity detail) {
        waitFor(() -> ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("Cancel Dialog") != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("Cancel Dialog");
        waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void cancellingWithAReasonCancelsTheOrder() {
        Activity detail = detail("1006");
        tap(detail, "Cancel booking");
        View dialog = cancelDialog(detail);
        assertEquals(Arrays.asList("Why do you want to cancel?", "Booked by mistake", "Found a better price",
                "Service no longer needed", "Cancel", "Done"), visibleTexts(dialog));
        // Done without a reason only closes the dialog.
        tap(dialog, "Done");
        // Removal from the fragment manager signals that Done closed the dialog without a reason,
        // and the screen must stay open.
        waitFor(() -> ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("Cancel Dialog") == null);
        assertFalse(detail.isFinishing());

        tap(detail, "Cancel booking");
        View reasons = cancelDialog(detail);
        tap(reasons, "Found a better price");
        tap(reasons, "Done");
        // With a reason chosen, Done finishes the detail screen, and the confirmation text is then
        // read from that finishing activity's window.
        waitFor(detail::isFinishing);
        waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).contains("Order Cancelled"));

        // Reopening the same order shows its new status and no longer offers to cancel.
        List<String> texts = texts(detail("1006"));
        assertTrue(texts.contains("Cancel"));
        assertFalse(texts.contains("Cancel booking"));
    }

    @Test
    public void anOrderWithoutVendorDetailsStillShowsAndAsksForItsRating() {
        // vendor_details is dropped from the second served order, which this test then opens as
        // 1002, to check that the screen copes without that field.
        backend.data("orders").get(1).getAsJsonObject().remove("vendor_details");
        Activity detail = detail("1002");
        assertTrue(texts(detail).containsAll(Arrays.asList("1002", "Completed", "Work Completed otp")));
        // A completed, unrated order makes the screen start the feedback screen for a result; the
        // wait is for that request to be recorded.
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Activity feedback = StartApp.start(shadowOf(detail).getNextStartedActivityForResult().intent);
        // With no vendor details, only the engineer heading is checked.
        assertEquals("Engineer - Suresh Babu's Ratting", visibleTexts(feedback.findViewById(R.id.tv_engineer_rating)).get(0));
    }

    @Test
    public void theReasonDialogRecreatedByARotationStillCancelsTheOrder() {
        // The screen is built through an ActivityController rather than detail so that the same
        // screen can be recreated later.
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderid", "1006")).setup();
        waitFor(() -> screen.get().findViewById(R.id.cl_parent_layout).isShown());
        tap(screen.get(), "Cancel booking");
        // This call is made only for its waits; the returned view is ignored.
        cancelDialog(screen.get());

        // recreate destroys and rebuilds the activity as a configuration change would. The
        // fragment manager restores the dialog under the same tag, so cancelDialog finds it on the
        // new instance, and Done must still cancel.
        Activity rotated = screen.recreate().get();
        waitFor(() -> rotated.findViewById(R.id.cl_parent_layout).isShown());
        View reasons = cancelDialog(rotated);
        tap(reasons, "Booked by mistake");
        tap(reasons, "Done");
        waitFor(rotated::isFinishing);
    }

    @Test
    public void whenTheServerCannotBeReachedCancellingAsksToTryAgainAndKeepsTheScreen() {
        Activity detail = detail("1006");
        tap(detail, "Cancel booking");
        View reasons = cancelDialog(detail);
        tap(reasons, "Found a better price");
        // The backend is stopped after the reasons are shown but before Done, so only the cancel
        // request fails.
        backend.stop();
        tap(reasons, "Done");
        waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).contains("Please try again."));
        assertFalse(detail.isFinishing());

        // The reasons cannot be fetched either: the progress goes, so the screen can be used again.
        tap(detail, "Cancel booking");
        // The latest dialog right after the tap is the progress; the wait shows that it is
        // dismissed when the reasons request fails.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // No reasons arrived, so no cancel dialog was ever added.
        assertNull(((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("Cancel Dialog"));
    }

    @Test
    public void backBelowApiLevel23LeavesTheScreen() {
        Activity detail = detail("1006");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 22 by reflection so that the pre-23 back branch runs. The finally
        // block restores the real value so that later tests in the run do not inherit it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            detail.onBackPressed();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aCompletedOrderNotRatedYetAsksForBothRatingsAndThenNoLonger() throws IOException {
        Activity detail = detail("1002");
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        // The request code is kept because the result is fed back below under this same request.
        assertEquals(FeedbackActivity.requestCode, request.requestCode);

        // Robolectric records the launch without running it, so the feedback screen is started by
        // hand from the recorded intent.
        Activity feedback = StartApp.start(request.intent);
        assertEquals(Arrays.asList("Vendor - Fresh Mart's Ratting", "Engineer - Suresh Babu's Ratting"),
                Arrays.asList(visibleTexts(feedback.findViewById(R.id.tv_vendor_rating)).get(0),
                        visibleTexts(feedback.findViewById(R.id.tv_engineer_rating)).get(0)));
        ((RatingBar) feedback.findViewById(R.id.rb_vendor_rating)).setRating(4.5f);
        ((RatingBar) feedback.findViewById(R.id.rb_engineer_rating)).setRating(5f);
        ((EditText) feedback.findViewById(R.id.et_vendor_desc)).setText("On time");
        ((EditText) feedback.findViewById(R.id.et_engineer_desc)).setText("Neat work");
        tap(feedback, "Rate now");
        waitFor(feedback::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        // The feedback result is delivered back to the detail screen by hand, as a real return
        // from the feedback screen would deliver it.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(feedback).getResultIntent());
        // The server's stored order is read directly over HTTP. The assertion therefore checks
        // what the rating submission saved rather than what a screen shows, with each rating
        // stored as a string with one decimal.
        try (InputStream order = new URL(backend.baseUrl() + "getSingleOrderDetails?apikey=mirobex-client-key&order_id=1002").openStream()) {
            assertTrue(new String(order.readAllBytes(), StandardCharsets.UTF_8).contains("\"engineer_rat_val\":\"5.0\","
                    + "\"engineer_discription\":\"Neat work\",\"vendor_rat_val\":\"4.5\",\"vendor_discription\":\"On time\""));
        }

        // The server now has the order rated, so opening it again asks nothing.
        Activity again = detail("1002");
        // settle lets pending work finish, so null here means no request was made, not just that
        // none was made yet.
        StartApp.settle();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }
}
