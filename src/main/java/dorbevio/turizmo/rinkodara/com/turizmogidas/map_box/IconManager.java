package dorbevio.turizmo.rinkodara.com.turizmogidas.map_box;

import android.content.Context;

import com.mapbox.mapboxsdk.annotations.Icon;

/**
 * The app's marker icons. getInstance gives the one manager of the app.
 */
public class IconManager {

    private static IconManager instance;

    private IconManager() {
    }

    public static IconManager getInstance(Context context) {
        if (instance == null) {
            instance = new IconManager();
        }
        return instance;
    }

    /** A marker's icons, one for each of its states, in the order of the states. */
    public static class MyIcon {

        private final Icon[] icons;

        public MyIcon(Icon... icons) {
            this.icons = icons;
        }

        public Icon getIcon(int state) {
            return icons[state];
        }
    }
}
