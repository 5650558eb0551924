/*
 * Puts three address sources behind one listener. getAddress answers at once from the device
 * geocoder. getPlaces and getPlaceDetail enqueue web calls, and a shared Delivery callback hands
 * their replies to the listener only on success.
 */
package mirobex.india.com.Services;

import mirobex.india.com.Interfaces.GoogleAutoCompleteListener;
import mirobex.india.com.Models.GoogleMapModels.GoogleAddress;
import mirobex.india.com.Models.GoogleMapModels.GoogleAutoCompleteModel;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Address look-ups: the address of a position (device geocoder), and the place search and place
 * details web calls, served under the API base URL; their answers reach the listener on the main
 * thread.
 */
public class GoogleAutoCompleteHelper {

    private static final String TAG = "GoogleAutoCompleteHelper";

    /**
     * Used only as the geocoder's context.
     */
    private final Activity activity;
    private final GoogleAutoCompleteListener listener;

    public GoogleAutoCompleteHelper(Activity activity, GoogleAutoCompleteListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * First address line of the position, or "" when the geocoder finds none.
     */
    public String getAddress(double latitude, double longitude) {
        // getFromLocation runs on the calling thread and may block on network I/O, so call it off
        // the main thread.
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            // Asks for at most one result.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // A null list, an empty list or an address without a first line all fall through to
            // the empty string.
            if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // A geocoder I/O failure is logged and also ends in the empty string, so callers
            // cannot tell it apart from "no address".
            Log.e(TAG, "geocoder failed", e);
        }
        return "";
    }

    /**
     * Places matching the typed text, delivered to doGetGooglePlace.
     */
    public void getPlaces(String query) {
        // A null query leaves the input parameter out of the URL.
        AppClient.getClient().create(ApiInterface.class).placeAutocomplete(query).enqueue(new Delivery<GoogleAutoCompleteModel>() {
            @Override
            void deliver(GoogleAutoCompleteModel answer) {
                listener.doGetGooglePlace(answer);
            }
        });
    }

    /**
     * Address and position of one place, delivered to doGetAddressDetail.
     */
    public void getPlaceDetail(String placeId) {
        AppClient.getClient().create(ApiInterface.class).placeDetails(placeId).enqueue(new Delivery<GoogleAddress>() {
            @Override
            void deliver(GoogleAddress answer) {
                listener.doGetAddressDetail(answer);
            }
        });
    }

    /**
     * Hands a successful answer over; a failed call delivers nothing.
     */
    private abstract static class Delivery<T> implements Callback<T> {

        /**
         * Runs only for a 2xx reply with a body, on the main thread.
         */
        abstract void deliver(T answer);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // A 2xx reply with an empty body, such as 204, counts as a failure here and is only
            // logged.
            if (response.isSuccessful() && response.body() != null) {
                deliver(response.body());
            } else {
                Log.e(TAG, "request failed: " + call.request().url() + " " + response.code());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Transport errors are logged with the request URL, which includes the query text; the
            // listener is never told.
            Log.e(TAG, "request failed: " + call.request().url(), t);
        }
    }
}
