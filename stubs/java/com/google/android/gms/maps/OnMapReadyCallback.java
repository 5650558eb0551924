// Stand-in for the Play services maps client: told when a map is ready.
package com.google.android.gms.maps;

/**
 * Receives the map once it is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
