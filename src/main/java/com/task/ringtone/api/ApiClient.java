package com.task.ringtone.api;

import android.content.Context;

import com.task.ringtone.data.StatusPrefs;
import com.task.ringtone.model.ApiResponse;
import com.task.ringtone.model.KeyValue;

import b.Client;
import b.d;
import b.l;

/**
 * Makes the client for the API server and keeps the server's status values.
 */
public final class ApiClient {
    /**
     * The API server's base URL: the stub server on this machine's loopback unless the api.url
     * system property, or a caller, sets another.
     */
    public static String baseUrl = System.getProperty("api.url", "http://127.0.0.1:8080/api/");
    private static Client client;
    private static String clientUrl;

    public static Client getClient() {
        if (client == null || !baseUrl.equals(clientUrl)) {
            client = new Client(baseUrl);
            clientUrl = baseUrl;
        }
        return client;
    }

    /**
     * Asks the server for its status and saves each of its values in StatusPrefs by name.
     */
    public static void check(Context context) {
        getClient().a(RingtoneService.class).getStatus().a(new StatusCallback(context));
    }

    private static final class StatusCallback implements d<ApiResponse> {
        private final Context context;

        StatusCallback(Context context) {
            this.context = context;
        }

        @Override
        public void a(l<ApiResponse> response) {
            if (response.a.c() && response.b_4.values != null) {
                StatusPrefs prefs = new StatusPrefs(context);
                for (KeyValue value : response.b_4.values) {
                    prefs.setStringValue(value.name, value.value);
                }
            }
        }

        @Override
        public void a(Throwable t) {
        }
    }
}
