/*
 * Fills ten-day forecast rows from a list of TenDayForecastItem: time, description, humidity, a
 * max/min temperature pair converted by the user's unit setting, and a weather icon.
 * onCreateViewHolder inflates a row, the holder binds its views, and onBindViewHolder copies the
 * item at that position into them. The list is used directly, so its size is the row count.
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
import com.zendenix.sudo.models.TenDayForecastItem;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.util.ArrayList;

public class TendayDetailAdapter extends RecyclerView.Adapter<TendayDetailAdapter.TendayForecastDetailViewHolder> {

    private final UnitConverter converter;
    private Context context;
    private ArrayList<TenDayForecastItem> tenDayForecastItems;

    public TendayDetailAdapter(Context context, ArrayList<TenDayForecastItem> tenDayForecastItems) {
        this.context = context;
        this.tenDayForecastItems = tenDayForecastItems;
        converter = UnitConverter.getInstance(context);
    }

    @Override
    public TendayForecastDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.tenday_fc_item, parent, false);
        return new TendayForecastDetailViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TendayForecastDetailViewHolder holder, int position) {
        TenDayForecastItem item = tenDayForecastItems.get(position);
        // A null item leaves a recycled row showing the previous day's content.
        if (item != null) {
            String temp_min = converter.convertTempBySetting(item.getMin(), false);
            String temp_max = converter.convertTempBySetting(item.getMax(), false);

            holder.txtTime.setText(item.getTime());
            holder.txtForecast.setText(item.getDesc());
            holder.txtHumidity.setText(item.getHumidity());
            // Max comes first, so a max of 30 and a min of 22 read as "30° / 22°".
            holder.txtMinMaxTemp.setText(temp_max + "° / " + temp_min + "°");

            // The icon name is ic_ plus the item's icon code. An id of 0 is treated as no such
            // drawable and falls back to the unknown image.
            int imgWeatherId = MyUtils.getResourceId(context, "ic_" + item.getWeather_icon());
            if (imgWeatherId == 0) imgWeatherId = R.drawable.unknown;

            holder.imgWeather.setImageResource(imgWeatherId != 0 ? imgWeatherId : R.drawable.unknown);
        }
    }

    @Override
    public int getItemCount() {
        return tenDayForecastItems.size();
    }

    class TendayForecastDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgWeather)
        ImageView imgWeather;
        @BindView(R.id.txtTime)
        TextView txtTime;
        @BindView(R.id.txtMinMaxTemp)
        TextView txtMinMaxTemp;
        @BindView(R.id.txtForecast)
        TextView txtForecast;
        @BindView(R.id.txtHumidity)
        TextView txtHumidity;

        public TendayForecastDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Selecting the time view lets it scroll as a marquee if its layout sets that
            // ellipsize mode.
            txtTime.setSelected(true);
        }
    }
}
