/*
 * Stand-in for the AMap location SDK (a location service that can't be had here): a fix from
 * Android's LocationManager. The AOI name comes from the fix's extras under "aoiName".
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String aoiName;

    public AMapLocation(Location location) {
        super(location);
        aoiName = location.getExtras() == null ? "" : location.getExtras().getString("aoiName", "");
    }

    public String getAoiName() {
        return aoiName;
    }
}
