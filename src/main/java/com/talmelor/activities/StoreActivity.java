/*
 * start() puts a BusinessData into an intent under EXTRA_BUSINESS. onCreate reads it back, after
 * the base class has been given the store layout and title through the constructor, and fills the
 * three views. onCreate uses the extra without a null check, so this screen must be opened with
 * it, as start() does. Only the logo is optional; each text field is written whether or not it is
 * set.
 */
package com.talmelor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;


import com.squareup.picasso.Picasso;
import com.talmelor.R;
import com.talmelor.httpConnect.Cons;
import com.talmelor.models.BusinessData;

/**
 * Shows one business, handed over as a Serializable extra: its name, address and logo.
 */
public class StoreActivity extends PlainScreenActivity {
    public static final String EXTRA_BUSINESS = "business";

    BusinessData businessData;
    TextView storeName, storeAddress;
    ImageView storeLogo;

    public static void start(Activity activity, BusinessData businessData) {
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra(EXTRA_BUSINESS, businessData);
        activity.startActivity(intent);
    }

    public StoreActivity() {
        super(R.layout.activity_store, "Store");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeName = findViewById(R.id.store_name);
        storeAddress = findViewById(R.id.store_address);
        storeLogo = findViewById(R.id.store_logo);

        // getSerializableExtra gives back an Object, so the cast relies on start() having stored a
        // BusinessData under this key.
        businessData = (BusinessData) getIntent().getSerializableExtra(EXTRA_BUSINESS);
        storeName.setText(businessData.getCompany_name());
        // The four parts are joined with single spaces in this order. A null part prints as the
        // word null, because string concatenation does that.
        storeAddress.setText(businessData.getAddress() + " " + businessData.getCity() + " " + businessData.getState() + " " + businessData.getCountry());
        // With no logo the image view keeps whatever the layout gives it. Otherwise the logo value
        // is treated as a path under the server's image root.
        if (businessData.getLogo() != null) {
            Picasso.with(this).load(Cons.BASE_IMAGE_URL + businessData.getLogo()).into(storeLogo);
        }
    }
}
