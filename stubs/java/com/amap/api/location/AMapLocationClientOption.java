/*
 * Stand-in for the AMap location SDK (see AMapLocation): the options are kept; the stand-in
 * always locates once, from the last known location.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;
    private AMapLocationMode locationMode;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
