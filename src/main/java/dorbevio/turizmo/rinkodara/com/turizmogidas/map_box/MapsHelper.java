/*
 * Turns an Android Location fix into a Mapbox LatLng, keeping only latitude and longitude.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.map_box;

import android.location.Location;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MapsHelper {

    public static LatLng locationToLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
