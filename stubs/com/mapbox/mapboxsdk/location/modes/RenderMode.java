/* Stand-in for the Mapbox Maps SDK, a native map renderer that is not used here: only what the app calls. */
package com.mapbox.mapboxsdk.location.modes;

/** How the location is drawn. */
public final class RenderMode {

    public static final int COMPASS = 0;
    public static final int GPS = 1;
}
