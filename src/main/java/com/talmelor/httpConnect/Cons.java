package com.talmelor.httpConnect;

/**
 * Addresses of the app's server. The server's root comes from the system property
 * "talmelor.server" (default http://localhost:8080), read once when this class loads.
 */
public class Cons {
    public static final String SERVER = System.getProperty("talmelor.server", "http://localhost:8080");
    public static final String BASE_URL = SERVER + "/";
    public static final String BASE_IMAGE_URL = SERVER + "/images/";
    public static final String COMBO_IMAGE = SERVER + "/images/";
    public static final String TOKEN_API = SERVER + "/api/register_token";
    public static final String GET_PAYMENT = SERVER + "/api/payment_methods";
    public static final String HOME_GET_OFFER = SERVER + "/api/home_offers";
    public static final String LATEST_VERSION = SERVER + "/api/version";
    // Callers append "user_id=..." or "device_id=..." directly.
    public static final String GET_SETTINGS = SERVER + "/api/settings?";
    public static final String GET_BEACON_SETTING = SERVER + "/api/beacon_setting";
    // Callers append the user name, then "&api_id=..." and the other parameters.
    public static final String CHECK_IN = SERVER + "/api/check_in?username=";
}
