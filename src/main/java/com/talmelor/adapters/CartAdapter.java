/*
 * Binds each cart line to a cart_item row showing its name, quantity and line total. Each line is
 * a positional list of values rather than a model object. The adapter keeps the list reference it
 * is given, not a copy. Changes the caller makes to that list reach the screen only after a
 * RecyclerView notify call. The currency given at construction is shared by every row.
 */
package com.talmelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart lines as DBHelper returns them: 0 id, 1 name, 2 quantity, 3 line total, 4 unit price,
 * 5 image.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    private Context context;
    private List<ArrayList<Object>> cartList;
    String currency;

    /**
     * currency is printed exactly as passed, before every price, and is never converted.
     */
    public CartAdapter(Context context, List<ArrayList<Object>> cartList, String currency) {
        this.context = context;
        this.cartList = cartList;
        this.currency = currency;
    }

    @Override
    public CartAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only indexes 1, 2 and 3 are read here, so an id, unit price or image in the row has no
        // effect on the display.
        ArrayList<Object> row = cartList.get(position);
        holder.name.setText(row.get(1).toString());
        // The quantity is shown as stored, with no number formatting.
        holder.quantity.setText("Qty: " + row.get(2));
        // Index 3 must be a Number, or the cast throws. It is printed with two decimals in the
        // default locale, so 12.5 with currency "USD" shows "USD 12.50".
        holder.price.setText(currency + " " + String.format("%.2f", ((Number) row.get(3)).doubleValue()));
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, quantity, price;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            quantity = itemView.findViewById(R.id.quantity);
            price = itemView.findViewById(R.id.price);
        }
    }
}
