/*
 * Runs BaseMapFragment inside a small host activity under Robolectric. The map screen inflates the
 * base layout and wires the POI bottom sheet to its audio player. The tests check the map's style
 * and location setup, how selecting or swiping to a POI plays its audio and opens the sheet, the
 * one-shot centre-me move, camera zoom and fitting, marker icon states and the alert label. Setup
 * inserts four POIs with different audio cases and records every data source given to the media
 * player in played. Most steps idle the main looper so that posted work has run before anything is
 * asserted.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.PoiModel2;
import dorbevio.turizmo.rinkodara.com.turizmogidas.R;
import dorbevio.turizmo.rinkodara.com.turizmogidas.TestData;
import dorbevio.turizmo.rinkodara.com.turizmogidas.db.PoiDao;
import dorbevio.turizmo.rinkodara.com.turizmogidas.map_box.IconManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseMapFragmentTest {

    /** A map screen as the app builds one on the base. */
    public static class MapScreen extends BaseMapFragment {
        /**
         * Kept so tests can get the sheet's BottomSheetBehavior once the view exists.
         */
        View sheet;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(R.layout.base_map, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            sheet = view.findViewById(R.id.poi_sheet);
            // The sheet and the audio player come from the same inflated view, so the player the
            // tests find by id is the one wired here.
            initiatePoiBottomSheet(sheet, view.findViewById(R.id.audio_player), false);
        }
    }

    /**
     * Hosts the map screen as the activity's only content; tag and usesGPS are the BaseActivity
     * methods this subclass overrides.
     */
    public static class MapActivity extends BaseActivity {
        final MapScreen screen = new MapScreen();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment at once, so screen already has its view when setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        }

        @Override
        protected String tag() {
            return "MapActivity";
        }

        @Override
        protected boolean usesGPS() {
            return false;
        }
    }

    /**
     * Every data source given to a MediaPlayer during the test, in order; the last entry is the
     * audio set most recently.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void pois() {
        // Media 11 and 12 have English files and 13 has only a Lithuanian one; POI 3 has audio id
        // 0, for which no media row exists.
        TestData.insertMediaFile(11, "en", "http://localhost/first.mp3");
        TestData.insertMediaFile(12, "en", "http://localhost/second.mp3");
        TestData.insertMediaFile(13, "lt", "http://localhost/third.mp3");
        TestData.insertPoi(1, "Cathedral", 11);
        TestData.insertPoi(2, "Tower", 12);
        TestData.insertPoi(3, "Gate", 0);
        TestData.insertPoi(4, "Bridge", 13);
        // The provider is asked once for each data source set on a player; a 1000 ms duration with
        // no preparation delay lets playback begin.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /**
     * Permissions are granted before the activity is built, so they are already in place when the
     * map screen starts.
     */
    private static MapScreen start(boolean locationAllowed) {
        if (locationAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        MapScreen screen = Robolectric.buildActivity(MapActivity.class).setup().get().screen;
        // Idling the looper lets work posted during setup run before the screen is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * Each id is read through PoiDao, so an id with no row would add null to the list.
     */
    private static List<PoiModel2> load(MapScreen screen, int... ids) {
        List<PoiModel2> pois = new ArrayList<>();
        for (int id : ids) {
            pois.add(new PoiDao().get(id));
        }
        screen.loadPoisBottomSheet(pois, false);
        // Posted list updates run here, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return pois;
    }

    /**
     * A fixed 1080x1920 layout pass followed by idling gives the RecyclerView and the bottom sheet
     * a size, so visible positions and sheet states can be read.
     */
    private static void settle(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mapAndPoiSheet() {
        MapScreen screen = start(true);
        assertEquals("mapbox://styles/mapbox/streets-v10", screen.mapboxMap.getStyle().getUri());
        assertEquals(BaseMapFragment.DOWNLOAD_BASEMAP_MIN_ZOOM, screen.mapboxMap.getMinZoomLevel(), 0);
        // With permission granted, the location is shown, the camera does not follow it and
        // rotation is off; mapWithoutLocationPermission checks the other case.
        assertTrue(screen.mapboxMap.getLocationComponent().isLocationComponentEnabled());
        assertEquals(CameraMode.NONE, screen.mapboxMap.getLocationComponent().getCameraMode());
        assertFalse(screen.mapboxMap.getUiSettings().isRotateGesturesEnabled());
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(screen.sheet);
        // Nothing is selected yet, so the sheet starts hidden.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());

        // The POIs are loaded in id order 1 to 4, so POI 2 is at list position 1.
        load(screen, 1, 2, 3, 4);
        settle(screen.getView());
        RecyclerView list = screen.getView().findViewById(R.id.poi_scroll);
        View player = screen.getView().findViewById(R.id.audio_player);

        // Selecting POI 2 scrolls its card fully into view, sets its English audio on the player,
        // shows the player with its pause label and expands the sheet.
        screen.onPoiSelected(2);
        settle(screen.getView());
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertEquals(DataSource.toDataSource("http://localhost/second.mp3"), played.get(played.size() - 1));
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player's first child is its play/pause button; a pause label shows that playback has
        // begun.
        assertEquals(player.getContext().getString(R.string.audio_pause),
                ((Button) ((ViewGroup) player).getChildAt(0)).getText().toString());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());

        // A swipe that settles on a card selects its POI.
        list.smoothScrollToPosition(0);
        settle(screen.getView());
        // The card at position 0 is POI 1, so first.mp3 is now the last source set.
        assertEquals(DataSource.toDataSource("http://localhost/first.mp3"), played.get(played.size() - 1));

        // No audio, or none in the app's language: no player, but the sheet opens.
        for (int poi : new int[]{3, 4}) {
            // The unchanged size of played shows that no source was set for POI 3, which has audio
            // id 0, or for POI 4, which has only a Lithuanian file.
            int before = played.size();
            screen.onPoiSelected(poi);
            assertEquals(View.GONE, player.getVisibility());
            assertEquals(before, played.size());
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        }

        // POI 1 is selected first so the player is showing when the sheet is hidden; hiding also
        // hides the player.
        screen.onPoiSelected(1);
        screen.hidePoiBottomSheet();
        settle(screen.getView());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        assertEquals(View.GONE, player.getVisibility());
    }

    @Test
    public void centreMeMovesTheCameraOnce() {
        MapScreen screen = start(true);
        LocationManager locationManager = (LocationManager) screen.requireContext().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is turned on first; with it off, centre-me only shows the GPS-off
        // toast, as checked further down.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen.setDisplayCenterMeButton(true);
        Button centreMe = screen.requireView().findViewById(R.id.action_icon_center_me);
        assertEquals(View.VISIBLE, centreMe.getVisibility());
        assertEquals(screen.getString(R.string.center_me), centreMe.getText().toString());
        // The click only asks for a fix; the camera moves when the simulated location arrives and
        // the looper runs.
        centreMe.performClick();
        shadowOf(locationManager).simulateLocation(location(54.68, 25.28));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(54.68, screen.mapboxMap.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(BaseMapFragment.CENTER_ME_ZOOM_LEVEL, screen.mapboxMap.getCameraPosition().zoom, 0);
        // A second fix leaves the camera at 54.68, so each centre-me request moves the camera only
        // once.
        shadowOf(locationManager).simulateLocation(location(55.0, 26.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(54.68, screen.mapboxMap.getCameraPosition().target.getLatitude(), 1e-9);

        // Location off: the user is told, and no fix is awaited.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        screen.centerMe();
        assertEquals(screen.getString(R.string.error_gps_off), ShadowToast.getTextOfLatestToast());

        // A fix that comes after the map screen is gone moves nothing.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen.centerMe();
        screen.getParentFragmentManager().beginTransaction().remove(screen).commitNow();
        shadowOf(locationManager).simulateLocation(location(56.0, 27.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(54.68, screen.mapboxMap.getCameraPosition().target.getLatitude(), 1e-9);
    }

    @Test
    public void mapWithoutLocationPermission() {
        // Without granted permissions the location component is never activated and rotate
        // gestures stay on, yet the style still loads.
        MapScreen screen = start(false);
        assertFalse(screen.mapboxMap.getLocationComponent().isLocationComponentActivated());
        assertTrue(screen.mapboxMap.getUiSettings().isRotateGesturesEnabled());
        assertEquals("mapbox://styles/mapbox/streets-v10", screen.mapboxMap.getStyle().getUri());
    }

    @Test
    public void cameraMarkersAndAlerts() {
        MapScreen screen = start(true);
        // The camera only zooms in.
        screen.mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 15));
        // The requested zoom of 14 is below the current 15, so the target moves to 54, 25 while
        // the zoom stays at 15; the later 16 is higher and is applied.
        screen.setCameraPosition(new LatLng(54, 25), 14);
        assertEquals(15, screen.mapboxMap.getCameraPosition().zoom, 0);
        assertEquals(54, screen.mapboxMap.getCameraPosition().target.getLatitude(), 0);
        screen.setCameraPosition(new LatLng(55, 26), 16);
        assertEquals(16, screen.mapboxMap.getCameraPosition().zoom, 0);

        // One point is centred; several are fitted around their middle.
        screen.fitToScreen(location(54.5, 25.5));
        assertEquals(25.5, screen.mapboxMap.getCameraPosition().target.getLongitude(), 1e-9);
        Icon normal = new Icon();
        Icon active = new Icon();
        Marker marker = new Marker(new LatLng(54.0, 25.0), normal);
        screen.mapboxMap.getMarkers().add(marker);
        // With one marker at 54.0, 25.0 and the location at 55.0, 26.0, the camera centres on
        // their middle, 54.5, 25.5.
        screen.fitToScreen(location(55.0, 26.0));
        assertEquals(54.5, screen.mapboxMap.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(25.5, screen.mapboxMap.getCameraPosition().target.getLongitude(), 1e-9);

        // State 1 picks the second icon of the marker's MyIcon, which is the active one.
        screen.setMarkerState(marker, Collections.singletonMap(marker, new IconManager.MyIcon(normal, active)), 1);
        assertSame(active, marker.getIcon());

        TextView alert = screen.getView().findViewById(R.id.alert_label);
        // showAlert sets the label's text and shows it; hideAlert sets it to GONE rather than
        // INVISIBLE.
        screen.showAlert("No signal");
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals("No signal", alert.getText().toString());
        screen.hideAlert();
        assertEquals(View.GONE, alert.getVisibility());
    }
}
