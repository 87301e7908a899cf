/*
 * Shows the games of one city as a horizontally paged carousel. The city id comes in as an intent
 * extra built by newInstance. onCreate looks the city up through CityDao, filters the shared game
 * list by that id, and hands the result to an inner pager adapter; an empty result shows the
 * no-entries label instead. The adapter creates one GameItemFragment per game and also listens to
 * page changes on the same pager, rescaling the current and next page roots while the user swipes
 * so the centred page looks larger. An unknown city id shows an error toast and closes the screen.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.activities.games;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.CityModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.GameListModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.GameModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.R;
import dorbevio.turizmo.rinkodara.com.turizmogidas.Views.CarouselLinearLayout;
import dorbevio.turizmo.rinkodara.com.turizmogidas.activities.BaseActivity;
import dorbevio.turizmo.rinkodara.com.turizmogidas.db.CityDao;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.FAnalytics;

import java.util.ArrayList;
import java.util.List;

public class GameListActivity extends BaseActivity {
    private static final String TAG = GameListActivity.class.getSimpleName();
    /**
     * Public because the inner adapter reads its view id to rebuild the tags under which the
     * pager's fragments are stored.
     */
    public ViewPager pagerView;
    ArrayList<GameModel> gameList;
    private SQLiteDatabase db;
    /**
     * The page selected when the screen opens, and the only position whose fragment is created at
     * the large scale.
     */
    public static int FIRST_PAGE = 0;
    GameListModel gameListManager;

    /**
     * The city id is stored under "city_id", the same key onCreate reads back.
     */
    public static Intent newInstance(Context context, int cityId) {
        Log.d(TAG, "newInstance()");
        Intent intent = new Intent(context, GameListActivity.class);
        intent.putExtra("city_id", cityId);
        return intent;
    }

    @Override
    protected String tag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");

        setContentView(R.layout.game_list);

        pagerView = findViewById(R.id.myviewpager);
        TextView noEntriesLabel = findViewById(R.id.noEntriesLabel);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get the ActionBar here to configure the way it behaves.
        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // A missing extra yields -1, which goes to the DAO like any other id; the else branch
        // below covers an id for which no city comes back.
        int cityId = getIntent().getIntExtra("city_id", -1);
        Log.d(TAG, "cityId from intent: " + cityId);
        CityDao dao = new CityDao();
        CityModel city = dao.get(cityId);

        if (city != null) {
            Log.d(TAG, "city ID: " + city.getId() + ", city name: " + city.getName());

            setTitle(city.getName());
            gameListManager = GameListModel.getGeneralModel();
            gameList = gameListManager.getFiltered(cityId);
            if (gameList.size() > 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // Integer division runs first, so a 1080 px wide screen gives 1080 / 10 * 2 = 216.
                // The negative margin then makes neighbouring pages overlap the current one by
                // that many pixels, so their edges show at the sides.
                int pm = displayMetrics.widthPixels / 10 * 2;
                pagerView.setPageMargin(-pm);

                GameListPagerAdapter adp = new GameListPagerAdapter(getSupportFragmentManager());
                adp.setGameData(gameList);
                Log.d("GameCount", "" + gameList.size());

                pagerView.setAdapter(adp);
                adp.notifyDataSetChanged();
                // Registering the adapter as its own scroll listener is what drives the live
                // rescaling in onPageScrolled.
                pagerView.addOnPageChangeListener(adp);
                pagerView.setCurrentItem(FIRST_PAGE);
                // Keeps up to three pages on each side attached, so getRootView can still find
                // their fragments and views by tag while swiping.
                pagerView.setOffscreenPageLimit(3);

            } else {
                noEntriesLabel.setVisibility(View.VISIBLE);
                pagerView.setVisibility(View.GONE);
            }

            FAnalytics.logOpenList(this, "Games");

        } else {
            Log.e(TAG, "City ID not found: " + cityId);
            Toast.makeText(this, R.string.error_error, Toast.LENGTH_SHORT).show();
            // Both calls are made on this path, so the screen closes without showing the pager.
            onBackPressed();
            finish();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected boolean usesGPS() {
        return false;
    }

    /**
     * Supplies one fragment per game and, as the pager's scroll listener, interpolates the scale
     * of the two pages being swiped between.
     */
    private class GameListPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private float scale;
        private List<GameModel> dataList;
        private static final float SMALL_SCALE = 1.5f;
        private static final float BIG_SCALE = 1.8f;
        /**
         * With the values above this is 1.8 - 1.5 = 0.3, the full range a page grows or shrinks
         * through during one swipe.
         */
        private static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
        /**
         * Kept so fragments the pager has already added can be looked up by tag.
         */
        private FragmentManager fm;

        private GameListPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        private void setGameData(List<GameModel> filedList) {
            this.dataList = filedList;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // The scale field is overwritten before each new fragment is built, so only the
                // first page starts large and every other page starts small.
                if (position == FIRST_PAGE) {
                    scale = BIG_SCALE;
                } else {
                    scale = SMALL_SCALE;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every fragment receives the whole list as well as its own game, chosen by the same
            // position.
            return GameItemFragment.newInstance(getApplicationContext(), dataList, scale, dataList.get(position));
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.d(TAG, "onPageScrolled()");
            // Linear interpolation over the swipe. At offset 0.5 both pages are at 1.8 - 0.15 =
            // 1.65 and 1.5 + 0.15 = 1.65. At offset 1 the current page has shrunk to 1.5 and the
            // next page has grown to 1.8.
            if (positionOffset >= 0f && positionOffset <= 1f) {
                try {
                    CarouselLinearLayout cur = getRootView(position);
                    // On the last page there is no fragment at position + 1, so getRootView
                    // returns null and only the current page is scaled.
                    CarouselLinearLayout next = getRootView(position + 1);
                    if (cur != null)
                        cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
                    if (next != null)
                        next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        /**
         * Returns null when the fragment has not been created yet or its view is gone. Otherwise
         * it casts the root view, which must be a CarouselLinearLayout; any exception from the
         * cast is caught by onPageScrolled.
         */
        private CarouselLinearLayout getRootView(int position) {
            Fragment fragment = fm.findFragmentByTag(getFragmentTag(position));
            if (fragment == null)
                return null;
            if (fragment.getView() == null) {
                return null;
            } else {
                return (CarouselLinearLayout) fragment.getView();
            }
        }

        private String getFragmentTag(int position) {
            // Matches the tag FragmentPagerAdapter gives its fragments while getItemId keeps its
            // default of returning the position.
            return "android:switcher:" + pagerView.getId() + ":" + position;
        }
    }

}
