/*
 * Shows a weather notification for the first saved location, preferring fresh data and falling
 * back to the cached response. onReceive runs only when push is enabled. It loads the location and
 * its cached API response, then requests current data. On success, the new body replaces the
 * cache, the location summary is updated, the notification is shown, and the data is written back.
 * A failed call or an empty body shows the cached data instead. show_notify reads the apiResponse,
 * myLocation and converter fields, so these must be set before it runs.
 */
package com.zendenix.sudo.myBroadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.zendenix.sudo.R;
import com.zendenix.sudo.activities.IntroduceActivity;
import com.zendenix.sudo.activities.MyApplication;
import com.zendenix.sudo.asynctask.CacheLocationDataAsyncTask;
import com.zendenix.sudo.models.ApiResponse;
import com.zendenix.sudo.models.CurrentObservation;
import com.zendenix.sudo.models.DayDetailForecast;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.rest.MyApi;
import com.zendenix.sudo.rest.WeatherApi;
import com.zendenix.sudo.utils.DatabaseUtils;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherPushNotify extends BroadcastReceiver {
    /**
     * Starts as the cached response and is replaced by a fresh body on success; show_notify reads
     * its forecast list.
     */
    private ApiResponse apiResponse;
    private Context context;
    private UnitConverter converter;
    private MyLocation myLocation;

    public WeatherPushNotify() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        MyApi myapi = MyApi.getInstance();
        WeatherApi weatherApi = myapi.getWeatherApi();
        Log.e("push_notify", "hello");

        converter = UnitConverter.getInstance(context);
        // When push is disabled, no database read, request or notification happens.
        if (converter.isShowPushNotify()) {
            SQLiteDatabase db = DatabaseUtils.openDatabase(context);
            Cursor cursor = db.rawQuery("SELECT location_info,cache_data FROM Location ORDER BY position ASC LIMIT 1", null);
            if (cursor.moveToFirst()) {
                String location_info = cursor.getString(0);
                String cache_data = cursor.getString(1);
                Gson gson = new Gson();
                myLocation = gson.fromJson(location_info, MyLocation.class);
                apiResponse = gson.fromJson(cache_data, ApiResponse.class);

                // Without both a cached response and a location, no request is made and no
                // notification appears, because show_notify depends on both.
                if (apiResponse != null && myLocation != null) {
                    Call<ApiResponse> request = weatherApi.getWeatherData(myLocation.getLat(), myLocation.getLng(), MyApplication.WU_LANGUAGE);
                    request.enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            // An error status carries no body; the cached data is shown as when
                            // offline.
                            if (response.body() == null) {
                                show_notify();
                                return;
                            }
                            // Swapping in the fresh body makes the forecast text in show_notify
                            // come from the new data.
                            apiResponse = response.body();

                            CurrentObservation current_observation = apiResponse.getCurrent_observation();
                            // Only text, icon and temperature are copied, so the stored local
                            // timezone is kept for the day/night check.
                            myLocation.setForecast_txt(current_observation.getWeather());
                            myLocation.setWeather(current_observation.getIcon());
                            myLocation.setTemp(current_observation.getTemp_f());

                            show_notify();

                            // Runs after the notification, with no listener attached, so this path
                            // sends no widget reload.
                            CacheLocationDataAsyncTask cache = new CacheLocationDataAsyncTask(myLocation.getLocation_id(),context, apiResponse);
                            cache.execute(myLocation);

                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            // A network failure falls back to the cached response loaded in
                            // onReceive.
                            show_notify();
                        }
                    });
                }
            }
            cursor.close();
        }
    }
    private void show_notify(){
        ArrayList<DayDetailForecast> dayDetailForecast = apiResponse.getDayDetailForecast();

        // The forecast list needs at least two entries; the first two become the two lines of the
        // description.
        DayDetailForecast dayForecast = dayDetailForecast.get(0);
        DayDetailForecast nightForecast = dayDetailForecast.get(1);
        String desc = null;
        // Imperial forecast text is used when the unit setting is "°F"; any other unit uses the
        // metric text.
        if (converter.getTemp_unit().equals("°F")) {
            desc = dayForecast.getTitle() + " - " + dayForecast.getFcttext() + "\n" + nightForecast.getTitle() + " - " + nightForecast.getFcttext();
        } else {
            desc = dayForecast.getTitle() + " - " + dayForecast.getFcttext_metric() + "\n" + nightForecast.getTitle() + " - " + nightForecast.getFcttext_metric();
        }

        String city = myLocation.getCity();
        String weather = myLocation.getForecast_txt();
        String temp = converter.convertTempBySetting(myLocation.getTemp(), true);
        // The method returns without notifying when the city or weather text is missing.
        if (city == null || weather == null) return;
        city = city + " (" + temp + ")";

        // Device hour as a default. A stored timezone replaces it; an unknown ID gives GMT in
        // Java, and an exception keeps the device hour.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        try {
            TimeZone timeZone = TimeZone.getTimeZone(myLocation.getLocal_timezone());
            Calendar calendar = Calendar.getInstance(timeZone);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        } catch (Exception e) {
        }
        String iconName;
        // Hours 6 through 17 use the day icon. For example, hour 18 with weather "rain" gives
        // "ic_nt_rain".
        if (hour > 5 && hour < 18) {
            iconName = "ic_" + myLocation.getWeather();
        } else {
            iconName = "ic_nt_" + myLocation.getWeather();
        }

        int smallIcon = MyUtils.getResourceId(context, iconName);
        // A result of 0 means no drawable matched that name, so the generic unknown icon is used.
        if(smallIcon == 0) smallIcon =  R.drawable.unknown;

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notifycation_layout);
        remoteViews.setImageViewResource(R.id.imgWeather, smallIcon);
        remoteViews.setTextViewText(R.id.txtCity, city);
        remoteViews.setTextViewText(R.id.txtDesc, desc);
        remoteViews.setTextViewText(R.id.txtTemp, temp);
        // The temperature already appears in the city title, so its separate view is hidden.
        remoteViews.setViewVisibility(R.id.txtTemp, View.GONE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setCustomBigContentView(remoteViews)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(weather + " - " + temp));
        mBuilder.setContentTitle(city);
        mBuilder.setContentText(weather + " - " + temp);
        Intent resultIntent = new Intent(context, IntroduceActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addNextIntent(resultIntent);

        // Tapping the expanded view opens IntroduceActivity through the built back stack.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.container, resultPendingIntent);

        // A fixed id makes each push replace the previous notification instead of adding another.
        int notifyId = 5534;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notify = mBuilder.build();
        mNotificationManager.notify(notifyId, notify);
    }
}
