package dorbevio.turizmo.rinkodara.com.turizmogidas.db;

import android.util.Log;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.MyObject;

import java.util.List;

/**
 * Base of the DAOs.
 */
public class Dao {

    /** Logs the ids of the entries, in their order. */
    public static void printEntryIds(String tag, List<? extends MyObject> entries) {
        StringBuilder ids = new StringBuilder();
        for (MyObject entry : entries) {
            ids.append(entry.getId()).append(' ');
        }
        Log.d(tag, "entry ids: " + ids);
    }
}
