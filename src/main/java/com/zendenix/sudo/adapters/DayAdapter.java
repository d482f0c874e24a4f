/*
 * Backs a RecyclerView of daily forecasts, one row per DayForecast, showing the weekday, the low
 * and high temperatures and a weather icon. Both temperatures are read as Fahrenheit strings and
 * passed through UnitConverter.convertTempBySetting before display. A row tap is reported by
 * adapter position to the listener set through setListener.
 */
package com.zendenix.sudo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendenix.sudo.R;
import com.zendenix.sudo.models.DayForecast;
import com.zendenix.sudo.myInterfaces.OnRecyclerItemSelectedListener;
import com.zendenix.sudo.utils.MyFonts;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.util.ArrayList;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayForecastViewHolder> {

    private Context context;
    private ArrayList<DayForecast> dayForecastArrayList;
    private MyFonts fonts;
    private final UnitConverter converter;
    /**
     * This is optional and stays null until setListener is called; taps are ignored while it is
     * null.
     */
    private OnRecyclerItemSelectedListener listener;

    public DayAdapter(Context context, ArrayList<DayForecast> dayForecastArrayList) {
        this.context = context;
        this.dayForecastArrayList = dayForecastArrayList;
        fonts = MyFonts.getInstance();
        converter = UnitConverter.getInstance(context);

    }
    public void setListener(OnRecyclerItemSelectedListener listener) {
        this.listener = listener;
    }
    @Override
    public DayForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.day_fc_item, parent, false);
        return new DayForecastViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(DayForecastViewHolder holder, int position) {
        DayForecast dayForecast = dayForecastArrayList.get(position);
        // A null entry leaves a recycled row showing whatever it last displayed, because nothing
        // is reset here.
        if (dayForecast != null) {
            // Both values come from the Fahrenheit getters, are converted with false as the second
            // argument, and get a degree sign appended.
            String min = dayForecast.getLow().getFahrenheit();
            String max = dayForecast.getHigh().getFahrenheit();
            holder.txtMin.setText(converter.convertTempBySetting(min,false)+"°");
            holder.txtMax.setText(converter.convertTempBySetting(max,false)+"°");
            holder.txtDayOfWeek.setText(dayForecast.getDate().getWeekday());
            // There is no night variant here: the icon name is always "ic_" plus the icon value,
            // with the unknown drawable used when the lookup returns 0.
            int resourceId = MyUtils.getResourceId(context, "ic_" + dayForecast.getIcon());
            holder.imgWeather.setImageResource(resourceId == 0 ? R.drawable.unknown : resourceId);
        }

    }

    @Override
    public int getItemCount() {
        return dayForecastArrayList.size();
    }

    /**
     * As an inner class, the holder's click handler sees the adapter's listener as it is when the
     * tap happens.
     */
    class DayForecastViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtDayOfWeek)
        TextView txtDayOfWeek;

        @BindView(R.id.txtMin)
        TextView txtMin;

        @BindView(R.id.txtMax)
        TextView txtMax;

        @BindView(R.id.imgWeather)
        ImageView imgWeather;

        public DayForecastViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            txtDayOfWeek.setTypeface(fonts.getRegular());
            txtMin.setTypeface(fonts.getRegular());
            txtMax.setTypeface(fonts.getRegular());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onRecyclerItemClick(getAdapterPosition());
                }
            });
        }
    }
}
