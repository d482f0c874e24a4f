/*
 * Builds hourly cells from HourlyForecast entries. Each bind formats the hour as H:00 and converts
 * the Fahrenheit temperature through UnitConverter. It picks an icon resource by name, with a day
 * or night prefix chosen against the optional SunPhase. setSunPhase only stores the value, so rows
 * already bound keep their icons until they are bound again.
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
import com.zendenix.sudo.models.HourlyForecast;
import com.zendenix.sudo.models.SunPhase;
import com.zendenix.sudo.utils.MyFonts;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.util.ArrayList;

/**
 * Hourly cells showing the hour, an icon and the temperature. The icon uses the day set between
 * sunrise and sunset of the given SunPhase and the night set outside them.
 */
public class HourlyAdapter extends RecyclerView.Adapter<HourlyAdapter.HourlyViewHolder> {

    private Context context;
    private ArrayList<HourlyForecast> hourlyForecastArrayList;
    private SunPhase sunPhase;
    private MyFonts fonts;
    /**
     * Obtained once from the constructor's context and used for every row.
     */
    private final UnitConverter converter;

    public HourlyAdapter(Context context, ArrayList<HourlyForecast> hourlyForecastArrayList) {
        this.context = context;
        this.hourlyForecastArrayList = hourlyForecastArrayList;
        fonts = MyFonts.getInstance();
        converter = UnitConverter.getInstance(context);
    }

    public void setSunPhase(SunPhase sunPhase) {
        this.sunPhase = sunPhase;
    }

    @Override
    public HourlyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.hourly_item, parent, false);
        return new HourlyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HourlyViewHolder holder, int position) {
        HourlyForecast forecast = hourlyForecastArrayList.get(position);
        if (forecast != null) {
            // getHour must hold a plain integer; anything else makes parseInt throw during
            // binding.
            int hour = Integer.parseInt(forecast.getHour());
            holder.txtHour.setText(hour + ":00");
            holder.txtTemp.setText(converter.convertTempBySetting(forecast.getTemp().getFahrenheit(), false) + "°");
            // Without a SunPhase, hours 6 to 17 count as day, as in the other lists.
            boolean isDay;
            if (sunPhase == null) {
                isDay = hour > 5 && hour < 18;
            } else {
                // Compares minutes since midnight on the whole hour. With sunrise 6:45 (405) and
                // sunset 19:10 (1150), hour 7 gives 420 and counts as day. Hour 6 gives 360 and
                // counts as night. Hour 19 gives 1140 and is still day.
                int minutes = hour * 60;
                int sunrise = sunPhase.getHour(SunPhase.SUNRISE) * 60 + sunPhase.getMinutes(SunPhase.SUNRISE);
                int sunset = sunPhase.getHour(SunPhase.SUNSET) * 60 + sunPhase.getMinutes(SunPhase.SUNSET);
                isDay = minutes >= sunrise && minutes < sunset;
            }
            // A result of 0 is treated as no drawable with that name, for example a missing night
            // variant, and falls back to the unknown image.
            int resourceId = MyUtils.getResourceId(context, (isDay ? "ic_" : "ic_nt_") + forecast.getIcon());
            holder.imgWeather.setImageResource(resourceId == 0 ? R.drawable.unknown : resourceId);
        }
    }

    @Override
    public int getItemCount() {
        return hourlyForecastArrayList.size();
    }

    class HourlyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtHour)
        TextView txtHour;

        @BindView(R.id.imgWeather)
        ImageView imgWeather;

        @BindView(R.id.txtTemp)
        TextView txtTemp;

        public HourlyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            txtHour.setTypeface(fonts.getRegular());
            txtTemp.setTypeface(fonts.getRegular());
        }
    }
}
