/*
 * Stand-in for AMap's location client (com.amap.api:location). The real 5.1.0 client does deliver
 * a GPS fix under Robolectric, but moved into AMap's own (GCJ-02) coordinates, with no city,
 * province or address (those come from AMap's server), and only now and then: it races its own
 * threads and often ends in error 12 instead. This one reports, on the main thread, the last fix
 * that Android's LocationManager holds, with the city, province and address that Android's
 * Geocoder gives for it; error 12 without a location permission and error 13 without a fix, as the
 * real client does. Each start reports once (every caller asks for one fix).
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return new AMapLocation(12, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null) {
                AMapLocation location = new AMapLocation(fix);
                if (option.needAddress) {
                    address(location);
                }
                return location;
            }
        }
        return new AMapLocation(13, "网络定位失败，请检查设备是否插入sim卡，是否开启移动网络或开启了wifi模块");
    }

    /** City, province and address from Android's Geocoder; left empty when it has none. */
    private void address(AMapLocation location) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                location.city = a.getLocality() == null ? "" : a.getLocality();
                location.province = a.getAdminArea() == null ? "" : a.getAdminArea();
                location.address = a.getMaxAddressLineIndex() < 0 ? "" : a.getAddressLine(0);
            }
        } catch (IOException ignored) {
            // no address, as when AMap's server cannot be reached
        }
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
