package mirobex.india.com.Services;

import mirobex.india.com.Interfaces.GoogleAutoCompleteListener;
import mirobex.india.com.Models.GoogleMapModels.GoogleAddress;
import mirobex.india.com.Models.GoogleMapModels.GoogleAutoCompleteModel;
import mirobex.india.com.RetrofitService.AppClient;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * Address look-ups: the address of a position (device geocoder), and the place search and place
 * details web calls, served under the API base URL; their answers reach the listener on the main
 * thread.
 */
public class GoogleAutoCompleteHelper {

    private static final String TAG = "GoogleAutoCompleteHelper";

    private final Activity activity;
    private final GoogleAutoCompleteListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GoogleAutoCompleteHelper(Activity activity, GoogleAutoCompleteListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * First address line of the position, or "" when the geocoder finds none.
     */
    public String getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            Log.e(TAG, "geocoder failed", e);
        }
        return "";
    }

    /**
     * Places matching the typed text, delivered to doGetGooglePlace.
     */
    public void getPlaces(String query) {
        Retrofit client = AppClient.getClient();
        HttpUrl url = client.baseUrl().newBuilder()
                .addPathSegments("place/autocomplete")
                .addQueryParameter("input", query)
                .build();
        fetch(client, url, GoogleAutoCompleteModel.class, listener::doGetGooglePlace);
    }

    /**
     * Address and position of one place, delivered to doGetAddressDetail.
     */
    public void getPlaceDetail(String placeId) {
        Retrofit client = AppClient.getClient();
        HttpUrl url = client.baseUrl().newBuilder()
                .addPathSegments("place/details")
                .addQueryParameter("place_id", placeId)
                .build();
        fetch(client, url, GoogleAddress.class, listener::doGetAddressDetail);
    }

    /**
     * GETs the url, reads the JSON answer as answerType and hands it over on the main thread. A
     * failed call delivers nothing.
     */
    private <T> void fetch(Retrofit client, HttpUrl url, Class<T> answerType, Delivery<T> delivery) {
        client.callFactory().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "request failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "request failed: " + url + " " + response.code());
                        return;
                    }
                    T answer = new Gson().fromJson(body.string(), answerType);
                    mainHandler.post(() -> delivery.deliver(answer));
                }
            }
        });
    }

    private interface Delivery<T> {
        void deliver(T answer);
    }
}
