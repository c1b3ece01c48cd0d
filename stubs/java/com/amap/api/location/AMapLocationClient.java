/*
 * Stand-in for the AMap location SDK (see AMapLocation): startLocation hands the newest last
 * known location of Android's LocationManager to the listener, once, on the main thread. With no
 * such location the listener gets a failed fix. After onDestroy the listener is not called.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final Location last = lastKnownLocation(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(last == null ? new AMapLocation(1) : new AMapLocation(last));
                }
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }

    /**
     * The newest last known location of any provider, or null.
     */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // this provider's location is not permitted
            }
        }
        return newest;
    }
}
