/*
 * Lists search results, with each bind copying a Location's city and country into a row. Each row
 * holder reports a click's adapter position to the OnRecyclerItemSelectedListener. It also
 * forwards raw touch events to an optional SearchItemOnTouchListener. That listener can be set or
 * replaced at any time, because holders read the field when each event arrives.
 */
package com.zendenix.sudo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendenix.sudo.R;
import com.zendenix.sudo.models.Location;
import com.zendenix.sudo.myInterfaces.OnRecyclerItemSelectedListener;
import com.zendenix.sudo.utils.MyFonts;

import java.util.ArrayList;

/**
 * Search results, one row per place with its city and country. A tap reports the row's position;
 * every touch on a row is also handed to the touch listener.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    /**
     * Receives each raw touch on a row, together with the row's view, before any click on it is
     * handled.
     */
    public interface SearchItemOnTouchListener {
        void onTouchListener(View v, MotionEvent event);
    }

    private Context context;
    private ArrayList<Location> locationArrayList;
    private OnRecyclerItemSelectedListener listener;
    private SearchItemOnTouchListener searchItemOnTouchListener;
    private MyFonts fonts;

    public SearchAdapter(Context context, ArrayList<Location> locationArrayList, OnRecyclerItemSelectedListener listener) {
        this.context = context;
        this.locationArrayList = locationArrayList;
        this.listener = listener;
        fonts = MyFonts.getInstance();
    }

    /**
     * Optional; null stops forwarding. The change also reaches existing rows, because they read
     * the field on every touch.
     */
    public void setSearchItemOnTouchListener(SearchItemOnTouchListener searchItemOnTouchListener) {
        this.searchItemOnTouchListener = searchItemOnTouchListener;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);
        return new SearchViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        Location location = locationArrayList.get(position);
        // A null entry leaves the recycled row with its previous text.
        if (location != null) {
            holder.txtCity.setText(location.getCity());
            holder.txtCountry.setText(location.getCountry());
        }
    }

    @Override
    public int getItemCount() {
        return locationArrayList.size();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtCity)
        TextView txtCity;

        @BindView(R.id.txtCountry)
        TextView txtCountry;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            txtCity.setTypeface(fonts.getRegular());
            txtCountry.setTypeface(fonts.getLight());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or the data is changing. That value is passed on unchanged.
                    if (listener != null)
                        listener.onRecyclerItemClick(getAdapterPosition());
                }
            });
            // Returning false leaves the touch unconsumed, so the click still fires.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (searchItemOnTouchListener != null)
                        searchItemOnTouchListener.onTouchListener(view, motionEvent);
                    return false;
                }
            });
        }
    }
}
