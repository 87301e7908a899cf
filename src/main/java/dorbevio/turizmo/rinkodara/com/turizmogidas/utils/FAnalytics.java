package dorbevio.turizmo.rinkodara.com.turizmogidas.utils;

import android.content.Context;
import android.util.Log;

/**
 * Analytics events. No analytics service runs here: each event is recorded in the log.
 */
public class FAnalytics {

    private static final String TAG = "FAnalytics";

    public static void logOpenList(Context context, String name) {
        Log.i(TAG, "event open_list: " + name);
    }
}
