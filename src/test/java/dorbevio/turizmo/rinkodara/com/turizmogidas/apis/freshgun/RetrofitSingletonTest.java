/*
 * Checks that the freshgun client hands out one shared service and that its RouteTypeAdapter
 * unwraps the response envelope: error code 0 gives no error object and keeps the JSON as the raw
 * response, while a non-zero code becomes an ErrorModel and leaves no raw response.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonParser;

import dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models.BaseResponse;
import dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models.ErrorModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetrofitSingletonTest {

    private static BaseResponse parse(String json) {
        // RouteTypeAdapter is an inner class, so it is created through the singleton instance, and
        // deserialize is called directly with a null context.
        return RetrofitSingleton.getInstance().new RouteTypeAdapter()
                .deserialize(JsonParser.parseString(json), BaseResponse.class, null);
    }

    @Test
    public void envelopeIsUnwrapped() {
        assertNotNull(RetrofitSingleton.getServiceInstance());
        assertSame(RetrofitSingleton.getServiceInstance(), RetrofitSingleton.getInstance().getService());

        String ok = "{\"error_code\":0,\"error_description\":\"\",\"data\":{\"rawResponse\":\"payload\"}}";
        BaseResponse response = parse(ok);
        assertNull(response.getErrorObject());
        // The expected value is the whole envelope in compact form, not the inner "payload"
        // string.
        assertEquals(JsonParser.parseString(ok).toString(), response.getRawResponse());

        // This envelope has no data field, and code 17 is expected to map to a soft error.
        BaseResponse failed = parse("{\"error_code\":17,\"error_description\":\"No such city\"}");
        ErrorModel error = failed.getErrorObject();
        assertEquals(17, error.code);
        assertEquals(ErrorModel.SOFT_ERROR, error.errorType);
        assertEquals("No such city", error.devMessage);
        assertNull(failed.getRawResponse());
    }
}
