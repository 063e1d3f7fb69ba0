/*
 * Lists menu items in a RecyclerView, showing each item's name, a price prefixed by the store
 * currency, an image loaded with Picasso, and a shaded overlay when the item is not available. The
 * currency symbol is read once in the constructor from the tax and currency data manager, so an
 * existing adapter does not see a later change to that data. Tapping a row opens
 * ActivityMenuDetail for the item bound to it.
 */
package com.talmelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.Config;
import com.talmelor.R;
import com.talmelor.activities.ActivityMenuDetail;
import com.talmelor.datamanger.DataManager;
import com.talmelor.datamanger.TaxAndCurrencyDataManager;
import com.talmelor.models.FeaturedMenuData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterMenu extends RecyclerView.Adapter<AdapterMenu.ViewHolder> {
    private Context context;
    private List<FeaturedMenuData> menuDataList;
    TaxAndCurrencyDataManager taxAndCurrencyDataManager;
    /**
     * Starts empty, so prices show with no prefix when no currency record or value is stored.
     */
    String currency="";

    public AdapterMenu(Context context, List<FeaturedMenuData> menuDataList) {
        this.context = context;
        this.menuDataList = menuDataList;

        taxAndCurrencyDataManager = new DataManager(context).getTaxAndCurrencyDataManager();

        // Both the currency record and its value are checked, since either may be missing.
        if (taxAndCurrencyDataManager.getCurrencyData() != null && taxAndCurrencyDataManager.getCurrencyData().getValue() != null)
            currency = taxAndCurrencyDataManager.getCurrencyData().getValue();
    }

    @Override
    public AdapterMenu.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lsv_item_menu, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FeaturedMenuData menuData = menuDataList.get(position);
        holder.txtText.setText(menuData.getMenu_name());
        // The lambda captures this bind's item, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener(view -> ActivityMenuDetail.start(context, menuData));

        // Only the status text "Available", in any letter case, hides the overlay; any other
        // status, such as "Sold out", shows it.
        if (menuData.getMenu_status().equalsIgnoreCase("Available")) {
            holder.view_background.setVisibility(View.GONE);
        } else {

            holder.view_background.setVisibility(View.VISIBLE);

        }

        // A price of "0" or "" falls back to the minimum price. For example, currency "$", price
        // "0" and minimum "4.50" shows "$4.50". A null price, or no minimum, shows no price.
        holder.txtSubText.setText("");
        if (menuData.getPrice() != null) {
            if (menuData.getPrice().equalsIgnoreCase("0") || menuData.getPrice().equalsIgnoreCase(""))
            {
                if (menuData.getMinimum_price() != null)
                {
                    holder.txtSubText.setText(currency+menuData.getMinimum_price());
                }

            } else {
                holder.txtSubText.setText(currency+menuData.getPrice());
            } }
        // The image path is joined to the admin panel URL with a slash; for example,
        // "items/soup.jpg" loads from ADMIN_PANEL_URL + "/items/soup.jpg". The loading drawable
        // shows until the image arrives.
        Picasso.with(context).load(Config.ADMIN_PANEL_URL + "/" + menuData.getMenu_image()).placeholder(R.drawable.ic_loading).into(holder.imgThumb);

    }

    @Override
    public int getItemCount() {
        return menuDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtText, txtSubText;
        ImageView imgThumb;
        private RelativeLayout view_background;

        public ViewHolder(View itemView) {
            super(itemView);

            txtText = itemView.findViewById(R.id.txtName);
            txtSubText = itemView.findViewById(R.id.txtPrice);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            view_background = itemView.findViewById(R.id.view_background);
        }
    }
}
