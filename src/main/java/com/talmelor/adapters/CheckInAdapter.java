/*
 * Shows one row per loyalty program, each with its name and a check-in button. Tapping the button
 * sends a Volley GET request carrying the user name, API id, mobile number and that program's id,
 * with a progress dialog shown while it runs. The user values arrive once in the constructor and
 * are reused for every row. A non-null response string goes to the CheckInListener. A failure
 * dismisses the dialog, shows a toast and is logged. One request queue is created on the first tap
 * and kept for later taps.
 */
package com.talmelor.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talmelor.R;
import com.talmelor.httpConnect.Cons;
import com.talmelor.models.Loyalty;
import com.talmelor.services.CheckInListener;

import java.util.ArrayList;
import java.util.List;

public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so the item count
     * and binding read the caller's list directly.
     */
    private List<Loyalty> loyaltyList = new ArrayList<>();
    /**
     * The response and error callbacks read this field when they run, so they dismiss whichever
     * dialog the most recent tap created.
     */
    private ProgressDialog progressDialog;
    String userName = "",apiId="",mobileNumber="";
    CheckInListener checkInListener;
    private Activity activity;
    /**
     * Null until the first check-in creates it with the activity.
     */
    private RequestQueue requestQueue;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name ;
        private Button checkIn;


        public MyViewHolder(View view) {

            super(view);
            name = view.findViewById(R.id.name);
            checkIn = view.findViewById(R.id.check_in);

        }
    }


    /**
     * The mobile number, user name and API id are stored as given and sent with every check-in
     * made from this adapter.
     */
    public CheckInAdapter(List<Loyalty> loyaltyList, Activity activity, String mobileNumber, String userName, String apiId, CheckInListener checkInListener) {
        this.loyaltyList = loyaltyList;
        this.activity = activity;
        this.userName = userName;
        this.apiId = apiId;
        this.checkInListener = checkInListener;
        this.mobileNumber =mobileNumber;
    }

    @Override
    public CheckInAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.check_in_items, parent, false);

        return new CheckInAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CheckInAdapter.MyViewHolder holder, int position) {
        // Each bind sets a new click listener, so the button always checks in the item last bound
        // to this holder.
        final Loyalty loyalty = loyaltyList.get(position);
         holder.name.setText(loyalty.getName());

         holder.checkIn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 checkIn(userName,apiId,mobileNumber,loyalty.getLoyality_id(),loyalty);
             }
         });
    }


    public void checkIn(String userName, String apiId, String mobileNumber,String loyalityProgramId,Loyalty loyalty){

        // With a null activity nothing happens: no dialog, no request and no listener callback.
        if(activity!=null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
            // Each value is encoded into the query. numOfPunches is always 1.
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                    Cons.CHECK_IN + Uri.encode(userName) + "&api_id=" + Uri.encode(apiId) + "&mobile=" + Uri.encode(mobileNumber)+"&loyaltyProgramId="+Uri.encode(loyalityProgramId)+"&numOfPunches=1",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.w("AppDebug","Check iN response===="+response);
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            // The dialog is already dismissed above, so a null response only skips
                            // the listener.
                            if(response!=null) {

                                checkInListener.checkInResponse(response);
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    if(activity!=null) {
                        Toast.makeText(activity,error.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                    }
                    Log.w("AppDebug","Check iN error===="+error.toString());
                }
            });
            // One queue serves every tap of this adapter.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(activity);
            }
            requestQueue.add(stringRequest);

            // Each attempt waits up to 5000 ms, with Volley's default retry count and backoff
            // multiplier.
            int socketTimeout = 5000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);


        }

    }

    @Override
    public int getItemCount() {
        return loyaltyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }
}
