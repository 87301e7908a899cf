package dorbevio.turizmo.rinkodara.com.turizmogidas;

import android.content.Context;

public class LocaleHelper {

    /** The language code of the app's current locale, such as "en". */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
