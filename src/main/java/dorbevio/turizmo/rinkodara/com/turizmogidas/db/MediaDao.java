package dorbevio.turizmo.rinkodara.com.turizmogidas.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Writes media URLs in batches: add hands out the id each row will have, executeTransaction
 * writes the batch. Ids come from one counter for all MediaDaos, so batches open at the same time
 * never share an id.
 */
public class MediaDao extends Dao {

    private static int lastId = 0;
    private ArrayList<ContentValues> batch;

    public void startSingleTransaction() {
        batch = new ArrayList<>();
        long stored = DatabaseUtils.longForQuery(DbHelper.getDb(),
                "SELECT IFNULL(MAX(" + DbHelper.media_media_id + "), 0) FROM " + DbHelper.T_MEDIA, null);
        synchronized (MediaDao.class) {
            lastId = Math.max(lastId, (int) stored);
        }
    }

    /** Queues a media row of no particular language and returns its id. */
    public int add(String url) {
        int id;
        synchronized (MediaDao.class) {
            id = ++lastId;
        }
        ContentValues cv = new ContentValues();
        cv.put(DbHelper.media_media_id, id);
        cv.put(DbHelper.media_url, url);
        batch.add(cv);
        return id;
    }

    public void executeTransaction() {
        SQLiteDatabase db = DbHelper.getDb();
        db.beginTransaction();
        try {
            for (ContentValues row : batch) {
                db.insert(DbHelper.T_MEDIA, null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        batch.clear();
    }
}
