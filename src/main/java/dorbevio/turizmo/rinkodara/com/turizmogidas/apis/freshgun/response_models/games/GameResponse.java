/*
 * Gson model for one game returned by the API, plus saveGamesList, which writes a list of games to
 * SQLite. For each game, it registers the photo URL in a MediaDao batch, builds a T_GAMES row
 * holding the returned media id, and saves that game's tasks at once through
 * GameTaskResponse.saveTaskList. After the loop, the media batch is executed. Then all game rows
 * are written with replace inside one database transaction.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models.games;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dorbevio.turizmo.rinkodara.com.turizmogidas.db.DbHelper;
import dorbevio.turizmo.rinkodara.com.turizmogidas.db.MediaDao;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GameResponse {

    private static String TAG = GameResponse.class.getSimpleName();

    @SerializedName("game_id")
    @Expose
    public Integer game_id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("order_nr")
    @Expose
    public Integer orderNr;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("city_id")
    @Expose
    public Integer cityId;

    @SerializedName("start_lat")
    @Expose
    public Double startLat;

    @SerializedName("start_lng")
    @Expose
    public Double startLng;

    @SerializedName("duration")
    @Expose
    public Integer duration;

    @SerializedName("distance")
    @Expose
    public Integer distance;

    @SerializedName("difficulty")
    @Expose
    public Integer difficulty;

    @SerializedName("photo_url")
    @Expose
    public String photoUrl;

    @SerializedName("travel_type")
    @Expose
    public String travelType;

    @SerializedName("download_data_size")
    @Expose
    public Long downloadDataSize;

    /**
     * The field name differs from its key; the string value goes unchanged into the
     * games_is_cached column.
     */
    @SerializedName("games_is_cached")
    @Expose
    public String gameIsCached;

    /**
     * Nested tasks are not stored in the game row; saveGamesList passes them to
     * GameTaskResponse.saveTaskList.
     */
    @SerializedName("tasks")
    @Expose
    public List<GameTaskResponse> tasks;

    /**
     * Each replace inserts a row, or overwrites an existing one that conflicts on a unique key, so
     * saving the same games again updates them rather than failing.
     */
    public static void saveGamesList(List<GameResponse> list) {
        Log.d(TAG, "saveGamesList()");

        ArrayList<ContentValues> for_db = new ArrayList<>();
        MediaDao mediaDao = new MediaDao();
        // One media batch covers every photo in the list. The ids returned by add are put into
        // rows before executeTransaction runs after the loop.
        mediaDao.startSingleTransaction();

        long startedAt = System.nanoTime();

        for (GameResponse r : list) {

            Integer photoId = null;
            // A missing or empty photoUrl leaves photoId null, so games_photo_res_id is stored as
            // NULL.
            if (!Utils.isEmpty(r.photoUrl)) {
                photoId = mediaDao.add(r.photoUrl);
            }

            final ContentValues cv = new ContentValues();
            cv.put(DbHelper.games_game_id, r.game_id);
            cv.put(DbHelper.games_name, r.name);
            cv.put(DbHelper.games_order_nr, r.orderNr);
            cv.put(DbHelper.games_description, r.description);
            cv.put(DbHelper.games_city_id, r.cityId);
            cv.put(DbHelper.games_start_lat, r.startLat);
            cv.put(DbHelper.games_start_lng, r.startLng);
            cv.put(DbHelper.games_duration, r.duration);
            cv.put(DbHelper.games_distance, r.distance);
            cv.put(DbHelper.games_difficulty, r.difficulty);
            cv.put(DbHelper.games_photo_res_id, photoId);
            cv.put(DbHelper.games_travel_type, r.travelType);
            cv.put(DbHelper.games_data_size, r.downloadDataSize);
            cv.put(DbHelper.games_is_cached, r.gameIsCached);
            for_db.add(cv);

            // Tasks are saved inside the loop, each call with its own media batch and transaction,
            // so they are written before any game row.
            GameTaskResponse.saveTaskList(r.tasks, r.game_id);

        }

        Log.d(TAG, "save(): prepared data in " + Utils.duration(startedAt));

        // The media batch runs after every row is prepared and before the games transaction
        // starts.
        mediaDao.executeTransaction();

        startedAt = System.nanoTime();

        // If replace throws SQLiteException, setTransactionSuccessful is skipped and
        // endTransaction rolls back every game row. The error is only logged, and tasks saved
        // earlier in the loop stay.
        DbHelper.getDb().beginTransaction();
        try {
            for (ContentValues row : for_db) {
                DbHelper.getDb().replace(DbHelper.T_GAMES, null, row);
            }
            DbHelper.getDb().setTransactionSuccessful();
        } catch (SQLiteException e) {
            Log.d(TAG, "DB ERROR saving GAME data: " + e.getMessage());
        } finally {
            DbHelper.getDb().endTransaction();
            Log.d(TAG, "save(): finished saving Games in " + Utils.duration(startedAt));
        }

    }

}
