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

/**
 * Shows combo cards. An item counts as in stock only when its status is "1", compared
 * case-insensitively. Any other status shows the overlay and blocks opening.
 */
public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.MyViewHolder> {

    Context context = null;
    String type;
    String currency = "";


    List<Combo> moviesList = new ArrayList<>();


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, genre, add, expiryDate;
        public ImageView person_photo;
        public RelativeLayout viewBackground, viewForeground;


        public MyViewHolder(View view) {


            super(view);
            title = (TextView) view.findViewById(R.id.person_name);
            genre = (TextView) view.findViewById(R.id.price);
            expiryDate = (TextView) view.findViewById(R.id.person_age);
            person_photo = (ImageView) view.findViewById(R.id.person_photo);
            viewBackground = (RelativeLayout) view.findViewById(R.id.view_background);
            viewForeground = (RelativeLayout) view.findViewById(R.id.view_foreground);
            add = (TextView) view.findViewById(R.id.add);


        }
    }


    public ComboAdapter(Context context, List<Combo> moviesList, String type) {
        this.context = context;
        this.moviesList = moviesList;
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

        final Combo movie = moviesList.get(position);



        // Status is read again at tap time from the bound item, so only in-stock combos open
        // ActivityCombo.
        holder.add.setOnClickListener(view -> {

            if (movie.getStatus().equalsIgnoreCase("1")) {
                ComboDetailActivity.start(context, movie, type);
            } else {
                Toast.makeText(context, "This item is out of stock", Toast.LENGTH_SHORT).show();
            }

        });


        holder.title.setText(movie.getName());
        // Visibility is set in both branches so a recycled row never keeps the previous item's
        // overlay state.
        if (movie.getStatus().equalsIgnoreCase("1")) {
            holder.viewBackground.setVisibility(View.GONE);
        } else {
            holder.viewBackground.setVisibility(View.VISIBLE);
        }
        // The image URL is COMBO_IMAGE followed by the item's image name. The loading drawable is
        // shown until it arrives.
        Picasso.with(context).load(Cons.COMBO_IMAGE + movie.getImage()).placeholder(R.drawable.ic_loading).into(holder.person_photo);
        // A price of "0" shows no price. Any other price gets a literal "$ " prefix, not the
        // currency field.
        if (!movie.getPrice().equalsIgnoreCase("0")) {
            holder.genre.setText("$ " + movie.getPrice());
        } else {
            holder.genre.setText("");
        }


    }


    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }


}
