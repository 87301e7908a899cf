/*
 * Reads one row of the POI table by id, asking for the id, name and audio media id columns in that
 * order, and builds a PoiModel2 from them. The cursor is closed on every path.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.db;

import android.database.Cursor;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.PoiModel2;

public class PoiDao extends Dao {

    /** Returns null when no POI has this id. */
    public PoiModel2 get(int id) {
        Cursor cur = DbHelper.getDb().query(DbHelper.T_POIS, new String[]{DbHelper.pois_poi_id,
                        DbHelper.pois_name, DbHelper.pois_audio_res_id},
                DbHelper.pois_poi_id + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // Indexes 0, 1 and 2 follow the column array above, so reordering that array would put
            // values into the wrong fields.
            return cur.moveToFirst() ? new PoiModel2(cur.getInt(0), cur.getString(1), cur.getInt(2)) : null;
        } finally {
            cur.close();
        }
    }
}
