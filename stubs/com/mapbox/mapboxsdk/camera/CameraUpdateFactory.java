/* Stand-in for the Mapbox Maps SDK, a native map renderer that is not used here: only what the app calls. */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {

    /** Moves to the point and keeps the zoom. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return current -> new CameraPosition(latLng, current.zoom);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return current -> new CameraPosition(latLng, zoom);
    }

    /** Centres on the bounds; with no renderer to measure the screen, the zoom stays. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return current -> new CameraPosition(bounds.getCenter(), current.zoom);
    }
}
