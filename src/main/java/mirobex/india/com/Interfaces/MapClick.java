/*
 * One-method callback passing the LatLng tied to the tapped map card.
 */
package mirobex.india.com.Interfaces;

import com.google.android.gms.maps.model.LatLng;

/**
 * Told the position of the map card that was tapped.
 */
public interface MapClick {
    void mapClicked(LatLng latLng);
}
