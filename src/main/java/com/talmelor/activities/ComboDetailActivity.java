/*
 * Shows one combo or lunch special as a paged picker: each ViewPager page lists the choices of one
 * item group in a RecyclerView. The Next button steps through the pages until the last one, where
 * it becomes Add to Cart. The combo arrives through start(), which puts it in the intent and in
 * the static comboData. onCreate reads it back from the intent, and the pager adapter, the page
 * listener, the price listener and the button handlers all share that static object. Price labels
 * start at the combo's base price and are refreshed whenever an item adapter calls setAmount. On
 * Add to Cart the choices are checked group by group, joined into a text entry and stored through
 * DBHelper, either as a new row or by raising the quantity of an identical one, and then the
 * screen closes.
 */
package com.talmelor.activities;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talmelor.R;
import com.talmelor.adapters.ComboItemsAdapter;
import com.talmelor.datamanger.DataManager;
import com.talmelor.datamanger.TaxAndCurrencyDataManager;
import com.talmelor.httpConnect.Cons;
import com.talmelor.models.Combo;
import com.talmelor.models.ComboItems;
import com.talmelor.models.ComboItemsResponse;
import com.talmelor.utilities.DBHelper;
import com.talmelor.utils.ComboListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ComboDetailActivity extends AppCompatActivity {

    /**
     * Static and used by the click handler: opened in onCreate, reopened by the Add to Cart
     * handler if it is no longer open, and closed in onDestroy.
     */
    public static DBHelper dbhelper;

    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private TextView btnSkip, btnNext;
    /**
     * Defaults to "$" and is replaced in onCreate when the tax and currency data holds a non-null
     * value; being static, it keeps the last value read by any instance.
     */
    public static String currency = "$";

    /**
     * The combo being edited, set by start and again by onCreate; the pager adapter, the page
     * listener and the price listener all read it, so it must be set before any of them run.
     */
    public static Combo comboData;
    TextView name, price;
    ImageView image;
    /**
     * Chooses the toolbar title in onCreate: "combo" in any letter case gives the combo menu
     * title, and any other value gives the lunch specials title.
     */
    private static String comboType = "";
    public static final String EXTRA_COMBO = "combo";
    public static final String EXTRA_TYPE = "type";

    /**
     * The combo and its type travel in the intent, so a screen restored in a new process still
     * has them; onCreate reads them back into the static fields. Every group and every
     * items_list must be non-null here.
     */
    public static void start(Context context, Combo combo, String type) {
        Intent intent = new Intent(context, ComboDetailActivity.class);
        intent.putExtra(EXTRA_COMBO, combo).putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
        // The statics are set after startActivity returns; the new screen's onCreate then
        // overwrites them with the combo and type read from the intent.
        comboData = combo;
        comboType = type;

        // reset every selection of the combo before showing it
        for (int i = 0; i < comboData.getItems().size(); i++) {
            for (int j = 0; j < comboData.getItems().get(i).getItems_list().size(); j++) {
                comboData.getItems().get(i).getItems_list().get(j).setChecked(false);
                comboData.getItems().get(i).getItems_list().get(j).setRadioSelectedItem(0);

            }
        }
    }

    // ViewPager page change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Runs only when the page changes, so it never fires for the first page shown; the
        // single-group case is handled at the end of onCreate. With three groups, positions 0 and
        // 1 show Next and position 2 shows Add to Cart.
        @Override
        public void onPageSelected(int position) {
            if (comboData.getItems() != null) {
                if (position == comboData.getItems().size() - 1) {
                    // last page
                    btnNext.setText("Add to Cart");
                    btnSkip.setVisibility(View.VISIBLE);
                } else {
                    // still pages are left
                    btnNext.setText("Next");
                    btnSkip.setVisibility(View.VISIBLE);
                }
            }
        }

        // Scroll progress and scroll state are ignored; only the selected page changes the
        // buttons.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Builds one page per item group. The page count comes from the combo passed in, while page
     * contents are read from the static comboData, which onCreate passes in as that same object.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        Context context;
        Combo combo;
        private RecyclerView recyclerView;
        List<ComboItems> comboItems = new ArrayList<ComboItems>();
        private ComboItemsAdapter comboItemsAdapter;
        ComboListener comboListener;

        public MyViewPagerAdapter(Context context, Combo combo, ComboListener comboListener) {
            this.context = context;
            this.combo = combo;
            this.comboListener = comboListener;

            // Only items currently checked are reset, and their radio selection goes back to 0,
            // the value the Add to Cart check treats as not chosen.
            if (combo.getItems() != null) {
                for (int i = 0; i < combo.getItems().size(); i++) {
                    if (combo.getItems().get(i).getItems_list() != null) {
                        for (int j = 0; j < combo.getItems().get(i).getItems_list().size(); j++) {
                            if (combo.getItems().get(i).getItems_list().get(j).isChecked()) {
                                combo.getItems().get(i).getItems_list().get(j).setChecked(false);
                                combo.getItems().get(i).getItems_list().get(j).setRadioSelectedItem(0);

                            }
                        }
                    }
                }
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.slider1, container, false);
            recyclerView = view.findViewById(R.id.recycler_view);
            TextView text = view.findViewById(R.id.text);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            // comboItems and comboItemsAdapter are fields shared by all pages, so each call
            // replaces them; each page's RecyclerView keeps the adapter it was given.
            if (comboData.getItems() != null) {
                comboItems = comboData.getItems().get(position).getItems_list();
                if (comboData.getItems().get(position).getItem_title() != null) {
                    text.setText(comboData.getItems().get(position).getItem_title() + " : ");
                }
                // The item adapter's setAmount is forwarded to the listener given to this pager
                // adapter, which in onCreate refreshes both price labels.
                comboItemsAdapter = new ComboItemsAdapter(context, position, comboItems, new ComboListener() {
                    @Override
                    public void setAmount() {
                        comboListener.setAmount();
                    }
                });
            }
            recyclerView.setAdapter(comboItemsAdapter);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return combo.getItems().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as the key, so a page matches its
            // object only by identity.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_detail);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // getSerializableExtra and getStringExtra return null when an extra is absent, and the
        // code below calls methods on both values without checking.
        comboData = (Combo) getIntent().getSerializableExtra(EXTRA_COMBO);
        comboType = getIntent().getStringExtra(EXTRA_TYPE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (comboType.equalsIgnoreCase("combo")) {
                getSupportActionBar().setTitle(R.string.menu_combo);
            } else {
                getSupportActionBar().setTitle("LUNCH SPECIALS");
            }
        }
        TaxAndCurrencyDataManager taxAndCurrencyDataManager =
                new DataManager(ComboDetailActivity.this).getTaxAndCurrencyDataManager();
        // If the stored currency value is null, the previous static value stays, "$" the first
        // time.
        if (taxAndCurrencyDataManager.getCurrencyData().getValue() != null) {
            currency = taxAndCurrencyDataManager.getCurrencyData().getValue();
        }

        dbhelper = new DBHelper(ComboDetailActivity.this);
        image = findViewById(R.id.image);
        price = findViewById(R.id.price);
        name = findViewById(R.id.name);
        name.setText(comboData.getName());

        // The price listener displays total_price, so seeding it with the base price keeps the
        // labels at the base price until an item change calls setAmount.
        comboData.setTotal_price(comboData.getPrice());

        // The image URL is the Cons.COMBO_IMAGE prefix followed by the combo's image name.
        Picasso.with(this).load(Cons.COMBO_IMAGE + comboData.getImage()).into(image);
        price.setText("Price : " + currency + " " + comboData.getPrice());

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);

        // A failure to open the database is rethrown unchanged, so onCreate ends with that
        // exception.
        try {
            dbhelper.openDataBase();

        } catch (SQLException sqle) {

            throw sqle;

        }
        // The skip button serves as a second price label; the listener below keeps it in step with
        // the price text.
        btnSkip.setText("Price :  " + currency + " " + comboData.getPrice());
        changeStatusBarColor();
        myViewPagerAdapter = new MyViewPagerAdapter(this, comboData, new ComboListener() {
            @Override
            public void setAmount() {
                Log.w("Tamsin", "Price total=7==" + comboData.getTotal_price());
                btnSkip.setText("Price : " + currency + " " + comboData.getTotal_price());
                price.setText("Price : " + currency + " " + comboData.getTotal_price());
            }
        });
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // On any page but the last, current is the next page index and the pager moves there. On
        // the last page, current equals the group count, so the click builds and saves the cart
        // entry. For example, with 3 groups on page 2, current is 3, which is not less than 3.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checking for last page
                int current = getItem(+1);
                if (current >= comboData.getItems().size()) {
                    // Is the current item the last in the list?
                    String data = "Your Own \n" + comboData.getName() + "\n";
                    for (int i = 0; i < comboData.getItems().size(); i++) {

                        // Counts the items of this group whose radio selection is nonzero.
                        int itemselect = 0;
                        for (int j = 0; j < comboData.getItems().get(i).getItems_list().size(); j++) {
                            if (comboData.getItems().get(i).getItems_list().get(j).getRadioSelectedItem() != 0) {
                                itemselect++;

                                // A blank price on a chosen item is stored as "0.0".
                                if (comboData.getItems().get(i).getItems_list().get(j).getPrice().equalsIgnoreCase("")) {
                                    comboData.getItems().get(i).getItems_list().get(j).setPrice("0.0");
                                }

                                // An item named "none" in any letter case is counted as a choice
                                // but adds nothing to the text.
                                if (!comboData.getItems().get(i).getItems_list().get(j).getName().equalsIgnoreCase("none")) {
                                    data = data + comboData.getItems().get(i).getItems_list().get(j).getName() + " ";
                                }

                                Log.w("Tamsin", "Item Name====" + comboData.getItems().get(i).getItems_list().get(j).getName());
                                Log.w("Tamsin", "Item price====" + comboData.getItems().get(i).getItems_list().get(j).getPrice());
                            }
                        }

                        // A group with a non-blank selection value allows from 1 up to that many
                        // choices. For example, selection "2" rejects 0 or 3 chosen items. A
                        // non-numeric value makes parseInt throw. A null selection only requires
                        // at least one choice.
                        if (comboData.getItems().get(i).getSelection() != null) {
                            if (!comboData.getItems().get(i).getSelection().equalsIgnoreCase("")) {
                                if (itemselect == 0) {
                                    data = "";
                                    Toast.makeText(ComboDetailActivity.this, "Please select one item from each", Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    if (itemselect > Integer.parseInt(comboData.getItems().get(i).getSelection())) {
                                        data = "";
                                        Toast.makeText(ComboDetailActivity.this, "Please select one item from each", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                }
                            }
                        } else {
                            if (itemselect == 0) {
                                data = "";
                                Toast.makeText(ComboDetailActivity.this, "Please select one item from each", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }

                        // Covers a blank selection string, which the checks above let through, so
                        // every group needs at least one choice. Any failure empties data, shows a
                        // toast and stops the loop.
                        if (itemselect == 0) {
                            data = "";
                            Toast.makeText(ComboDetailActivity.this, "Please select one item from each", Toast.LENGTH_SHORT).show();
                            break;
                        }


                    }

                    // The helper may have been closed since onCreate, for example by onDestroy of
                    // another instance sharing the static field.
                    if (!dbhelper.isOpen()) {
                        dbhelper.openDataBase();
                    }

                    // An empty text means a group failed the check, so nothing is saved and the
                    // screen stays open.
                    if (!data.equalsIgnoreCase("")) {

                        if (dbhelper.isDataExist(Long.parseLong(comboData.getId()))) {
                            boolean dataStatus = false;
                            // dataStatus becomes true when any cell of any stored row equals the
                            // built text exactly, meaning the same set of choices is already in
                            // the cart.
                            for (int i = 0; i < dbhelper.getAllData().size(); i++) {
                                for (int j = 0; j < dbhelper.getAllData().get(i).size(); j++) {
                                    if (dbhelper.getAllData().get(i).get(j).toString().equals(data)) {
                                        dataStatus = true;
                                    }
                                }
                            }
                            String quantity = "1";
                            // The quantity is one more than the value at index 2 of the row found
                            // by this text, and 1 otherwise. For example, a stored quantity of 2
                            // with total price "5.5" gives quantity 3 and a line total of 16.5.
                            if (dbhelper.getDataByName(data).size() >= 2) {
                                quantity = "" + (Integer.parseInt(dbhelper.getDataByName(data).get(2).toString()) + 1);
                            }
                            Log.w("Tamsin", "data====" + quantity);
                            if (dataStatus) {
                                dbhelper.updateData(Long.parseLong(comboData.getId()), data, Integer.parseInt(quantity), Double.parseDouble(comboData.getTotal_price()) * Integer.parseInt(quantity));
                            } else {
                                // A different set of choices for the same combo id gets its own
                                // row with quantity 1, and the unit and line price both equal the
                                // total price.
                                dbhelper.addData(Long.parseLong(comboData.getId()), data, 1, Double.parseDouble(comboData.getTotal_price()), Double.parseDouble(comboData.getTotal_price()), comboData.getImage());
                            }
                            Toast.makeText(getApplicationContext(), "Success add product to cart", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // No row has this combo id yet, so the entry is added with quantity 1.
                            dbhelper.addData(Long.parseLong(comboData.getId()), data, 1, Double.parseDouble(comboData.getTotal_price()), Double.parseDouble(comboData.getTotal_price()), comboData.getImage());

                            Toast.makeText(getApplicationContext(), "Success add product to cart", Toast.LENGTH_SHORT).show();

                            finish();
                        }

                    }


                    Log.w("Tamsin", "Data value===" + data);
                } else {
                    viewPager.setCurrentItem(current);
                }
            }
        });

        // Covers the single-group case, which onPageSelected never reaches because that listener
        // fires only on page changes.
        if (comboData.getItems() != null) {
            if (comboData.getItems().size() == 1) {
                btnNext.setText("Add to Cart");
                btnSkip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to preview activity (if there is any)
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws one dot per item of the group at currentPage and highlights the dot at index
     * currentPage. That group must have more than currentPage items, and both color arrays more
     * than currentPage entries.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[comboData.getItems().get(currentPage).getItems_list().size()];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Returns the current page index shifted by i; the Next handler passes 1 to get the following
     * page.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Opens MainActivity and closes this screen.
     */
    private void launchHomeScreen() {
        startActivity(new Intent(ComboDetailActivity.this, MainActivity.class));
        finish();
    }

    private void changeStatusBarColor() {
    }

    /**
     * Closes the static helper whenever any instance is destroyed; a SQLException from close is
     * rethrown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            dbhelper.close();

        } catch (SQLException sqle) {

            throw sqle;

        }
    }
}
