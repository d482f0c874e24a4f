/*
 * Shows a ten-day forecast screen. onCreate inflates the layout, binds the views with ButterKnife,
 * and reads the forecast list and a weather resource id from the launching Intent. It then hands
 * the list to a TendayDetailAdapter shown in a vertical RecyclerView, and the back menu item
 * closes the screen. Callers must put their data under the two public key constants.
 */
package com.zendenix.sudo.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendenix.sudo.R;
import com.zendenix.sudo.adapters.TendayDetailAdapter;
import com.zendenix.sudo.models.TenDayForecastItem;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

public class TendayForecastActivity extends AppCompatActivity {

    /**
     * The launching Intent stores the parcelable ArrayList of TenDayForecastItem under this key,
     * and both extras are read only when this key is present.
     */
    public static final String EXTRA_TENDAY_DATA = "tenday_data";
    public static final String EXTRA_WEATHER_RESOURCE = "weather_resource";

    @BindView(R.id.rcv_tenday_forecast_detail)
    RecyclerView rcv_tenday_forecast_detail;

    @BindView(R.id.imgBackground)
    ImageView imgBackground;

    @BindView(R.id.myModal)
    View myModal;

    @BindView(R.id.mAdBanner)
    LinearLayout adContainer;

    private ArrayList<TenDayForecastItem> tenDayForecastItems;
    private TendayDetailAdapter tendayDetailAdapter;
    private int weather_resid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenday_forecast);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout; until this call the fields are null.
        ButterKnife.bind(this);

        // If this extra is absent, tenDayForecastItems stays null and weather_resid stays 0. If
        // only this extra is present, the resource id defaults to 0.
        if (getIntent().hasExtra(EXTRA_TENDAY_DATA)) {
            weather_resid = getIntent().getIntExtra(EXTRA_WEATHER_RESOURCE, 0);
            tenDayForecastItems = getIntent().getParcelableArrayListExtra(EXTRA_TENDAY_DATA);
        }

        // initData runs after the extras are read, so the adapter receives the list taken from the
        // Intent.
        initData();
        StatusBarCompat.translucentStatusBar(this, true);
        changeBackground();
    }

    private void changeBackground() {

    }

    private void initData() {
        tendayDetailAdapter = new TendayDetailAdapter(this, tenDayForecastItems);
        rcv_tenday_forecast_detail.setAdapter(tendayDetailAdapter);
        // A vertical, non-reversed layout shows the items top to bottom in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_tenday_forecast_detail.setLayoutManager(linearLayoutManager);
    }

    /**
     * This handler is tied to the menu_back view, and finishing removes this screen from the back
     * stack.
     */
    @OnClick(R.id.menu_back)
    void menu_backOnClick() {
        finish();
    }
}
