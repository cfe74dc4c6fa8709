package com.LandaTec.pref;

/**
 * The signed-in user. Sign-in, outside this code, sets the id.
 */
public class Config {

    private static String userid = "";

    public static String getUserid() {
        return userid;
    }

    public static void setUserid(String id) {
        userid = id;
    }
}
