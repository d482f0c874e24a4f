/*
 * Renders a home-screen weather widget from the first saved location and its cached weather JSON
 * in a local SQLite table, then asks the weather API for fresh data when the cache is older than
 * 1,600,000 ms (about 26.7 minutes). onUpdate stores the context, manager and widget ids in
 * fields. onResponse later reuses those fields to redraw with the network result. Both paths turn
 * a CurrentObservation into a Bundle with getBundleData and write it into RemoteViews with
 * initView. onReceive handles three custom broadcasts by resetting the cache timestamp and calling
 * onUpdate.
 */
package com.zendenix.sudo.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.zendenix.sudo.R;
import com.zendenix.sudo.activities.IntroduceActivity;
import com.zendenix.sudo.activities.MyApplication;
import com.zendenix.sudo.models.ApiResponse;
import com.zendenix.sudo.models.CurrentObservation;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.rest.MyApi;
import com.zendenix.sudo.rest.WeatherApi;
import com.zendenix.sudo.utils.DatabaseUtils;
import com.zendenix.sudo.utils.EncryptionUtil;
import com.zendenix.sudo.utils.MyEncrypt;
import com.zendenix.sudo.utils.MyFonts;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppWidgetBlack extends AppWidgetProvider implements Callback<ApiResponse> {

    /**
     * These four fields are set in onUpdate and read by the asynchronous onResponse and by
     * getBundleData, so those methods rely on onUpdate having run first on the same instance.
     */
    private Context context;
    private MyLocation myLocation;
    private AppWidgetManager widgetManager;
    private int[] appWidgetIds;
    /**
     * Broadcast actions that onReceive handles; any other action falls through the switch and only
     * reaches the superclass handling.
     */
    public static final String MY_WIDGET_TIME_UPDATE_ACTION = "MY_WIDGET_TIME_UPDATE_ACTION";
    public static final String MY_WIDGET_RELOAD_NEW_CACHE = "MY_WIDGET_RELOAD_NEW_CACHE";
    public static final String MY_WIDGET_RELOAD_SETTING_CHANGE =
            "MY_WIDGET_RELOAD_SETTING_CHANGE";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);


        this.context = context;
        this.widgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;

        // Only the row with the lowest position is read; column 1 holds the location JSON and
        // column 2 the cached API response JSON.
        SQLiteDatabase db = DatabaseUtils.openDatabase(context);
        Cursor cursor = db.rawQuery("SELECT * FROM Location ORDER BY " +
                "position ASC LIMIT 1", null);
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        long last_cache_time = preferences.getLong("last_cache_time", 0);

        Calendar calendar = Calendar.getInstance();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_myapp_black);

        // The full container opens IntroduceActivity even when no cached data exists and initView
        // is never called.
        Intent intent = new Intent(context, IntroduceActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.full_container, pendingIntent);

        if (cursor.moveToFirst()) {
            Gson gson = new Gson();
            String locationJson = cursor.getString(1);
            String cacheJson = cursor.getString(2);
            myLocation = gson.fromJson(locationJson, MyLocation.class);
            ApiResponse apiResponse = gson.fromJson(cacheJson, ApiResponse.class);

            // A null or empty cache column leaves the layout's default views in place, but a
            // location row still allows a network refresh below.
            if (apiResponse != null) {
                CurrentObservation observation = apiResponse.getCurrent_observation();
                Bundle observationData = getBundleData(observation);
                initView(remoteViews, observationData);
            }

            // With a stored time of 0 (never cached) the difference is the whole epoch time, so a
            // fetch always starts; a cache written 10 minutes ago (600,000 ms) is kept.
            if ((calendar.getTimeInMillis() - last_cache_time) > 1600000) {
                // Decode the stored value once, while it is still in its encoded form
                if (!MyEncrypt.str.contains("http")) {
                    MyEncrypt.str = EncryptionUtil.decrypt(MyEncrypt.str, "XXX", "yyy");
                    MyEncrypt.str = MyEncrypt.decodeString(MyEncrypt.str);
                }
                // The timestamp is saved before the request is sent, so another onUpdate within
                // the window does not start a second fetch while this one is pending.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("last_cache_time", Calendar.getInstance().getTimeInMillis());
                editor.apply();

                WeatherApi weatherApi = MyApi.getInstance().getWeatherApi();
                Call<ApiResponse> call = weatherApi.getWeatherData(myLocation.getLat(),
                        myLocation.getLng(), MyApplication.WU_LANGUAGE);
                // Passing this routes the result to onResponse or onFailure, which use the fields
                // stored at the top of this method.
                call.enqueue(this);
            }
        }
        cursor.close();
        try {
            appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
        } catch (Exception e) {

        }
    }

    /**
     * Fills the text and icon views from the Bundle built by getBundleData and points the
     * container and progress bar at IntroduceActivity; it reads the context field, so it must run
     * after onUpdate has set it.
     */
    private void initView(RemoteViews remoteViews, Bundle data) {
        Intent intent = new Intent(context, IntroduceActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.container, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.progressbar, pendingIntent);

        MyFonts myFonts = MyFonts.getInstance();
        myFonts.initFonts(context);
        remoteViews.setTextViewText(R.id.txtTemp, data.getString("temp"));

        remoteViews.setTextViewText(R.id.txtCity, data.getString("city"));
        remoteViews.setTextViewText(R.id.txtWeather, data.getString("weather_txt"));

        // Produces the full weekday name, day of month, full month name and four-digit year in the
        // device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("EEEE, d MMMM, yyyy");
        String date = format.format(new Date());
        remoteViews.setTextViewText(R.id.txtFullTime, date);

        String weather_icon = data.getString("weather_icon");
        // A result of 0 means no drawable with that name exists, so the unknown icon is shown
        // instead.
        int resourceId = MyUtils.getResourceId(context, weather_icon);
        remoteViews.setImageViewResource(R.id.imgWeather, resourceId != 0 ? resourceId :
                R.drawable.unknown);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName widget = new ComponentName(context.getPackageName(),
                AppWidgetBlack.class.getName());
        // All placed instances of this widget are looked up here, because custom broadcasts carry
        // no widget ids.
        int[] appWidgetIds = mgr.getAppWidgetIds(widget);
        Log.e("RECEIVED_BROADCAST", intent.getAction());
        switch (intent.getAction()) {
            case MY_WIDGET_TIME_UPDATE_ACTION:
            case MY_WIDGET_RELOAD_NEW_CACHE:
            case MY_WIDGET_RELOAD_SETTING_CHANGE:
                // Writing the current time first means the following onUpdate redraws from the
                // cached row and skips the network fetch for these three actions.
                SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("last_cache_time", Calendar.getInstance().getTimeInMillis());
                editor.apply();

                Log.e("BROADCAST_NETWORK", "CHANGED");
                onUpdate(context, mgr, appWidgetIds);
                break;
        }
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (context != null) {
            Log.e("RECEIVED", "WIDGET_TASK_COMPLETED");
            ApiResponse apiResponse = response.body();
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_myapp_black);
            // A fresh RemoteViews is built here, so the progress bar is hidden and the container
            // shown explicitly instead of relying on earlier state.
            remoteViews.setViewVisibility(R.id.progressbar, View.GONE);
            remoteViews.setViewVisibility(R.id.container, View.VISIBLE);

            // The widget is redrawn only for a non-null body without an error; otherwise the views
            // drawn earlier from the cache stay visible.
            if (apiResponse != null && apiResponse.getError() == null) {
                CurrentObservation observation = apiResponse.getCurrent_observation();
                Bundle observationData = getBundleData(observation);
                initView(remoteViews, observationData);
                try {
                    widgetManager.updateAppWidget(appWidgetIds, remoteViews);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {

    }

    /**
     * Converts raw observation fields into display strings keyed by name; it reads myLocation for
     * the city, so onUpdate must have parsed the location row first.
     */
    private Bundle getBundleData(CurrentObservation observation) {
        Bundle data = new Bundle();
        final String degree_sign = "\u00b0";
        UnitConverter unitConverter = UnitConverter.getInstance(context);

        String feelLike = unitConverter.convertTempBySetting(observation.getFeelslike_f(),
                true);

        String wind = unitConverter.convertWindBySetting(observation.getWind_mph(), true);
        String temp = unitConverter.convertTempBySetting(observation.getTemp_f(), true);
        // Dew point and heat index are passed with false, and the degree sign is appended by hand
        // in the min_max string below.
        String min = unitConverter.convertTempBySetting(observation.getDewpoint_f(), false);
        String max = unitConverter.convertTempBySetting(observation.getHeat_index_f(), false);

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        data.putString("weather_txt", observation.getWeather());
        data.putString("feel", feelLike);
        data.putString("wind", wind);
        data.putString("temp", temp);
        data.putString("min_max", min + degree_sign + " | " + max + degree_sign);
        data.putString("country", observation.getDisplay_location().getCountry());
        data.putString("city", myLocation.getCity());
        // Hours 6 through 17 use the day icon set. For an icon value of clear, 12:00 gives
        // ic_clear, while 05:00 and 18:00 give ic_nt_clear.
        data.putString("weather_icon", hour > 5 && hour < 18
                ? "ic_" + observation.getIcon() : "ic_nt_" + observation.getIcon());
        return data;
    }
}
