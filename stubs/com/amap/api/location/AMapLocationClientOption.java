/*
 * Stand-in for AMap's location options (com.amap.api:location). Only the address setting changes
 * what the stand-in client does; mode, once and interval are kept as given.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean once;
    long interval = 2000;
    boolean needAddress = true;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.once = once;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
