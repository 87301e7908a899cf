package dorbevio.turizmo.rinkodara.com.turizmogidas.utils;

import android.util.Log;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.MediaModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.activities.games.GameRegionListActivity;

/**
 * What the app's flavor sets: its start screen, the API's address and its analytics events.
 */
public class FlavorConfig {

    private static final String TAG = "FlavorConfig";

    /** The API's base URL: the system property turizmogidas.api.url, by default a server on this machine. */
    public static String getAPIUrl() {
        return System.getProperty("turizmogidas.api.url", "http://localhost:8080/api/");
    }

    public static Class<?> getDefaultActionClass() {
        return GameRegionListActivity.class;
    }

    /** No analytics service runs here: the event is recorded in the log. */
    public static void eventPlayAudio(MediaModel media) {
        Log.i(TAG, "event play_audio: media " + media.getId());
    }
}
