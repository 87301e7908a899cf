/*
 * Fields Gson fills from a quiz question's JSON, matched by the keys in @SerializedName. The boxed
 * showFullPhoto, like the strings, stays null when its key is absent, so readers must tell absent
 * from false.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a quiz task's question.
 */
public class GameQuestion {

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("text")
    @Expose
    public String text;

    @SerializedName("photo_url")
    @Expose
    public String photoUrl;

    @SerializedName("audio_url")
    @Expose
    public String audioUrl;

    @SerializedName("show_full_photo")
    @Expose
    public Boolean showFullPhoto;
}
