/*
 * Shows every location held by the DataManager's location store in a vertical list, read once when
 * the screen is created. AdapterLocation builds each row and handles its taps.
 */
package com.talmelor.activities;

import android.os.Bundle;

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
public class ActivityLocation extends PlainScreenActivity {
    RecyclerView recyclerView;
    AdapterLocation adapterLocation;
    List<LocationData> locationList;

    public ActivityLocation() {
        super(R.layout.activity_location, "Location");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is fetched only here, so locations added later appear only when the screen is
        // opened again.
        locationList = new DataManager(this).getLocationDataManager().getAll();
        adapterLocation = new AdapterLocation(this, locationList);
        recyclerView.setAdapter(adapterLocation);
    }
}
