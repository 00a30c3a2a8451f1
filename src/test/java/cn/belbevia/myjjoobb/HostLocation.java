package cn.belbevia.myjjoobb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's position, as the host gives it: location permissions granted, a GPS fix in
 * Android's LocationManager, and the place the device's geocoder names for it. Registered in
 * robolectric.properties as the Geocoder of every test, because Robolectric's own ShadowGeocoder
 * keeps its answers per Geocoder object, out of the host's reach.
 */
@Implements(Geocoder.class)
public class HostLocation {

    private static List<Address> places = new ArrayList<>();

    /** Grants the location permissions and sets the fix (x = longitude, y = latitude) in that city. */
    public static void fixAt(double x, double y, String city) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(x);
        fix.setLatitude(y);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        Address place = new Address(Locale.CHINA);
        place.setLocality(city);
        places = Collections.singletonList(place);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return places.subList(0, Math.min(maxResults, places.size()));
    }
}
