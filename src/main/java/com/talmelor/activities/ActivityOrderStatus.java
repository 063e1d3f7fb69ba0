/*
 * Shows the order status screen from its layout; the static start method launches it from any
 * Context.
 */
package com.talmelor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talmelor.R;

public class ActivityOrderStatus extends AppCompatActivity {

    /**
     * Builds a plain explicit Intent with no extras, so the screen gets no data from its caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityOrderStatus.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);
    }
}
