/*
 * Hands out one shared Retrofit instance per base URL, so every service proxy made for the same
 * address reuses its converter and callback executor.
 */
package mirobex.india.com.RetrofitService;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the backend, one per base URL. Answers are delivered on the main
 * thread, as on a device.
 */
public class AppClient {

    /**
     * Keyed by base URL and guarded by the synchronized getClient, since HashMap itself is not
     * thread-safe.
     */
    private static final Map<String, Retrofit> clients = new HashMap<>();

    public static synchronized Retrofit getClient() {
        // The start command and the tests set this property to the backend replacement's address
        // (ending with "/").
        String baseUrl = System.getProperty("mirobex.api.url");
        // The property is read on every call, so changing it builds a new client while the old one
        // stays cached.
        Retrofit retrofit = clients.get(baseUrl);
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
