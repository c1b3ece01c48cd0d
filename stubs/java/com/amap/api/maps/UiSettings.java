/*
 * Stand-in for the AMap map SDK (see model/LatLng): the map's controls, kept, not drawn.
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
