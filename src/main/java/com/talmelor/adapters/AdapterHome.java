/*
 * Shows the home screen as a RecyclerView list of ItemHome tiles, each inflated from lsv_item_home
 * with a name and a drawable thumbnail. onCreateViewHolder inflates a row and ViewHolder caches
 * its three views. onBindViewHolder fills those views from the list entry at the given position
 * and attaches a click handler. The handler chooses the screen to open by the bound position
 * alone, not by anything in the ItemHome, so the list order decides where each tile leads. The
 * adapter keeps the caller's list reference, so changes to that list show only after the caller
 * notifies the adapter.
 */
package com.talmelor.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.activities.ActivityAbout;
import com.talmelor.activities.ActivityCartNew;
import com.talmelor.activities.ActivityCategory;
import com.talmelor.activities.ActivityGallery;
import com.talmelor.activities.ActivityLocation;
import com.talmelor.activities.ActivityNews;
import com.talmelor.activities.ActivityReservation;
import com.talmelor.activities.ActivityTabInformation;
import com.talmelor.activities.ActivityTabSocial;
import com.talmelor.models.ItemHome;

import java.util.List;

public class AdapterHome extends RecyclerView.Adapter<AdapterHome.ViewHolder> {

    private Context context;
    private List<ItemHome> itemHomeList;


    /**
     * The context builds each intent and also starts the chosen activity, so it must be one that
     * can start activities.
     */
    public AdapterHome(Context context, List<ItemHome> itemHomeList) {
        this.context = context;
        this.itemHomeList = itemHomeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lsv_item_home, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final ItemHome itemHome = itemHomeList.get(i);
        viewHolder.title.setText(itemHome.getName());
        // getThumbnail is used as a drawable resource id and set directly, with no image loading
        // library.
        viewHolder.thumbnail.setImageResource(itemHome.getThumbnail());

        // The whole tile layout is the tap target; binding again replaces the listener, so a
        // recycled row gets the handler for its new position.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions 0 to 8 each open one fixed screen; for example, position 2 opens
                // ActivityReservation. A position of 9 or more matches no branch, so tapping that
                // tile does nothing. The position used is the one captured when the row was bound.
                if (i == 0) {
                    Intent intent = new Intent(context, ActivityCategory.class);
                    context.startActivity(intent);
                } else if (i == 1) {
                    Intent intent = new Intent(context, ActivityCartNew.class);
                    context.startActivity(intent);
                }
                else if (i == 2) {
                    Intent intent = new Intent(context, ActivityReservation.class);
                    context.startActivity(intent);
                }
                else if (i == 3) {
                    Intent intent = new Intent(context, ActivityGallery.class);
                    context.startActivity(intent);
                }
                else if (i == 4) {
                    Intent intent = new Intent(context, ActivityNews.class);
                    context.startActivity(intent);
                }
                else if (i == 5) {
                    Intent intent = new Intent(context, ActivityLocation.class);
                    context.startActivity(intent);
                }
                else if (i == 6) {
                    Intent intent = new Intent(context, ActivityTabSocial.class);
                    context.startActivity(intent);
                }
                else if (i == 7) {
                    Intent intent = new Intent(context, ActivityTabInformation.class);
                    context.startActivity(intent);
                }
                else if (i == 8) {
                    Intent intent = new Intent(context, ActivityAbout.class);
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return itemHomeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView thumbnail;
        public  LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.thumbnail);
            linearLayout = view.findViewById(R.id.linearLayout);

        }
    }
}
