// Stand-in for the Play services location client: told of new device locations.
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives location updates.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
