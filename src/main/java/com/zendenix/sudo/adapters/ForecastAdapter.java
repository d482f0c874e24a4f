/*
 * Turns a list of WeatherDetail entries into grid cells. Each holder is inflated from
 * forecast_item, gets its views through ButterKnife and its light and regular fonts once. Each
 * bind then copies one entry's icon resource, label and value into the holder. The list is kept by
 * reference, so changes the caller makes to it show once the adapter is notified.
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
import com.zendenix.sudo.models.WeatherDetail;
import com.zendenix.sudo.utils.MyFonts;

import java.util.ArrayList;

/**
 * Cells of the weather details grid, each with an icon, a label and its value.
 */
public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ForecastViewHolder> {

    private Context context;
    private ArrayList<WeatherDetail> weatherDetailArrayList;
    private MyFonts fonts;

    public ForecastAdapter(Context context, ArrayList<WeatherDetail> weatherDetailArrayList) {
        this.context = context;
        this.weatherDetailArrayList = weatherDetailArrayList;
        fonts = MyFonts.getInstance();
    }

    @Override
    public ForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.forecast_item, parent, false);
        return new ForecastViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ForecastViewHolder holder, int position) {
        WeatherDetail detail = weatherDetailArrayList.get(position);
        // A null entry leaves the recycled cell showing whatever it last held.
        if (detail != null) {
            holder.imgIcon.setImageResource(detail.getRes_id());
            holder.txtDesc.setText(detail.getDesc());
            holder.txtValue.setText(detail.getValue());
        }
    }

    @Override
    public int getItemCount() {
        return weatherDetailArrayList.size();
    }

    class ForecastViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgIcon)
        ImageView imgIcon;

        @BindView(R.id.txtDesc)
        TextView txtDesc;

        @BindView(R.id.txtValue)
        TextView txtValue;

        public ForecastViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Fonts are set once per holder rather than per bind, since one holder is reused for
            // many rows.
            txtDesc.setTypeface(fonts.getLight());
            txtValue.setTypeface(fonts.getRegular());
        }
    }
}
