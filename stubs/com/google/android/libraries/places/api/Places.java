package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Stand-in for the Places SDK, which no registry reachable here serves: it keeps the API key and
 * refuses a client before initialize, as the SDK does. It talks to no service.
 */
public final class Places {

    private static String apiKey;

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static void createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
    }
}
