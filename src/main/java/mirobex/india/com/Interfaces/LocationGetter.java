/*
 * Two position callbacks: one to move the camera, one for a fetched position with a boxed isLoad
 * flag.
 */
package mirobex.india.com.Interfaces;

import com.google.android.gms.maps.model.LatLng;

/**
 * Receives positions found by the location helper.
 */
public interface LocationGetter {
    void moveCameraForLocationChanged(LatLng latLng);

    void onLocationFetched(LatLng latLng, Boolean isLoad);
}
