/*
 * Represents one game and its tasks, read from the games table with a column order fixed by
 * selectColumns and read back by index in setLoadResults. A game is filled either from a shared
 * cursor while a list is loaded or by loadData for a single id. Its tasks are queried on the first
 * getTasks call and then kept. The media lists walk the game photo plus every task's media, while
 * save and deleteCache write back only the cached flag.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.Models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import dorbevio.turizmo.rinkodara.com.turizmogidas.App;
import dorbevio.turizmo.rinkodara.com.turizmogidas.db.Dao;
import dorbevio.turizmo.rinkodara.com.turizmogidas.db.DbHelper;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.PrettyTime;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GameModel extends MyObject {

	private static String TAG = "GameModel";
	/**
	 * Set only by loadData after a row is found; a game filled through setLoadResults from a list
	 * cursor keeps it false.
	 */
	private boolean isLoaded = false;
	private boolean isCached;
	private Long dataSize;
    
    private Integer gameID;
    private String name;
    private String description;
    private Integer photosResId = 0;
    private MediaModel photoMedia;
    private Integer orderNr;
    private Integer cityId;
    private Double startLat;
    private Double startLng;
    private Integer duration;
    private Integer distance;
    private Integer difficulty;
    private String travelType;
	private LinkedList<GameQuestionModel> questions;


	static String selectTables = DbHelper.T_GAMES;
	/**
	 * Order matters: setLoadResults reads these by position 0 to 13, so adding or moving a column
	 * means changing the indices there too.
	 */
	static String[] selectColumns = new String[] {
			DbHelper.games_game_id,
			DbHelper.games_name,
			DbHelper.games_description,
			DbHelper.games_order_nr,
			DbHelper.games_city_id,
			DbHelper.games_start_lat,
			DbHelper.games_start_lng,
			DbHelper.games_duration,
			DbHelper.games_distance,
			DbHelper.games_difficulty,
			DbHelper.games_photo_res_id,
			DbHelper.games_travel_type,
			DbHelper.games_data_size,
			DbHelper.games_is_cached
	};
	public static String GAME_ID = "game_id";


	public GameModel() {
	}

	public GameModel(int id) {
		Log.d(TAG, "GameModel()");
		this.gameID = id;
	}


	/**
	 * Returns null when no games row has this id, so a caller gets either a filled game or
	 * nothing.
	 */
	public static GameModel getOne(int gameId) {
		GameModel game = new GameModel();
		game.setGameID(gameId);
		if (game.loadData()) {
			return game;
		}
		return null;
	}



	public boolean isLoaded() {
		return this.isLoaded;
	}
    
    
	public boolean loadData() {
		Log.d(TAG, "loadGameData(" + getId() + ")");
		SQLiteDatabase db = App.getDb();
		// The id is concatenated into the selection, and getId unboxes gameID, so the id must be
		// set before this call.
		Cursor cursor = db.query(
				GameModel.selectTables,
				GameModel.selectColumns,
				DbHelper.games_game_id + " = " + this.getId(),
				null, null, null, null);
		
		try {
			if (cursor.moveToFirst()) {
				this.setLoadResults(cursor);
				this.isLoaded = true;
			}
	    } catch(SQLiteException  e) {
	    	// Only SQLiteException is caught; the cursor is closed either way, and isLoaded stays
	    	// false if reading failed before it was set.
	    	Log.d(TAG, "Query ERROR loadGameData(): " + e.getMessage());
	    } finally {
	    	cursor.close();
	    }
	    return this.isLoaded;
	}


	public void setLoadResults(Cursor cur) {
		this.setGameID(cur.getInt(0));
		this.setName(cur.getString(1));
		this.setDescription(cur.getString(2));
		this.setOrderNr(cur.getInt(3));
		this.setCityId(cur.getInt(4));
		this.setStartLat(cur.getDouble(5));
		this.setStartLng(cur.getDouble(6));
        this.setDuration(cur.getInt(7));
        this.setDistance(cur.getInt(8));
        this.setDifficulty(cur.getInt(9));
        // cur.getInt yields an int, so the setPhotosResId(int) overload is chosen, and that
        // overload logs the value.
        this.setPhotosResId(cur.getInt(10));
        this.setTravelType(cur.getString(11));
		this.dataSize = cur.getLong(12);
		// Any positive stored value marks the game as cached, and 0 means not cached.
		this.setIsCached(cur.getInt(13) > 0);
	}


	@Override
	public List<MediaModel> getAllMedia() {
		// Collects the game photo and each task's full media, which includes the media of a task's
		// help point of interest; nulls from absent photos are then stripped.
		List<MediaModel> allMedia = new ArrayList<>();
		allMedia.add(getPhotoMedia());
		for (GameQuestionModel task : getTasks()) {
			allMedia.addAll(task.getAllMedia());
		}
		allMedia.removeAll(Collections.singleton(null));
		return allMedia;
	}


	@Override
	public List<MediaModel> getBelongingMedia() {
		Log.d(TAG, "getBelongingMedia()");
		// Walks the same way as getAllMedia but takes each task's belonging media, so help
		// point-of-interest media is left out.
		List<MediaModel> allMedia = new ArrayList<>();
		allMedia.add(getPhotoMedia());
		for (GameQuestionModel task : getTasks()) {
			allMedia.addAll(task.getBelongingMedia());
		}
		allMedia.removeAll(Collections.singleton(null));

		Log.d(TAG, "Deleting game media");
		Dao.printEntryIds(TAG, allMedia);
		return allMedia;
	}


	public void save() {
		Log.d(TAG, "save()");
		ContentValues values = new ContentValues();
		// Only the cached flag is written; other fields changed in memory are not stored by this
		// method.
		values.put(DbHelper.games_is_cached, isCached());
		DbHelper.getDb().beginTransaction();
		try {
			App.getDb().update(
					selectTables,
					values,
					DbHelper.games_game_id + "=?",
					new String[]{String.valueOf(getId())}
			);
			DbHelper.getDb().setTransactionSuccessful();
			Log.d(TAG, "Game saved succesfully");
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			// If the update threw, setTransactionSuccessful was skipped, so ending the transaction
			// rolls it back.
			DbHelper.getDb().endTransaction();
		}
	}


	public void setPhotosResId(int resId) {
		Log.d(TAG,"setPhotosResId(): "+ resId);
		this.photosResId = resId;
	}

	public MediaModel getPhotoMedia() {
		// Resolved once and then kept; a non-positive id means no photo, and null is returned.
		if (photoMedia == null && this.photosResId > 0) {
			photoMedia = MediaModel.byId(this.photosResId);
		}
		return photoMedia;
	}


	public boolean isCached() {
		return isCached;
	}


	//Getters & Setters

    @Override
	public int getId() {
		// Unboxes gameID, so it throws on a game made by the no-argument constructor before an id
		// is set.
		return this.gameID;
	}
    
	public void setGameID(Integer gameID) {
		this.gameID = gameID;
	}
	
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	
	public String getDescription() {
		return this.description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
    
	public Integer getPhotosResId() {
		return photosResId;
	}

	public void setPhotosResId(Integer photoResId) {
		this.photosResId = photoResId;
	}
	
	
	public Integer getOrderNr() {
		return this.orderNr;
	}
	
	public void setOrderNr(Integer orderNr) {
		this.orderNr = orderNr;
	}
	
	
	public Integer getCityId() {
		return this.cityId;
	}
	
	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}
	
	
	public Double getStartLat() {
		return this.startLat;
	}
	
	public void setStartLat(Double startLat) {
		this.startLat = startLat;
	}
	
	
	public Double getStartLng() {
		return this.startLng;
	}
	
	public void setStartLng(Double startLng) {
		this.startLng = startLng;
	}
	
	
	public Integer getDuration() {
		return this.duration;
	}
	
	public void setDuration(Integer duration) {
		this.duration = duration;
	}
	
	
	public Integer getDistance() {
		return this.distance;
	}


    public String getFormatedDistance() {
		// Divides the stored distance by 1000 and keeps at most one decimal: 1500 gives "1.5",
		// 2000 gives "2" and 1234 gives "1.2". Zero or a negative value gives an empty string.
		if (this.getDistance() <= 0) return "";
        DecimalFormat decim = new DecimalFormat("0.#");
		return decim.format(this.getDistance()/1000.0);
    }


	public void setDistance(Integer distance) {
		this.distance = distance;
	}
	
	
	public Integer getDifficulty() {
		return difficulty;
	}


	public void setDifficulty(Integer difficulty) {
		this.difficulty = difficulty;
	}

	
	public String getTravelType() {
		return this.travelType;
	}
	
	public void setTravelType(String travelType) {
		this.travelType = travelType;
	}
	

	public Spanned getHtmlDescription() {
		return Html.fromHtml(this.getDescription());
	}


	public String getPrettyTime() {
		// Zero or negative durations give an empty string; otherwise PrettyTime formats the value
		// with format 2.
		if (this.getDuration() <= 0) return "";
		PrettyTime formatter = new PrettyTime();
		formatter.setFormat(2);
		return formatter.getDurationString(this.getDuration());
	}


	public LinkedList<GameQuestionModel> getTasks() {
       	// Once loaded, the list is reused even when empty, so tasks added to the database later
       	// are not seen by this instance.
       	if (this.questions != null) {
       		return this.questions;
       	}
       	
        // Renew list
        this.questions = new LinkedList<GameQuestionModel>();
    
        // Get records
        SQLiteDatabase db = App.getDb();
        // No ordering is given, so tasks come in the database's order for this game id rather than
        // by orderNr.
        Cursor cur = db.query(
				GameQuestionModel.selectTables,
				GameQuestionModel.selectColumns,
				DbHelper.game_tasks_game_id + "=" + this.getId(),
				null, null, null, null);

		try {
	        while (cur.moveToNext()) {
				GameQuestionModel task = new GameQuestionModel();
				task.setLoadResults(cur);
	            this.questions.add(task);
	        }
		} catch(Exception e) {
		   	// On failure the partly filled list is still cached and returned.
		   	Log.d(TAG, "Query ERROR in getTasks: " + e.getMessage());
		} finally {
		   	cur.close();
		}
		    
        return this.questions;
    }

    
    public GameQuestionModel getQuestion(Integer taskID) {
    	for (GameQuestionModel task : this.getTasks()) {
    		// Returns null when no task has this id; a null argument never matches, because equals
    		// is called on the stored id.
    		if (task.getTaskID().equals(taskID)) {
    			return task;
    		}
    	}
    	return null;
    }


	public void setIsCached(boolean isCached) {
		this.isCached = isCached;
	}


	public Long getDataSizeKb() {
		return this.dataSize;
	}

	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}


	public void deleteCache() {
		// Only resets the flag and saves it; no media is removed here.
		setIsCached(false);
		save();
	}
}
