/*
 * Names the tables and columns of the app's SQLite database as constants shared with the DAOs and
 * models, and builds the five tables when the database file is first created. SQLiteOpenHelper
 * calls onCreate only when turizmogidas.db does not exist yet. It calls onUpgrade when DB_VERSION
 * exceeds the stored version.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dorbevio.turizmo.rinkodara.com.turizmogidas.App;

/**
 * The app's SQLite schema: table and column names, and the tables created on first open.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * The file name in the app's database directory; with a new name, SQLiteOpenHelper starts an
     * empty database and runs onCreate.
     */
    private static final String DB_NAME = "turizmogidas.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, not onCreate, on databases made under an
     * earlier version.
     */
    private static final int DB_VERSION = 1;

    /**
     * One row per game, keyed by game_id. The start coordinates are REAL columns, and is_cached is
     * an INTEGER, since SQLite has no boolean type.
     */
    public static final String T_GAMES = "games";
    public static final String games_game_id = "game_id";
    public static final String games_name = "name";
    public static final String games_description = "description";
    public static final String games_order_nr = "order_nr";
    public static final String games_city_id = "city_id";
    public static final String games_start_lat = "start_lat";
    public static final String games_start_lng = "start_lng";
    public static final String games_duration = "duration";
    public static final String games_distance = "distance";
    public static final String games_difficulty = "difficulty";
    public static final String games_photo_res_id = "photo_res_id";
    public static final String games_travel_type = "travel_type";
    public static final String games_data_size = "data_size";
    public static final String games_is_cached = "is_cached";

    /**
     * One row per task of a game; the table also carries a UNIQUE constraint on the game_id and
     * order_nr pair.
     */
    public static final String T_GAME_TASKS = "game_tasks";
    /**
     * task_id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it and never reuses the id
     * of a deleted row.
     */
    public static final String game_tasks_task_id = "task_id";
    public static final String game_tasks_game_id = "game_id";
    public static final String game_tasks_order_nr = "order_nr";
    public static final String game_tasks_type = "type";
    public static final String game_tasks_text = "text";
    public static final String game_tasks_lat = "lat";
    public static final String game_tasks_lng = "lng";
    public static final String game_tasks_show_finished_track = "show_finished_track";
    public static final String game_tasks_show_task_track = "show_task_track";
    public static final String game_tasks_show_task_marker = "show_task_marker";
    public static final String game_tasks_show_left_task_distance = "show_left_task_distance";
    public static final String game_tasks_track = "track";
    public static final String game_tasks_radius = "radius";
    public static final String game_tasks_question_type = "question_type";
    public static final String game_tasks_photo_res_id = "photo_res_id";
    public static final String game_tasks_show_full_photo = "show_full_photo";
    public static final String game_tasks_audio_res_id = "audio_res_id";
    public static final String game_tasks_answer_type = "answer_type";
    public static final String game_tasks_correct_option = "correct_option";
    public static final String game_tasks_correct_qr_value = "correct_qr_value";
    public static final String game_tasks_appendix_text = "appendix_text";
    public static final String game_tasks_help_text = "help_text";
    public static final String game_tasks_help_photo_res_id = "help_photo_res_id";
    public static final String game_tasks_help_poi_id = "help_poi_id";
    /** Followed by the option index 0 to 3. */
    public static final String game_tasks_option = "option";

    /** One row per file of a media entry; lang is null for a file of no particular language. */
    public static final String T_MEDIA = "media";
    /**
     * media_id is NOT NULL but not unique. MediaModel.byId gathers all rows sharing an id into one
     * entry, and MediaDao hands out new ids above the current maximum.
     */
    public static final String media_media_id = "media_id";
    public static final String media_lang = "lang";
    public static final String media_url = "url";

    public static final String T_CITIES = "cities";
    public static final String cities_city_id = "city_id";
    public static final String cities_name = "name";
    public static final String cities_photo_res_id = "photo_res_id";

    /**
     * Like cities.photo_res_id, audio_res_id holds a media_id; PoiModel2 treats 0 or below as no
     * audio.
     */
    public static final String T_POIS = "pois";
    public static final String pois_poi_id = "poi_id";
    public static final String pois_name = "name";
    public static final String pois_audio_res_id = "audio_res_id";

    /**
     * A null CursorFactory means SQLite's default cursors. The file is opened lazily, on the first
     * getWritableDatabase call.
     */
    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /** The same open database as App.getDb(). */
    public static SQLiteDatabase getDb() {
        // Usable only after App.onCreate has built the helper. Each call returns
        // SQLiteOpenHelper's cached database, so all callers share one connection.
        return App.getDb();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // game_id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the rowid: an inserted id
        // is kept as given, and a row inserted without one gets the current largest id plus one.
        db.execSQL("CREATE TABLE " + T_GAMES + " (" + games_game_id + " INTEGER PRIMARY KEY, "
                + games_name + " TEXT, " + games_description + " TEXT, " + games_order_nr + " INTEGER, "
                + games_city_id + " INTEGER, " + games_start_lat + " REAL, " + games_start_lng + " REAL, "
                + games_duration + " INTEGER, " + games_distance + " INTEGER, " + games_difficulty + " INTEGER, "
                + games_photo_res_id + " INTEGER, " + games_travel_type + " TEXT, " + games_data_size + " INTEGER, "
                + games_is_cached + " INTEGER)");
        // Builds the columns option0 TEXT through option3 TEXT. Each ends with a comma and a
        // space, so the UNIQUE clause can follow them directly in the statement.
        StringBuilder options = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            options.append(game_tasks_option).append(i).append(" TEXT, ");
        }
        // Two tasks of game 5 cannot both have order_nr 2, while game 6 may still use order_nr 2.
        db.execSQL("CREATE TABLE " + T_GAME_TASKS + " (" + game_tasks_task_id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + game_tasks_game_id + " INTEGER, " + game_tasks_order_nr + " INTEGER, " + game_tasks_type + " TEXT, "
                + game_tasks_text + " TEXT, " + game_tasks_lat + " REAL, " + game_tasks_lng + " REAL, "
                + game_tasks_show_finished_track + " INTEGER, " + game_tasks_show_task_track + " INTEGER, "
                + game_tasks_show_task_marker + " INTEGER, " + game_tasks_show_left_task_distance + " INTEGER, "
                + game_tasks_track + " TEXT, " + game_tasks_radius + " INTEGER, " + game_tasks_question_type + " TEXT, "
                + game_tasks_photo_res_id + " INTEGER, " + game_tasks_show_full_photo + " INTEGER, "
                + game_tasks_audio_res_id + " INTEGER, " + game_tasks_answer_type + " TEXT, "
                + game_tasks_correct_option + " INTEGER, " + game_tasks_correct_qr_value + " TEXT, "
                + game_tasks_appendix_text + " TEXT, " + game_tasks_help_text + " TEXT, "
                + game_tasks_help_photo_res_id + " INTEGER, " + game_tasks_help_poi_id + " INTEGER, " + options
                + "UNIQUE (" + game_tasks_game_id + ", " + game_tasks_order_nr + "))");
        // No primary key here: a media entry with three language files is three rows sharing one
        // media_id, each with its own lang.
        db.execSQL("CREATE TABLE " + T_MEDIA + " (" + media_media_id + " INTEGER NOT NULL, "
                + media_lang + " TEXT, " + media_url + " TEXT)");
        // cities and pois use INTEGER PRIMARY KEY, so city_id and poi_id alias SQLite's rowid and
        // must be unique.
        db.execSQL("CREATE TABLE " + T_CITIES + " (" + cities_city_id + " INTEGER PRIMARY KEY, "
                + cities_name + " TEXT, " + cities_photo_res_id + " INTEGER)");
        db.execSQL("CREATE TABLE " + T_POIS + " (" + pois_poi_id + " INTEGER PRIMARY KEY, "
                + pois_name + " TEXT, " + pois_audio_res_id + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
