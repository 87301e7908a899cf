/*
 * Fills a vertical list with one row per city stored in the local database. Each row shows the
 * city's photo panning in a KenBurnsView and its name on a button, and tapping either the row or
 * the button opens GameListActivity for that city. The up arrow is hidden when the flavor
 * configuration makes this screen the default start activity and shown otherwise. A denied result
 * for permission request code 4 shows a storage-permission toast.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.activities.games;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.flaviofaria.kenburnsview.KenBurnsView;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.CityModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.MediaModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.R;
import dorbevio.turizmo.rinkodara.com.turizmogidas.activities.BaseActivity;
import dorbevio.turizmo.rinkodara.com.turizmogidas.db.CityDao;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.FAnalytics;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.FlavorConfig;

import java.util.List;

public class GameRegionListActivity extends BaseActivity {
    private static final String TAG = GameRegionListActivity.class.getSimpleName();
    private LinearLayout regionLayout;

    public static Intent newInstance(Context context, boolean showDownloadingNotice) {
        return new Intent(context, GameRegionListActivity.class);
    }

    @Override
    protected String tag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        // Lets the layout extend into a display cutout along the short edges of the screen.
        expandThroughCutouts(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        setContentView(R.layout.game_region_list_act);
        setTitle(R.string.game_choose_city);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        regionLayout = findViewById(R.id.regionLayout);

        if (getSupportActionBar() != null) {
            // When this screen is the app's starting point there is nothing to navigate up to, so
            // the home button is turned off.
            if (FlavorConfig.getDefaultActionClass() == GameRegionListActivity.class) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
        }

        // Rows are built synchronously during onCreate, so the whole city list is on screen as
        // soon as the activity appears.
        showLoadedList();

        FAnalytics.logOpenList(this, "Game Cities");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // read storage permission request
            case 4: {
                // An empty results array, as happens when the request is interrupted, is ignored.
                // A granted permission leads to no action here; only a denial produces the toast.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.error_no_permission_read_storage, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void showLoadedList() {
        CityDao cityDao = new CityDao();
        List<CityModel> allCities = cityDao.getAll();
        Log.d(TAG, "showLoadedList() count: " + allCities.size());
        View rowView;
        for (final CityModel city : allCities) {
            // Inflated without a parent, so the layout parameters from the XML root are dropped
            // and have to be set on the next line.
            rowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.game_region_list_item, null);
            // A height of 0 with weight 1 splits the container's length equally between rows along
            // a vertical layout; for example, four cities each take a quarter.
            rowView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            final Button button = rowView.findViewById(R.id.btn);
            final KenBurnsView burnsView = rowView.findViewById(R.id.burnsView);
            final RelativeLayout regionBlock = rowView.findViewById(R.id.regionBlock);
            // A city without photo media keeps its row, just without a loaded image.
            MediaModel media = city.getPhotoMedia();
            if (media != null) {
                Glide.with(this)
                        .load(media.getAnyUrl())
                        .into(burnsView);

            }
            button.setText(city.getName());
            // The lambda captures this iteration's final city, so each row opens the game list for
            // its own id.
            View.OnClickListener listener = v -> {
                startActivity(GameListActivity.newInstance(getApplicationContext(), city.getId()));
            };
            // Sharing one listener makes the whole block and the button behave the same.
            regionBlock.setOnClickListener(listener);
            button.setOnClickListener(listener);
            regionLayout.addView(rowView);
        }
    }

    @Override
    protected boolean usesGPS() {
        return false;
    }
}
