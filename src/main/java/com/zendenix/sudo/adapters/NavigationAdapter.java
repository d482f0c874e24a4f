/*
 * Drives the saved-locations list. Each row shows a city, its converted temperature, a weather
 * icon and a background picked by local day or night, and either a delete button or a location
 * marker. Row taps and delete taps go to OnNavigationItemSelectedListener by adapter position. As
 * an ItemTouchHelperAdapter it also reorders rows on drag: it swaps stored positions in the
 * Location table and in the in-memory objects, moves the item in the shared list, and tells the
 * listener where it landed.
 */
package com.zendenix.sudo.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zendenix.sudo.R;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.myInterfaces.ItemTouchHelperAdapter;
import com.zendenix.sudo.myInterfaces.OnNavigationItemSelectedListener;
import com.zendenix.sudo.utils.DatabaseUtils;
import com.zendenix.sudo.utils.MyFonts;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> implements ItemTouchHelperAdapter {

    private ArrayList<MyLocation> myLocationArrayList;
    private Context context;
    private UnitConverter unitConverter;
    private MyFonts myFonts;
    private OnNavigationItemSelectedListener listener;

    public NavigationAdapter(Context context, ArrayList<MyLocation> myLocationArrayList, OnNavigationItemSelectedListener listener) {
        this.context = context;
        this.myLocationArrayList = myLocationArrayList;
        this.listener = listener;
        this.unitConverter = UnitConverter.getInstance(context);
        this.myFonts = MyFonts.getInstance();
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.nav_item, parent, false);
        return new NavigationViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int position) {
        MyLocation myLocation = myLocationArrayList.get(position);
        if (myLocation != null) {
            holder.txtLocation.setText(myLocation.getCity());
            holder.txtTemp.setText(unitConverter.convertTempBySetting(myLocation.getTemp(), true));

            // The device's current hour is the fallback. It is replaced by the hour in the
            // location's own time zone when that lookup succeeds, and the empty catch keeps the
            // fallback on any failure.
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            try {
                TimeZone timeZone = TimeZone.getTimeZone(myLocation.getLocal_timezone());
                calendar = Calendar.getInstance(timeZone);
                currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                Log.e("time_zone", myLocation.getLocal_timezone());
            } catch (Exception e) {
            }

            // Hours 6 through 17 count as day and use the plain prefix; other hours use the night
            // prefix. At hour 5 or 18 the name starts with ic_nt_, and at hour 6 or 17 it starts
            // with ic_.
            int weatherIconId = MyUtils.getResourceId(context,
                    (currentHour > 5 && currentHour < 18) ?
                            "ic_" + myLocation.getWeather() :
                            "ic_nt_" + myLocation.getWeather());
            // The code treats a resource id of 0 as no drawable with the built name, and uses the
            // generic icon instead.
            if (weatherIconId == 0) weatherIconId = R.drawable.ic_unknown;
            holder.imgWeather.setImageResource(weatherIconId != 0 ? weatherIconId : R.drawable.unknown);


            int bgId = MyUtils.getResourceId(context,
                    (currentHour > 5 && currentHour < 18) ?
                            "bg_" + myLocation.getWeather() :
                            "bg_nt_" + myLocation.getWeather());

            if (bgId == 0) bgId = R.drawable.bg_unknown;
            // The background is resized to 280 by 200 and center-cropped, so it fills that box and
            // the overflow is trimmed.
            Picasso.with(context).load(bgId).resize(280, 200).centerCrop().into(holder.imgBackground);
            // The delete button appears only on a non-default location in a list of more than one
            // entry. The default location, or a sole entry, shows the location marker instead, so
            // it offers no delete tap.
            if (!myLocation.isDefault() && myLocationArrayList.size() != 1) {
                holder.imgDelete.setVisibility(View.VISIBLE);
                holder.imgLocation.setVisibility(View.GONE);
            } else {
                holder.imgDelete.setVisibility(View.GONE);
                holder.imgLocation.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return myLocationArrayList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A move with the default location at either end is ignored, so the default entry keeps
        // its place.
        if (!myLocationArrayList.get(fromPosition).isDefault() && !myLocationArrayList.get(toPosition).isDefault()) {
            SQLiteDatabase db = DatabaseUtils.openDatabase(context);
            MyLocation fromObject = myLocationArrayList.get(fromPosition);
            MyLocation toObject = myLocationArrayList.get(toPosition);

            Log.e("fromPosition", fromObject.getPosition() + "");
            Log.e("toPosition", toObject.getPosition() + "");

            // The two rows trade their stored position values, keyed by location id, and the
            // objects then trade them too, so memory matches the table.
            db.execSQL("UPDATE Location SET position = ? WHERE id = ?", new String[]{String.valueOf(toObject.getPosition()), String.valueOf(fromObject.getLocation_id())});
            db.execSQL("UPDATE Location SET position = ? WHERE id = ?", new String[]{String.valueOf(fromObject.getPosition()), String.valueOf(toObject.getLocation_id())});
            int temp_position = fromObject.getPosition();
            fromObject.setPosition(toObject.getPosition());
            toObject.setPosition(temp_position);

            // Adjacent swaps carry the moved item to toPosition while the items in between shift
            // one step toward fromPosition. Moving 1 to 3 swaps (1,2) then (2,3), so the old items
            // 2 and 3 end at 1 and 2.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(myLocationArrayList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(myLocationArrayList, i, i - 1);
                }
            }
            // notifyItemMoved animates this one row move instead of rebinding the whole list.
            notifyItemMoved(fromPosition, toPosition);
            if(listener!=null){
                listener.onMoveLocation(toPosition);
            }
        }
    }


    @Override
    public void onItemDismiss(int position) {
    }

    class NavigationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtLocation)
        TextView txtLocation;
        @BindView(R.id.txtTemp)
        TextView txtTemp;
        @BindView(R.id.imgWeather)
        ImageView imgWeather;
        @BindView(R.id.imgBackground)
        ImageView imgBackground;
        @BindView(R.id.imageView13)
        ImageView imageView13;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.imgLocation)
        ImageView imgLocation;

        public NavigationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from getAdapterPosition and may be NO_POSITION (-1) while
                    // updates are pending.
                    if (listener != null) listener.onRemoveLocation(getAdapterPosition());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelectLocation(getAdapterPosition());
                    }
                }
            });

            txtTemp.setTypeface(myFonts.getThin());
            txtLocation.setTypeface(myFonts.getRegular());
        }
    }
}
