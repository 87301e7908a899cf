package dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models;

/**
 * A parsed API response: the payload's fields, the raw envelope, and the error when there was one.
 * Neither is read from the payload.
 */
public class BaseResponse {

    private transient String rawResponse;
    private transient ErrorModel errorObject;

    public BaseResponse() {
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public ErrorModel getErrorObject() {
        return errorObject;
    }

    public void setErrorObject(ErrorModel errorObject) {
        this.errorObject = errorObject;
    }
}
