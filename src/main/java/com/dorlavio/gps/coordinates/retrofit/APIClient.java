package com.dorlavio.gps.coordinates.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the Google Elevation API, with Gson for the JSON replies.
 */
public class APIClient {

    public static Retrofit getClient() {
        // Setting: the system property "elevation.base.url" (e.g. http://127.0.0.1:8089/ for the local stand-in server) replaces the Google base URL.
        String baseUrl = System.getProperty("elevation.base.url", "https://maps.googleapis.com/maps/api/");
        // Replies are delivered on the main thread. Retrofit does this by itself only when it
        // detects the Dalvik VM by name, so it is set here for every host alike.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
