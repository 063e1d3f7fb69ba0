/*
 * Loads the offer list with HttpGetRequestService and shows it through NearByCouponsAdapter. The
 * screen starts with an adapter over an empty list. HttpCallBack.preExecute then opens a progress
 * dialog, and postExecute closes it. For a response that parses, postExecute swaps in a new
 * adapter over the parsed offers. A null response gets a server-error toast, and JSON that does
 * not parse leaves the current list in place.
 */
package com.talmelor.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talmelor.R;
import com.talmelor.adapters.NearByCouponsAdapter;
import com.talmelor.httpConnect.Cons;
import com.talmelor.httpConnect.HttpCallBack;
import com.talmelor.httpConnect.HttpGetRequestService;
import com.talmelor.models.OfferResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current offers from HOME_GET_OFFER; tapping one opens CouponDetailActivity.
 */
public class CouponWallet extends PlainScreenActivity {
    RecyclerView recyclerView;
    NearByCouponsAdapter nearByCouponsAdapter;
    ProgressDialog progressDialog;
    /**
     * Starts empty so the first adapter has a list before the request returns.
     */
    List<OfferResponse> offerList = new ArrayList<>();

    public CouponWallet() {
        super(R.layout.activity_coupon_wallet, "Coupon Wallet");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        nearByCouponsAdapter = new NearByCouponsAdapter(offerList, this);
        recyclerView.setAdapter(nearByCouponsAdapter);
        getOffers();
    }

    private void getOffers() {
        // postExecute dismisses the dialog that preExecute creates, so preExecute must run first.
        new HttpGetRequestService("GET", new HttpCallBack() {
            @Override
            public void preExecute() {
                progressDialog = new ProgressDialog(CouponWallet.this);
                progressDialog.setMessage("Please Wait");
                progressDialog.show();
            }

            @Override
            public void postExecute(String response) {
                progressDialog.dismiss();
                Log.w("CouponWallet", "Response ===" + response);
                if (response != null) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<OfferResponse>, which a plain class literal would lose.
                        offerList = new Gson().fromJson(response, new TypeToken<List<OfferResponse>>() {
                        }.getType());
                        // offerList now names a new list object, while the first adapter was built
                        // over the old one, so a new adapter is set.
                        nearByCouponsAdapter = new NearByCouponsAdapter(offerList, CouponWallet.this);
                        recyclerView.setAdapter(nearByCouponsAdapter);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CouponWallet.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            }
        }).execute(Cons.HOME_GET_OFFER);
    }
}
