package dorbevio.turizmo.rinkodara.com.turizmogidas.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.widget.Toast;

import dorbevio.turizmo.rinkodara.com.turizmogidas.R;

public class Utils {

    /** True for null and for the empty string. */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The time since startedAt, a System.nanoTime() value, for the logs. */
    public static String duration(long startedAt) {
        return (System.nanoTime() - startedAt) / 1000000 + " ms";
    }

    /**
     * Whether the GPS location provider is on. When it is off and ask is true, the user is told to
     * turn it on.
     */
    public static boolean checkGPSSensor(Activity activity, boolean ask) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean on = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!on && ask) {
            Toast.makeText(activity, R.string.error_gps_off, Toast.LENGTH_LONG).show();
        }
        return on;
    }
}
