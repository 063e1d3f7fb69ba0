package com.talmelor.location;

/**
 * Forwards to android.util.Log.
 */
public class Log {
    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }
}
