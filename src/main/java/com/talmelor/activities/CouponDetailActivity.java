/*
 * Displays one offer passed in through the intent and lets the user save it as a favourite. start
 * puts the OfferResponse into the intent as a Serializable extra under EXTRA_OFFER. onCreate reads
 * it back and fills the name, price, expiry, percentage and image. The button passes the offer to
 * addFavorite, which reads, extends and rewrites the "fav" array in the "jcs" preferences.
 */
package com.talmelor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.talmelor.R;
import com.talmelor.datamanger.DataManager;
import com.talmelor.datamanger.TaxAndCurrencyDataManager;
import com.talmelor.httpConnect.Cons;
import com.talmelor.models.OfferResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one offer, handed over as a Serializable extra. "Add to Favourites" appends it to the JSON
 * array under key "fav" in the "jcs" preferences, which ActivityTodayOffer lists.
 */
public class CouponDetailActivity extends PlainScreenActivity {
    public static final String EXTRA_OFFER = "offer";

    OfferResponse offerResponse;
    TextView name, price, expiryDate, percentage;
    ImageView image;
    Button addFavourite;
    /**
     * Stays empty when no currency is stored, so the price is then shown without a symbol.
     */
    String currency = "";

    public static void start(Context context, OfferResponse offerResponse) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra(EXTRA_OFFER, offerResponse);
        context.startActivity(intent);
    }

    public CouponDetailActivity() {
        super(R.layout.activity_coupon_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.title_offer);

        name = findViewById(R.id.offer_name);
        price = findViewById(R.id.offer_price);
        expiryDate = findViewById(R.id.offer_expiry);
        percentage = findViewById(R.id.offer_percentage);
        image = findViewById(R.id.offer_image);
        addFavourite = findViewById(R.id.add_favourite);

        TaxAndCurrencyDataManager taxAndCurrencyDataManager = new DataManager(this).getTaxAndCurrencyDataManager();
        if (taxAndCurrencyDataManager.getCurrencyData().getValue() != null) {
            currency = taxAndCurrencyDataManager.getCurrencyData().getValue();
        }

        // The extra is read without a null check, so the screen must be opened through start or
        // with an equivalent extra.
        offerResponse = (OfferResponse) getIntent().getSerializableExtra(EXTRA_OFFER);
        name.setText(offerResponse.getOffer_name());
        // The currency is joined to the price with no space; for example "$" and "12" give "$12".
        price.setText(currency + offerResponse.getActual_price());
        expiryDate.setText("Valid Till Date: " + offerResponse.getExpiry_date());
        percentage.setText(offerResponse.getPercentage() + " OFF");
        // The image address is Cons.BASE_IMAGE_URL followed directly by the offer's menu_image.
        Picasso.with(this).load(Cons.BASE_IMAGE_URL + offerResponse.getMenu_image()).into(image);

        addFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFavorite(offerResponse);
            }
        });
    }

    /**
     * An offer whose offer_id is already stored is not added again. Each entry is built with the
     * keys in one fixed order, so ActivityTodayOffer.removeFavorite can match it by its serialized
     * text.
     */
    public void addFavorite(OfferResponse offer) {
        SharedPreferences settings = getSharedPreferences("jcs", Context.MODE_PRIVATE);
        JSONArray jsonArray = new JSONArray();
        if (settings.contains("fav")) {
            try {
                // If the stored text is not a JSON array, the empty array is kept. The next save
                // then replaces the stored text with that empty array plus the new offer.
                jsonArray = new JSONArray(settings.getString("fav", "[]"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Example: with [{"offer_id":"7",...}] stored, saving offer "7" shows the toast
                // and returns before anything is written.
                if (offerValue(offer.getOffer_id()).equals(jsonArray.getJSONObject(i).optString("offer_id"))) {
                    Toast.makeText(this, offer.getOffer_name() + " is already in favourites", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            JSONObject jsonObject = new JSONObject();
            // A null offer id is stored as "", and the duplicate check above compares the same
            // converted text.
            jsonObject.put("offer_id", offerValue(offer.getOffer_id()));
            jsonObject.put("offer_name", offerValue(offer.getOffer_name()));
            jsonObject.put("menu_image", offerValue(offer.getMenu_image()));
            jsonObject.put("percentage", offerValue(offer.getPercentage()));
            jsonObject.put("actual_price", offerValue(offer.getActual_price()));
            jsonObject.put("expiry_date", offerValue(offer.getExpiry_date()));
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here skips both the write and the success toast.
            return;
        }
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("fav", jsonArray.toString());
        // commit writes to disk synchronously on this thread, before the success toast appears.
        editor.commit();
        Log.w("Nora", "Favourites ===" + jsonArray.toString());
        Toast.makeText(this, "Added to favourites", Toast.LENGTH_SHORT).show();
    }

    /**
     * A null field would drop its key from the JSON object, so it is stored as "".
     */
    private String offerValue(String value) {
        return value == null ? "" : value;
    }
}
