/*
 * onCreateView takes the combo type from the arguments and shows an empty list at first. It then
 * asks the server for that type's combos. When the answer arrives, the list and the static count
 * are replaced and a new adapter is installed. A failed request or an error status only logs the
 * problem and leaves the current list on screen. count is shared by every instance, so it holds
 * the size of whichever load finished last.
 */
package com.talmelor.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.adapters.ComboAdapter;
import com.talmelor.models.Combo;
import com.talmelor.services.ApiClient;
import com.talmelor.services.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the combos of one type: the "type" argument, "combo" or "lunch".
 */
public class ComboFragment extends Fragment {
    /**
     * The number of combos last loaded; MainActivity resets it on creation.
     */
    public static int count;

    RecyclerView recyclerView;
    ComboAdapter comboAdapter;
    List<Combo> comboList = new ArrayList<>();
    /**
     * Used when the fragment has no arguments or no "type" string.
     */
    String type = "combo";

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combo, container, false);
        if (getArguments() != null && getArguments().getString("type") != null) {
            type = getArguments().getString("type");
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This starts with the empty field list, so the page shows no rows until the reply
        // arrives.
        comboAdapter = new ComboAdapter(getActivity(), comboList, type);
        recyclerView.setAdapter(comboAdapter);
        getCombos();
        return view;
    }

    private void getCombos() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The type is sent as is to the server, which picks the combos.
        Call<List<Combo>> call = apiService.getCombos(type);
        call.enqueue(new Callback<List<Combo>>() {
            @Override
            public void onResponse(Call<List<Combo>> call, Response<List<Combo>> response) {
                // The reply can arrive after this page was dropped by its pager.
                if (!isAdded()) {
                    return;
                }
                // Retrofit gives a null body for a non-2xx status. The code is logged and the list
                // already on screen stays.
                if (response.body() == null) {
                    Log.d("Leena", "get combos failure==" + response.code());
                    return;
                }
                // The list object is replaced rather than filled in, so the old adapter would
                // still point to the old list. That is why a new adapter is built below.
                comboList = response.body();
                // A static field shared across instances: two pages loading at once leave the size
                // of the one that answered last.
                count = comboList.size();
                comboAdapter = new ComboAdapter(getActivity(), comboList, type);
                recyclerView.setAdapter(comboAdapter);
            }

            @Override
            public void onFailure(Call<List<Combo>> call, Throwable t) {
                // Network or parsing errors end here, and the page keeps showing the empty initial
                // list.
                Log.d("Leena", "get combos failure==" + t.toString());
            }
        });
    }
}
