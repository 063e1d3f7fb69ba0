/*
 * Keeps session state in the private "session" preferences. That state is the login flag, the
 * first-login flag, the mobile number, the user id, the verification id and the payment methods as
 * JSON. Cart questions are answered by opening DBHelper for each call and closing it afterwards.
 * Missing string values read as empty strings. A missing login flag reads as false, and a missing
 * first-login flag reads as true.
 */
package com.talmelor.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talmelor.models.PaymentResponse;
import com.talmelor.utilities.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user, the verification id and the payment methods, kept in preferences; the cart
 * is read from and cleared in DBHelper.
 */
public class SessionManager {
    public static final String PREF_NAME = "session";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_IS_FIRST_LOGIN = "isFirstLogin";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_OTP = "otp";
    /**
     * Public so other code can read the JSON written by updatePaymentMethods under the same
     * preference name.
     */
    public static final String KEY_PAYMENT_METHODS = "payment_methods";

    private final SharedPreferences pref;
    private final Context context;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(boolean loggedIn, boolean firstLogin, String mobile, String userId) {
        // All four values go in one editor and are applied together. apply writes to disk in the
        // background, but reads in this process see the new values at once.
        pref.edit()
                .putBoolean(KEY_IS_LOGGED_IN, loggedIn)
                .putBoolean(KEY_IS_FIRST_LOGIN, firstLogin)
                .putString(KEY_MOBILE, mobile)
                .putString(KEY_USER_ID, userId)
                .apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public void logoutUser() {
        // The first-login flag and the payment methods are kept, so they survive a logout and
        // carry over to the next login on this device.
        pref.edit().remove(KEY_IS_LOGGED_IN).remove(KEY_MOBILE).remove(KEY_USER_ID).remove(KEY_OTP).apply();
    }

    public String getUserId() {
        return pref.getString(KEY_USER_ID, "");
    }

    public String getMobileNumber() {
        return pref.getString(KEY_MOBILE, "");
    }

    public void saveOtp(String verificationId) {
        pref.edit().putString(KEY_OTP, verificationId).apply();
    }

    public String getOtp() {
        return pref.getString(KEY_OTP, "");
    }

    /**
     * True until the server says this user or device has ordered before.
     */
    public boolean getIsFirstLogin() {
        // Defaults to true when nothing has been stored, such as before any login session.
        return pref.getBoolean(KEY_IS_FIRST_LOGIN, true);
    }

    public void setIsFirstTimeLogin(boolean firstLogin) {
        pref.edit().putBoolean(KEY_IS_FIRST_LOGIN, firstLogin).apply();
    }

    public List<ArrayList<Object>> getCart() {
        DBHelper dbHelper = new DBHelper(context);
        try {
            return dbHelper.getAllData();
        } finally {
            // The finally block closes the helper even when getAllData throws.
            dbHelper.close();
        }
    }

    /**
     * The number of items in the cart: the sum of the lines' quantities.
     */
    public int getCartCount() {
        int count = 0;
        for (ArrayList<Object> row : getCart()) {
            // Index 2 holds the quantity. Lines of 2 and 3 items give 5, not 2, and an empty cart
            // gives 0.
            count += ((Number) row.get(2)).intValue();
        }
        return count;
    }

    public void clearAllOrders() {
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.deleteAllData();
        dbHelper.close();
    }

    public void updatePaymentMethods(List<PaymentResponse> paymentMethods) {
        // The whole list is stored as one JSON string, replacing any earlier value.
        pref.edit().putString(KEY_PAYMENT_METHODS, new Gson().toJson(paymentMethods)).apply();
    }
}
