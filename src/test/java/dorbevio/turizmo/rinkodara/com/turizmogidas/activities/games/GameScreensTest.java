/*
 * Exercises the game screens under Robolectric. It covers the city chooser's rows and the
 * GameListActivity they start with a city_id extra. It covers the game list's card pager with its
 * scaling, plus the empty and unknown-city cases. It covers the results screen, built from intent
 * extras for the game, wrong answers, time and distance. Each test stores its data through
 * TestData before it builds the activity that reads it.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.activities.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.GameModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.R;
import dorbevio.turizmo.rinkodara.com.turizmogidas.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    @Test
    public void cityChooserListsCitiesAndOpensTheirGames() {
        // Vilnius has a photo media row with no language, while Kaunas has photo id 0 and no media
        // row.
        TestData.insertMediaFile(20, null, "http://localhost/vilnius.jpg");
        TestData.insertCity(1, "Vilnius", 20);
        TestData.insertCity(2, "Kaunas", 0);
        GameRegionListActivity activity = Robolectric.buildActivity(GameRegionListActivity.class).setup().get();
        assertEquals(activity.getString(R.string.game_choose_city), activity.getTitle().toString());
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        LinearLayout rows = activity.findViewById(R.id.regionLayout);
        // The rows come in id order, which here is also insertion order: Vilnius at 0 and Kaunas
        // at 1.
        assertEquals(2, rows.getChildCount());
        Button second = rows.getChildAt(1).findViewById(R.id.btn);
        assertEquals("Kaunas", second.getText().toString());
        // The row's button opens the city's games, and the later click shows that the whole row
        // does too.
        second.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("city_id", -1));
        rows.getChildAt(0).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("city_id", -1));

        // A denied storage permission result with request code 4 shows the no-permission toast.
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.error_no_permission_read_storage), ShadowToast.getTextOfLatestToast());
    }

    private static GameListActivity gameList(int cityId) {
        // newInstance builds the intent that carries the city id to the game list.
        return Robolectric.buildActivity(GameListActivity.class,
                GameListActivity.newInstance(RuntimeEnvironment.getApplication(), cityId)).setup().get();
    }

    @Test
    public void gameListShowsTheCitysGamesAsCards() {
        // The games in TestData belong to city 3, so this city has two cards to show.
        TestData.insertCity(3, "Vilnius", 0);
        TestData.saveGames();
        GameListActivity activity = gameList(3);
        assertEquals("Vilnius", activity.getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.myviewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noEntriesLabel).getVisibility());

        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // first two cards can be found by position.
        View first = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myviewpager + ":0").getView();
        View second = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myviewpager + ":1").getView();
        // The current page is scaled to 1.8 and its neighbour to 1.5.
        assertEquals(1.8f, first.getScaleX(), 1e-6);
        assertEquals(1.8f, first.getScaleY(), 1e-6);
        assertEquals(1.5f, second.getScaleY(), 1e-6);
        assertEquals("Old town", ((TextView) first.findViewById(R.id.gameName)).getText().toString());
        assertEquals("1 h 5 min", ((TextView) first.findViewById(R.id.time)).getText().toString());
        // Distance 1500 shows as 1.5 km.
        assertEquals("1.5 km", ((TextView) first.findViewById(R.id.distance)).getText().toString());

        // Scrolling halfway brings both pages to the same size.
        ((ViewPager.OnPageChangeListener) pager.getAdapter()).onPageScrolled(0, 0.5f, 0);
        // Halfway between 1.8 and 1.5 is 1.65, for both pages.
        assertEquals(1.65f, first.getScaleX(), 1e-6);
        assertEquals(1.65f, second.getScaleX(), 1e-6);

        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameListWithoutGamesOrCity() {
        TestData.insertCity(4, "Kaunas", 0);
        // City 4 exists but has no games: the empty label takes the pager's place and the screen
        // stays open.
        GameListActivity empty = gameList(4);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noEntriesLabel).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.myviewpager).getVisibility());
        assertFalse(empty.isFinishing());

        // City 99 has no row, so the screen shows the general error toast and finishes.
        GameListActivity unknown = gameList(99);
        assertEquals(unknown.getString(R.string.error_error), ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }

    private static GameResultsActivity results(Intent intent) {
        // The intent's extras are kept; only its target class is set here.
        intent.setClass(RuntimeEnvironment.getApplication(), GameResultsActivity.class);
        return Robolectric.buildActivity(GameResultsActivity.class, intent).setup().get();
    }

    private static String text(GameResultsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resultsShowTheGamesScore() {
        TestData.saveGames();
        // Game 7 has two tasks, so one wrong answer leaves one correct. TIME 125400 ms is 125
        // whole seconds, shown as 2 min 5 s, and distance 2.34 shows as 2.3 km.
        GameResultsActivity activity = results(new Intent().putExtra(GameModel.GAME_ID, 7)
                .putExtra(GameResultsActivity.INCORRECT_ANSWERS, 1).putExtra(GameResultsActivity.TIME, 125400L)
                .putExtra("distance", 2.34));
        assertEquals("Old town", text(activity, R.id.gameName));
        assertEquals("2", text(activity, R.id.allQuestion));
        assertEquals("1", text(activity, R.id.correctQuestions));
        assertEquals("2.3 km", text(activity, R.id.distance_to_user));
        assertEquals("2 min 5 s", text(activity, R.id.time));
        assertEquals(View.GONE, activity.findViewById(R.id.shareButton).getVisibility());
        // Passing null as the clicked view is enough for otherGame to finish the results screen.
        activity.otherGame(null);
        assertTrue(activity.isFinishing());

        // A distance under 1 km, 0.5, shows in metres as 500 m; with no TIME extra the time row is
        // INVISIBLE while the distance row stays visible.
        GameResultsActivity near = results(new Intent().putExtra(GameModel.GAME_ID, 7).putExtra("distance", 0.5));
        assertEquals("500 m", text(near, R.id.distance_to_user));
        assertEquals(View.INVISIBLE, near.findViewById(R.id.timeLayout).getVisibility());
        assertEquals(View.VISIBLE, near.findViewById(R.id.distanceLayout).getVisibility());

        // Game 8 has one route task and no distance extra is given, so the distance row is hidden.
        GameResultsActivity none = results(new Intent().putExtra(GameModel.GAME_ID, 8));
        assertEquals("1", text(none, R.id.allQuestion));
        assertEquals(View.INVISIBLE, none.findViewById(R.id.distanceLayout).getVisibility());
    }

    @Test
    public void resultsCloseWithoutAKnownGame() {
        TestData.saveGames();
        // With no GAME_ID, or with an id that has no game, the results screen finishes instead of
        // showing a score.
        assertTrue(results(new Intent()).isFinishing());
        assertTrue(results(new Intent().putExtra(GameModel.GAME_ID, 99)).isFinishing());
    }
}
