package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.google.gson.Gson;
import com.raltavio.client.utils.gsonresponse.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * The app's Retrofit client. The server's address is the setting {@code app.baseUrl} (a system
 * property), this machine's port 8080 when it is not set. Every request carries the login token;
 * answers are delivered on the main thread.
 */
public final class ApiClient {
    public static final String BASE_URL_SETTING = "app.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    private static Retrofit retrofit;

    private ApiClient() {
    }

    public static synchronized <T> T create(Class<T> api) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        if (BaseApplication.token != null) {
                            request.header("token", BaseApplication.token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
                    .client(client)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return retrofit.create(api);
    }
}
