package dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a task's answer: its type, the options and which is correct.
 */
public class GameAnswer {

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("options")
    @Expose
    public List<String> options;

    @SerializedName("correct_option")
    @Expose
    public Integer correctOption;

    @SerializedName("correct_qr_value")
    @Expose
    public String correctQRValue;

    @SerializedName("appendix_text")
    @Expose
    public String appendixText;
}
