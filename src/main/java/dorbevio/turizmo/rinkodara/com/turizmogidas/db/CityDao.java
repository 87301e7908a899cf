/*
 * Reads cities from the cities table. get filters by city_id and getAll takes every row; both go
 * through one query helper that turns each row into a CityModel.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.db;

import android.database.Cursor;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.CityModel;

import java.util.ArrayList;
import java.util.List;

public class CityDao extends Dao {

    /** Returns null when no city has this id. */
    public CityModel get(int id) {
        List<CityModel> cities = query(DbHelper.cities_city_id + " = ?", new String[]{String.valueOf(id)});
        // city_id is the primary key, so at most one row comes back.
        return cities.isEmpty() ? null : cities.get(0);
    }

    public List<CityModel> getAll() {
        return query(null, null);
    }

    private List<CityModel> query(String where, String[] args) {
        List<CityModel> cities = new ArrayList<>();
        Cursor cur = DbHelper.getDb().query(DbHelper.T_CITIES, new String[]{DbHelper.cities_city_id,
                DbHelper.cities_name, DbHelper.cities_photo_res_id}, where, args, null, null, null);
        try {
            while (cur.moveToNext()) {
                // The column indexes follow the projection order: id, name, photo media id.
                cities.add(new CityModel(cur.getInt(0), cur.getString(1), cur.getInt(2)));
            }
        } finally {
            cur.close();
        }
        return cities;
    }
}
