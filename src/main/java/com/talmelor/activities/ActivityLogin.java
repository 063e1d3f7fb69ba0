/*
 * Runs the phone-number login step. The input field is never allowed to stay empty: a leading "1"
 * is refilled. The login button checks the digits after that first character against Android's
 * phone pattern. A valid number is saved to the LOGIN preferences and handed to
 * VerficationActivity.start. The sign-up link replaces this screen with ActivitySignUp.
 */
package com.talmelor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talmelor.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the user's phone number and hands it to VerficationActivity for the SMS code. The entered
 * number is kept in the LOGIN preferences, which MainActivity clears when it is left through back.
 */
public class ActivityLogin extends AppCompatActivity {
    private static final String TAG = ActivityLogin.class.getSimpleName();
    public static final String LOGIN = "login";
    public static final String KEY_MOBILE = "mobile";

    EditText phone;
    Button login;
    TextView sign_up;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode is requested only below Android 9 (API 28).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.input_phone);
        login = findViewById(R.id.btn_login);
        sign_up = findViewById(R.id.txt_sign_up);

        // A tap refills the field when it starts out empty, since the watcher below only reacts to
        // changes.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phone.getText().toString().length() == 0) {
                    // The field is never left empty: "1" is put back and the cursor moved after it.
                    phone.setText("1");
                    phone.setSelection(phone.getText().length());
                }
            }
        });
        // The watcher also catches deletion from the keyboard. Its own setText fires the watcher
        // again, but the text then has length 1, so the refill happens only once.
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (phone.getText().toString().length() == 0) {
                    phone.setText("1");
                    phone.setSelection(phone.getText().length());
                }
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the field "15551234" is checked as "5551234", and on success userLogin
                // receives "15551234".
                if (phone.getText().toString().length() > 0) {
                    // The leading "1" is dropped before validation, as on the sign-up screen.
                    String phone_number = phone.getText().toString().trim().substring(1);
                    // A field holding only the "1" leaves nothing after it and gets the
                    // enter-number toast.
                    if (phone_number.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please enter your phone Number!", Toast.LENGTH_SHORT).show();
                    } else if (!isValidMobile(phone_number)) {
                        Toast.makeText(getApplicationContext(), "Please enter your correct phone Number!", Toast.LENGTH_SHORT).show();
                    } else {
                        userLogin(phone.getText().toString());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter your phone Number!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), ActivitySignUp.class));
                // finish removes the login screen, so pressing back from sign-up does not return
                // here.
                finish();
            }
        });
    }

    private boolean isValidMobile(String phone2) {
        // Patterns.PHONE is a loose pattern that also accepts separators such as spaces, dashes
        // and parentheses.
        return Patterns.PHONE.matcher(phone2).matches();
    }

    /**
     * Stores the full field text, leading "1" included, and starts code verification for it.
     */
    private void userLogin(String mobile) {
        SharedPreferences sharedPreferences = getSharedPreferences(LOGIN, Context.MODE_PRIVATE);
        // apply saves in the background, but later reads of these preferences in this process see
        // the value at once.
        sharedPreferences.edit().putString(KEY_MOBILE, mobile).apply();

        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("mobile", mobile);
        } catch (JSONException e) {
            // If the put fails, the empty object is still passed on.
            e.printStackTrace();
        }
        Log.w(TAG, "Login mobile===" + mobile);
        VerficationActivity.start(this, jsObject, mobile, true);
    }
}
