/*
 * Shows the offers kept in local storage as favorites, lets the user remove one by swiping left
 * with a snackbar undo, and mirrors a server-side notification on/off setting in a switch.
 * onCreate fetches the setting by GET, keyed by user id when a user is logged in and by the
 * device's ANDROID_ID otherwise, then starts MyAsyncTask, which reads the stored JSON array off
 * the main thread and puts a fresh adapter on the list. Tapping the switch undoes the tap, asks
 * for confirmation and moves the switch only after the POST answers. Further loads are scheduled
 * through the handler and runnable between onResume and onPause.
 */
package com.talmelor.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.talmelor.R;
import com.talmelor.RecyclerItemTouchHelper;
import com.talmelor.adapters.AdapterOffer;
import com.talmelor.helper.SessionManager;
import com.talmelor.httpConnect.Cons;
import com.talmelor.httpConnect.HttpCallBack;
import com.talmelor.httpConnect.HttpConnectionPost;
import com.talmelor.httpConnect.HttpGetRequestService;
import com.talmelor.models.OfferResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTodayOffer extends AppCompatActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener,
        CompoundButton.OnCheckedChangeListener {
    RecyclerView offerList;
    RelativeLayout.LayoutParams layoutparams;
    ProgressDialog progressDialog;
    AdapterOffer mAdapter;

    Switch switchButton;
    /**
     * status holds the raw "status" string from the settings GET; deviceId is the ANDROID_ID used
     * as the key when no user is logged in, and it is sent in every setting POST.
     */
    String status, deviceId;
    /**
     * The state the user asked for with the last switch tap, read before the tap is undone;
     * getSettingJson sends it as status, and the POST callbacks apply it to the switch on success.
     */
    boolean checkStatus;
    SessionManager sessionManager;
    TextView textview, text;
    Activity activity;

    RelativeLayout relativeLayout;
    AVLoadingIndicatorView offerloader;
    ActionBar actionbar;
    /**
     * Backing list for the current adapter; onPostExecute replaces it with each newly loaded list,
     * and onSwiped indexes it by adapter position.
     */
    private List<OfferResponse> offers = new ArrayList<>();

    Handler handler;
    /**
     * Each run starts a refresh task whose onPostExecute posts this runnable again after 300000 ms
     * (5 minutes), so the cycle repeats until onPause or onDestroy removes the pending post. A task
     * that finishes after onDestroy posts nothing.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            ActivityTodayOffer.MyAsyncTask task = new ActivityTodayOffer.MyAsyncTask();
            task.execute();

            Log.w("Nora", "Data Refresh");

        }
    };

    @Override
    @SuppressLint("HardwareIds")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_today_offer);
        relativeLayout = findViewById(R.id.ralyout);
        text = findViewById(R.id.text);
        // getSettingResponse reads deviceId, so it has to be set before that call below.
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        progressDialog = new ProgressDialog(ActivityTodayOffer.this);
        progressDialog.setMessage("Please Wait");


        offerList = findViewById(R.id.offer_list);
        offerloader = findViewById(R.id.offerloader);

        sessionManager = new SessionManager(this);
        Log.e("USERID", "ID=====" + sessionManager.getUserId());
        // Asynchronous settings fetch; its answer later sets switchButton from the server's
        // status.
        getSettingResponse();

        switchButton = findViewById(R.id.switchAB);
        Log.e("STATUS111", "Response ===" + status);

        handler = new Handler();
        // The first load of the favorites starts at once; later loads come from runnable.
        MyAsyncTask task = new MyAsyncTask();
        task.execute();

        // The switch is reverted on click and only changed after the user confirms in the dialog
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: the switch is off and the user taps it, so isChecked() is now true and
                // checkStatus becomes true; the switch goes back to off and the enable dialog
                // opens, and Yes then POSTs status true.
                checkStatus = switchButton.isChecked();
                if (checkStatus) {
                    switchButton.setChecked(false);
                    buildAlertMessageSettingEnable();
                } else {
                    switchButton.setChecked(true);
                    buildAlertMessageDisable();

                }
                Log.e("CHECK", "BUTTON====" + checkStatus);
            }
        });

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {

            }
        });
        // This adapter is never set on the RecyclerView here, so the list stays empty until
        // MyAsyncTask.onPostExecute sets its own new adapter.
        mAdapter = new AdapterOffer(this, offers);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        offerList.setLayoutManager(mLayoutManager);
        offerList.setItemAnimator(new DefaultItemAnimator());
        offerList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Registers this activity as the listener for left swipes; the three-argument onSwiped
        // below does the removal.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(offerList);

        // A second helper on the same list accepts left, right and up swipes but never drags,
        // because onMove returns false.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT |
                ItemTouchHelper.RIGHT | ItemTouchHelper.UP) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // Only the left swipe above removes a row; any other swipe puts the row back.
                mAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(offerList);


    }

    /**
     * Fetches the notification setting and sets the switch from it. Example: a status of "TRUE"
     * turns the switch on, while "1" or "false" turns it off; a body that is not JSON or has no
     * status throws JSONException, and the switch is left as it was.
     */
    private void getSettingResponse() {
        HttpGetRequestService getRequestService = new HttpGetRequestService("GET", new HttpCallBack() {
            @Override
            public void preExecute() {
                // A new dialog is made for each request and stored in the shared field, which
                // postExecute then dismisses.
                progressDialog = new ProgressDialog(ActivityTodayOffer.this);
                progressDialog.setMessage("Please Wait");
                progressDialog.show();
            }

            @Override
            public void postExecute(String response) {
                Log.e("MyItemsActivity", "Response ===" + response);
                progressDialog.dismiss();
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getString("status");
                        Log.e("STATUS", "Response ===" + status);

                        switchButton.setChecked(Boolean.parseBoolean(status));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Server Problem Try After Some Time", Toast.LENGTH_LONG).show();
                }


            }
        });
        // Logged-in users are keyed by user_id and everyone else by device_id; the pair is
        // appended straight onto Cons.GET_SETTINGS.
        if (new SessionManager(this).isLoggedIn()) {

            getRequestService.execute(Cons.GET_SETTINGS + "user_id=" + sessionManager.getUserId());
            Log.e("URL", "URLLL=====" + Cons.GET_SETTINGS + "user_id=" + sessionManager.getUserId());
        } else {
            getRequestService.execute(Cons.GET_SETTINGS + "device_id=" + deviceId);
            Log.e("URL", "URLLL=====" + Cons.GET_SETTINGS + "device_id=" + deviceId);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Log.e("AYAAYYYYA", "button=====" + b);
    }

    private void buildAlertMessageSettingEnable() {
        buildAlertMessageEnable();
    }

    /**
     * Shown when the tap asked to turn the setting on. The dialog is not cancelable, so only Yes
     * or No closes it; No leaves the switch in its reverted state and sends nothing.
     */
    private void buildAlertMessageEnable() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your Beacon Notification Disable, do you want to Enable it?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                sendNotificationSettingEnable();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Posts device_id, user_id and the requested status to GET_BEACON_SETTING. Once the server
     * answers, the switch is set to checkStatus; a failed request (null) leaves it as it was.
     */
    private void sendNotificationSettingEnable() {
        // Keeps the soft keyboard hidden while the request runs.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        HttpConnectionPost httpConnectionPost = new HttpConnectionPost(getSettingJson(), new HttpCallBack() {
            @Override
            public void preExecute() {
                progressDialog = new ProgressDialog(ActivityTodayOffer.this);
                progressDialog.setMessage("Please Wait");
                progressDialog.show();

            }

            @Override
            public void postExecute(String response) {

                Log.e("Tomasz", "response===" + response);
                progressDialog.dismiss();
                // A null response means the request failed; the switch then stays reverted, and
                // checkStatus keeps the refused choice until the next tap.
                if (response != null)
                    switchButton.setChecked(checkStatus);

                Log.e("CHECKKKK", "BUTOON===" + checkStatus);
            }
        }, Cons.GET_BEACON_SETTING);
        httpConnectionPost.execute();
    }


    private void buildAlertMessageDisable() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your Beacon Notification Enable, do you want to Disable it?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                sendNotificationSettingDisable();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends the same request as sendNotificationSettingEnable: both post getSettingJson, whose
     * status comes from checkStatus, so the tap decides the direction, not which method runs.
     */
    private void sendNotificationSettingDisable() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        HttpConnectionPost httpConnectionPost = new HttpConnectionPost(getSettingJson(), new HttpCallBack() {
            @Override
            public void preExecute() {
                progressDialog = new ProgressDialog(ActivityTodayOffer.this);
                progressDialog.setMessage("Please Wait");
                progressDialog.show();

            }

            @Override
            public void postExecute(String response) {

                Log.e("Tomasz", "response===" + response);
                progressDialog.dismiss();
                if (response != null)
                    switchButton.setChecked(checkStatus);


            }
        }, Cons.GET_BEACON_SETTING);
        httpConnectionPost.execute();
    }

    /**
     * Body for the setting POST. Example: a tap that turns the switch off sends device_id, the
     * session's user_id and status false; a JSONException from put is only logged, and the
     * possibly partial object is still returned.
     */
    private JSONObject getSettingJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", deviceId);
            jsonObject.put("user_id", sessionManager.getUserId());
            jsonObject.put("status", checkStatus);
            Log.e("USERID", "ID=====" + sessionManager.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume schedules a load 10 seconds later. onPause removes the pending post, but a
        // load already under way still posts the next one when it finishes.
        if (handler == null) {
            handler = new Handler();
        }
        if (handler != null) {
            handler.postDelayed(runnable, 10000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning true with nothing inflated shows an empty options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Takes a View so it can be bound as a click handler from a layout, as goBack is.
     */
    public void finishActivity(View view) {
        finish();
    }

    /**
     * doInBackground reads the favorites into a new list off the main thread. onPreExecute and
     * onPostExecute run on the main thread, where the loader and views are touched and the new
     * list becomes offers, so the list an adapter shows never changes under it.
     */
    public class MyAsyncTask extends AsyncTask<Void, Void, List<OfferResponse>> {
        @Override
        protected void onPreExecute() {
            startAnim();
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(List<OfferResponse> loaded) {
            // Swaps in the new list rather than editing the old one, which the previous adapter
            // still holds.
            offers = loaded;
            stopAnim();
            // The text view is visible only when at least one offer was loaded.
            if (offers.size() > 0) {
                text.setVisibility(View.VISIBLE);
            } else {
                text.setVisibility(View.GONE);
            }
            // A new adapter is built on each load, so mAdapter, which the swipe handlers use,
            // refers to the adapter now on screen.
            mAdapter = new AdapterOffer(ActivityTodayOffer.this, offers);
            offerList.setAdapter(mAdapter);
            if (handler != null && !isDestroyed())
                handler.postDelayed(runnable, 300000);
            super.onPostExecute(loaded);
        }

        @Override
        protected List<OfferResponse> doInBackground(Void... possibleParams) {
            return HomeJsonData();
        }
    }

    /**
     * Returns null when "fav" is absent or its string does not parse as a JSON array.
     */
    public JSONArray loadFavorites(Context context) {
        // Preferences file "jcs", key "fav", shared with storeFavorites; the value is the whole
        // favorites list stored as one JSON array string.
        SharedPreferences settings = context.getSharedPreferences("jcs", Context.MODE_PRIVATE);
        JSONArray jsonArray = null;
        if (settings.contains("fav")) {
            String json = settings.getString("fav", null);

            try {
                jsonArray = new JSONArray(json);
                Log.w("Nora", "Activity offer ===" + jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonArray;
    }

    /**
     * Returns a new list read from storage. An entry that lacks any of the six keys raises
     * JSONException and is skipped.
     */
    public List<OfferResponse> HomeJsonData() {

        // The list is returned in reverse storage order, so when no entry is skipped, display
        // position p maps to stored index length-1-p. Example: stored [A, B, C] is shown as [C, B,
        // A], and position 0 is stored index 2.
        JSONArray stored = loadFavorites(this);
        List<OfferResponse> favorites = new ArrayList<>();

        if (stored != null) {
            for (int i = 0; i <= stored.length(); i++) {
                try {

                    JSONObject entry = stored.getJSONObject(i);

                    Log.w("Nora", "Json object Activity=====" + entry);

                    OfferResponse response = new OfferResponse();
                    response.setOffer_name(entry.getString("offer_name"));
                    response.setMenu_image(entry.getString("menu_image"));
                    response.setPercentage(entry.getString("percentage"));
                    response.setActual_price(entry.getString("actual_price"));
                    response.setExpiry_date(entry.getString("expiry_date"));
                    response.setOffer_id(entry.getString("offer_id"));

                    Log.e("DESCRIPTION=====", entry.getString("offer_name"));
                    favorites.add(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Newest favorites first, matching the reversed order used in onSwiped
            Collections.reverse(favorites);
        }
        return favorites;
    }


    /**
     * Deletes the swiped offer from storage and from the adapter, then offers an undo. Storage is
     * reversed into display order so the row's adapter position picks the stored entry: stored [A,
     * B, C] becomes [C, B, A], and a swipe at position 0 selects C. removeFavorite carries the
     * KITKAT requirement, so this method has to carry it too.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

        if (viewHolder instanceof AdapterOffer.MyViewHolder) {
            // get the removed item name to display it in snack bar
            String name = offers.get(viewHolder.getAdapterPosition()).getOffer_name();
            // This copy still holds the swiped entry after removeFavorite runs, since
            // removeFavorite loads its own copy; undo writes this copy back.
            JSONArray jsonArray = loadFavorites(getApplicationContext());
            JSONArray reversed = new JSONArray();
            if (jsonArray != null) {
                for (int i = jsonArray.length(); i >= 0; i--) {
                    try {

                        reversed.put(jsonArray.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Stays null when the position has no stored counterpart; storage is then left
            // untouched, but the row still leaves the list.
            JSONObject jsonObject = null;
            for (int i = 0; i <= reversed.length(); i++) {
                if (i == viewHolder.getAdapterPosition()) {
                    try {
                        jsonObject = reversed.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
            Log.e("AYAYYAYA", "JSONARRAY====" + viewHolder.getAdapterPosition());

            if (jsonObject != null)
                removeFavorite(this, jsonObject);

            // backup of removed item for undo purpose
            final OfferResponse deletedItem = offers.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();

            // remove the item from recycler view
            mAdapter.removeItem(viewHolder.getAdapterPosition());
            mAdapter.notifyDataSetChanged();

            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar
                    .make(relativeLayout, name + " removed from Offer!", Snackbar.LENGTH_LONG);
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // undo is selected, restore the deleted item and the stored favorites
                    mAdapter.restoreItem(deletedItem, deletedIndex);
                    // Rewrites storage with the array loaded before the removal, which brings the
                    // removed entry back.
                    storeFavorites(ActivityTodayOffer.this, jsonArray);
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }

    }

    /**
     * Overwrites the whole "fav" value in the "jcs" file. The context argument is not used; the
     * activity's own preferences are. commit() writes synchronously on the calling thread, and its
     * boolean result is ignored.
     */
    public void storeFavorites(Context context, JSONArray jsonArray) {
        SharedPreferences settings = getSharedPreferences("jcs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Log.e("AYAYYAYA", "JSONARRAY====");
        editor.putString("fav", jsonArray.toString());
        editor.commit();
    }

    /**
     * Removes stored entries whose JSON text matches the given object's, ignoring case, and saves
     * the result. When nothing is stored, nothing is written. The KITKAT requirement comes from
     * JSONArray.remove, which needs API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void removeFavorite(Context context, JSONObject jsonObject) {
        JSONArray jsonArray = loadFavorites(context);

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    if (jsonObject.toString().equalsIgnoreCase(jsonArray.getJSONObject(i).toString())) {
                        jsonArray.remove(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.storeFavorites(context, jsonArray);
        }

    }

    public void goBack(View view) {
        finish();
    }

    /**
     * Shows and hides the loading indicator around each MyAsyncTask run; MyAsyncTask calls these
     * from onPreExecute and onPostExecute, which run on the main thread.
     */
    void startAnim() {
        offerloader.show();
    }

    void stopAnim() {
        offerloader.hide();
    }
}
