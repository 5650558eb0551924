/*
 * Turns platform location readings into LatLng values and routes them all through one report
 * method. With a getter, the positions go to the screen; without one, the first position is sent
 * to the server and updates stop. Callers run getCurrentLocation for a quick cached position and
 * onGoogleApiConnect for live updates. They must call stopLocationUpdates when done, because the
 * shared listener stays registered until then.
 */
package mirobex.india.com.Services;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.LocationGetter;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.CommonRequestModel;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.UserDetail;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

/**
 * Finds the device's position with the platform location service. Built with a fragment and a
 * LocationGetter, it reports the last known position (isLoad true) and then each new fix (camera
 * move, then isLoad false) to the getter until stopLocationUpdates; the fragment is asked for the
 * location permission when it is missing. Built with a context only, it stores the first position
 * it finds for the logged-in user on the server (updateLatLng).
 */
public class GetCurrentLocation {

    /**
     * This request code comes back in the fragment's onRequestPermissionsResult; this class does
     * not retry after a grant, so the caller must start again.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 501;
    /**
     * Live updates come at most every 10,000 ms and only after a move of 10 metres, the platform's
     * minimum time and distance between readings.
     */
    private static final long MIN_UPDATE_TIME = 10000;
    private static final float MIN_UPDATE_DISTANCE = 10;

    /**
     * Always the application context, so keeping this object does not hold on to an activity.
     */
    private final Context context;
    private final Fragment fragment;
    private final LocationGetter locationGetter;
    private final LocationManager locationManager;
    /**
     * One listener serves all providers, so a single removeUpdates call ends every registration.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location, false);
        }

        // Provider status and enable or disable events are ignored.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public GetCurrentLocation(Context context) {
        this.context = context.getApplicationContext();
        this.fragment = null;
        this.locationGetter = null;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public GetCurrentLocation(Fragment fragment, LocationGetter locationGetter) {
        // requireContext throws if the fragment is not attached, so build this object only after
        // the fragment is attached.
        this.context = fragment.requireContext().getApplicationContext();
        this.fragment = fragment;
        this.locationGetter = locationGetter;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Reports the most recent last known position of the enabled providers, if there is one. Like
     * an asynchronous location client, it reports after this call returns, on the main thread, so a
     * getter that stops the updates on its first fix also stops those that onGoogleApiConnect starts.
     */
    public void getCurrentLocation() {
        if (!hasLocationPermission()) {
            // In the context-only mode, or with a detached fragment, a missing permission just
            // returns without asking.
            if (fragment != null && fragment.isAdded()) {
                fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            }
            return;
        }
        Location latest = null;
        // Picks the newest cached position by time: with GPS at time 1000 and network at 2000, the
        // network position wins. The passive provider counts here too.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                latest = location;
            }
        }
        // With no cached position nothing is reported; only a later live update brings one.
        if (latest != null) {
            final Location last = latest;
            new Handler(Looper.getMainLooper()).post(() -> report(last, true));
        }
    }

    /**
     * Starts listening for new positions on every enabled provider but the passive one (it would
     * repeat the others' fixes); they arrive on the main thread.
     */
    public void onGoogleApiConnect() {
        if (!hasLocationPermission()) {
            return;
        }
        // Each call registers on the providers enabled at that moment; a provider enabled later is
        // not picked up.
        for (String provider : locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_UPDATE_TIME, MIN_UPDATE_DISTANCE,
                        locationListener, Looper.getMainLooper());
            }
        }
    }

    /**
     * Removes the listener from every provider; with nothing registered it has no effect.
     */
    public void stopLocationUpdates() {
        locationManager.removeUpdates(locationListener);
    }

    private boolean hasLocationPermission() {
        // Either the fine or the coarse permission is enough to read positions.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void report(Location location, boolean isLoad) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (locationGetter != null) {
            // For a live update the camera move is requested before onLocationFetched runs; a
            // cached position only calls onLocationFetched.
            if (!isLoad) {
                locationGetter.moveCameraForLocationChanged(latLng);
            }
            locationGetter.onLocationFetched(latLng, isLoad);
        } else {
            // One position is enough to store; no further updates are needed.
            stopLocationUpdates();
            saveUserLocation(latLng);
        }
    }

    private void saveUserLocation(LatLng latLng) {
        UserDetail user = CurrentUser.getCurrentUser(context);
        // Without a stored user nothing is sent, and the position is dropped.
        if (user == null) {
            return;
        }
        CommonRequestModel requestModel = new CommonRequestModel();
        requestModel.setApikey(Constants.API_KEY);
        requestModel.setUser_id(user.getUser_id());
        // Coordinates go out as decimal text, e.g. 12.9716 becomes "12.9716".
        requestModel.setLatitude(String.valueOf(latLng.latitude));
        requestModel.setLongitude(String.valueOf(latLng.longitude));
        // Both outcomes are ignored: a failed send is neither retried nor reported.
        requestModel.callUpdateLatLng(requestModel, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
            }

            @Override
            public void onFailure(int responseCode, Object errorObject) {
            }
        });
    }
}
