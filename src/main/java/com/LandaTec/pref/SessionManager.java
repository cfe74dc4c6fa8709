/*
 * Reads the last stored latitude and longitude as strings from the private preferences file named
 * by PREF_NAME. Each getter returns an empty string for a key that was never written.
 */
package com.LandaTec.pref;

import android.content.Context;

/**
 * Values kept in the app's SharedPreferences.
 */
public class SessionManager {

    private static final String PREF_NAME = "LandaTec";

    public static String getLast_Lat(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("last_lat", "");
    }

    public static String getLast_Lng(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("last_lng", "");
    }
}
