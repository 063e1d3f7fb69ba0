/*
 * Builds the cart screen from the local cart database. The stored currency replaces the "$"
 * default, and every DBHelper row is read once. The rows' line totals are summed into the total
 * label, and the same list then backs a CartAdapter. The database opened in onCreate is closed in
 * onDestroy.
 */
package com.talmelor.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.adapters.CartAdapter;
import com.talmelor.datamanger.DataManager;
import com.talmelor.datamanger.TaxAndCurrencyDataManager;
import com.talmelor.utilities.DBHelper;

import java.util.ArrayList;

/**
 * The cart: one row per DBHelper line and the sum of the line totals.
 */
public class ActivityCartNew extends PlainScreenActivity {
    RecyclerView recyclerView;
    TextView total, emptyText;
    CartAdapter cartAdapter;
    DBHelper dbhelper;
    String currency = "$";

    public ActivityCartNew() {
        super(R.layout.activity_cart_new, "My Cart");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaxAndCurrencyDataManager taxAndCurrencyDataManager =
                new DataManager(this).getTaxAndCurrencyDataManager();
        // The "$" default stays unless a currency value is stored.
        if (taxAndCurrencyDataManager.getCurrencyData().getValue() != null) {
            currency = taxAndCurrencyDataManager.getCurrencyData().getValue();
        }

        recyclerView = findViewById(R.id.recycler_view);
        total = findViewById(R.id.total);
        emptyText = findViewById(R.id.empty_text);

        dbhelper = new DBHelper(this);
        dbhelper.openDataBase();
        ArrayList<ArrayList<Object>> cartList = dbhelper.getAllData();

        // Row elements: 0 id, 1 name, 2 quantity, 3 line total, 4 unit price, 5 image.
        double sum = 0;
        for (ArrayList<Object> row : cartList) {
            // Example: rows with line totals 4.5 and 3 give "Total: $ 7.50". An empty cart gives
            // 0.00 and shows the empty text.
            sum += ((Number) row.get(3)).doubleValue();
        }
        total.setText("Total: " + currency + " " + String.format("%.2f", sum));
        emptyText.setVisibility(cartList.isEmpty() ? View.VISIBLE : View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cartAdapter = new CartAdapter(this, cartList, currency);
        recyclerView.setAdapter(cartAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with openDataBase in onCreate, so each screen instance holds the connection only
        // while it exists.
        dbhelper.close();
    }
}
