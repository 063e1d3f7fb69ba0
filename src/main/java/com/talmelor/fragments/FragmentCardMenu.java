/*
 * Builds a category page from the local ORMLite store, with no network call. The rows whose
 * category_id matches the "category_id" argument are queried synchronously while the view is
 * created. The result is handed to AdapterMenu once and never reloaded. So the page shows only the
 * menu rows that were already stored when it was created.
 */
package com.talmelor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.adapters.AdapterMenu;
import com.talmelor.datamanger.DataManager;
import com.talmelor.models.FeaturedMenuData;

import java.util.List;

/**
 * One category's page: the stored menu rows whose category_id is the "category_id" argument.
 */
public class FragmentCardMenu extends Fragment {
    RecyclerView recyclerView;
    String categoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_menu, container, false);
        // Without arguments categoryId stays null, and that null is what the query receives.
        if (getArguments() != null) {
            categoryId = getArguments().getString("category_id");
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new DataManager is opened for each page. The query runs on the calling thread, which
        // is the main thread during onCreateView.
        List<FeaturedMenuData> menuDataList = new DataManager(getActivity()).getMenuDataManager()
                .getWhere(FeaturedMenuData.Column.CATEGORY_ID, categoryId);
        recyclerView.setAdapter(new AdapterMenu(getActivity(), menuDataList));
        return view;
    }
}
