/*
 * Builds one lazily created Retrofit ApiService over an OkHttp client that has 30-second timeouts,
 * logs connection events and logs full request and response bodies, against the base URL from
 * FlavorConfig. Responses go through a Gson instance that maps snake_case JSON keys to camelCase
 * fields, parses leniently, and sends BaseResponse through RouteTypeAdapter. That adapter unwraps
 * an envelope: error_code 0 turns the "data" member into the BaseResponse, and any other code
 * yields an empty BaseResponse carrying an ErrorModel. Callers reach the service through
 * getServiceInstance or getInstance().getService(), and the first such call builds everything.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models.BaseResponse;
import dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models.ErrorModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.FlavorConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitSingleton {

    private static final String TAG = "RetrofitSingleton";

    /**
     * Created by the first getInstance call and never reset by this class.
     */
    private static RetrofitSingleton instance = null;

    /**
     * Assigned once, by buildRetrofit during construction.
     */
    private ApiService service;

    public ApiService getService() {
        return this.service;
    }

    private RetrofitSingleton() {
        buildRetrofit();
    }

    /**
     * Every client option, listener and interceptor must be added before httpClient.build() runs
     * in the Retrofit builder, because settings added to the builder afterwards do not reach the
     * built client.
     */
    private void buildRetrofit() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        // The listener only logs lifecycle points, and each override calls super first.
        httpClient.eventListener(new EventListener() {

            @Override
            public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
                super.connectEnd(call, inetSocketAddress, proxy, protocol);
                Log.d(TAG, "HTTP connectEnd");
            }

            @Override
            public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
                super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
                Log.d(TAG, "HTTP connectFailed");
                // Only connect failures print a stack trace; callFailed logs just the tag and
                // message.
                ioe.printStackTrace();
            }

            @Override
            public void responseBodyEnd(Call call, long byteCount) {
                super.responseBodyEnd(call, byteCount);
                Log.d(TAG, "HTTP responseBodyEnd");
            }

            @Override
            public void callFailed(Call call, IOException ioe) {
                super.callFailed(call, ioe);
                Log.d(TAG, "HTTP callFailed");
            }

            @Override
            public void callEnd(Call call) {
                super.callEnd(call);
                Log.d(TAG, "HTTP callEnd");
            }
        });

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs headers and full bodies of both requests and responses.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient.addInterceptor(logging);

        // The converter registered here handles both request and response bodies for every
        // ApiService method.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(FlavorConfig.getAPIUrl())
                .addConverterFactory(getDorbevioGsonConverter())
                .client(httpClient.build());

        Retrofit retrofit = builder.build();
        service = retrofit.create(ApiService.class);
    }

    private Converter.Factory getDorbevioGsonConverter() {

        // Without @SerializedName, a field such as orderNr maps to the key order_nr.
        // registerTypeAdapter matches BaseResponse exactly, so subclasses are parsed normally.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(BaseResponse.class, new RouteTypeAdapter())
                .setLenient()
                .create();

        return GsonConverterFactory.create(gson);
    }
    public static ApiService getServiceInstance() {
        return getInstance().service;
    }

    /**
     * The first call runs the private constructor, which builds the whole client and service.
     */
    public static RetrofitSingleton getInstance() {
        if (instance == null) {
            instance = new RetrofitSingleton();
        }
        return instance;
    }

    /**
     * Non-static inner class, so each adapter is bound to the enclosing RetrofitSingleton.
     */
    public class RouteTypeAdapter implements JsonDeserializer<BaseResponse> {

        @Override
        public BaseResponse deserialize(JsonElement json,
                                        Type typeOfT,
                                        JsonDeserializationContext context)
                                throws JsonParseException {

            Log.d(TAG, "RetrofitSingleton->deserialize() =============================");
            // Expects a JSON object that has both error_code and error_description members.
            JsonObject data = json.getAsJsonObject();
            int errorCode = data.get("error_code").getAsInt();
            String message = data.get("error_description").getAsString();
            Log.d(TAG, "error code: " + errorCode);
            Log.d(TAG, "error message: " + message);

            // For example, {"error_code":0,"error_description":"","data":{...}} takes this branch,
            // and only the data object is parsed.
            if (errorCode == 0) {
                // A plain Gson has no BaseResponse adapter, so fromJson does not re-enter this
                // method as context.deserialize would. It also drops the outer naming policy and
                // leniency.
                Gson gson = new Gson();
                BaseResponse response = gson.fromJson(data.get("data"), BaseResponse.class);
                // The raw response keeps the whole envelope text, not just the data member.
                response.setRawResponse(data.toString());
                return response;
            } else {
                // For example, error_code 5 gives ErrorModel(5) marked SOFT_ERROR, with the
                // description as devMessage and the full JSON kept. The returned BaseResponse is
                // otherwise default-constructed.
                ErrorModel error = new ErrorModel(errorCode);
                error.errorType = ErrorModel.SOFT_ERROR;
                error.devMessage = message;
                error.rawResponse = json.toString();
                BaseResponse response = new BaseResponse();
                response.setErrorObject(error);
                Log.d(TAG, "Response has errors. RESPONSE: " + json.toString());
                return response;
            }

        }
    }

}
