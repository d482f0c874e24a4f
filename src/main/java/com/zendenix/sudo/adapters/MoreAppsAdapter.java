/*
 * Shows a list of AppData entries as rows with a name, an icon, a star rating and an
 * open-or-download label, and reports row taps. onCreateViewHolder inflates a row, and its holder
 * binds the views, sets fonts and wires the tap. onBindViewHolder then fills the row from the list
 * item at that position. The list is held by reference, so its current size is what getItemCount
 * reports.
 */
package com.zendenix.sudo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zendenix.sudo.R;
import com.zendenix.sudo.models.AppData;
import com.zendenix.sudo.myCustomView.StarView;
import com.zendenix.sudo.myInterfaces.OnRecyclerItemSelectedListener;
import com.zendenix.sudo.utils.MyFonts;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder> {

    private Context context;
    private ArrayList<AppData> appDataArrayList;
    /**
     * Fonts come from a shared singleton fetched once per adapter.
     */
    private OnRecyclerItemSelectedListener listener;
    private MyFonts myFonts;

    public MoreAppsAdapter(Context context, ArrayList<AppData> appDataArrayList, OnRecyclerItemSelectedListener listener) {
        this.context = context;
        this.appDataArrayList = appDataArrayList;
        this.listener = listener;
        this.myFonts = MyFonts.getInstance();
    }

    @Override
    public MoreAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.moreapps_item, parent, false);
        return new MoreAppsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MoreAppsViewHolder holder, int position) {
        // A null entry leaves the recycled row showing whatever it last displayed.
        AppData appData = appDataArrayList.get(position);
        if (appData != null) {
            holder.txtAppName.setText(appData.getName());
            // Picasso fetches the icon in the background and sets it into the image view when it
            // arrives.
            Picasso.with(context).load(appData.getIcon()).into(holder.imgAppIcon);
            // A missing or empty rating shows no stars; a non-numeric one throws
            // NumberFormatException and aborts the bind.
            holder.starView.updateRatingValue(TextUtils.isEmpty(appData.getRating()) ? 0 : Float.parseFloat(appData.getRating()));
            if (appData.isInstalled()) {
                holder.txtDownload.setText(R.string.moreapp_open);
            } else {
                holder.txtDownload.setText(R.string.moreapp_download);
            }
        }
    }

    @Override
    public int getItemCount() {
        return appDataArrayList.size();
    }

    class MoreAppsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtAppName)
        TextView txtAppName;
        @BindView(R.id.txtDownload)
        TextView txtDownload;
        @BindView(R.id.starView)
        StarView starView;
        @BindView(R.id.imgAppIcon)
        ImageView imgAppIcon;

        public MoreAppsViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind must run first: it fills the annotated fields that the following
            // lines use.
            ButterKnife.bind(this, itemView);
            txtAppName.setTypeface(myFonts.getRegular());
            txtDownload.setTypeface(myFonts.getRegular());
            // Selecting the name view lets it scroll as a marquee when its layout sets that
            // ellipsize mode.
            txtAppName.setSelected(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition may return RecyclerView.NO_POSITION (-1) if the tap lands
                    // while adapter changes are pending, so the listener can receive -1.
                    if (listener != null) listener.onRecyclerItemClick(getAdapterPosition());
                }
            });
        }
    }
}
