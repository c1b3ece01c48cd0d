/*
 * Stand-in for the AMap map SDK (a map renderer that can't be had here): the map's state, kept and
 * not drawn. Markers, listeners, style and camera are recorded; a tap on the MapView becomes a
 * map click at the point under the finger, taking the camera target as the view's centre.
 */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 10;
    private OnMapClickListener onMapClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    AMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * With the locate-once style, enabling moves the camera to the member's last known location.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        Location location = AMapLocationClient.lastKnownLocation(context);
        if (enabled && location != null
                && myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) {
            target = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    public void moveCamera(CameraUpdate update) {
        zoom = update.zoom;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /**
     * What a tap on a marker's info window does; nothing is drawn here to tap on.
     */
    public void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /**
     * A tap dx, dy pixels from the view's centre, at 256 pixels for the world at zoom 0.
     */
    void tap(float dx, float dy) {
        double degreesPerPixel = 360 / (256 * Math.pow(2, zoom));
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(new LatLng(target.latitude - dy * degreesPerPixel,
                    target.longitude + dx * degreesPerPixel));
        }
    }
}
