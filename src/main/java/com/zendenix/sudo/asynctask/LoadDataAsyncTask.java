/*
 * Reads one cached Location row by id on a background thread and parses its location_info and
 * cache_data JSON with Gson. Both results go to the listener on the UI thread. The location is
 * kept in a field because AsyncTask passes only one result value to onPostExecute.
 */
package com.zendenix.sudo.asynctask;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.zendenix.sudo.models.ApiResponse;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.myInterfaces.OnCacheDataAsyncTaskListener;
import com.zendenix.sudo.utils.DatabaseUtils;

public class LoadDataAsyncTask extends AsyncTask<Integer, Void, ApiResponse> {
    private Context context;
    private OnCacheDataAsyncTaskListener listener;
    private MyLocation myLocation;

    public LoadDataAsyncTask(Context context, OnCacheDataAsyncTaskListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ApiResponse doInBackground(Integer... params) {
        ApiResponse apiResponse = null;
        if (context != null) {
            SQLiteDatabase database = DatabaseUtils.openDatabase(context);
            Cursor cursor = database.rawQuery("SELECT location_info,cache_data FROM Location WHERE id = ?",
                    new String[]{params[0]+""});
            // If no row matches, or the context is null, the listener receives null for both the
            // location and the response.
            if (cursor.moveToFirst()) {
                String location = cursor.getString(0);
                String apiResponseStr = cursor.getString(1);
                Gson gson = new Gson();

                //get location and cached response
                myLocation = gson.fromJson(location, MyLocation.class);
                apiResponse = gson.fromJson(apiResponseStr, ApiResponse.class);
            }
            // The cursor is closed whenever the query ran, including when no row matched.
            cursor.close();

        }

        return apiResponse;
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        super.onPostExecute(apiResponse);
        if (listener != null) {
            listener.onLoadCacheDataCompleted(myLocation, apiResponse);
        }
    }
}
