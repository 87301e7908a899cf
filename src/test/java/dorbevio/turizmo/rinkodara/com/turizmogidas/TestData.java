/*
 * Gives tests one way to fill the database. Game JSON is parsed by Gson into the API's response
 * models and stored by GameResponse.saveGamesList. Cities, POIs and media files are written as raw
 * rows through one column/value insert helper. Every write goes to the database from
 * DbHelper.getDb, so it has to run before the models or activities that read it are created.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models.games.GameResponse;
import dorbevio.turizmo.rinkodara.com.turizmogidas.db.DbHelper;

import java.util.List;

/** Rows the tests put in the database: the API's games as the app saves them, and cities, POIs and media. */
public class TestData {

    /** Two games of city 3: game 7 with a photo quiz and a text quiz, game 8 with a route task. */
    public static final String GAMES_JSON = "[{\"game_id\": 7, \"name\": \"Old town\", \"order_nr\": 1, "
            + "\"description\": \"<b>Walk</b> around\", \"city_id\": 3, \"start_lat\": 54.68, \"start_lng\": 25.28, "
            + "\"duration\": 3900, \"distance\": 1500, \"difficulty\": 2, \"photo_url\": \"http://localhost/game.jpg\", "
            + "\"travel_type\": \"walk\", \"download_data_size\": 1024, \"games_is_cached\": \"1\", \"tasks\": ["
            + "{\"order_nr\": 1, \"type\": \"quiz\", \"question\": {\"type\": \"fototext\", \"text\": \"Which tower?\", "
            + "\"photo_url\": \"http://localhost/q.jpg\", \"audio_url\": \"http://localhost/q.mp3\", \"show_full_photo\": true}, "
            + "\"answer\": {\"type\": \"foto\", \"options\": [\"http://localhost/o1.jpg\", \"\", \"http://localhost/o3.jpg\", "
            + "\"http://localhost/o4.jpg\"], \"correct_option\": 2, \"appendix_text\": \"Built in 1500\"}, "
            + "\"help\": {\"text\": \"Look up\", \"photo_url\": \"http://localhost/help.jpg\", \"poi_id\": 5}}, "
            + "{\"order_nr\": 2, \"type\": \"quiz\", \"question\": {\"type\": \"text\", \"text\": \"How many gates?\"}, "
            + "\"answer\": {\"type\": \"text\", \"options\": [\"One\", \"\", \"Three\", null], \"correct_option\": 1}}]}, "
            + "{\"game_id\": 8, \"name\": \"Castle\", \"city_id\": 3, \"duration\": 0, \"distance\": 0, \"tasks\": ["
            + "{\"order_nr\": 1, \"type\": \"route\", \"text\": \"Go to the castle\", \"lat\": 54.69, \"lng\": 25.29, "
            + "\"show_task_marker\": true, \"radius\": 30}]}]";

    /**
     * The anonymous TypeToken subclass keeps the List's element type, which Gson needs to build
     * GameResponse objects rather than generic maps.
     */
    public static List<GameResponse> parseGames(String json) {
        return new Gson().fromJson(json, new TypeToken<List<GameResponse>>() {}.getType());
    }

    public static void saveGames() {
        // Each call parses the JSON afresh and saves both games again; GameDataTest calls it twice
        // to check that the second save replaces the first.
        GameResponse.saveGamesList(parseGames(GAMES_JSON));
    }

    /**
     * Tests pass 0 as the photo media id for a city that has no inserted media row.
     */
    public static void insertCity(int id, String name, int photoMediaId) {
        insert(DbHelper.T_CITIES, DbHelper.cities_city_id, id, DbHelper.cities_name, name, DbHelper.cities_photo_res_id, photoMediaId);
    }

    /**
     * A null lang is stored as SQL NULL; GameScreensTest uses this for a city photo that has no
     * language.
     */
    public static void insertMediaFile(int mediaId, String lang, String url) {
        insert(DbHelper.T_MEDIA, DbHelper.media_media_id, mediaId, DbHelper.media_lang, lang, DbHelper.media_url, url);
    }

    public static void insertPoi(int id, String name, int audioMediaId) {
        insert(DbHelper.T_POIS, DbHelper.pois_poi_id, id, DbHelper.pois_name, name, DbHelper.pois_audio_res_id, audioMediaId);
    }

    /** Columns and values in turn; the columns' types convert the values. */
    private static void insert(String table, Object... columnsAndValues) {
        // Every non-null value is put as its toString text, so the id 7 goes in as "7".
        ContentValues cv = new ContentValues();
        // Reads the array two items at a time: an even index holds a column name and the next
        // index holds its value.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            Object value = columnsAndValues[i + 1];
            cv.put((String) columnsAndValues[i], value == null ? null : value.toString());
        }
        // A null nullColumnHack is enough here because each helper above always puts three
        // columns.
        DbHelper.getDb().insert(table, null, cv);
    }
}
