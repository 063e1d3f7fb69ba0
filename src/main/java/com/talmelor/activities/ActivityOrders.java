/*
 * Requests the orders for this device's ANDROID_ID and shows them in a list. A progress layout
 * covers the screen while the call runs. A reply with status "1" and msg "success" is bound
 * through a new OrderAdapter; any other reply shows the empty layout with a toast. A network
 * failure shows the empty layout with the error text.
 */
package com.talmelor.activities;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.adapters.OrderAdapter;
import com.talmelor.models.OrderDetail;
import com.talmelor.models.Orders;
import com.talmelor.services.ApiClient;
import com.talmelor.services.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityOrders extends AppCompatActivity {
    RecyclerView recyclerView;
    OrderAdapter orderAdapter;
    /**
     * Used only for the adapter set in onCreate. Orders from the response are bound through a
     * local list, so this field stays empty.
     */
    List<Orders> ordersList = new ArrayList<>();
    RelativeLayout progressBarLayout;
    RelativeLayout no_orders_layout;
    private TextView error_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        progressBarLayout = findViewById(R.id.progressbar_layout);
        no_orders_layout = findViewById(R.id.no_orders_layout);
        error_text = findViewById(R.id.error_text);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.menu_order);
        }

        recyclerView = findViewById(R.id.recycler_view);
        // The call is enqueued before the empty adapter is set below, but its callbacks run after
        // onCreate, so the response always replaces that adapter.
        getOrderData();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        orderAdapter = new OrderAdapter(this, ordersList);
        recyclerView.setAdapter(orderAdapter);

    }

    private void getOrderData() {
        // The device's ANDROID_ID is what gets sent as the mobile argument to getOrders.
        String mobile = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Both onResponse and onFailure hide this layout again.
        progressBarLayout.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<OrderDetail> call = apiService.getOrders(mobile);
        call.enqueue(new Callback<OrderDetail>() {
            @Override
            public void onResponse(Call<OrderDetail> call, Response<OrderDetail> response) {
                progressBarLayout.setVisibility(View.GONE);
                OrderDetail orderDetail = response.body();
                // A reply counts as success only when status is "1" and msg is exactly "success".
                // Anything else shows the empty layout and toasts the server's msg, or the HTTP
                // status message when an error status leaves no body.
                if (orderDetail != null && orderDetail.getStatus().equals("1") && orderDetail.getMsg().equals("success")) {
                    no_orders_layout.setVisibility(View.GONE);
                    // This local list is separate from the ordersList field declared at the class
                    // level.
                    List<Orders> ordersList = response.body().getData();
                    orderAdapter = new OrderAdapter(ActivityOrders.this, ordersList);
                    recyclerView.setAdapter(orderAdapter);
                } else {
                    no_orders_layout.setVisibility(View.VISIBLE);
                    Toast.makeText(ActivityOrders.this, orderDetail == null ? response.message() : orderDetail.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetail> call, Throwable t) {
                progressBarLayout.setVisibility(View.GONE);
                no_orders_layout.setVisibility(View.VISIBLE);
                // Failures put the throwable's localized message into error_text, while bad
                // replies use a toast instead.
                getError(t);
                Log.d("Leena", "get Order failure==" + t.toString());
            }
        });


    }

    private void getError(Throwable error) {
        error_text.setText(error.getLocalizedMessage());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After finishing on home, the method still returns the superclass result rather than
        // true.
        if (id == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }


}
