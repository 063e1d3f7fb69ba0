package com.talmelor.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talmelor.R;
import com.talmelor.models.LocationData;

import java.util.List;

/**
 * One row per LocationData. Its button opens a map app that searches for that address.
 */
public class AdapterLocation extends RecyclerView.Adapter<AdapterLocation.ViewHolder> {

    private Context context;
    private List<LocationData> locationList;
    LocationData location;
    String str_name[];
    String str_gallery[];
    String str_image[];
    String str_desc[];
    String str_cat_id[];
    String str_cid[];

    public AdapterLocation(Context context, List<LocationData> locationList) {
        this.context = context;
        this.locationList = locationList;
    }

    @Override
    public AdapterLocation.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_location, viewGroup, false);
        return new AdapterLocation.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterLocation.ViewHolder holder, final int i) {
        location = locationList.get(i);
        final LocationData locationData = location;
        // A null address clears the text, so a recycled row never keeps another location's.
        if (location.getAddress() != null) {
            holder.textView.setText(location.getAddress());
        } else {
            holder.textView.setText("");
        }
        Log.w("Avery", "laocation====" + location.getAddress());

        holder.floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A geo URI with 0,0 and a q parameter asks the map app to search for the query
                // text rather than show a fixed point. The address is encoded, so a "#", "&" or "+"
                // in it stays part of the query.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=" + Uri.encode(locationData.getAddress())));
                // If no installed app handles geo: URIs, the user is told so.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No map app is installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public FloatingActionButton floatingActionButton;


        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textViewInfo);
            floatingActionButton = view.findViewById(R.id.navigate);


        }
    }
}
