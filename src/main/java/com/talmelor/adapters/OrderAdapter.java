/*
 * Binds each Orders object to an order_item row with four labelled text fields. Each row gets a
 * click listener that opens the order status screen. The getter values are shown as returned, with
 * a fixed label in front and no formatting. The context given to the constructor is the one used
 * to start that screen.
 */
package com.talmelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.activities.ActivityOrderStatus;
import com.talmelor.models.Orders;

import java.util.List;

/**
 * One row per order: id, date, total and status. Tapping a row opens ActivityOrderStatus.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {

    private Context context;
    private List<Orders> ordersList;

    /**
     * The list is kept by reference, so the caller owns it and must notify the adapter after
     * changing it.
     */
    public OrderAdapter(Context context, List<Orders> ordersList) {
        this.context = context;
        this.ordersList = ordersList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // final lets the anonymous click listener below capture the order.
        final Orders orders = ordersList.get(position);
        holder.orderId.setText("Order ID: " + orders.getOrder_id());
        holder.orderDate.setText("Date: " + orders.getOrder_date());
        // The total is shown as the getter returns it, with no currency or decimal formatting.
        holder.orderTotal.setText("Total: " + orders.getTotal_amount());
        holder.orderStatus.setText("Status: " + orders.getOrder_status());
        // The listener is set again on every bind, so a recycled row never keeps an earlier row's
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row starts the same status screen. Nothing that identifies the tapped
                // order is passed to it.
                ActivityOrderStatus.start(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView orderId, orderDate, orderTotal, orderStatus;

        public MyViewHolder(View view) {
            super(view);
            orderId = view.findViewById(R.id.order_id);
            orderDate = view.findViewById(R.id.order_date);
            orderTotal = view.findViewById(R.id.order_total);
            orderStatus = view.findViewById(R.id.order_status);
        }
    }
}
