/*
 * Stand-in for the AMap location SDK (a location service that can't be had here): a fix from
 * Android's LocationManager. The AOI name comes from the fix's extras under "aoiName". A failed
 * fix has no position and an error code other than 0.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String aoiName;
    private final int errorCode;

    public AMapLocation(Location location) {
        super(location);
        aoiName = location.getExtras() == null ? "" : location.getExtras().getString("aoiName", "");
        errorCode = 0;
    }

    public AMapLocation(int errorCode) {
        super("");
        aoiName = "";
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAoiName() {
        return aoiName;
    }
}
