// Stand-in for the Play services maps client: a line through points, as drawn for a route.
// Nothing is drawn here, so only the points are kept.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of a line; chained.
 */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
