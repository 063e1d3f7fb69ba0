package com.talmelor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.talmelor.R;
import com.talmelor.httpConnect.Cons;
import com.talmelor.models.BusinessData;

/**
 * Shows one business, handed over as a Serializable extra: its name, address and logo.
 */
public class StoreActivity extends AppCompatActivity {
    public static final String EXTRA_BUSINESS = "business";

    BusinessData businessData;
    TextView storeName, storeAddress;
    ImageView storeLogo;

    public static void start(Activity activity, BusinessData businessData) {
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra(EXTRA_BUSINESS, businessData);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Store");
        }

        storeName = findViewById(R.id.store_name);
        storeAddress = findViewById(R.id.store_address);
        storeLogo = findViewById(R.id.store_logo);

        businessData = (BusinessData) getIntent().getSerializableExtra(EXTRA_BUSINESS);
        storeName.setText(businessData.getCompany_name());
        storeAddress.setText(businessData.getAddress() + " " + businessData.getCity() + " " + businessData.getState() + " " + businessData.getCountry());
        if (businessData.getLogo() != null) {
            Picasso.with(this).load(Cons.BASE_IMAGE_URL + businessData.getLogo()).into(storeLogo);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
