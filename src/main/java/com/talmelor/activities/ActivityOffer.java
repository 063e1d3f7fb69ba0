/*
 * Fetches the offers for the mobile number held in the session and shows them newest-first in a
 * list whose rows can be swiped away. onCreate finds the views, starts the request, and attaches
 * two swipe helpers to the list. HomeJsonData shows the loader, enqueues the Retrofit call, and on
 * success replaces both offers and mAdapter with the reversed response. A left swipe reaches
 * onSwiped, which removes the row through the adapter and offers a snackbar undo that puts the
 * saved item back at its old index. Every callback hides the loader again.
 */
package com.talmelor.activities;

import android.app.ProgressDialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.talmelor.R;
import com.talmelor.RecyclerItemTouchHelper;
import com.talmelor.adapters.AdapterOffer;
import com.talmelor.helper.SessionManager;
import com.talmelor.models.OfferResponse;
import com.talmelor.services.ApiClient;
import com.talmelor.services.ApiInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's offers and lets them be swiped left to remove, with an undo from a snackbar.
 * offers always points at the list the current adapter shows, so swipe positions index into it.
 */
public class ActivityOffer extends AppCompatActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    RecyclerView offerList;
    AdapterOffer mAdapter;
    ProgressDialog progressDialog;
    ActionBar actionbar;
    TextView textview;
    AVLoadingIndicatorView offerloader;
    RelativeLayout relativeLayout;
    RelativeLayout.LayoutParams layoutparams;
    /**
     * Starts empty. It is replaced by the response body in onResponse, and onSwiped reads from it
     * by adapter position.
     */
    private List<OfferResponse> offers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Log", "Working in Normal Mode, RTL Mode is Disabled");
        setContentView(R.layout.activity_offer);
        relativeLayout=findViewById(R.id.ralyout);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");


        offerList = findViewById(R.id.offer_list);
        // offerloader has to be found before HomeJsonData runs, because HomeJsonData calls
        // startAnim, which calls show on this view.
        offerloader=findViewById(R.id.offerloader);
        // The request is asynchronous, so the rest of onCreate finishes before any response is
        // handled.
        HomeJsonData();
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_offer);
        }
        // This adapter wraps the initial empty list and is not attached to offerList. The list
        // gets its adapter only when the offers response arrives, and that also replaces mAdapter.
        mAdapter = new AdapterOffer(this, offers);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        offerList.setLayoutManager(mLayoutManager);
        offerList.setItemAnimator(new DefaultItemAnimator());
        // Passes drag flags 0 and ItemTouchHelper.LEFT, with this activity as the listener, so its
        // swipes reach onSwiped below.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(offerList);

        // This second helper listens for UP, LEFT and RIGHT, and its onSwiped only puts the row
        // back. Only the RecyclerItemTouchHelper above reports swipes back to this activity.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                // Returning false means a drag never moves a row.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                mAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Only delegates, so the default swipe drawing is used.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        new ItemTouchHelper(simpleCallback).attachToRecyclerView(offerList);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate, and tapping it closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void finishActivity(View view) {
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

     public void HomeJsonData() {
         // The loader stays visible until onResponse or onFailure calls stopAnim, and every branch
         // of both does.
         startAnim();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
         SessionManager sessionManager = new SessionManager(this);
         // The stored mobile number is the only argument sent to getOffers.
         String mobile=sessionManager.getMobileNumber();
        Call<List<OfferResponse>> call = apiService.getOffers(mobile);
        call.enqueue(new Callback<List<OfferResponse>>() {
            @Override
            public void onResponse(Call<List<OfferResponse>> call, Response<List<OfferResponse>> response) {
                if (response.isSuccessful()) {

                    //data is ok
                    Log.w("Leena", "Offer activity response ===" + response.body().toString());
                    // The list from the server replaces offers. It is reversed in place, so a body
                    // of [A, B, C] is shown as C, B, A.
                    offers = response.body();
                    Collections.reverse(offers);
                    stopAnim();
                    // A new adapter over the same list object keeps adapter positions and offers
                    // indices in step for onSwiped.
                    mAdapter = new AdapterOffer(ActivityOffer.this, offers);
                    offerList.setAdapter(mAdapter);
                } else {
                    // On an error status the loader is hidden and the list keeps whatever it
                    // showed before.
                    stopAnim();
                    Log.w("Leena", "Offer activity response ==error====");
                }

            }

            @Override
            public void onFailure(Call<List<OfferResponse>> call, Throwable e) {
                // Network or conversion failures end here with the same loader handling and no
                // change to the list.
                stopAnim();
                Log.w("Leena", "Offer activity response ==failure====");
            }
        });


    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only holders from AdapterOffer are handled; any other swiped view is ignored.
        if (viewHolder instanceof AdapterOffer.MyViewHolder) {
            // get the removed item name to display it in snack bar
            String name = offers.get(viewHolder.getAdapterPosition()).getOffer_name();

            // backup of removed item for undo purpose
            final OfferResponse deletedItem = offers.get(viewHolder.getAdapterPosition());
            // The index is saved before removeItem, because after removal the holder's adapter
            // position no longer refers to this item.
            final int deletedIndex = viewHolder.getAdapterPosition();

            // remove the item from recycler view
            mAdapter.removeItem(viewHolder.getAdapterPosition());

            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar
                    .make(relativeLayout, name + " removed from Offer!", Snackbar.LENGTH_LONG);
            // Undo re-inserts the saved object at its saved index. Removing index 2 of 5 rows and
            // tapping UNDO puts it back at index 2.
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // undo is selected, restore the deleted item
                    mAdapter.restoreItem(deletedItem, deletedIndex);
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();


        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the menu is shown with none.
        return true;
    }

    /**
     * doInBackground only enqueues the call, so onPostExecute may bind offers before the
     * response arrives. onResponse then binds the adapter again.
     */
    public class MyAsyncTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            startAnim();
            super.onPreExecute();
        }
        protected void onPostExecute( Void result) {
            stopAnim();
            mAdapter = new AdapterOffer(ActivityOffer.this, offers);
            offerList.setAdapter(mAdapter);
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HomeJsonData();
            return null;
        }
    }
  public void goBack(View view) {
        finish();
      }
    /**
     * startAnim and stopAnim rely on offerloader having been assigned in onCreate.
     */
    void startAnim(){
        offerloader.show();
    }
    void stopAnim(){
        offerloader.hide();
    }
}
