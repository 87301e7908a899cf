/*
 * Fields Gson fills from a task's help JSON: a text, a photo URL and a POI id. Any key missing
 * from the JSON leaves its field null.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a task's help.
 */
public class GameHelp {

    @SerializedName("text")
    @Expose
    public String text;

    @SerializedName("photo_url")
    @Expose
    public String photoUrl;

    @SerializedName("poi_id")
    @Expose
    public Integer poiId;
}
