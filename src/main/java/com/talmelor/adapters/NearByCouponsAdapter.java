package com.talmelor.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.activities.CouponDetailActivity;
import com.talmelor.datamanger.DataManager;
import com.talmelor.datamanger.TaxAndCurrencyDataManager;
import com.talmelor.httpConnect.Cons;
import com.talmelor.models.OfferResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists nearby offers; tapping a row opens CouponDetailActivity. removeItem and restoreItem let a
 * caller take a row out and put it back at the same position.
 */
public class NearByCouponsAdapter extends RecyclerView.Adapter<NearByCouponsAdapter.MyViewHolder> {

    private List<OfferResponse> contactItemse = new ArrayList<>();
    private ProgressDialog progressDialog;
    TaxAndCurrencyDataManager taxAndCurrencyDataManager;
    String currency = "";


    private Activity activity;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, genre, expiryDate;
        public ImageView person_photo;
        public RelativeLayout viewBackground, viewForeground;
        public RelativeLayout mainLayout;

        public MyViewHolder(View view) {


            super(view);
            title = (TextView) view.findViewById(R.id.person_name);
            genre = (TextView) view.findViewById(R.id.price);
            year = (TextView) view.findViewById(R.id.offer_number);
            expiryDate = (TextView) view.findViewById(R.id.person_age);
            person_photo = (ImageView) view.findViewById(R.id.person_photo);
            viewBackground = (RelativeLayout) view.findViewById(R.id.view_background);
            viewForeground = (RelativeLayout) view.findViewById(R.id.view_foreground);
            mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);

        }
    }


    public NearByCouponsAdapter(List<OfferResponse> moviesList, Activity activity) {
        this.contactItemse = moviesList;
        this.activity = activity;
        // Currency is read once here. Later changes are not shown, and missing data leaves it
        // empty so prices appear without a symbol.
        taxAndCurrencyDataManager =  new DataManager(activity).getTaxAndCurrencyDataManager();

        if(taxAndCurrencyDataManager.getCurrencyData()!=null && taxAndCurrencyDataManager.getCurrencyData().getValue()!=null){

            currency = taxAndCurrencyDataManager.getCurrencyData().getValue();
        }
    }

    @Override
    public NearByCouponsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.near_by_offers_items, parent, false);

        return new NearByCouponsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NearByCouponsAdapter.MyViewHolder holder, int position) {
        final OfferResponse receiptsItem = contactItemse.get(position);


        // The image URL is BASE_IMAGE_URL followed by the offer's menu image name.
        Picasso.with(activity).load(Cons.BASE_IMAGE_URL + receiptsItem.getMenu_image()).into(holder.person_photo);
        holder.title.setText(receiptsItem.getOffer_name());
        // No space is added between currency and price; for example, "$" and "9.99" show as
        // "$9.99".
        holder.genre.setText(currency
                +receiptsItem.getActual_price());
        holder.expiryDate.setText("Valid Till Date : " + receiptsItem.getExpiry_date());
        // The percentage is shown exactly as stored, with " OFF" appended. No percent sign is
        // added.
        holder.year.setText(receiptsItem.getPercentage()+" OFF");
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponDetailActivity.start(activity,receiptsItem);

            }
        });

    }

    @Override
    public int getItemCount() {
        return contactItemse.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * This changes the same list object passed to the constructor. The position must be a valid
     * index, or List.remove throws IndexOutOfBoundsException. notifyItemRemoved lets RecyclerView
     * animate only that row.
     */
    public void removeItem(int position) {
        contactItemse.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * position may be 0 through the current size; inserting at the old index puts a removed item
     * back where it was.
     */
    public void restoreItem(OfferResponse item, int position) {
        contactItemse.add(position, item);
        notifyItemInserted(position);
    }

}
