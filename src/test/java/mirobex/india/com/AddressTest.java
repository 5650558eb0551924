/*
 * Robolectric tests of delivery addresses: the cart's address panel with its map and bottom sheet,
 * and the new-address form with GPS, the permission prompt, place search, state and district
 * spinners and saving. They also cover the location search screen's GPS listener. Maps are reached
 * through getMapAsync and read as marker lists, newest last. Results from started screens are
 * handed back by hand with receiveResult, so each form or search must finish before its result is
 * read. Each test first logs in user "1" through CartTest.
 */
package mirobex.india.com;

import static host.StartApp.start;
import static host.StartApp.visibleTexts;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import mirobex.india.com.Activities.AddNewAddressActivity;
import mirobex.india.com.Activities.CartActivity;
import mirobex.india.com.Activities.LocationSearchActivity;
import mirobex.india.com.Activities.LoginActivity;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;

public class AddressTest extends BackendTest {

    private static GoogleMap mapOf(Object view) {
        // A one-element array, because the callback lambda can only write into an effectively
        // final variable; the wait ends once the map is delivered.
        GoogleMap[] map = new GoogleMap[1];
        if (view instanceof MapView) {
            ((MapView) view).getMapAsync(ready -> map[0] = ready);
        } else {
            ((SupportMapFragment) view).getMapAsync(ready -> map[0] = ready);
        }
        waitFor(() -> map[0] != null);
        return map[0];
    }

    private static LatLng lastMarker(GoogleMap map) {
        // Markers are read in the order they were added, so the last is the newest pin; an empty
        // map throws IndexOutOfBoundsException.
        List<Marker> markers = map.getMarkers();
        return markers.get(markers.size() - 1).getPosition();
    }

    private static String address(Activity cart) {
        // Joins the tag texts and the address texts, each list printed by its toString, giving
        // e.g. "[Home] [Asha Rao , ...]".
        return visibleTexts(cart.findViewById(R.id.delivery_work_tv)) + " " + visibleTexts(cart.findViewById(R.id.address_tv));
    }

    private static View changeAddressSheet(Activity cart) {
        cart.findViewById(R.id.change_tv).performClick();
        // The sheet is found by its fragment tag; the second wait gives its list time to load
        // rows.
        waitFor(() -> ((FragmentActivity) cart).getSupportFragmentManager().findFragmentByTag("Custom Bottom Sheet") != null);
        RecyclerView list = ((DialogFragment) ((FragmentActivity) cart).getSupportFragmentManager()
                .findFragmentByTag("Custom Bottom Sheet")).getView().findViewById(R.id.rv_recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        // The list's parent is returned, so the heading above the list and the "Add new address"
        // entry below it are searched too.
        return (View) list.getParent();
    }

    @Test
    public void theCartShowsTheFirstAddressOnTheMapAndTheSheetPicksAnother() {
        CartTest.logIn("1");
        Activity cart = CartTest.cartWith("1", "Onion 2 kg");
        waitFor(() -> address(cart).startsWith("[Home]"));
        assertEquals("[Home] [Asha Rao , 9876543210 , 4 Lake View Road , T Nagar , Chennai , Tamil Nadu , 600017]", address(cart));
        GoogleMap map = mapOf((MapView) cart.findViewById(R.id.mapView));
        waitFor(() -> !map.getMarkers().isEmpty());
        assertEquals(new LatLng(13.04, 80.23), lastMarker(map));

        View sheet = changeAddressSheet(cart);
        assertEquals(Arrays.asList("Choose a delivery address", "Home", "Asha Rao , 9876543210 , 4 Lake View Road , T Nagar , Chennai , Tamil Nadu , 600017",
                "Work", "Asha Rao , 9876543210 , 21 Olympia Tech Park , Guindy , Chennai , Tamil Nadu , 600032", "Add new address"), visibleTexts(sheet));
        tap(sheet, "Work");
        assertEquals("[Work] [Asha Rao , 9876543210 , 21 Olympia Tech Park , Guindy , Chennai , Tamil Nadu , 600032]", address(cart));
        assertEquals(new LatLng(13.01, 80.21), lastMarker(map));
    }

    private static GoogleMap formMap(Activity form) {
        // The map fragment sits inside the fragment in frame_layout, so it is found through that
        // fragment's child manager.
        return mapOf(((FragmentActivity) form).getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                .getChildFragmentManager().findFragmentById(R.id.map));
    }

    /** A position from the device's GPS. */
    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time, so the fix is as recent as the test.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** The device knows where it is. */
    private static LocationManager deviceAt(Location here) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched on and given this last fix; the manager is returned so a test can send
        // later fixes.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return locations;
    }

    @Test
    public void allowingLocationAtThePromptPinsTheDevicesPosition() {
        CartTest.logIn("1");
        deviceAt(fix(13.08, 80.27));
        Activity form = open(AddNewAddressActivity.class);
        GoogleMap map = formMap(form);
        // The form asks for location permission when it opens, and until the answer arrives no
        // marker may exist.
        waitFor(() -> shadowOf(form).getLastRequestedPermission() != null);
        assertEquals(true, map.getMarkers().isEmpty());

        ShadowActivity.PermissionsRequest prompt = shadowOf(form).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is both recorded in the shadow application and delivered to the activity; only
        // then may the form place a single marker at the device fix.
        form.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> map.getMarkers().size() == 1);
        assertEquals(new LatLng(13.08, 80.27), lastMarker(map));
    }

    @Test
    public void aNewAddressIsPinnedOnTheMapFoundByPlaceSearchStoredAndSelectedInTheCart() {
        CartTest.logIn("1");
        // Permission is granted before the form opens, so the form pins the device position with
        // no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = deviceAt(fix(13.08, 80.27));

        Activity cart = CartTest.cartWith("1", "Onion 2 kg");
        tap(changeAddressSheet(cart), "Add new address");
        Intent asked = shadowOf(cart).getNextStartedActivity();
        // The form is started from the intent the cart sent, so its result can later be handed
        // back to the cart with the same intent.
        Activity form = start(asked);
        GoogleMap map = formMap(form);
        waitFor(() -> map.getMarkers().size() == 1);
        assertEquals(new LatLng(13.08, 80.27), lastMarker(map));

        // The place search lists matches as typed; a tap brings the place back to the form.
        form.findViewById(R.id.address_search).performClick();
        Intent searchAsked = shadowOf(form).getNextStartedActivity();
        Activity search = start(searchAsked);
        ((EditText) search.findViewById(R.id.et_search)).setText("mar");
        RecyclerView places = search.findViewById(R.id.rv_search_results);
        // Typing "mar" must list exactly these two places, in this order.
        waitFor(() -> visibleTexts(places).equals(Arrays.asList("Marina Beach, Chennai, Tamil Nadu", "Marine Drive, Mumbai, Maharashtra")));
        tap(search, "Marina Beach, Chennai, Tamil Nadu");
        waitFor(search::isFinishing);
        // The search screen has finished, so its result code and intent are passed to the form by
        // hand.
        shadowOf(form).receiveResult(searchAsked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Marina Beach, Chennai, Tamil Nadu", ((EditText) form.findViewById(R.id.et_location)).getText().toString());
        assertEquals(new LatLng(13.05, 80.28), lastMarker(map));
        // A later fix from the device leaves the picked place pinned.
        shadowOf(locations).simulateLocation(fix(13.2, 80.1));
        // Idling delivers the simulated fix to the form's listener before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(13.05, 80.28), lastMarker(map));
        // The pin is dragged a little north.
        map.dragMarkerForTest(map.getMarkers().get(1), new LatLng(13.06, 80.28));

        ((Spinner) form.findViewById(R.id.spinner_state)).setSelection(1);
        // Choosing a state loads its districts; the wait ends once the district spinner holds
        // three entries.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_district)).getCount() == 3);
        ((Spinner) form.findViewById(R.id.spinner_district)).setSelection(1);
        ((EditText) form.findViewById(R.id.et_city)).setText("Chennai");
        ((EditText) form.findViewById(R.id.et_pincode)).setText("600005");
        ((EditText) form.findViewById(R.id.et_landmark)).setText("Lighthouse");
        tap(form, "Home");
        tap(form, "Save address");
        waitFor(form::isFinishing);
        shadowOf(cart).receiveResult(asked, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The cart shows the address without the landmark, while the stored copy has ",
        // Lighthouse" appended.
        String added = "Asha , 9123456780 , Marina Beach, Chennai, Tamil Nadu , Chennai , Chennai , Tamil Nadu , 600005";
        assertEquals("[Home] [" + added + "]", address(cart));
        assertEquals(new LatLng(13.06, 80.28), lastMarker(mapOf((MapView) cart.findViewById(R.id.mapView))));
        // The new address is the third one stored, after Home and Work; its latitude is the
        // dragged pin's 13.06, not the searched place's 13.05.
        JsonObject stored = backend.data("addresses").get(2).getAsJsonObject();
        assertEquals(Arrays.asList("1", "Home", added + " , Lighthouse", "13.06"), Arrays.asList(stored.get("user_id").getAsString(),
                stored.get("tag").getAsString(), stored.get("address").getAsString(), stored.get("latitude").getAsString()));
    }

    @Test
    public void switchingTheGpsOffAndOnLeavesNoLocationTrackerBehindAClosedScreen() {
        CartTest.logIn("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ActivityController<LocationSearchActivity> search = Robolectric.buildActivity(LocationSearchActivity.class).setup();
        // GPS is turned off and on twice, each change run through the looper, before the screen is
        // destroyed; no location listener may remain afterwards.
        for (boolean on : new boolean[]{false, true, false, true}) {
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
            shadowOf(Looper.getMainLooper()).idle();
        }
        search.destroy();
        assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size());
    }

    private static void submitShows(Activity form, String message) {
        tap(form, "Save address");
        waitFor(() -> visibleTexts(form.getWindow().getDecorView()).contains(message));
    }

    @Test
    public void theAddressFormNamesEachMissingFieldAndSendsAGuestToLogin() {
        CartTest.logIn("1");
        Activity form = open(AddNewAddressActivity.class);
        // The state spinner must hold its three entries before the first save, so the
        // missing-field checks meet a loaded form.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_state)).getCount() == 3);
        // Each Save tap must name the first field still missing, and filling that field moves the
        // message on to the next one, in the order below.
        submitShows(form, "Select one delivery Type");
        tap(form, "Other");
        submitShows(form, "Enter Flat No, Street Name");
        ((EditText) form.findViewById(R.id.et_location)).setText("12 Beach Road");
        submitShows(form, "Enter City");
        ((EditText) form.findViewById(R.id.et_city)).setText("Chennai");
        submitShows(form, "Select Your State");
        ((Spinner) form.findViewById(R.id.spinner_state)).setSelection(2);
        submitShows(form, "Select Your District");
        ((Spinner) form.findViewById(R.id.spinner_district)).setSelection(2);
        submitShows(form, "Enter Pincode");
        ((EditText) form.findViewById(R.id.et_pincode)).setText("570001");
        submitShows(form, "Enter landmark");
        ((EditText) form.findViewById(R.id.et_landmark)).setText("Palace");
        // Because "Other" was chosen, a custom address type is also required.
        submitShows(form, "Enter Address Type");

        ((EditText) form.findViewById(R.id.et_other)).setText("Parents");
        // With the saved user cleared, the completed form must start LoginActivity and finish.
        CurrentUser.save(null, form);
        tap(form, "Save address");
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, form.isFinishing());
    }

    @Test
    public void withoutTheStateListTheFormAsksForAStateInsteadOfClosing() {
        CartTest.logIn("1");
        // The server is stopped before the form opens, so the state list never loads, and idling
        // runs whatever the opening started; saving must then ask for a state without closing the
        // form.
        backend.stop();
        Activity form = open(AddNewAddressActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        tap(form, "Home");
        ((EditText) form.findViewById(R.id.et_location)).setText("12 Beach Road");
        ((EditText) form.findViewById(R.id.et_city)).setText("Chennai");
        submitShows(form, "Select Your State");
    }
}
