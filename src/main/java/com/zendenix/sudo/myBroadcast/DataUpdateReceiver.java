/*
 * Refreshes weather for the first saved location and spreads the result to the cache, the widget
 * and the notification. onReceive reads the lowest-position row of the Location table and asks the
 * weather API for data at its coordinates. A successful response updates the location's summary
 * fields and hands them to a cache task. When that task reports completion, this receiver
 * broadcasts a widget reload and rebuilds the notification. The fields carry state between
 * onReceive and these later callbacks, so they are filled before the request is enqueued.
 */
package com.zendenix.sudo.myBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.zendenix.sudo.activities.MyApplication;
import com.zendenix.sudo.asynctask.CacheLocationDataAsyncTask;
import com.zendenix.sudo.models.ApiResponse;
import com.zendenix.sudo.models.CurrentObservation;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.myInterfaces.OnCacheLocationDataCompleteListener;
import com.zendenix.sudo.rest.MyApi;
import com.zendenix.sudo.rest.WeatherApi;
import com.zendenix.sudo.utils.DatabaseUtils;
import com.zendenix.sudo.utils.MyNotifycationUtils;
import com.zendenix.sudo.widget.AppWidget;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataUpdateReceiver extends BroadcastReceiver implements OnCacheLocationDataCompleteListener, Callback<ApiResponse> {
    private MyLocation myLocation;
    private Context context;
    private int location_id;

    public DataUpdateReceiver() {

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept because onResponse and onCacheLocationDataComplete run after onReceive returns and
        // still need a context.
        this.context = context;
        SQLiteDatabase db = DatabaseUtils.openDatabase(context);
        // Only the lowest-position row is used; an empty table means no request is made and
        // nothing else happens.
        Cursor cursor = db.rawQuery("SELECT id,location_info FROM Location ORDER BY position ASC LIMIT 1", null);
        if (cursor.moveToFirst()) {
            Gson gson = new Gson();
            // Row id passed to the cache task so the fetched data is written back to this same
            // row.
            location_id = cursor.getInt(0);
            String location_info = cursor.getString(1);

            myLocation = gson.fromJson(location_info, MyLocation.class);
            MyApi myapi = MyApi.getInstance();
            WeatherApi weatherApi = myapi.getWeatherApi();

            Call<ApiResponse> request = weatherApi.getWeatherData(myLocation.getLat(), myLocation.getLng(), MyApplication.WU_LANGUAGE);
            request.enqueue(this);
        }
        cursor.close();
    }
    @Override
    public void onResponse(Call<ApiResponse> call,@NonNull Response<ApiResponse> response) {
        ApiResponse body = response.body();
        // A null body or an API-level error skips caching entirely, so the stored data stays as it
        // was.
        if(body != null && body.getError() == null){
            // The listener is set before execute so that onCacheLocationDataComplete fires once
            // the write finishes.
            CacheLocationDataAsyncTask cache  = new CacheLocationDataAsyncTask(location_id,context, body);
            cache.setListener(this);

            CurrentObservation current_observation = body.getCurrent_observation();
            myLocation.setLocal_timezone(body.getCurrent_observation().getCalender().getTimeZone().getID());
            // Stored as the Fahrenheit value from the API; WeatherPushNotify converts it by the
            // user's setting when shown.
            myLocation.setTemp(current_observation.getTemp_f());
            myLocation.setWeather(current_observation.getIcon());
            myLocation.setForecast_txt(current_observation.getWeather());

            cache.execute(myLocation);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
    }

    @Override
    public void onCacheLocationDataComplete() {
        // Explicit intent to AppWidget with this action, so the widget reloads from the cache that
        // was just written.
        Intent update_widget = new Intent(context, AppWidget.class);
        update_widget.setAction("MY_WIDGET_RELOAD_NEW_CACHE");
        context.sendBroadcast(update_widget);

        MyNotifycationUtils notify = new MyNotifycationUtils(context);
        notify.build_notify();

    }
}
