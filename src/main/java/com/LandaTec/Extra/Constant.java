package com.LandaTec.Extra;

public class Constant {

    /** The app's own folder under external storage; the leading slash joins it to that path. */
    public static final String FOLDERNAME = "/LandaTec";

    /** The backend's address, ending in a slash: by default the backend stand-in on this machine. */
    public static String BASE_URL = "http://127.0.0.1:8080/";
}
