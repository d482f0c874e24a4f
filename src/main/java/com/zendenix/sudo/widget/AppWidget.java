/*
 * Home-screen widget showing current weather for the first saved location. onUpdate reads that
 * location's cached response from the Location table and draws it at once through getBundleData
 * and initView; when more than 1600 seconds have passed since the stored last_cache_time it also
 * starts an asynchronous weather request with this object as the callback. onResponse draws the
 * fresh data into the widget ids that onUpdate saved. onReceive handles three custom actions by
 * resetting last_cache_time and rerunning onUpdate. The context, location, manager and id fields
 * carry state from onUpdate to the later callback.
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

/**
 * Implementation of App Widget functionality.
 */
public class AppWidget extends AppWidgetProvider implements Callback<ApiResponse> {

    /**
     * Set in onUpdate from the first location row and read by getBundleData for the city name,
     * including when called from onResponse.
     */
    private MyLocation myLocation;
    /**
     * Captured in onUpdate; onResponse returns early while it is still null.
     */
    private Context context;

    public static final String MY_WIDGET_TIME_UPDATE_ACTION = "MY_WIDGET_TIME_UPDATE_ACTION";
    public static final String MY_WIDGET_RELOAD_NEW_CACHE = "MY_WIDGET_RELOAD_NEW_CACHE";
    public static final String MY_WIDGET_RELOAD_SETTING_CHANGE = "MY_WIDGET_RELOAD_SETTING_CHANGE";
    /**
     * Saved by onUpdate so the asynchronous callback knows which widgets to redraw.
     */
    private AppWidgetManager widgetManager;
    private int[] appWidgetIds;

    public AppWidget() {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.context = context;
        this.widgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;

        SQLiteDatabase database = DatabaseUtils.openDatabase(context);

        // Only the lowest-position location is read; column 1 holds its JSON and column 2 the
        // cached API response JSON.
        String query = "SELECT * FROM Location ORDER BY position ASC LIMIT 1";
        Cursor cursor = database.rawQuery(query, null);

        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);

        // Defaults to 0 when never written, so the first update with a saved location always
        // requests fresh data.
        long last_cache = preferences.getLong("last_cache_time", 0);
        Calendar c = Calendar.getInstance();

        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_myapp);


        // Set before the row check so tapping the widget opens IntroduceActivity even when no
        // location is saved.
        Intent intent = new Intent(context, IntroduceActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        widgetView.setOnClickPendingIntent(R.id.full_container, pendingIntent);

        if (cursor.moveToFirst()) {
            Gson gson = new Gson();
            String location_info = cursor.getString(1);
            String cache_data = cursor.getString(2);

            myLocation = gson.fromJson(location_info, MyLocation.class);
            ApiResponse apiResponse = gson.fromJson(cache_data, ApiResponse.class);
            // Gson returns null for a null or empty cache column; then nothing is drawn from cache
            // and the layout defaults stay until a response arrives.
            if (apiResponse != null) {
                CurrentObservation data = apiResponse.getCurrent_observation();
                Bundle bundle = getBundleData(data);
                initView(widgetView, bundle);
            }

            // 1600 * 1000 ms is 1600 seconds, about 26.7 minutes; within that window only cached
            // data is shown and no request is sent.
            if (c.getTimeInMillis() - last_cache > 1600 * 1000) {
                // MyEncrypt.str is transformed in place only while it lacks "http", so later
                // updates reuse the already transformed value.
                if (!MyEncrypt.str.contains("http")) {
                    MyEncrypt.str = EncryptionUtil.decrypt(MyEncrypt.str, "XXX", "yyy");
                    MyEncrypt.str = MyEncrypt.decodeString(MyEncrypt.str);
                }

                // The timestamp is written before the request is sent, so a request that fails
                // still holds off another one for the next 1600 seconds.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("last_cache_time", Calendar.getInstance().getTimeInMillis());
                editor.apply();

                WeatherApi weatherApi = MyApi.getInstance().getWeatherApi();
                Call<ApiResponse> loader = weatherApi.getWeatherData(myLocation.getLat(), myLocation.getLng(), MyApplication.WU_LANGUAGE);
                // enqueue runs the call asynchronously and reports to onResponse or onFailure on
                // this same instance.
                loader.enqueue(this);
            }

        }
        cursor.close();
        try {
            // Exceptions from the manager are swallowed, leaving the widget with whatever it
            // showed before.
            appWidgetManager.updateAppWidget(appWidgetIds, widgetView);
        } catch (Exception e) {
        }
    }

    /**
     * Fills text and icon from the keys written by getBundleData; only temp, city, weather_txt and
     * weather_icon are used. The date line uses the default locale's full weekday and month names.
     * A resource id of 0 means no drawable matched the icon name, so the unknown icon is shown.
     */
    private void initView(RemoteViews widgetView, Bundle bundle) {

        Intent intent = new Intent(context, IntroduceActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        widgetView.setOnClickPendingIntent(R.id.container, pendingIntent);
        widgetView.setOnClickPendingIntent(R.id.progressbar, pendingIntent);

        MyFonts fonts = MyFonts.getInstance();
        fonts.initFonts(context);
        widgetView.setTextViewText(R.id.txtTemp, bundle.getString("temp"));
        widgetView.setTextViewText(R.id.txtCity, bundle.getString("city"));
        widgetView.setTextViewText(R.id.txtWeather, bundle.getString("weather_txt"));

        SimpleDateFormat fullDateFormat = new SimpleDateFormat("EEEE, d MMMM, yyyy");
        String fullTime = fullDateFormat.format(new Date());

        widgetView.setTextViewText(R.id.txtFullTime, fullTime);

        int weather_icon_resource_id = MyUtils.getResourceId(context, bundle.getString("weather_icon"));
        if (weather_icon_resource_id == 0) weather_icon_resource_id = R.drawable.unknown;
        widgetView.setImageViewResource(R.id.imgWeather, weather_icon_resource_id);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidget = new ComponentName(context.getPackageName(), AppWidget.class.getName());
        // Custom broadcasts carry no widget ids, so every placed instance of this widget is looked
        // up here.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
        Log.e("RECEIVED_BROADCAST", intent.getAction());

        switch (intent.getAction()) {
            case MY_WIDGET_TIME_UPDATE_ACTION:
            case MY_WIDGET_RELOAD_NEW_CACHE:
            case MY_WIDGET_RELOAD_SETTING_CHANGE:
                //set cache time
                SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("last_cache_time", Calendar.getInstance().getTimeInMillis());
                editor.apply();

                Log.e("BROADCAST_NETWORK", "CHANGED");
                onUpdate(context, appWidgetManager, appWidgetIds);
                break;
        }
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        // Guards a callback reaching an instance whose onUpdate never set the context.
        if (context == null) return;
        Log.e("RECEIVED", "WIDGET_TASK_COMPLETED");

        ApiResponse apiResponse = response.body();
        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_myapp);
        //Reset view
        widgetView.setViewVisibility(R.id.progressbar, View.GONE);
        widgetView.setViewVisibility(R.id.container, View.VISIBLE);


        // A null body or one carrying an error leaves the widget as it was.
        if (apiResponse != null && apiResponse.getError() == null) {
            //load city name, temp, overview weather, ...
            CurrentObservation data = apiResponse.getCurrent_observation();
            Bundle bundle = getBundleData(data);
            initView(widgetView, bundle);
            try {
                widgetManager.updateAppWidget(appWidgetIds, widgetView);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Converts the observation's Fahrenheit and mph readings through UnitConverter, whose
     * getInstance rereads the settings so unit changes show on the next draw. min and max hold dew
     * point and heat index without a suffix, joined as "55° | 80°". Hours 6 through 17 pick the
     * day icon set and other hours the ic_nt_ set, so icon "clear" at 20:00 becomes "ic_nt_clear".
     * myLocation must already be set.
     */
    private Bundle getBundleData(CurrentObservation data) {

        Bundle bundle = new Bundle();
        UnitConverter converter = UnitConverter.getInstance(context);
        String temp_feel, temp, min, max;

        //get temp in settings
        temp_feel = converter.convertTempBySetting(data.getFeelslike_f(), true);
        String wind = converter.convertWindBySetting(data.getWind_mph(), true);
        temp = converter.convertTempBySetting(data.getTemp_f(), true);

        min = converter.convertTempBySetting(data.getDewpoint_f(), false);
        max = converter.convertTempBySetting(data.getHeat_index_f(), false);

        int hour_24_format = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        bundle.putString("weather_txt", data.getWeather());
        bundle.putString("feel", temp_feel);
        bundle.putString("wind", wind);
        bundle.putString("temp", temp);
        bundle.putString("min_max", min + "° | " + max + "°");
        bundle.putString("country", data.getDisplay_location().getCountry());
        bundle.putString("city", myLocation.getCity());
        if (hour_24_format > 5 && hour_24_format < 18) {
            bundle.putString("weather_icon", "ic_" + data.getIcon());
        } else {
            bundle.putString("weather_icon", "ic_nt_" + data.getIcon());
        }

        return bundle;
    }


    /**
     * A network failure leaves the widget showing the cached data drawn in onUpdate.
     */
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {

    }


}
