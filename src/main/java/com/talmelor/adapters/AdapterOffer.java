/*
 * Lists offers in a RecyclerView using the cart_list_item layout. Each row shows the offer name,
 * the price with the currency value prefixed, the expiry date, the discount percentage and an
 * image from the base image URL. Tapping a row's background layout opens CouponDetailActivity for
 * that offer. removeItem and restoreItem change the caller's list in place and notify the adapter
 * about the single position. Together they let a removed offer be put back at the index it had.
 */
package com.talmelor.adapters;

import android.content.Context;
import android.util.Log;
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

import java.util.List;

public class AdapterOffer extends RecyclerView.Adapter<AdapterOffer.MyViewHolder> {

    private Context context;
    private List<OfferResponse> offerList;
    TaxAndCurrencyDataManager taxAndCurrencyDataManager;

    public AdapterOffer(Context context, List<OfferResponse> offerList) {
        this.context = context;
        this.offerList = offerList;
        // The manager is fetched once here, but its currency data is read again on every bind.
        taxAndCurrencyDataManager = new DataManager(context).getTaxAndCurrencyDataManager();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cart_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterOffer.MyViewHolder holder, int position) {
        final OfferResponse offer = offerList.get(position);
        // Only an IndexOutOfBoundsException is caught. It is printed, and the row keeps whatever
        // was set before it was thrown.
        try {
            holder.title.setText(offer.getOffer_name());
            // The currency value and actual price are joined with no space; for example, "$" and
            // "12" give "$12".
            holder.price.setText(taxAndCurrencyDataManager.getCurrencyData().getValue() + offer.getActual_price());

            holder.expiryDate.setText("Valid Till Date: " + offer.getExpiry_date());

            // The percentage is shown as given with " OFF" appended, so 20 becomes "20 OFF".
            holder.percentage.setText(offer.getPercentage() + " OFF");
            holder.viewBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this bind's offer, so it is replaced each time the row
                    // is bound to a different offer.
                    CouponDetailActivity.start(context, offer);
                }
            });

            Log.d("Jordan", "onBindViewHolder: linkkkk=====" + Cons.BASE_IMAGE_URL + offer.getMenu_image());

            Picasso.with(context).load(Cons.BASE_IMAGE_URL + offer.getMenu_image()).into(holder.image);

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


    }

    /**
     * The position must be valid in offerList. The list change comes before the notify call so
     * the adapter count matches when the animation runs.
     */
    public void removeItem(int position) {
        offerList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    /**
     * position may run from 0 to the list size. Inserting shifts later items up by one, and
     * notifyItemInserted reports that same shift to the view.
     */
    public void restoreItem(OfferResponse item, int position) {
        offerList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, price, percentage;
        public TextView expiryDate;
        public ImageView image;
        public RelativeLayout viewBackground, viewForeground;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.person_name);
            price = view.findViewById(R.id.price);
            percentage = view.findViewById(R.id.offer_number);
            expiryDate = view.findViewById(R.id.person_age);
            image = view.findViewById(R.id.person_photo);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
        }
    }

}
