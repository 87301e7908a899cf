/* Stand-in for the Mapbox Maps SDK, a native map renderer that is not used here: only what the app calls. */
package com.mapbox.mapboxsdk.location;

import android.content.Context;

/** The user's location on the map: it keeps whether it is activated and enabled and its camera mode, and draws nothing. */
public class LocationComponent {

    private boolean activated;
    private boolean enabled;
    private int cameraMode;

    public void activateLocationComponent(Context context) {
        activated = true;
    }

    public boolean isLocationComponentActivated() {
        return activated;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    /** Nothing is drawn, so the render mode changes nothing. */
    public void setRenderMode(int renderMode) {
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getCameraMode() {
        return cameraMode;
    }
}
