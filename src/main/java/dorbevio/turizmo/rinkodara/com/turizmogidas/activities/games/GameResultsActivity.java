/*
 * Shows the outcome of a finished game: its name, the number of tasks, the correct answers, the
 * elapsed time and the distance covered, all read from intent extras. A time or distance of zero
 * hides the matching block. share fills a string-resource template with the formatted values and
 * opens the system share chooser, while otherGame simply closes the screen.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.activities.games;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.GameModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.R;
import dorbevio.turizmo.rinkodara.com.turizmogidas.activities.BaseActivity;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.PrettyTime;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.Utils;

import java.text.DecimalFormat;

public class GameResultsActivity extends BaseActivity {
    private static final String TAG = GameResultsActivity.class.getSimpleName();
    private GameModel gameData;
    /**
     * Extra keys. The time extra is in milliseconds, and the distance extra is in kilometres, as
     * the km/metre formatting below shows.
     */
    public static final String TIME = "time";
    private String time = "-";
    public static final String INCORRECT_ANSWERS = "incorrectAnswers";
    private static final String DISTANCE = "distance";
    private int incorrectAnswers = 0;
    /**
     * Stays null unless a non-zero distance was formatted in onCreate.
     */
    private String distanceVal = null;
    private double distance = 0;

    @Override
    protected String tag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_results_act);
        int gameId;

        // If the intent has no extras bundle, getExtras throws here. The catch calls finish, and
        // gameData stays null, so the check below returns early.
        try {
            gameId = getIntent().getExtras().getInt(GameModel.GAME_ID);
            gameData = GameModel.getOne(gameId);
        } catch (NullPointerException npe) {
            finish();
        }

        if (gameData == null) {
            // finish does not stop onCreate from running on, so the return is needed before
            // gameData is used.
            finish();
            return;
        }

        incorrectAnswers = getIntent().getIntExtra(INCORRECT_ANSWERS, 0);
        long timeInMills = getIntent().getLongExtra(TIME, 0);
        distance = getIntent().getDoubleExtra(DISTANCE, 0);
        TextView gameName = findViewById(R.id.gameName);
        gameName.setText(gameData.getName());

        final RelativeLayout timeLayout = findViewById(R.id.timeLayout), distanceLayout = findViewById(R.id.distanceLayout);
        TextView allQuestion = findViewById(R.id.allQuestion);
        TextView correctQuestions = findViewById(R.id.correctQuestions);
        TextView distanceTV = distanceLayout.findViewById(R.id.distance_to_user);
        TextView timeTV = timeLayout.findViewById(R.id.time);

        allQuestion.setText(String.valueOf(gameData.getTasks().size()));
        // The correct count is derived rather than passed in; for example, 10 tasks with 3
        // incorrect answers shows 7.
        correctQuestions.setText(String.valueOf(gameData.getTasks().size() - incorrectAnswers));

        if (distance == 0) {
            distanceLayout.setVisibility(View.INVISIBLE);
        } else {
            // "0.#" keeps at most one decimal. For example, 2.345 km becomes "2.3" in kilometres,
            // and 0.42 km is multiplied by 1000 and shows as "420" in metres.
            DecimalFormat decimalFormat = new DecimalFormat("0.#");
            if (distance >= 1) {
                // Converting through fromHtml and back to a String drops the bold markup and
                // leaves the number and unit as plain text.
                distanceVal = Html.fromHtml("<strong>" + decimalFormat.format(distance) + "</strong> " + getString(R.string.dist_short_km)).toString();
            } else {
                distanceVal = Html.fromHtml("<strong>" + decimalFormat.format(distance * 1000) + "</strong> " + " " + getString(R.string.dist_short_meters)).toString();
            }

            distanceTV.setText(distanceVal);
        }

        if (timeInMills == 0) {
            timeLayout.setVisibility(View.INVISIBLE);
        } else {
            // time stays "-" when no time was recorded.
            time = Html.fromHtml(getTimeText(timeInMills)).toString();
            timeTV.setText(time);
        }

        if (Utils.isEmpty("")) {
            findViewById(R.id.shareButton).setVisibility(View.GONE);
        }
    }

    private String getTimeText(long timeInMills) {
        PrettyTime prettyTime = new PrettyTime();
        prettyTime.setFormat(2);
        // Integer division truncates, so 125900 ms becomes 125 seconds before formatting.
        long timeInSeconds = timeInMills / 1000;
        return prettyTime.getDurationString(timeInSeconds);
    }

    public void share(View view) {
        Log.d(TAG, "share()");
        StringBuilder msgBuilder = new StringBuilder();
        int correctAnswers =  gameData.getTasks().size() - incorrectAnswers;
        String query;
        // Picks the template without a distance when none was recorded, and the km template
        // otherwise. Both get the same four placeholder substitutions: time, distance, correct
        // answers and total tasks.
        if (distance <= 0 || distanceVal == null) {
            query = getString(R.string.game_share_msg).replaceAll("#time", time).replaceAll("#distance", distanceVal).replaceAll("#okan", String.valueOf(correctAnswers)).replaceAll("#totalan", String.valueOf(gameData.getTasks().size()));
        } else {
            query = getString(R.string.game_share_msg_with_km).replaceAll("#time", time).replaceAll("#distance", distanceVal).replaceAll("#okan", String.valueOf(correctAnswers)).replaceAll("#totalan", String.valueOf(gameData.getTasks().size()));
        }
        msgBuilder.append(query);
        msgBuilder.append("\n");

        Log.d(TAG, "share msg: " + msgBuilder.toString());

        // A plain-text send intent with the game name as the subject, offered through a chooser
        // titled from a string resource.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, gameData.getName());
        intent.putExtra(Intent.EXTRA_TEXT, msgBuilder.toString());
        intent.setType("text/plain");

        startActivity(Intent.createChooser(intent, getString(R.string.msg_share_using)));
    }

    public void otherGame(View view) {
        // Closes the results so the previous screen in the back stack is shown again.
        finish();
    }

    @Override
    protected boolean usesGPS() {
        return false;
    }
}
