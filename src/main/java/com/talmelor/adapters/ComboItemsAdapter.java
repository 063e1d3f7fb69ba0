/*
 * Shows the choices of one combo group as radio rows and keeps the shared total in
 * ComboDetailActivity.comboData in step with the checked rows. groupIndex picks the group in
 * comboData.getItems() that this adapter writes its item list back to. Checking a row adds its
 * price. Once the group's selection limit is reached, the last row checked is first unchecked and
 * its price subtracted. Unchecking a row subtracts its price. After each change the total is kept
 * as a two-decimal string, ComboListener.setAmount is called, and notifyDataSetChanged redraws
 * every row from the items' checked flags.
 */
package com.talmelor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.activities.ComboDetailActivity;
import com.talmelor.httpConnect.Cons;
import com.talmelor.models.ComboItems;
import com.talmelor.models.ComboItemsResponse;
import com.talmelor.utils.ComboListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComboItemsAdapter extends RecyclerView.Adapter<ComboItemsAdapter.MyViewHolder> {

    Context context = null;

    /**
     * The items carry their own checked state. The adapter changes them in place and stores this
     * same list back into comboData.
     */
    List<ComboItems> itemList = new ArrayList<>();
    /**
     * Index into comboData.getItems() for the group this adapter edits.
     */
    int groupIndex = 0;

    ComboListener comboListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView name, price;
        ImageView imageView;


        public MyViewHolder(View view) {


            super(view);
            radioButton = view.findViewById(R.id.radio);
            name = view.findViewById(R.id.name);
            imageView = view.findViewById(R.id.image);
            price = view.findViewById(R.id.price);

        }
    }

    public ComboItemsAdapter(Context context, int groupIndex, List<ComboItems> itemList, ComboListener comboListener) {
        this.context = context;

        this.itemList = itemList;

        this.comboListener = comboListener;

        this.groupIndex = groupIndex;


    }

    @Override
    public ComboItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.combo_items, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * The row checked most recently. It is the one displaced when the selection limit is reached.
     * Only one row is remembered.
     */
    MyViewHolder previousViewHolder = null;
    /**
     * Counts only checks and unchecks made by taps here. Rows already checked when the list
     * arrives are not counted.
     */
    int count = 0;
    int previousPosition = 0;

    @Override
    public void onBindViewHolder(ComboItemsAdapter.MyViewHolder holder, int position) {

        final ComboItems item = itemList.get(position);



        if (item.getName() != null) {
            holder.radioButton.setText(item.getName());
        }

        // The image view is hidden when the image is null or empty; otherwise it is shown and the
        // image is loaded from COMBO_IMAGE.
        if (item.getImage() != null &&
                !item.getImage().equalsIgnoreCase("")) {

            holder.imageView.setVisibility(View.VISIBLE);
            Picasso.with(context).load(Cons.COMBO_IMAGE + item.getImage()).
                    into(holder.imageView);

        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        // A non-empty price other than "0" is shown as the activity's currency, a space and the
        // price. A null price or "0" clears the text.
        if (item.getPrice() != null) {
            if (!item.getPrice().equalsIgnoreCase("")) {

                if (item.getPrice().equalsIgnoreCase("0")) {
                    holder.price.setText("");

                } else if (item.getPrice().equalsIgnoreCase("") && item.getPrice().equalsIgnoreCase("0")) {
                    holder.price.setText("");
                } else {
                    holder.price.setText(ComboDetailActivity.currency + " " + item.getPrice());
                }
            }
        } else {
            holder.price.setText("");
        }

        // The radio state comes from the item, not the view, so a recycled row shows its own
        // item's state.
        holder.radioButton.setChecked(item.isChecked());

        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking subtracts the row's price only when it is non-empty. For example, a
                // total of "12.50" minus "3.00" gives 9.5, which is reformatted below to "9.50".
                if (item.isChecked()) {

                    if (item.getPrice() != null &&
                            !item.getPrice().
                                    equalsIgnoreCase("")) {

                        item.setRadioSelectedItem(0);
                        ComboDetailActivity.comboData.setTotal_price("" +
                                (Double.parseDouble(ComboDetailActivity.comboData.getTotal_price()) - Double.parseDouble(item.getPrice())));

                    }
                    count = count - 1;

                    ComboDetailActivity.comboData.getItems().get(groupIndex).setItems_list(itemList);
                    ComboDetailActivity.comboData.setTotal_price(String.format(Locale.US, "%.2f", Double.parseDouble(ComboDetailActivity.comboData.getTotal_price())));
                    comboListener.setAmount();

                    item.setChecked(false);

                } else {

                    // A null selection means no limit, so the new row is simply added.
                    if (ComboDetailActivity.comboData.getItems().get(groupIndex).getSelection() != null) {

                        Log.w("AppDebug","Count==="+count);

                        Log.d("AppDebug", "onClick: selection==" + ComboDetailActivity.comboData.getItems().get(groupIndex).getSelection());
                        // Selection limit reached: uncheck the previously chosen item first
                        if (count == Integer.parseInt(ComboDetailActivity.comboData.getItems().get(groupIndex).getSelection())) {

                            if (previousViewHolder != null) {

                                Log.w("AppDebug","previous position===="+previousPosition +"/====selection===="+ComboDetailActivity.comboData.getItems().get(groupIndex).getSelection());
                                Log.w("AppDebug","Count value===="+count +"////selection==="+ComboDetailActivity.comboData.getItems().get(groupIndex).getSelection());

                                // The displaced row's price is taken off the total, as when it is
                                // unchecked.
                                if (itemList.get(previousPosition).getPrice() != null && !itemList.get(previousPosition).getPrice().equalsIgnoreCase("")) {
                                    Double price = Double.parseDouble(itemList.get(previousPosition).getPrice());
                                    Log.d("AppDebug", "onClick: price===to reduce==" + price);
                                    ComboDetailActivity.comboData.setTotal_price("" + (Double.parseDouble(ComboDetailActivity.comboData.getTotal_price()) - price));
                                    ComboDetailActivity.comboData.setTotal_price(String.format(Locale.US, "%.2f", Double.parseDouble(ComboDetailActivity.comboData.getTotal_price())));
                                }
                                previousViewHolder.radioButton.setChecked(false);
                                itemList.get(previousPosition).setRadioSelectedItem(0);
                                itemList.get(previousPosition).setChecked(false);
                                notifyDataSetChanged();
                                ComboDetailActivity.comboData.getItems().get(groupIndex).getItems_list().get(previousPosition).setRadioSelectedItem(0);
                                count = count -1;
                            }
                        }

                    }

                    // Example: a total of "9.50" plus a price of "2.25" gives 11.75, stored as
                    // "11.75".
                    if (item.getPrice() != null && !item.getPrice().equalsIgnoreCase("")) {

                        item.setRadioSelectedItem(position);
                        ComboDetailActivity.comboData.setTotal_price("" + (Double.parseDouble(ComboDetailActivity.comboData.getTotal_price()) + Double.parseDouble(item.getPrice())));
                        ComboDetailActivity.comboData.setTotal_price(String.format(Locale.US, "%.2f", Double.parseDouble(ComboDetailActivity.comboData.getTotal_price())));


                    }
                    // A checked row ends up storing position + 1, so the first row stores 1 and 0
                    // stays free to mean unchecked.
                    item.setRadioSelectedItem(position + 1);

                    ComboDetailActivity.comboData.getItems().get(groupIndex).setItems_list(itemList);

                    comboListener.setAmount();
                    item.setChecked(true);
                    // Remembered so this row is the one displaced if the limit is reached on a
                    // later tap.
                    previousViewHolder = holder;
                    previousPosition = position;
                    count = count + 1;

                }
                Log.w("AppDebug","data=="+ComboDetailActivity.comboData.getTotal_price()+"   movie price===" +item.getPrice()+"   moview radio ===" +item.getRadioSelectedItem());
                // Redraws every row so each radio matches its item's checked flag, including a row
                // unchecked through previousViewHolder.
                notifyDataSetChanged();
            }

        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

}
