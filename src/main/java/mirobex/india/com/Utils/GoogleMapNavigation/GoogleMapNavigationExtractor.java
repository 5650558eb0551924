package mirobex.india.com.Utils.GoogleMapNavigation;

import mirobex.india.com.Interfaces.GoogleMapNavigationListener;
import mirobex.india.com.R;
import mirobex.india.com.RetrofitService.AppClient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * Fetches the route between two positions from the directions web call, served under the API base
 * URL, and hands it to the listener on the main thread as a line to draw on the map.
 */
public class GoogleMapNavigationExtractor {

    private static final String TAG = "GoogleMapNavigation";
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
        Retrofit client = AppClient.getClient();
        HttpUrl url = client.baseUrl().newBuilder()
                .addPathSegment("directions")
                .addQueryParameter("origin", from.latitude + "," + from.longitude)
                .addQueryParameter("destination", to.latitude + "," + to.longitude)
                .build();
        client.callFactory().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "directions request failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "directions request failed: " + response.code());
                        return;
                    }
                    Route route = new Gson().fromJson(body.string(), Route.class);
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .width(LINE_WIDTH)
                            .color(ContextCompat.getColor(context, R.color.colorPrimary));
                    for (Point point : route.points) {
                        polylineOptions.add(new LatLng(point.lat, point.lng));
                    }
                    new Handler(Looper.getMainLooper()).post(() -> listener.didGeneratePolyLine(polylineOptions));
                }
            }
        });
    }

    /** The directions answer: the route's points in order. */
    private static class Route {
        List<Point> points;
    }

    private static class Point {
        double lat;
        double lng;
    }
}
