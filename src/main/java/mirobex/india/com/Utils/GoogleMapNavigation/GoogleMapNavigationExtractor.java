/*
 * Turns one directions reply into PolylineOptions. fetchLineData sends the two ends as text, Gson
 * reads the points into Route, and the points are added in reply order. Each call makes a new
 * request, and the listener gets a result only for a successful reply with a body.
 */
package mirobex.india.com.Utils.GoogleMapNavigation;

import mirobex.india.com.Interfaces.GoogleMapNavigationListener;
import mirobex.india.com.R;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the route between two positions from the directions web call, served under the API base
 * URL, and hands it to the listener on the main thread as a line to draw on the map.
 */
public class GoogleMapNavigationExtractor {

    private static final String TAG = "GoogleMapNavigation";
    /**
     * Line width in screen pixels, as PolylineOptions takes it.
     */
    private static final float LINE_WIDTH = 10f;

    private final Context context;
    private final LatLng from;
    private final LatLng to;
    private final GoogleMapNavigationListener listener;

    public GoogleMapNavigationExtractor(Context context, LatLng from, LatLng to, GoogleMapNavigationListener listener) {
        this.context = context;
        this.from = from;
        this.to = to;
        this.listener = listener;
    }

    /**
     * Starts the request; a failed request delivers nothing.
     */
    public void fetchLineData() {
        // Each end becomes "lat,lng" text built from the doubles, e.g. (12.5, 77.25) gives
        // "12.5,77.25".
        AppClient.getClient().create(ApiInterface.class)
                .directions(from.latitude + "," + from.longitude, to.latitude + "," + to.longitude)
                .enqueue(new Callback<Route>() {
                    @Override
                    public void onResponse(Call<Route> call, Response<Route> response) {
                        // A non-2xx reply or an empty body only logs its code; the listener is not
                        // called.
                        if (!response.isSuccessful() || response.body() == null) {
                            Log.e(TAG, "directions request failed: " + response.code());
                            return;
                        }
                        PolylineOptions polylineOptions = new PolylineOptions()
                                .width(LINE_WIDTH)
                                .color(ContextCompat.getColor(context, R.color.colorPrimary));
                        // Points are added in the order the reply lists them; an empty list still
                        // yields a line with no points.
                        for (Point point : response.body().points) {
                            polylineOptions.add(new LatLng(point.lat, point.lng));
                        }
                        listener.didGeneratePolyLine(polylineOptions);
                    }

                    @Override
                    public void onFailure(Call<Route> call, Throwable t) {
                        Log.e(TAG, "directions request failed", t);
                    }
                });
    }

    /** The directions answer: the route's points in order. */
    public static class Route {
        /**
         * Filled by Gson from a "points" array whose items carry "lat" and "lng" numbers.
         */
        List<Point> points;
    }

    /**
     * Private, but Gson still creates and fills it by reflection.
     */
    private static class Point {
        double lat;
        double lng;
    }
}
