/*
 * Fetches the business list asynchronously through Retrofit's ApiInterface.getBusinesses. Only
 * when it arrives does the RecyclerView get a BusinessAdapter over the returned list. A progress
 * dialog covers the wait and is dismissed on both success and failure. An unsuccessful or bodiless
 * response only logs its HTTP code, and the list is left without an adapter.
 */
package com.talmelor.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.adapters.BusinessAdapter;
import com.talmelor.models.BusinessData;
import com.talmelor.services.ApiClient;
import com.talmelor.services.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the merchant's businesses; tapping one opens StoreActivity.
 */
public class BusinessActivity extends PlainScreenActivity {
    RecyclerView recyclerView;
    BusinessAdapter businessAdapter;
    ProgressDialog progressDialog;

    public BusinessActivity() {
        super(R.layout.activity_business, "Business");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBusinesses();
    }

    private void getBusinesses() {
        // Called once from onCreate; each call makes its own dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<List<BusinessData>> call = apiService.getBusinesses();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<List<BusinessData>>() {
            @Override
            public void onResponse(Call<List<BusinessData>> call, Response<List<BusinessData>> response) {
                progressDialog.dismiss();
                // A successful status code can still carry a null body, hence the second check.
                if (response.isSuccessful() && response.body() != null) {
                    businessAdapter = new BusinessAdapter(response.body(), BusinessActivity.this);
                    recyclerView.setAdapter(businessAdapter);
                } else {
                    Log.w("Avery", "Business response ==error====" + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<BusinessData>> call, Throwable t) {
                progressDialog.dismiss();
                // Failure covers network errors and unreadable bodies, not HTTP error codes, which
                // arrive in onResponse.
                Toast.makeText(BusinessActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.w("Avery", "Business response ==failure====" + t.toString());
            }
        });
    }
}
