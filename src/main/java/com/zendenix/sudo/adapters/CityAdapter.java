/*
 * Backs a RecyclerView list of saved locations, one row per MyLocation, and supports drag
 * reordering through ItemTouchHelperAdapter. Each row shows a day or night weather icon chosen by
 * the hour in the location's own time zone, plus the forecast text and city name. The default
 * location gets a marker and loses its drag and remove handles. Row taps, remove taps and moves
 * are reported to listeners the host supplies, and moves reorder the host's own list in place.
 */
package com.zendenix.sudo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendenix.sudo.R;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.myInterfaces.ItemTouchHelperAdapter;
import com.zendenix.sudo.myInterfaces.OnCityInteractLisnter;
import com.zendenix.sudo.myInterfaces.OnRecyclerItemSelectedListener;
import com.zendenix.sudo.myInterfaces.OnStartDragListener;
import com.zendenix.sudo.utils.MyFonts;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> implements ItemTouchHelperAdapter {


    /**
     * Only the first imgMove visibility check in onBindViewHolder reads the mode. The isDefault
     * branch below sets imgMove again, so the row's final visibility follows isDefault.
     */
    public static final int MODE_VIEW = 0;
    public static final int MODE_EDIT = 1;

    /**
     * Starts in view mode. setMode does not notify the adapter, so rows already bound keep their
     * look until they are bound again.
     */
    private int mode = MODE_VIEW;
    private Context context;
    /**
     * This is the caller's list object itself, so the swaps in onItemMove are visible to the
     * caller.
     */
    private ArrayList<MyLocation> myLocationArrayList;
    private OnRecyclerItemSelectedListener listener;
    private OnStartDragListener mDragStartListener;
    /**
     * This stays null until setInteractLisenter is called; every use checks for null, so moves and
     * removals go unreported before then.
     */
    private OnCityInteractLisnter interactLisenter;
    private UnitConverter converter;
    private final MyFonts fonts;

    public CityAdapter(Context context, ArrayList<MyLocation> myLocationArrayList, OnStartDragListener mDragStartListener, OnRecyclerItemSelectedListener listener) {
        this.context = context;
        this.myLocationArrayList = myLocationArrayList;
        this.listener = listener;
        this.mDragStartListener = mDragStartListener;

        fonts = MyFonts.getInstance();
        converter = UnitConverter.getInstance(context);
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
        return new CityViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        MyLocation myLocation = myLocationArrayList.get(position);
        if (myLocation != null) {
            if (mode == MODE_VIEW)
                holder.imgMove.setVisibility(View.VISIBLE);
            else
                holder.imgMove.setVisibility(View.GONE);
            // The device-local hour is the fallback if the time zone step below throws.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            try {
                // TimeZone.getTimeZone returns GMT for an unrecognized id rather than throwing, so
                // such an id yields the GMT hour.
                TimeZone timeZone = TimeZone.getTimeZone(myLocation.getLocal_timezone());
                hour = Calendar.getInstance(timeZone).get(Calendar.HOUR_OF_DAY);
            } catch (Exception ex) {
            }
            // Hours 6 through 17 count as day and use "ic_" plus the weather name; other hours use
            // the night "ic_nt_" prefix. For example, hour 5 gives night, 6 gives day and 18 gives
            // night.
            int resourceId = MyUtils.getResourceId(context, hour > 5 && hour < 18 ? "ic_" + myLocation.getWeather() : "ic_nt_" + myLocation.getWeather());
            // A resource id of 0 means no drawable was found, so the unknown icon is shown
            // instead.
            holder.imgWeather.setImageResource(resourceId == 0 ? R.drawable.unknown : resourceId);
            holder.txtDesc.setText(myLocation.getForecast_txt());
            holder.txtCity.setText(myLocation.getCity());
            // The default location shows its marker and hides the move and remove handles, so it
            // cannot be dragged by its handle or removed from the row. Its description uses the
            // accent color.
            if (myLocation.isDefault())
            {
                holder.imgDefault.setVisibility(View.VISIBLE);
                holder.imgMove.setVisibility(View.GONE);
                holder.imgRemove.setVisibility(View.GONE);
                holder.txtDesc.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
            }else
            {
                holder.imgDefault.setVisibility(View.GONE);
                holder.imgMove.setVisibility(View.VISIBLE);
                holder.imgRemove.setVisibility(View.VISIBLE);
                // Non-default rows use a semi-transparent white for the description.
                holder.txtDesc.setTextColor(Color.parseColor("#a5ffffff"));
            }

        }

    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return myLocationArrayList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A move that starts or ends on the default location is ignored completely, with no swap
        // and no notification, so the default location keeps its slot.
        if (!myLocationArrayList.get(fromPosition).isDefault() && !myLocationArrayList.get(toPosition).isDefault()) {
            // Adjacent swaps shift every item between the two positions by one place. For example,
            // moving 1 to 3 in [A,B,C,D] swaps (1,2) and then (2,3), which gives [A,C,D,B].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(myLocationArrayList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(myLocationArrayList, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            if (interactLisenter != null)
                interactLisenter.onCityItemMove(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * As an inner class, the holder's handlers read the adapter's listener fields at the moment of
     * the event, not when the holder was created.
     */
    class CityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtDesc)
        TextView txtDesc;

        @BindView(R.id.txtCity)
        TextView txtCity;

        @BindView(R.id.imgWeather)
        ImageView imgWeather;

        @BindView(R.id.imgDefault)
        ImageView imgDefault;

        @BindView(R.id.imgRemove)
        ImageView imgRemove;

        @BindView(R.id.imgMove)
        ImageView imgMove;

        public CityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            txtDesc.setTypeface(fonts.getRegular());
            txtCity.setTypeface(fonts.getLight());
            imgDefault.setVisibility(View.GONE);

            // ACTION_DOWN on the move handle starts a drag immediately, and returning false lets
            // other handlers still receive the event.
            imgMove.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN)
                        if (mDragStartListener != null)
                            mDragStartListener.onStartDrag(CityViewHolder.this);
                    return false;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Reports the holder's current adapter position, which already reflects
                        // any moves made since the row was bound.
                        listener.onRecyclerItemClick(getAdapterPosition());
                    }
                }
            });
            imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interactLisenter != null)
                        interactLisenter.onCityItemRemoved(getAdapterPosition());
                }
            });

            // Selecting the city text view lets marquee scrolling run if the layout enables it.
            txtCity.setSelected(true);


        }
    }

    /**
     * Sets the receiver of move and remove events; passing null turns those reports off.
     */
    public void setInteractLisenter(OnCityInteractLisnter interactLisenter) {
        this.interactLisenter = interactLisenter;
    }
}
