package dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun;

/**
 * The API's calls, as Retrofit builds them; none is made by this part of the app yet.
 */
public interface ApiService {
}
