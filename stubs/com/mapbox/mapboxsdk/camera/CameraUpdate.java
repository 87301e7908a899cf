/* Stand-in for the Mapbox Maps SDK, a native map renderer that is not used here: only what the app calls. */
package com.mapbox.mapboxsdk.camera;

/** A move of the camera: the position it gives from the current one. */
public interface CameraUpdate {

    CameraPosition getCameraPosition(CameraPosition current);
}
