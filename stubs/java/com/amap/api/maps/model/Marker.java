/*
 * Stand-in for the AMap map SDK (see LatLng): a marker on the map, kept, not drawn.
 */
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private int pixelX;
    private int pixelY;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    /**
     * Pins the marker to a screen point, so that it does not move with the map.
     */
    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }
}
