package com.talmelor.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talmelor.R;
import com.talmelor.adapters.CustomFragmentPageAdapter;
import com.talmelor.models.Category;
import com.talmelor.models.CategoryData;
import com.talmelor.services.ApiClient;
import com.talmelor.services.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen's tabs: the three fixed pages of CustomFragmentPageAdapter, then one page per
 * category from the server. The fixed pages are shown at once, so they stay usable when the
 * categories cannot be loaded.
 */
public class LibraryFragment extends Fragment {
    TabLayout tabs;
    ViewPager viewPager;
    List<CategoryData> categoryDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        tabs = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);

        viewPager.setAdapter(new CustomFragmentPageAdapter(getChildFragmentManager(), categoryDataList));
        tabs.setupWithViewPager(viewPager);
        getCategories();
        return view;
    }

    private void getCategories() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<List<Category>> call = apiService.getCategories();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // The reply can arrive after this fragment was replaced (MainActivity replaces its
                // first instance at once); its child fragment manager is gone then.
                if (!isAdded() || getView() == null) {
                    return;
                }
                if (response.body() == null) {
                    Log.d("Leena", "get categories failure==" + response.code());
                    return;
                }
                List<CategoryData> categories = new ArrayList<>();
                for (Category category : response.body()) {
                    if (category.getCategory() != null) {
                        categories.add(category.getCategory());
                    }
                }
                categoryDataList = categories;
                viewPager.setAdapter(new CustomFragmentPageAdapter(getChildFragmentManager(), categoryDataList));
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                Log.d("Leena", "get categories failure==" + t.toString());
            }
        });
    }
}
