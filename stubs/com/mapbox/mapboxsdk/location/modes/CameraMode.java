/* Stand-in for the Mapbox Maps SDK, a native map renderer that is not used here: only what the app calls. */
package com.mapbox.mapboxsdk.location.modes;

/** Whether the camera follows the location. */
public final class CameraMode {

    public static final int NONE = 0;
    public static final int TRACKING_GPS = 1;
}
