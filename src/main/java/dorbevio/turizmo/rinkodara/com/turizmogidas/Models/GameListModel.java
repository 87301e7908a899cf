/*
 * Loads every row of the games table into GameModel objects and offers lookups over them, with one
 * shared instance created on the first getGeneralModel call. getList rebuilds the list from the
 * database on each call, and getGame and getFiltered both go through it, so every lookup runs a
 * fresh query and works on new GameModel objects.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dorbevio.turizmo.rinkodara.com.turizmogidas.App;

import java.io.Serializable;
import java.util.ArrayList;

public class GameListModel implements Serializable {
    private static final String TAG = "gameListDataModel";
    
    private static GameListModel generalModel;
    private ArrayList<GameModel> List = null;
    

	// Constructor
	public GameListModel() {
		Log.d(TAG, "ListModel()");
	}
    
	
	public ArrayList<GameModel> getList() {
       	Log.d(TAG, "getCategories()****************");
       	if (this.List != null) {
       		Log.d(TAG, "RETURNED already loaded List of size " + this.List.size());
       	}
       	
        // Renew list
    	this.List = new ArrayList<GameModel>();
    
        // Get records
        SQLiteDatabase db = App.getDb();
        // No selection is passed, so all games are read, and with no ORDER BY the rows come in the
        // database's default order.
        Cursor cur = db.query(GameModel.selectTables, GameModel.selectColumns, null, null, null, null, null);
    	try {
	        while (cur.moveToNext()) {
				GameModel game = new GameModel();
				game.setLoadResults(cur);
	            this.List.add(game);
	        }  
			
		    } catch(Exception e) {
		    	// A failure partway through is only logged, so the caller gets the games read so
		    	// far, possibly an empty list.
		    	Log.d(TAG, "Query ERROR in getCategories: " + e.getMessage());
		    } finally {
		    	cur.close();
		    }
		    
        Log.d(TAG, "RETURN this.List of size " + this.List.size());
        return this.List;
    }



    
    public static GameListModel getGeneralModel() {
    	if (GameListModel.generalModel == null) {
    		GameListModel.generalModel = new GameListModel();
    	}
		return GameListModel.generalModel;
	}
    
    
    public GameModel getGame(int id) {
    	for (GameModel game : this.getList()) {
    		if (game.getId() == id) {
    			return game;
    		}
    	}
    	return null;
    }


	/**
	 * Returns a new list each time, empty when no game has this city id.
	 */
	public ArrayList<GameModel> getFiltered(int cityId) {
		ArrayList<GameModel> gamesFiltered = new ArrayList<>();
		for (GameModel game : this.getList()) {
			if (game.getCityId() == cityId) {
				gamesFiltered.add(game);
			}
		}
		return gamesFiltered;
	}
}
