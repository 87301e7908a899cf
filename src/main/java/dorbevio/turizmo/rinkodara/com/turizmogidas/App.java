package dorbevio.turizmo.rinkodara.com.turizmogidas;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import dorbevio.turizmo.rinkodara.com.turizmogidas.db.DbHelper;

/**
 * The application: opens the app's one database, which getDb hands to the models and DAOs.
 */
public class App extends Application {

    private static DbHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper = new DbHelper(this);
    }

    public static SQLiteDatabase getDb() {
        return dbHelper.getWritableDatabase();
    }
}
