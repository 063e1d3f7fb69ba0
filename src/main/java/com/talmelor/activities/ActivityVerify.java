/*
 * Shows a verification screen that is full screen below Android 9, with layout-bound handlers that
 * move on to the main screen or the login screen, finishing this one, or go back.
 */
package com.talmelor.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.talmelor.R;

public class ActivityVerify extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_verify);

    }

    /**
     * Finishing after starting the next screen keeps this one off the back stack.
     */
    public void successLogin(View view) {
        startActivity(new Intent(getBaseContext(), MainActivity.class));
        finish();
    }

    public void userSignInSuccess(View view) {
        startActivity(new Intent(getBaseContext(), ActivityLogin.class));
        finish();
    }


    public void back(View view) {
        onBackPressed();
    }
}
