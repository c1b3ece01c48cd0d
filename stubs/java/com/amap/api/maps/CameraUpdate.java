/*
 * Stand-in for the AMap map SDK (see model/LatLng): a camera change.
 */
package com.amap.api.maps;

public class CameraUpdate {
    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
