// Stand-in for the Play services maps client: makes marker icons.
package com.google.android.gms.maps.model;

/**
 * Makes marker icons.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * Ignores the resource id, so every icon is alike, while the real factory makes the icon from
     * that image resource.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
