// Stand-in for the Play services maps client: a marker on a map.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A marker; removing it takes it off the map's marker list.
 */
public final class Marker {
    private final List<Marker> mapMarkers;
    private LatLng position;
    private final String title;
    private boolean draggable;

    /**
     * Made by the map, which passes its own marker list.
     */
    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        this.mapMarkers = mapMarkers;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
