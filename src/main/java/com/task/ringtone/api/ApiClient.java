/*
 * Builds and caches the Retrofit client for the current base URL, rebuilding it whenever baseUrl
 * has changed since the last build. It also fetches the server's status values into StatusPrefs.
 * Retrofit callbacks run on the main thread through MainThreadExecutor, which posts each one to a
 * Handler on the main looper.
 */
package com.task.ringtone.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.task.ringtone.data.StatusPrefs;
import com.task.ringtone.model.ApiResponse;
import com.task.ringtone.model.KeyValue;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the client for the API server and keeps the server's status values.
 */
public final class ApiClient {
    /**
     * The API server's base URL: the stub server on this machine's loopback unless the api.url
     * system property, or a caller, sets another.
     */
    public static String baseUrl = System.getProperty("api.url", "http://127.0.0.1:8080/api/");
    /**
     * Cached together with the URL it was built for; getClient compares the two, so a later change
     * to baseUrl takes effect on the next call.
     */
    private static Retrofit client;
    private static String clientUrl;

    /**
     * Retrofit with Gson, answering on the main thread, where the screens' callbacks touch their
     * views.
     */
    public static Retrofit getClient() {
        // Example: a test sets baseUrl to the port its stub server chose, and the next getClient
        // sees the mismatch and builds a new client.
        if (client == null || !baseUrl.equals(clientUrl)) {
            client = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new MainThreadExecutor())
                    .build();
            clientUrl = baseUrl;
        }
        return client;
    }

    /**
     * Asks the server for its status and saves each of its values in StatusPrefs by name.
     */
    public static void check(Context context) {
        // Returns at once; the values reach StatusPrefs later, on the main thread.
        getClient().create(RingtoneService.class).getStatus().enqueue(new StatusCallback(context));
    }

    private static final class StatusCallback implements Callback<ApiResponse> {
        private final Context context;

        StatusCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
            // A non-2xx answer or a body without values saves nothing, and the values already
            // stored stay.
            if (response.isSuccessful() && response.body().values != null) {
                StatusPrefs prefs = new StatusPrefs(context);
                for (KeyValue value : response.body().values) {
                    // Each name overwrites its stored value, so a name sent twice keeps the later
                    // value.
                    prefs.setStringValue(value.name, value.value);
                }
            }
        }

        @Override
        public void onFailure(Call<ApiResponse> call, Throwable t) {
        }
    }

    private static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
