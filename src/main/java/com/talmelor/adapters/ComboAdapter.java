/*
 * Lists combos as cards with a name, an image and a price. A combo whose status is "1", compared
 * case-insensitively, counts as in stock. It hides the background overlay, and tapping its add
 * view opens ComboDetailActivity with the adapter's type. Any other status shows the overlay, and
 * a tap only shows an out-of-stock toast.
 */
package com.talmelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.activities.ComboDetailActivity;
import com.talmelor.httpConnect.Cons;
import com.talmelor.models.Combo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.MyViewHolder> {

    Context context = null;
    /**
     * Passed unchanged to ComboDetailActivity.start for every combo opened from this list.
     */
    String type;
    String currency = "";


    List<Combo> comboList = new ArrayList<>();


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, percentage, price, add, expiryDate;
        public ImageView image;
        public RelativeLayout viewBackground, viewForeground;


        public MyViewHolder(View view) {


            super(view);
            title = view.findViewById(R.id.person_name);
            price = view.findViewById(R.id.price);
            expiryDate = view.findViewById(R.id.person_age);
            image = view.findViewById(R.id.person_photo);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
            add = view.findViewById(R.id.add);


        }
    }


    /**
     * The list is kept by reference, so getItemCount and binding follow the caller's list.
     */
    public ComboAdapter(Context context, List<Combo> comboList, String type) {
        this.context = context;
        this.comboList = comboList;
        this.type = type;
    }

    @Override
    public ComboAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final Combo combo = comboList.get(position);



        // Status is read again at tap time from the bound item, so only in-stock combos open
        // ComboDetailActivity.
        holder.add.setOnClickListener(view -> {

            if (combo.getStatus().equalsIgnoreCase("1")) {
                ComboDetailActivity.start(context, combo, type);
            } else {
                Toast.makeText(context, "This item is out of stock", Toast.LENGTH_SHORT).show();
            }

        });


        holder.title.setText(combo.getName());
        // The overlay is shown only for out-of-stock combos, and both branches set visibility, so
        // a recycled card never keeps the previous combo's state.
        if (combo.getStatus().equalsIgnoreCase("1")) {
            holder.viewBackground.setVisibility(View.GONE);
        } else {
            holder.viewBackground.setVisibility(View.VISIBLE);
        }
        // The URL is COMBO_IMAGE followed by the combo's image name. ic_loading is shown until the
        // load completes.
        Picasso.with(context).load(Cons.COMBO_IMAGE + combo.getImage()).placeholder(R.drawable.ic_loading).into(holder.image);
        // A price of "0" shows no price. Any other price gets a literal "$ " prefix, not the
        // currency field.
        if (!combo.getPrice().equalsIgnoreCase("0")) {
            holder.price.setText("$ " + combo.getPrice());
        } else {
            holder.price.setText("");
        }


    }


    @Override
    public int getItemCount() {
        return comboList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }


}
