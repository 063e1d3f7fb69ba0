/*
 * Lists nearby offers as cards showing an image, the offer name, the price after the stored
 * currency, the expiry date and the percentage off. Tapping a card opens CouponDetailActivity for
 * that offer. The currency is read once in the constructor from DataManager's tax-and-currency
 * store. removeItem and restoreItem edit the caller's list and notify the view of the one changed
 * position, so a removed card can be put back at the same index.
 */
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

public class NearByCouponsAdapter extends RecyclerView.Adapter<NearByCouponsAdapter.MyViewHolder> {

    private List<OfferResponse> offerList = new ArrayList<>();
    private ProgressDialog progressDialog;
    TaxAndCurrencyDataManager taxAndCurrencyDataManager;
    /**
     * Stays "" when no currency data or value is stored, so prices then show without a prefix.
     */
    String currency = "";


    private Activity activity;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, percentage, price, expiryDate;
        public ImageView image;
        public RelativeLayout viewBackground, viewForeground;
        public RelativeLayout mainLayout;

        public MyViewHolder(View view) {


            super(view);
            title = view.findViewById(R.id.person_name);
            price = view.findViewById(R.id.price);
            percentage = view.findViewById(R.id.offer_number);
            expiryDate = view.findViewById(R.id.person_age);
            image = view.findViewById(R.id.person_photo);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
            mainLayout = view.findViewById(R.id.main_layout);

        }
    }


    public NearByCouponsAdapter(List<OfferResponse> offerList, Activity activity) {
        this.offerList = offerList;
        this.activity = activity;
        // The currency is read here only once, so a value stored later is not picked up by this
        // adapter.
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
        final OfferResponse offer = offerList.get(position);


        // The URL is BASE_IMAGE_URL followed by the offer's menu image name. Unlike the combo
        // cards, no placeholder is set.
        Picasso.with(activity).load(Cons.BASE_IMAGE_URL + offer.getMenu_image()).into(holder.image);
        holder.title.setText(offer.getOffer_name());
        // The currency is joined directly to the price with no space. For example, "$" and "5.00"
        // give "$5.00".
        holder.price.setText(currency
                +offer.getActual_price());
        holder.expiryDate.setText("Valid Till Date : " + offer.getExpiry_date());
        // The stored percentage is shown as given, followed by " OFF".
        holder.percentage.setText(offer.getPercentage()+" OFF");
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponDetailActivity.start(activity,offer);

            }
        });

    }

    @Override
    public int getItemCount() {
        return offerList.size();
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
     * The position must be a valid index in the list. notifyItemRemoved updates only that row, and
     * later rows shift up by one.
     */
    public void removeItem(int position) {
        offerList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Inserts at the given index, from 0 to the list size, and shifts later items down. Passing
     * the index used in removeItem puts the card back where it was.
     */
    public void restoreItem(OfferResponse item, int position) {
        offerList.add(position, item);
        notifyItemInserted(position);
    }

}
