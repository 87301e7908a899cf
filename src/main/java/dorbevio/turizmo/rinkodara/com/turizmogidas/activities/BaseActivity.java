package dorbevio.turizmo.rinkodara.com.turizmogidas.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the app's screens. It passes location fixes from Android's LocationManager to the
 * listeners added here: while a screen that uses GPS is resumed, or once requested.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public interface LocationCallback5 {
        void onLocationChanged(Location location);
    }

    private final List<LocationCallback5> locationListeners = new CopyOnWriteArrayList<>();
    private final LocationListener locationListener = location -> {
        for (LocationCallback5 listener : locationListeners) {
            listener.onLocationChanged(location);
        }
    };

    protected abstract String tag();

    protected abstract boolean usesGPS();

    /** Sets the window's display-cutout mode, a WindowManager.LayoutParams LAYOUT_IN_DISPLAY_CUTOUT_MODE value. */
    protected void expandThroughCutouts(int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = mode;
            getWindow().setAttributes(params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestLocationUpdates(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getLocationManager().removeUpdates(locationListener);
    }

    public void addLocationListener(LocationCallback5 listener) {
        locationListeners.add(listener);
    }

    public void removeLocationListener(LocationCallback5 listener) {
        locationListeners.remove(listener);
    }

    /**
     * Starts GPS updates when the screen uses GPS or force is true, and location permission is
     * granted; without it nothing starts.
     */
    public void requestLocationUpdates(boolean force) {
        if (!force && !usesGPS()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w(tag(), "no location permission");
            return;
        }
        getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
    }

    private LocationManager getLocationManager() {
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }
}
