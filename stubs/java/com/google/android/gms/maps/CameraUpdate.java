// Stand-in for the Play services maps client: a camera move (a new target, a new zoom or both).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move; a null part leaves that part as it was.
 */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
