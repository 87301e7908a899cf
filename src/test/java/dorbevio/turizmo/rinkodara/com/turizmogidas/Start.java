/*
 * Looks up the activity that the package's launch intent names and builds it through its lifecycle
 * with that same intent. It then prints the activity's class name, its title and the button text
 * of each row under regionLayout. Nothing is asserted; the output is for reading.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, under Robolectric, and prints what the first screen shows.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by the name in the intent's component, so the cast holds only if the
        // launch entry is an Activity.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so the rows are
        // built before they are read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen: " + launcher.getSimpleName());
        System.out.println("Title: " + activity.getTitle());
        LinearLayout rows = activity.findViewById(R.id.regionLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("Row: " + ((Button) rows.getChildAt(i).findViewById(R.id.btn)).getText());
        }
        System.out.println(rows.getChildCount() + " cities");
    }
}
