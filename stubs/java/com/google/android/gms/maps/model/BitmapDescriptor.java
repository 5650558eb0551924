// Stand-in for the Play services maps client: a marker icon. Nothing is drawn here, so it holds
// nothing.
package com.google.android.gms.maps.model;

/**
 * A marker icon.
 */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
