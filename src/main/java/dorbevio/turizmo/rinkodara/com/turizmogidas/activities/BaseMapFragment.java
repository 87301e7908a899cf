/*
 * Hosts a Mapbox map in a fragment and gives subclasses shared map behaviour: it passes the
 * fragment lifecycle on to the MapView, switches gestures and the location puck between a static
 * and a GPS-tracking mode, moves or fits the camera, and runs a swipeable POI slider in a bottom
 * sheet that plays each POI's audio. onViewCreated starts the asynchronous map load, and
 * onMapReady stores the MapboxMap that all camera and panning calls then use.
 * initiatePoiBottomSheet must run before loadPoisBottomSheet, onPoiSelected or onPoiCardClose,
 * because it creates the adapter, layout manager, sheet behaviour and audio controller they use.
 * Snapping the slider to a card leads into onPoiSelected, which loads that POI's audio and expands
 * the sheet.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.activities;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import dorbevio.turizmo.rinkodara.com.turizmogidas.AudioController;
import dorbevio.turizmo.rinkodara.com.turizmogidas.LocaleHelper;
import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.MediaFileModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.PoiModel2;
import dorbevio.turizmo.rinkodara.com.turizmogidas.R;
import dorbevio.turizmo.rinkodara.com.turizmogidas.Views.AudioPlayerView;
import dorbevio.turizmo.rinkodara.com.turizmogidas.activities.routes.OnSnapListener;
import dorbevio.turizmo.rinkodara.com.turizmogidas.activities.routes.PoisAdapter;
import dorbevio.turizmo.rinkodara.com.turizmogidas.db.PoiDao;
import dorbevio.turizmo.rinkodara.com.turizmogidas.map_box.IconManager;
import dorbevio.turizmo.rinkodara.com.turizmogidas.map_box.MapsHelper;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.FlavorConfig;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * getMapAsync(this) delivers the map back through OnMapReadyCallback, and onMapReady registers
 * this same object as the marker click listener.
 */
public class BaseMapFragment extends TourismFragment implements OnMapReadyCallback, MapboxMap.OnMarkerClickListener {
    private static final String TAG = BaseMapFragment.class.getSimpleName();
    /**
     * onPoiSelected uses this to load the full POI by id so it can find the POI's audio.
     */
    PoiDao pDao = new PoiDao();
    // constants
    public static final double MAPBOX_NAVIGATION_ZOOM = 16.0;
    /**
     * setMapPanningMode accepts these two values; any other int matches no case, so only the
     * location component gets enabled.
     */
    protected static final int PANNING_STATIC = 1;
    protected static final int PANNING_NAVIGATION = 2;
    /**
     * centerMe uses this zoom, but setCameraPosition applies it only when it is deeper than the
     * current zoom, so centring never zooms out.
     */
    public static final double CENTER_ME_ZOOM_LEVEL = 14.0;
    public static final int REQUEST_CHECK_SETTINGS = 234;
    protected static final String MARKER_TYPE_CATEGORY = "cat";
    protected static final String MARKER_TYPE_ROUTE = "route";
    protected static final String MARKER_TYPE_ROUTE_POI = "routePoi";
    /**
     * onMapReady also uses this as the map's minimum zoom preference, so the user cannot zoom out
     * past level 6.
     */
    public static final int DOWNLOAD_BASEMAP_MIN_ZOOM = 6;
    public static final int DOWNLOAD_BASEMAP_MAX_ZOOM = 7;
    public static final int DOWNLOAD_ROUTE_MIN_ZOOM = 8;
    public static final int DOWNLOAD_ROUTE_MAX_ZOOM = 14;
    public static final int SINGLE_POI_ZOOM_LEVEL = 10;
    public static final String MAPBOX_ACCESS_TOKEN = "YOUR_MAPBOX_ACCESS_TOKEN";
    // ui
    protected MapboxMap mapboxMap;
    protected MapView mapView = null;
    private RecyclerView poiSliderRecycler;
    private PoisAdapter poiSliderAdapter;
    private BottomSheetBehavior<View> poiSliderBottomSheet;
    private LinearLayoutManager poiSliderLayoutManager;
    // audio
    private AudioController audioController;
    // markers and icons
    protected IconManager mIconManager;
    // location
    private LocationComponent locationComponent;
    /**
     * Holds the latest one-shot centre-me listener so it can be removed before a new one is added
     * and again in onDestroyView.
     */
    private BaseActivity.LocationCallback5 centerMeListener;
    // ui state, lifecycle
    private int alertLabelId = R.id.alert_label;
    /**
     * Set to true only inside the style-loaded callback in onMapReady.
     */
    private boolean mapStyleLoaded = false;

    public BaseMapFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        mIconManager = IconManager.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated()");

        // The subclass layout must contain this view; if it is missing the method returns before
        // getMapAsync, so onMapReady never runs.
        mapView = view.findViewById(R.id.mapView);
        if (mapView == null) {
            Log.e(TAG, "ERROR: R.id.mapView not found in main view");
            return;
        }

        // The outdoors style set here is replaced by the streets style that onMapReady loads.
        // MapView.onCreate runs before getMapAsync, matching the Mapbox lifecycle.
        mapView.setStyleUrl("mapbox://styles/mapbox/outdoors-v10");  // set default style
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    // MAPBOX MAP LIFECYCLE

    @Override
    public void onStart() {
        Log.d(TAG, "onStart()");
        super.onStart();

        if (mapView == null) {
            Log.e(TAG, "onCreateView() has not inflated a view with mapView element");
        }
        // Each fragment lifecycle callback is passed on to the MapView so it can start, pause and
        // free its rendering resources.
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        mapView.onResume();
        // audioController stays null until initiatePoiBottomSheet runs, so fragments without a POI
        // slider skip this call.
        if (audioController!=null) audioController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with mapView.onCreate in onViewCreated, so the map is torn down together with the
        // view and not with the fragment.
        mapView.onDestroy();
        if (audioController!=null) audioController.onDestroy();
        // A centre-me fix that has not come yet must not move the destroyed map.
        ((BaseActivity) getActivity()).removeLocationListener(centerMeListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Looks the button up inside mapView. Each time the button is shown, its click listener is set
     * again and replaces the earlier one.
     */
    protected void setDisplayCenterMeButton(boolean on) {
        if (on) {
            this.mapView.findViewById(R.id.action_icon_center_me).setOnClickListener(v -> centerMe());
            this.mapView.findViewById(R.id.action_icon_center_me).setVisibility(View.VISIBLE);
        } else {
            this.mapView.findViewById(R.id.action_icon_center_me).setVisibility(View.GONE);
        }
    }

    public void centerMe() {
        Log.d(TAG, "centerMe()");
        final BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            // Nothing happens unless Utils.checkGPSSensor returns true.
            if (Utils.checkGPSSensor(baseActivity, true)) {
                // One-shot listener: it removes itself after the first fix, or when the view is
                // destroyed, so the camera jumps once and does not follow later updates.
                baseActivity.removeLocationListener(centerMeListener);
                // The new listener is assigned to the field in the same expression, so
                // onDestroyView and the next centerMe call remove this listener.
                baseActivity.addLocationListener(centerMeListener = new BaseActivity.LocationCallback5() {
                    @Override
                    public void onLocationChanged(Location location) {
                        Log.d(TAG, "onNewLocation() for centerme() ");
                        // Static mode comes first so that GPS camera tracking does not take the
                        // camera back after the jump.
                        setMapPanningMode(BaseMapFragment.PANNING_STATIC);
                        setCameraPosition(location, CENTER_ME_ZOOM_LEVEL);
                        try {
                            baseActivity.removeLocationListener(this);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // Asks the activity to deliver location updates so the listener above gets a fix.
                baseActivity.requestLocationUpdates(true);
            }
        }
    }

    /**
     * Swaps a marker's icon to the variant for the given state using the marker-to-icon map. A
     * null marker, or one missing from the map, leaves the icon as it is.
     */
    public void setMarkerState(Marker marker, Map<Marker, IconManager.MyIcon> markers2icons, int state) {
        Log.d(TAG, "setMarkerState()");
        if (marker != null) {
            Log.d(TAG, "active ne null");
            IconManager.MyIcon iconPair = markers2icons.get(marker);
            if (iconPair != null) {
                Log.d(TAG, "icon ne null, settinu: " + state);
                marker.setIcon(iconPair.getIcon(state));
            }
        }
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        Log.d(TAG, "onMapReady()");
        this.mapboxMap = mapboxMap;
        // Without location permission this returns early and leaves the gesture settings as they
        // are.
        setMapPanningMode(PANNING_STATIC);
        // Matches DOWNLOAD_BASEMAP_MIN_ZOOM, so the camera cannot zoom out beyond level 6.
        this.mapboxMap.setMinZoomPreference(DOWNLOAD_BASEMAP_MIN_ZOOM);
        this.mapboxMap.setOnMarkerClickListener(this);
        this.mapView.findViewById(R.id.action_icon_navigate).setVisibility(View.GONE);
        this.mapView.findViewById(R.id.action_icon_center_me).setVisibility(View.GONE);
        this.mapView.findViewById(R.id.alert_label).setVisibility(View.GONE);

        // The location component is turned on only once this style has finished loading. If
        // setMapPanningMode above already created it, the call returns at once.
        this.mapboxMap.setStyle("mapbox://styles/mapbox/streets-v10", style -> {
            mapStyleLoaded = true;
            enableLocationComponent();
        });
    }

    // MAP LOCATION / CAMERA

    protected boolean enableLocationComponent() {
        // Once created, the component is cached and later calls return true without checking
        // permission again, so it is activated at most once per fragment.
        if (locationComponent != null) {
            return true;
        }

        if (PermissionsManager.areLocationPermissionsGranted(getContext())) {
            locationComponent = mapboxMap.getLocationComponent();
            locationComponent.activateLocationComponent(getContext());
            locationComponent.setLocationComponentEnabled(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Navigation mode allows rotation, shows the GPS puck and makes the camera track the location.
     * Static mode turns rotation off, shows a compass puck and leaves the camera free. Tilt is off
     * in both modes.
     */
    public void setMapPanningMode(int mode) {
        if (!enableLocationComponent()) {
            Log.e(TAG, "!enableLocationComponent() in setMapPanningMode()");
            return;
        }

        switch (mode) {
            case PANNING_NAVIGATION:
                mapboxMap.getUiSettings().setRotateGesturesEnabled(true);
                mapboxMap.getUiSettings().setTiltGesturesEnabled(false);
                locationComponent.setRenderMode(RenderMode.GPS);
                locationComponent.setCameraMode(CameraMode.TRACKING_GPS);
                break;
            case PANNING_STATIC:
                mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
                mapboxMap.getUiSettings().setTiltGesturesEnabled(false);
                locationComponent.setRenderMode(RenderMode.COMPASS);
                locationComponent.setCameraMode(CameraMode.NONE);
                break;
        }
    }

    /**
     * Does nothing before the fragment view exists or after it is destroyed; otherwise it shows
     * the given text in the alert label.
     */
    public void showAlert(String text) {
        if (getView() == null) return;

        TextView textView = getView().findViewById(alertLabelId);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }

    public void hideAlert() {
        if (getView() == null) return;

        TextView textView = getView().findViewById(alertLabelId);
        textView.setVisibility(View.GONE);
    }

    private void setCameraPosition(@NonNull Location location, double zoomLevel) {
        this.setCameraPosition(MapsHelper.locationToLatLng(location), zoomLevel);
    }

    public void setCameraPosition(@NonNull LatLng latLng, double zoomLevel) {
        // Example: at zoom 12, a request for 14 animates to the point at zoom 14; at zoom 15, a
        // request for 14 only pans there and keeps zoom 15.
        if (zoomLevel > this.mapboxMap.getCameraPosition().zoom) {
            this.mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        } else {
            this.setCameraPosition(latLng);
        }
    }

    public void setCameraPosition(@NonNull LatLng latLng) {
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    public void setCameraPosition(LatLngBounds.Builder builder) {
        LatLngBounds bounds = builder.build();

        // Fits the camera to the bounds with 100 pixels of padding on each side.
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    /**
     * Collects the optional user location and every marker position. With two or more points the
     * camera fits their bounds; with exactly one it pans there and keeps the current zoom; with
     * none it does not move.
     */
    public void fitToScreen(@Nullable Location location) {
        List<LatLng> latlngs = new ArrayList<LatLng>();

        if (location != null) {
            latlngs.add(MapsHelper.locationToLatLng(location));
        }

        for (Marker marker : mapboxMap.getMarkers()) {
            latlngs.add(marker.getPosition());
        }

        // Example: a location and no markers gives one point, so the camera only pans. A location
        // and two markers gives three points, so it fits their bounds.
        if (latlngs.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.includes(latlngs);
            setCameraPosition(builder);
        } else if (latlngs.size() == 1) {
            setCameraPosition(latlngs.get(0));
        }
    }

    // POI SLIDER

    protected void initiatePoiBottomSheet(View view, AudioPlayerView audioPlayerView, boolean poiCardForRoute) {
        Log.d(TAG, "initiatePoiBottomSheet()");
        // BottomSheetBehavior.from throws if the view's layout params carry no bottom sheet
        // behaviour. The sheet starts hidden, and onPoiSelected expands it.
        this.poiSliderBottomSheet = BottomSheetBehavior.from(view);
        this.poiSliderBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        poiSliderRecycler = view.findViewById(R.id.poi_scroll);
        poiSliderLayoutManager = new LinearLayoutManager(getContext());
        poiSliderLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        poiSliderRecycler.setLayoutManager(poiSliderLayoutManager);

        // The snap helper makes one card settle per swipe. OnSnapListener reports that card's
        // position, which is mapped to a POI id; any failure there is caught so a bad position
        // does not stop scrolling.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(poiSliderRecycler);

        // The adapter starts with no POIs; loadPoisBottomSheet fills it later.
        poiSliderAdapter = new PoisAdapter((BaseActivity) getActivity(), null);
        poiSliderAdapter.setRouteDisplay(poiCardForRoute);
        poiSliderRecycler.setAdapter(poiSliderAdapter);
        poiSliderRecycler.addOnScrollListener(new OnSnapListener(this.poiSliderLayoutManager, position -> {
            try {
                int poiId = poiSliderAdapter.getPoiByPos(position).getId();
                Log.d(TAG, "Snapped to POI id: " + poiId);
                onPoiSelected(poiId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        // Any hide, whether swiped away or done through hidePoiBottomSheet, calls onPoiCardClose.
        // Its own hidePoiBottomSheet call then does nothing because the sheet is no longer
        // expanded.
        poiSliderBottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onPoiCardClose();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Created last and wired to the given player view; onResume and onDestroyView forward to
        // it once it exists.
        audioController = new AudioController(getActivity(), audioPlayerView, "BaseMap");
    }

    /**
     * A null or empty list keeps the earlier data. Loading does not change the sheet state; the
     * sheet appears only when a POI is selected.
     */
    protected void loadPoisBottomSheet(List<PoiModel2> poiList, boolean poiCardForRoutes) {
        Log.d(TAG, "loadPoisBottomSheet()");
        if (poiList == null || poiList.size() == 0) {
            return;
        }

        if (poiSliderAdapter == null || poiSliderBottomSheet == null) {
            Log.e(TAG, "adapter or bottom sheet is null");
            return;
        }
        poiSliderAdapter.setData(poiList);
    }

    public void hidePoiBottomSheet() {
        Log.d(TAG, "hidePoiBottomSheet() ");
        if (poiSliderBottomSheet != null)
            if (poiSliderBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                poiSliderBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
    }

    public void onPoiCardClose() {
        hidePoiBottomSheet();
        audioController.removeAudioPlayer();
    }

    /**
     * Scrolls only when the POI is not already the fully visible card, so a call that comes from a
     * snap does not scroll again. Then it loads the POI's audio in the app language. A missing
     * POI, media or language file lands in the catch and removes the player. The sheet expands
     * either way.
     */
    public void onPoiSelected(int poiId) {
        Log.d(TAG, "onPoiSelected()");
        if (poiSliderAdapter.getPos(poiId) != poiSliderLayoutManager.findFirstCompletelyVisibleItemPosition()) {
            poiSliderRecycler.scrollToPosition(poiSliderAdapter.getPos(poiId));
        }
        try {
            PoiModel2 poi = pDao.get(poiId);
            MediaFileModel audio = poi.getAudioMedia().getFile(LocaleHelper.getLanguage(getContext()));
            audioController.loadAudio(audio, true);
            FlavorConfig.eventPlayAudio(poi.getAudioMedia());
        } catch (Exception e) {
            audioController.removeAudioPlayer();
        }
        poiSliderBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    // MARKER CLICK DELEGATE

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // Returning false does not consume the click, so the map applies its default marker
        // handling; subclasses override this to react to marker taps.
        return false;
    }
}
