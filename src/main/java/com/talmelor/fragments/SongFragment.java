/*
 * Builds the home grid of nine fixed tiles in three columns. Each tile has a label and an icon
 * resource. The list is filled in code, not loaded, and the adapter gets it once per view
 * creation. Which screen a tile opens depends only on its index in this list.
 */
package com.talmelor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.adapters.AdapterHome;
import com.talmelor.models.ItemHome;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Home" page: a grid of tiles. The tiles follow AdapterHome's branch order, since a tile opens
 * the screen of its position.
 */
public class SongFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * The list belongs to the fragment instance and outlives its view, which is why it is cleared
     * before it is refilled.
     */
    List<ItemHome> itemHomeList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // With three columns, the nine tiles below fill exactly three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // onCreateView can run again on the same instance, for example when a pager recreates the
        // page. Without this clear the tiles would appear twice.
        itemHomeList.clear();
        // The order is what matters. Inserting a tile here shifts every later tile onto the next
        // position's screen, so Cart, at index 1, would open the screen for index 2.
        itemHomeList.add(new ItemHome("Category", R.drawable.ic_home_category));
        itemHomeList.add(new ItemHome("Cart", R.drawable.ic_home_cart));
        itemHomeList.add(new ItemHome("Reservation", R.drawable.ic_home_reservation));
        itemHomeList.add(new ItemHome("Gallery", R.drawable.ic_home_gallery));
        itemHomeList.add(new ItemHome("News", R.drawable.ic_home_news));
        itemHomeList.add(new ItemHome("Location", R.drawable.ic_home_location));
        itemHomeList.add(new ItemHome("Social", R.drawable.ic_home_social));
        itemHomeList.add(new ItemHome("Information", R.drawable.ic_home_information));
        itemHomeList.add(new ItemHome("About", R.drawable.ic_home_about));
        recyclerView.setAdapter(new AdapterHome(getActivity(), itemHomeList));
        return view;
    }
}
