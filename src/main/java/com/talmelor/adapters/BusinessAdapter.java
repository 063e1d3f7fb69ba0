/*
 * Lists businesses in a RecyclerView from the business_items layout, showing each one's address
 * line and logo, and opens StoreActivity for the tapped business. The Activity passed in is both
 * the Picasso context and the context that starts the store screen. Rows are created and bound
 * through the usual RecyclerView calls with a single view type.
 */
package com.talmelor.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.activities.StoreActivity;
import com.talmelor.httpConnect.Cons;
import com.talmelor.models.BusinessData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.MyViewHolder> {

    private List<BusinessData> businessList = new ArrayList<>();
    private Activity activity;
    private ProgressDialog progressDialog;



    public BusinessAdapter(List<BusinessData> businessList, Activity activity) {
        this.businessList = businessList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.business_items, parent, false);
        return new BusinessAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BusinessAdapter.MyViewHolder holder, int position) {

        final BusinessData business = businessList.get(position);
        // The click opens the store for the business bound to this row; binding again replaces the
        // listener.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StoreActivity.start(activity,business);

            }
        });

        // The text is set only when a company name exists. What is shown is the address, city,
        // state and country joined by single spaces; for example, "5 Elm Rd", "Leeds", "WYK" and
        // "UK" give "5 Elm Rd Leeds WYK UK".
        if (business.getCompany_name() != null) {

            holder.business_name.setText(business.getAddress()+" "+business.getCity()+" "+business.getState()+" "+business.getCountry());

        }
        Log.w("Avery", "image===" + Cons.BASE_IMAGE_URL + business.getLogo());
        // A null logo clears the image, so a recycled row never keeps another business's logo.
        if (business.getLogo() != null) {
            Picasso.with(activity).load(Cons.BASE_IMAGE_URL + business.getLogo()).into(holder.business_image);
        } else {
            Picasso.with(activity).cancelRequest(holder.business_image);
            holder.business_image.setImageDrawable(null);
        }


    }

    @Override
    public int getItemCount() {
        return businessList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every row uses the same view type and layout.
        return super.getItemViewType(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainLayout;
        ImageView business_image;
        TextView business_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            business_image=itemView.findViewById(R.id.business_image);
            business_name = itemView.findViewById(R.id.business_name);

        }

    }


}
