package com.talmelor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talmelor.Config;
import com.talmelor.R;
import com.talmelor.adapters.AdapterSubMenuItem;
import com.talmelor.datamanger.DataManager;
import com.talmelor.datamanger.TaxAndCurrencyDataManager;
import com.talmelor.models.FeaturedMenuData;
import com.talmelor.models.Menu1;
import com.talmelor.models.SubMenuItem;
import com.talmelor.utilities.DBHelper;
import com.talmelor.utils.ComboListener;

import java.util.ArrayList;

/**
 * One menu item with its sub-menu choices. AdapterSubMenuItem writes the chosen choice's price into
 * total_price and shares its list through subMenuItemArrayList; "Add to Cart" adds that choice.
 */
public class ActivityMenuDetail extends PlainScreenActivity {
    public static String curreny = "$";
    public static String total_price = "0";
    public static ArrayList<SubMenuItem> subMenuItemArrayList = new ArrayList<>();

    /**
     * The item is handed over through this static field, as ComboDetailActivity does.
     */
    private static FeaturedMenuData menuData;

    TextView name, description, price;
    ImageView image;
    RecyclerView recyclerView;
    Button btnAddToCart;
    DBHelper dbhelper;

    public static void start(Context context, FeaturedMenuData featuredMenuData) {
        menuData = featuredMenuData;
        context.startActivity(new Intent(context, ActivityMenuDetail.class));
    }

    public ActivityMenuDetail() {
        super(R.layout.activity_menu_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(menuData.getMenu_name());

        curreny = "$";
        TaxAndCurrencyDataManager taxAndCurrencyDataManager =
                new DataManager(this).getTaxAndCurrencyDataManager();
        if (taxAndCurrencyDataManager.getCurrencyData().getValue() != null) {
            curreny = taxAndCurrencyDataManager.getCurrencyData().getValue();
        }

        dbhelper = new DBHelper(this);
        dbhelper.openDataBase();

        name = findViewById(R.id.name);
        description = findViewById(R.id.description);
        price = findViewById(R.id.price);
        image = findViewById(R.id.image);
        recyclerView = findViewById(R.id.recycler_view);
        btnAddToCart = findViewById(R.id.add_to_cart);

        name.setText(menuData.getMenu_name());
        description.setText(menuData.getMenu_description());
        Picasso.with(this).load(Config.ADMIN_PANEL_URL + "/" + menuData.getMenu_image()).placeholder(R.drawable.ic_loading).into(image);

        total_price = basePrice();
        price.setText(curreny + " " + total_price);

        subMenuItemArrayList = getSubMenuItems();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdapterSubMenuItem(this, subMenuItemArrayList, new ComboListener() {
            @Override
            public void setAmount() {
                price.setText(curreny + " " + total_price);
            }
        }));

        btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });
    }

    /**
     * The item's own price; a price of "0" or "" falls back to the minimum price, as AdapterMenu
     * shows it.
     */
    private String basePrice() {
        String itemPrice = menuData.getPrice();
        if (itemPrice == null || itemPrice.equalsIgnoreCase("0") || itemPrice.equalsIgnoreCase("")) {
            itemPrice = menuData.getMinimum_price();
        }
        return itemPrice == null || itemPrice.equalsIgnoreCase("") ? "0" : itemPrice;
    }

    /**
     * Pairs Item_name and Item_price by index. The lists may differ in length, so only the
     * entries of the shorter one are paired.
     */
    private ArrayList<SubMenuItem> getSubMenuItems() {
        ArrayList<SubMenuItem> subMenuItems = new ArrayList<>();
        Menu1 menu1 = new Gson().fromJson(menuData.getSubmenu_list(), Menu1.class);
        if (menu1 == null || menu1.getItem_name() == null || menu1.getItem_price() == null) {
            return subMenuItems;
        }
        int size = Math.min(menu1.getItem_name().size(), menu1.getItem_price().size());
        for (int i = 0; i < size; i++) {
            subMenuItems.add(new SubMenuItem(menu1.getItem_name().get(i), menu1.getItem_price().get(i)));
        }
        return subMenuItems;
    }

    private void addToCart() {
        // With a choice, the line is "name\nchoice" at the choice's price (total_price); without
        // one it is the item's own name and price.
        String data = menuData.getMenu_name();
        double itemPrice = Double.parseDouble(basePrice());
        for (SubMenuItem subMenuItem : subMenuItemArrayList) {
            if (subMenuItem.isChecked()) {
                data = data + "\n" + subMenuItem.getName();
                itemPrice = Double.parseDouble(total_price);
            }
        }
        // The same line again raises its quantity, as ComboDetailActivity does, but only that line.
        ArrayList<Object> line = dbhelper.getDataByName(data);
        if (line.isEmpty()) {
            dbhelper.addData(menuData.getMenu_id(), data, 1, itemPrice, itemPrice, menuData.getMenu_image());
        } else {
            int quantity = ((Number) line.get(2)).intValue() + 1;
            dbhelper.updateData(menuData.getMenu_id(), data, quantity, itemPrice * quantity);
        }
        Toast.makeText(getApplicationContext(), "Success add product to cart", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbhelper.close();
    }
}
