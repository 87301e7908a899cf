package dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models;

/**
 * An error the API reported: its code, its kind and the message for developers.
 */
public class ErrorModel {

    /** The API answered, with an error code other than 0. */
    public static final int SOFT_ERROR = 1;

    public final int code;
    public int errorType;
    public String devMessage;
    public String rawResponse;

    public ErrorModel(int code) {
        this.code = code;
    }
}
