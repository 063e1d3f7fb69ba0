package com.talmelor.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.adapters.AdapterLocation;
import com.talmelor.datamanger.DataManager;
import com.talmelor.models.LocationData;

import java.util.List;

/**
 * Lists the stored locations; each row opens a map search for its address.
 */
public class ActivityLocation extends AppCompatActivity {
    RecyclerView recyclerView;
    AdapterLocation adapterLocation;
    List<LocationData> locationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Location");
        }

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        locationList = new DataManager(this).getLocationDataManager().getAll();
        adapterLocation = new AdapterLocation(this, locationList);
        recyclerView.setAdapter(adapterLocation);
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
