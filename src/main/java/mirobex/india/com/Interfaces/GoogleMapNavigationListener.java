/*
 * Single callback that delivers a ready PolylineOptions, which the implementer can add to a
 * GoogleMap to draw the route.
 */
package mirobex.india.com.Interfaces;

import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Receives the route line built from the directions answer.
 */
public interface GoogleMapNavigationListener {
    void didGeneratePolyLine(PolylineOptions polylineOptions);
}
