/*
 * Shows a menu item's sub-options as a checklist in which at most one option stays checked, and
 * keeps the chosen option's price in ActivityMenuDetail's static fields. Each bind sets the box
 * from the item's checked flag, then attaches a listener. The listener clears every flag and
 * resets the total to "0". If the tap checked the box, it sets that option's flag and total. It
 * then publishes the list to ActivityMenuDetail.subMenuItemArrayList and calls
 * comboListener.setAmount so the screen can recompute. previousViewHolder remembers the last
 * checked row so its box can be cleared directly.
 */
package com.talmelor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.activities.ActivityMenuDetail;
import com.talmelor.models.SubMenuItem;
import com.talmelor.utils.ComboListener;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterSubMenuItem extends RecyclerView.Adapter<AdapterSubMenuItem.ViewHolder> {

    private Context context;
    private ArrayList<SubMenuItem> subMenuItemList;
    ComboListener comboListener;
    ViewHolder previousViewHolder = null;

    public AdapterSubMenuItem(Context context, ArrayList<SubMenuItem> subMenuItemList, ComboListener comboListener) {
        this.context = context;
        this.subMenuItemList = subMenuItemList;
        this.comboListener = comboListener;

    }

    @Override
    public AdapterSubMenuItem.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_menu_item, viewGroup, false);
        return new AdapterSubMenuItem.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AdapterSubMenuItem.ViewHolder holder, final int position) {

        SubMenuItem subMenuItem = subMenuItemList.get(position);

        Log.w("Avery", "Position====" + position + "====item==" + subMenuItem.toString());
        holder.name.setText(subMenuItem.getName());
        // The price shows the currency from ActivityMenuDetail.curreny, a space, then the item's
        // price string.
        holder.price.setText(ActivityMenuDetail.curreny + " " + subMenuItem.getPrice());
        // The box follows the item, set with no listener so a recycled row's old one is not told.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(subMenuItem.isChecked());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Clearing every flag first is what keeps the choice single: after this, only the
                // tapped item can end up checked.
                for (int counter = 0; counter < subMenuItemList.size(); counter++) {

                    subMenuItemList.get(counter).setChecked(false);
                }
                ActivityMenuDetail.total_price = "0";

                // The earlier row's box is also cleared on screen, unless it is the row being
                // tapped. That change fires the listener set on the earlier row's box.
                if (previousViewHolder != null && previousViewHolder != holder) {

                    previousViewHolder.checkBox.setChecked(false);


                }
                ActivityMenuDetail.total_price = "0";


                notifyDataSetChanged();

                if (isChecked) {

                    previousViewHolder = holder;
                    // The total was just reset to "0", so it becomes the option's price alone; for
                    // a price of "3.5" it is "3.5", and the format below turns it into "3.50".
                    ActivityMenuDetail.total_price = "" + (Double.parseDouble(ActivityMenuDetail.total_price) + Double.parseDouble(subMenuItem.getPrice()));

                    // Locale.US keeps a dot as the decimal mark, so the string parses back with
                    // Double.parseDouble.
                    ActivityMenuDetail.total_price = String.format(Locale.US, "%.2f", Double.parseDouble(ActivityMenuDetail.total_price));
                    subMenuItem.setChecked(true);
                    subMenuItemList.set(position, subMenuItem);

                } else {
                    // An unchecked tap leaves the total at "0", which is formatted as "0.00".
                    ActivityMenuDetail.total_price = String.format(Locale.US, "%.2f", Double.parseDouble(ActivityMenuDetail.total_price));
                    Log.w("Avery", "Position====subMenuItem List=2=" + subMenuItem.toString());

                    subMenuItem.setChecked(false);
                    subMenuItemList.set(position, subMenuItem);


                }
                // The list is published before setAmount, so the listener reads the updated flags.
                ActivityMenuDetail.subMenuItemArrayList = subMenuItemList;

                comboListener.setAmount();

                notifyDataSetChanged();

            }
        });


    }

    @Override
    public int getItemCount() {
        return subMenuItemList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, price;
        AppCompatCheckBox checkBox;

        public ViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            checkBox = view.findViewById(R.id.checkbox);

        }
    }
}
