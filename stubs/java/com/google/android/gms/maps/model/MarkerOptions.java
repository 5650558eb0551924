// Stand-in for the Play services maps client: what a new marker looks like. Nothing is drawn
// here, so only the position and the title are kept.
package com.google.android.gms.maps.model;

/**
 * Settings for a marker, chained.
 */
public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    LatLng getPosition() {
        return position;
    }

    String getTitle() {
        return title;
    }
}
